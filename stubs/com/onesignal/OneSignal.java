/*
 * Stand-in for the OneSignal push SDK, which no registry here serves: no push service is reached.
 * It keeps what it is given, nothing more.
 */
package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {
    private static Context appContext;
    private static String appId;
    private static final Map<String, String> tags = new HashMap<>();

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }
}
