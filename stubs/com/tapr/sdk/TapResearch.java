/*
 * Stand-in for the TapResearch survey SDK, which no registry here serves: no survey service is reached.
 * It keeps the token and listener it is configured with.
 */
package com.tapr.sdk;

import android.app.Application;

public class TapResearch {
    private static TapResearch instance;
    private String apiToken;
    private PlacementEventListener placementEventListener;
    private boolean debugMode;

    public static void configure(String apiToken, Application application, PlacementEventListener placementEventListener) {
        getInstance().apiToken = apiToken;
        getInstance().placementEventListener = placementEventListener;
    }

    public static TapResearch getInstance() {
        if (instance == null) {
            instance = new TapResearch();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
