/*
 * Checks how the base parameters are assembled from the SDK configuration, the advertising info,
 * the framework info and a session timestamp, and how an advertising failure ends that assembly.
 * The baseParams helper builds a fresh RetrieveBaseParamsUseCase around the counting
 * framework-info use case, a given advertising-id provider and device specs from the Robolectric
 * application, then invokes it with the fixed configuration. The frameworkCalls counter lets a
 * test see whether framework info was ever requested.
 */
package com.pollfish.internal;

import static org.junit.Assert.*;

import android.app.Application;
import com.pollfish.internal.core.Result;
import com.pollfish.internal.data.advertising.AdvertisingIdProvider;
import com.pollfish.internal.data.advertising.AdvertisingIdProviderFactory;
import com.pollfish.internal.data.advertising.AdvertisingRepositoryImpl;
import com.pollfish.internal.data.device.DeviceSpecsRepositoryImpl;
import com.pollfish.internal.data.framework.FrameworkInfoRepositoryImpl;
import com.pollfish.internal.domain.advertising.RetrieveAdvertisingInfoUseCase;
import com.pollfish.internal.domain.base.RetrieveBaseParamsUseCase;
import com.pollfish.internal.domain.usecase.SyncUseCase;
import com.pollfish.internal.model.BaseParams;
import com.pollfish.internal.model.FrameworkInfo;
import com.pollfish.internal.model.SdkConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertisingTest {
    /**
     * The key, 3, 42, "uuid", 1 and "click" given here are expected back unchanged in the
     * BaseParams built by the second test.
     */
    final SdkConfiguration sdkConfiguration =
            new SdkConfiguration("key", false, true, false, 1, 0, true, "android", 3, 42, "uuid", "click");
    /**
     * JUnit makes a new test instance for each test method, so this count starts at 0 in every
     * test.
     */
    int frameworkCalls;
    /**
     * Wraps the real framework repository in a Success and counts each call, so the use case under
     * test sees real data while the test sees how often it was asked.
     */
    final SyncUseCase<Object, FrameworkInfo> retrieveFrameworkInfo = new SyncUseCase<>() {
        @Override public Result<FrameworkInfo> invoke(Object params) {
            frameworkCalls++;
            return new Result.Success<>(new FrameworkInfoRepositoryImpl().retrieveFrameworkInfo());
        }
    };

    /**
     * Builds a new use case on every call, so no state carries over between invocations.
     */
    private Result<BaseParams> baseParams(AdvertisingIdProvider provider) {
        return new RetrieveBaseParamsUseCase(retrieveFrameworkInfo,
                new RetrieveAdvertisingInfoUseCase(new AdvertisingRepositoryImpl(provider)),
                new DeviceSpecsRepositoryImpl(RuntimeEnvironment.getApplication())).invoke(sdkConfiguration);
    }

    @Test
    public void withoutPlayServicesTheLookupEndsInItsOwnErrorAndNoBaseParamsAreBuilt() {
        // The provider is updated with the application context before provide() is called; in this
        // environment the test expects its lookup to fail with GoogleServicesError.
        AdvertisingIdProviderFactory.INSTANCE.update(RuntimeEnvironment.getApplication());
        AdvertisingIdProvider google = AdvertisingIdProviderFactory.INSTANCE.provide();

        Result<?> error = new RetrieveAdvertisingInfoUseCase(new AdvertisingRepositoryImpl(google)).invoke();

        assertTrue(error instanceof Result.Error.GoogleServicesError);
        // The base-params use case must return an error equal to the one from the advertising
        // lookup, not wrap it or build params.
        assertEquals(error, baseParams(google));
        // Framework info must never be fetched once the advertising lookup has failed.
        assertEquals(0, frameworkCalls);
    }

    @Test
    public void baseParamsJoinConfigurationAdvertisingInfoFrameworkAndTimestamp() {
        AdvertisingIdProvider provider = new AdvertisingIdProvider() {
            @Override public Result<String> getAdvertisingId() { return new Result.Success<>("ad-id"); }
            @Override public Result<Boolean> isLimitAdTrackingEnabled() { return new Result.Success<>(true); }
        };
        // Taken before the call, so the session value can be bracketed between this time and the
        // time after it.
        long before = System.currentTimeMillis();

        BaseParams params = ((Result.Success<BaseParams>) baseParams(provider)).getData();

        // The session varies from run to run, so it is copied from the result here and checked on
        // its own below.
        assertEquals(new BaseParams("key", "ad-id", 3, 42, "uuid", 1, true, params.getSession(), "click", "no_encrypt", true), params);
        // The session is a decimal string of epoch milliseconds; parsing it fails the test if it
        // is anything else.
        long session = Long.parseLong(params.getSession());
        assertTrue(session >= before && session <= System.currentTimeMillis());
    }
}
