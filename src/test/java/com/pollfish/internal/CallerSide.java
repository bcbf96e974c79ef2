/*
 * A recording test double for both the ApiService and the asset data store. Every method goes
 * through call(), which appends a one-line description to calls, then throws failure if one is set
 * and otherwise returns the configured reply or outcome. Tests change reply, outcome and failure
 * to steer the code under test, and read calls to check which requests were made, in what order
 * and with what content.
 */
package com.pollfish.internal;

import com.pollfish.internal.core.Result;
import com.pollfish.internal.data.api.ApiService;
import com.pollfish.internal.data.asset.AssetDataStore;
import com.pollfish.internal.model.Asset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;

/** What the SDK's caller hands in, in these tests: an ApiService or an asset data store that records each call. */
class CallerSide implements ApiService, AssetDataStore {
    /**
     * The canned register response: StartFlowTest expects it to parse into a configuration with
     * cache clearing on, this HTML content and one image asset.
     */
    static final String REPLY = "{\"clear_cache\": true, \"content\": \"<html>survey</html>\", \"assets\": "
            + "[{\"url\": \"https://cdn.test/a.png\", \"cache_path\": \"/a.png\", \"type\": \"image\"}]}";
    static final Result<Unit> DONE = new Result.Success<>(Unit.INSTANCE);

    /**
     * A copy-on-write list, so calls appended from another thread can be read by the test thread
     * without locking.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    Result<String> reply = new Result.Success<>(REPLY);
    Result<Unit> outcome = DONE;
    RuntimeException failure;

    /**
     * The call is recorded before failure is thrown, so a failed request still shows up in calls.
     */
    private <T> T call(String call, T result) {
        calls.add(call);
        if (failure != null) throw failure;
        return result;
    }

    @Override public Result<String> registerRequest(String request) { return call("register " + request, reply); }
    @Override public Result<Unit> sendToServer(String endpoint, String body) { return call("send " + endpoint + " " + body, outcome); }
    /**
     * The report is recorded as given, with no prefix, so a test can parse the recorded string
     * directly as JSON.
     */
    @Override public void reportError(String report) { call(report, null); }
    @Override public Result<Unit> downloadAssets(List<Asset> assets) { return call("download " + assets, outcome); }
    @Override public Result<Unit> saveContentPage(String contentPage) { return call("save " + contentPage, outcome); }
    @Override public Result<Unit> clearCache() { return call("clear", outcome); }
}
