/*
 * Drives StartFlowUseCase end to end, wired as in the README: inject both factories, build fetch
 * and download use cases over the provided repositories, run through a UseCaseHandler on the
 * thread-pool scheduler, and wait for the completion on the main looper. The tests check the order
 * of fetch, clear, download and save, that fetch failures and parse failures stop the flow, that
 * null input is rejected before any call, and how executeMultiple combines several results. The
 * completion writes outcome and onMainThread, and runReadmeExample stores startFlow; the tests
 * read all three afterwards.
 */
package com.pollfish.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import com.pollfish.internal.core.Result;
import com.pollfish.internal.data.RepositoryFactory;
import com.pollfish.internal.data.advertising.AdvertisingIdProviderFactory;
import com.pollfish.internal.data.configuration.PollfishConfigurationApiDataStore;
import com.pollfish.internal.domain.StartFlowUseCase;
import com.pollfish.internal.domain.assets.AssetRepository;
import com.pollfish.internal.domain.assets.ClearLocalCacheUseCase;
import com.pollfish.internal.domain.assets.SaveContentPageUseCase;
import com.pollfish.internal.domain.configuration.PollfishConfigurationRepository;
import com.pollfish.internal.domain.usecase.SyncUseCase;
import com.pollfish.internal.domain.usecase.UseCaseHandler;
import com.pollfish.internal.domain.usecase.UseCaseThreadPoolScheduler;
import com.pollfish.internal.model.*;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartFlowTest {
    final Context context = RuntimeEnvironment.getApplication();
    final CallerSide apiService = new CallerSide(), assetDownloader = new CallerSide(), assetCache = new CallerSide();
    /**
     * Its indicator position is 2, which the register request and the parsed configuration are
     * both expected to carry.
     */
    final SdkConfiguration sdkConfiguration =
            new SdkConfiguration("key", true, false, false, 2, 8, true, "android", null, null, null, null);
    /**
     * The completion runs on the main looper and the test thread polls this; null means no result
     * has arrived yet.
     */
    final AtomicReference<Result<?>> outcome = new AtomicReference<>();
    StartFlowUseCase startFlow;
    boolean onMainThread;

    /** The README example (its survey SDK part), line for line, with a completion that records the result. */
    private Result<?> runReadmeExample() throws InterruptedException {
        // The advertising-id factory is injected first, because its provide() is an argument to
        // the repository factory's inject.
        AdvertisingIdProviderFactory.INSTANCE.inject(context);
        RepositoryFactory.INSTANCE.inject(new PollfishConfigurationApiDataStore(apiService),
                assetDownloader, assetCache, AdvertisingIdProviderFactory.INSTANCE.provide(), context);
        AssetRepository assets = RepositoryFactory.INSTANCE.provideAssetRepository();
        PollfishConfigurationRepository configurations = RepositoryFactory.INSTANCE.providePollfishConfigurationRepository();

        SyncUseCase<SdkConfiguration, PollfishOverlayParams> fetch = new SyncUseCase<>() {
            @Override public Result<PollfishOverlayParams> invoke(SdkConfiguration sdk) {
                Result<PollfishConfiguration> result = configurations.fetchPollfishConfiguration(
                        new PollfishConfigurationRequestParams(sdk.getIndicatorPosition()));
                // A success is wrapped as overlay params; an error is cast and passed through as
                // the same object, so the flow's outcome is the fetch error itself.
                return result instanceof Result.Success<PollfishConfiguration> success
                        ? new Result.Success<>(new PollfishOverlayParams(success.getData()))
                        : (Result.Error) result;
            }
        };
        SyncUseCase<List<Asset>, Unit> download = new SyncUseCase<>() {
            @Override public Result<Unit> invoke(List<Asset> list) { return assets.downloadAssets(list); }
        };
        StartFlowUseCase startFlow = new StartFlowUseCase(fetch, download, new SaveContentPageUseCase(assets),
                new ClearLocalCacheUseCase(assets), new UseCaseHandler(new UseCaseThreadPoolScheduler()));
        // The completion returns Unit.INSTANCE because it is a Kotlin function type that must
        // return a value.
        startFlow.invoke(sdkConfiguration, result -> {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            outcome.set(result);
            return Unit.INSTANCE;
        });
        // Kept so a test can call execute() on this flow directly after the run.
        this.startFlow = startFlow;
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, idling the main looper each
        // round so the posted completion can run under Robolectric; if nothing arrives, null is
        // returned.
        for (int i = 0; i < 1000 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome.get();
    }

    @Test
    public void fetchesThenClearsThenDownloadsAndSavesAndAnswersOnTheMainThread() throws Exception {
        Result<?> result = runReadmeExample();

        PollfishOverlayParams params = ((Result.Success<PollfishOverlayParams>) result).getData();
        Asset asset = new Asset("https://cdn.test/a.png", "/a.png", AssetType.IMAGE);
        assertEquals(new PollfishConfiguration(2, true, "<html>survey</html>", List.of(asset)), params.getPollfishConfiguration());
        assertTrue(onMainThread);
        // Exactly one ApiService call, the register request, whose JSON body must carry position
        // 2.
        assertEquals(1, apiService.calls.size());
        assertEquals(2, new JSONObject(apiService.calls.get(0).substring("register ".length())).getInt("position"));
        assertEquals(List.of("download [" + asset + "]"), assetDownloader.calls);
        // The cache is cleared before anything else reaches it, because the reply sets
        // clear_cache; saving the content is only required to happen at some point after.
        assertEquals("clear", assetCache.calls.get(0));
        assertTrue(assetCache.calls.contains("save <html>survey</html>"));
    }

    @Test
    public void aFailingFetchStopsTheFlow() throws Exception {
        IllegalStateException offline = new IllegalStateException("offline");
        apiService.failure = offline;
        // An exception thrown by registerRequest is wrapped as RegisterRequestEncode around that
        // same exception.
        assertEquals(new Result.Error.RegisterRequestEncode(offline), runReadmeExample());

        // Reset so the second run's polling waits for a new result instead of returning the first
        // one at once.
        outcome.set(null);
        apiService.failure = null;
        // An error reply is passed through as the very same instance.
        apiService.reply = Result.Error.Interrupted.INSTANCE;
        assertSame(Result.Error.Interrupted.INSTANCE, runReadmeExample());
        // After both failed fetches, neither asset source has been called.
        assertEquals(List.of(), assetDownloader.calls);
        assertEquals(List.of(), assetCache.calls);
    }

    @Test
    public void aParseFailureCarriesTheBodyAndStopsTheFlow() throws Exception {
        apiService.reply = new Result.Success<>("<html>502 Bad Gateway</html>");

        // A non-JSON body gives RegisterResponseParse, which keeps the body and the JSONException.
        Result.Error.RegisterResponseParse error = (Result.Error.RegisterResponseParse) runReadmeExample();

        assertEquals("<html>502 Bad Gateway</html>", error.getBody());
        assertTrue(error.getException() instanceof org.json.JSONException);
        assertEquals(List.of(), assetCache.calls);
    }

    @Test
    public void nullParamsFailBeforeAnyCallAndOnlyTrueClearsTheCache() throws Exception {
        // The run sets startFlow and injects the factory; its cache calls are then cleared so only
        // the calls below are counted.
        runReadmeExample();
        assetCache.calls.clear();
        AssetRepository assets = RepositoryFactory.INSTANCE.provideAssetRepository();

        Result.Error wrong = Result.Error.WrongOrNullParameters.INSTANCE;
        assertSame(wrong, startFlow.execute(null));
        assertSame(wrong, new ClearLocalCacheUseCase(assets).invoke(null));
        assertSame(wrong, new SaveContentPageUseCase(assets).invoke(null));
        // False is answered with success without touching the cache, so the call list stays empty.
        assertEquals(CallerSide.DONE, new ClearLocalCacheUseCase(assets).invoke(false));
        assertEquals(List.of(), assetCache.calls);
    }

    @Test
    public void identicalErrorsFoldAndDifferentOnesGroup() throws InterruptedException {
        UseCaseThreadPoolScheduler scheduler = new UseCaseThreadPoolScheduler();
        Result.Error wrong = Result.Error.WrongOrNullParameters.INSTANCE;
        Result.Error encode = new Result.Error.EndpointRequestEncode("/a", java.util.Map.of());
        Callable<Result<Unit>> ok = () -> CallerSide.DONE;

        // Two successes combine into success.
        assertEquals(CallerSide.DONE, scheduler.executeMultiple(List.of(ok, ok)));
        // Errors that are equal by value, though different instances, fold into a single error.
        assertEquals(encode, scheduler.executeMultiple(List.of(ok, () -> encode,
                () -> new Result.Error.EndpointRequestEncode("/a", java.util.Map.of()))));
        // Different errors are kept as a GroupError in their order, duplicates included.
        assertEquals(new Result.Error.GroupError(List.of(wrong, encode, wrong)),
                scheduler.executeMultiple(List.<Callable<Result<Unit>>>of(() -> wrong, () -> encode, () -> wrong)));
        // Interrupted wins over any other error in the batch.
        assertSame(Result.Error.Interrupted.INSTANCE,
                scheduler.executeMultiple(List.<Callable<Result<Unit>>>of(() -> wrong, () -> Result.Error.Interrupted.INSTANCE)));

        // The array lets the lambda hand out the worker thread; the join then requires that thread
        // to end within five seconds once its work is done.
        Thread[] worker = new Thread[1];
        scheduler.executeMultiple(List.<Callable<Result<Unit>>>of(() -> {
            worker[0] = Thread.currentThread();
            return CallerSide.DONE;
        }));
        worker[0].join(5_000);
        assertFalse(worker[0].isAlive());
    }
}
