/*
 * Application subclass that runs when the process starts. It initializes OneSignal, then asks the
 * server for app settings. When the settings arrive, it caches them through Local and configures
 * TapResearch if a token is present.
 */
package com.cyvevex.pay;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;
import com.cyvevex.pay.request.WebApi;
import com.tapr.sdk.PlacementEventListener;
import com.tapr.sdk.TRPlacement;
import com.tapr.sdk.TapResearch;

public class Global extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        // The app id is set only after initWithContext has given OneSignal the application
        // context.
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        WebApi api = new WebApi();
        // The handler is set on this WebApi before getAppSettings, so it is already in place when
        // the reply is delivered.
        api.myInterfaces.setOnGetAppSettings(appSetting -> {
            if (appSetting != null) {

                // Settings are cached before the SDK step, so screens that read Local.getSettings
                // get them even when no TapResearch token is present.
                Local.getInstance().setSettings(getApplicationContext(), appSetting);

                // An empty token skips TapResearch setup entirely.
                if (!appSetting.getSdkIds().getTapresearchApiToken().equals("")) {
                    TapResearch.configure(appSetting.getSdkIds().getTapresearchApiToken(), this, new PlacementEventListener() {
                        @Override
                        public void placementUnavailable(String placementName) {

                        }
                        @Override
                        public void placementReady(TRPlacement placement) {}
                    } );

                    // getInstance is reached only after configure in this branch.
                    TapResearch.getInstance().setDebugMode(true);

                }

            }
        });
        api.getAppSettings();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
