/*
 * Exercises data-layer repositories under Robolectric against the recording CallerSide. The tests
 * cover device specs read under a fixed screen qualifier, a Sentry error report built from the
 * device, framework and advertising repositories and handed to reportError, an endpoint send and
 * how its failure is mapped, and the RepositoryFactory singleton's wiring. Fields are fresh for
 * each test, but RepositoryFactory.INSTANCE is global state that the last test injects.
 */
package com.pollfish.internal;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import com.pollfish.internal.core.Result;
import com.pollfish.internal.core.logger.Environment;
import com.pollfish.internal.core.logger.Report;
import com.pollfish.internal.data.RepositoryFactory;
import com.pollfish.internal.data.advertising.AdvertisingIdProvider;
import com.pollfish.internal.data.configuration.PollfishConfigurationApiDataStore;
import com.pollfish.internal.data.device.DeviceSpecsRepositoryImpl;
import com.pollfish.internal.data.endpoint.EndpointImpl;
import com.pollfish.internal.data.logger.SentryReporter;
import com.pollfish.internal.domain.device.DeviceSpecsRepository;
import com.pollfish.internal.model.*;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepositoriesTest {
    final Context context = RuntimeEnvironment.getApplication();
    final CallerSide apiService = new CallerSide();
    /**
     * Always answers "ad-id" with limited tracking off; the report test expects this id as the
     * report's user id, and the factory test expects it back from the advertising repository.
     */
    final AdvertisingIdProvider advertisingIds = new AdvertisingIdProvider() {
        @Override public Result<String> getAdvertisingId() { return new Result.Success<>("ad-id"); }
        @Override public Result<Boolean> isLimitAdTrackingEnabled() { return new Result.Success<>(false); }
    };

    /**
     * At mdpi one dp is one pixel, so this qualifier should yield a 400 by 700 pixel portrait
     * screen.
     */
    @Test
    @Config(qualifiers = "w400dp-h700dp-port-mdpi")
    public void deviceSpecsDescribeScreenAppAndSystem() {
        DeviceSpecs specs = new DeviceSpecsRepositoryImpl(context).retrieveDeviceSpecs();

        assertEquals(Integer.valueOf(400), specs.getScreenWidthPixels());
        assertEquals(Integer.valueOf(700), specs.getScreenHeightPixels());
        assertEquals("portrait", specs.getOrientation());
        assertEquals(context.getPackageName(), specs.getApplicationId());
        assertEquals(Build.VERSION.SDK_INT, specs.getOperatingSystemVersion());
        assertEquals(Build.SUPPORTED_ABIS[0], specs.getArchitecture());
        assertEquals(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), specs.getApplicationName());
        // The version name the test expects from the app's build.
        assertEquals("1.0.371", specs.getApplicationVersion());
    }

    @Test
    public void anErrorReportIsBuiltFromTheRepositoriesAndSentOnlyForAnError() throws Exception {
        SdkConfiguration sdk = new SdkConfiguration("key", true, false, true, 3, 5, false, "android", null, null, null, null);
        SentryReporter reporter = new SentryReporter(sdk, Environment.PRODUCTION, new DeviceSpecsRepositoryImpl(context),
                new com.pollfish.internal.data.framework.FrameworkInfoRepositoryImpl(),
                new com.pollfish.internal.data.advertising.AdvertisingRepositoryImpl(advertisingIds), apiService);

        // A warning must not be sent: only the error below leads to a reportError call, as the
        // size check expects.
        reporter.report(Report.Type.WARNING, "nothing to tell", null);
        // A group of two errors: the first carries an exception whose message must appear in the
        // traces before the second error's text, so group members are rendered in their list
        // order.
        reporter.report(Report.Type.ERROR, "start failed", new Result.Error.GroupError(List.of(
                new Result.Error.AdvertisingIdRetrieval(new IllegalStateException("disk full")),
                Result.Error.WrongOrNullParameters.INSTANCE)));

        assertEquals(1, apiService.calls.size());
        // The first recorded call is the raw report, since reportError is recorded without a
        // prefix.
        JSONObject report = new JSONObject(apiService.calls.get(0));
        assertEquals("start failed", report.getString("message"));
        assertEquals("error", report.getString("level"));
        JSONObject contexts = report.getJSONObject("contexts");
        assertEquals(context.getPackageName(), contexts.getJSONObject("app").getString("app_identifier"));
        assertEquals("1.0.371", contexts.getJSONObject("app").getString("app_version"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), contexts.getJSONObject("os").getString("version"));
        assertEquals(Build.SUPPORTED_ABIS[0], contexts.getJSONObject("device").getString("arch"));
        assertTrue(report.getJSONObject("extra").getBoolean("embedded"));
        assertEquals("ad-id", report.getJSONObject("user").getString("id"));
        String traces = report.getJSONObject("exception").getJSONArray("values").getJSONObject(0).getString("value");
        assertTrue(traces, traces.indexOf("disk full") >= 0 && traces.indexOf("disk full") < traces.indexOf("Wrong or null parameters"));
        // The traces string must contain no tab characters.
        assertFalse(traces.contains("\t"));
    }

    @Test
    public void anEndpointCallSendsItsParamsAndAFailedSendNamesTheEndpoint() throws Exception {
        EndpointParams params = new EndpointParams("/survey/received", Map.of("survey_id", "42"));

        // On success the sender returns the ApiService's outcome unchanged.
        assertEquals(CallerSide.DONE, new EndpointImpl(apiService).sendToServer(params));
        String call = apiService.calls.get(0);
        assertTrue(call.startsWith("send /survey/received "));
        // The recorded call is "send <endpoint> <body>"; cutting at the first '{' isolates the
        // JSON body, which works because the endpoint path has no brace, and the params map sits
        // under "params".
        assertEquals("42", new JSONObject(call.substring(call.indexOf('{'))).getJSONObject("params").getString("survey_id"));

        // From here every ApiService call throws, and the sender must turn that into an
        // EndpointRequestEncode error carrying the endpoint and params.
        apiService.failure = new IllegalStateException("offline");
        assertEquals(new Result.Error.EndpointRequestEncode("/survey/received", Map.of("survey_id", "42")),
                new EndpointImpl(apiService).sendToServer(params));
    }

    @Test
    public void theServiceLocatorHandsOutRepositoriesOverTheInjectedSources() {
        // Separate doubles for the downloader and the cache, so each asset call can be traced to
        // the source it went to.
        CallerSide assetDownloader = new CallerSide(), assetCache = new CallerSide();
        RepositoryFactory factory = RepositoryFactory.INSTANCE;
        // Injection order is the configuration data store, the asset downloader, the asset cache,
        // the advertising-id provider, then the context.
        factory.inject(new PollfishConfigurationApiDataStore(apiService), assetDownloader, assetCache, advertisingIds, context);

        Result<?> configuration = factory.providePollfishConfigurationRepository()
                .fetchPollfishConfiguration(new PollfishConfigurationRequestParams(4));
        // The reply carries no position, so the 4 must come from the request params.
        assertEquals(4, ((Result.Success<PollfishConfiguration>) configuration).getData().getPosition());
        factory.provideAssetRepository().downloadAssets(List.of());
        factory.provideAssetRepository().clearCache();
        assertEquals(List.of("download []"), assetDownloader.calls);
        assertEquals(List.of("clear"), assetCache.calls);
        assertEquals(new Result.Success<>("ad-id"), factory.provideAdvertisingRepository().retrieveAdvertisingId());
        DeviceSpecsRepository deviceSpecs = factory.provideDeviceSpecsRepository();
        // The factory hands out the same device-specs repository each time; that is why update()
        // below affects the instance taken earlier.
        assertSame(deviceSpecs, factory.provideDeviceSpecsRepository());
        factory.update(context);
        assertEquals(context.getPackageName(), deviceSpecs.retrieveDeviceSpecs().getApplicationId());
        // The framework repository is expected to report SDK version name "1.0.0".
        assertEquals("1.0.0", factory.provideFrameworkInfoRepository().retrieveFrameworkInfo().getSdkVersionName());
    }
}
