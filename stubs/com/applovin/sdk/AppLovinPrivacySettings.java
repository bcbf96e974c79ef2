/*
 * Stand-in for the AppLovin MAX ad SDK, which no registry here serves: no ads are fetched or shown.
 * It keeps the user's consent answer in the app's preferences, where later starts find it.
 */
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLovinPrivacySettings {
    private static final String PREFERENCES = "applovin_privacy";
    private static final String HAS_USER_CONSENT = "has_user_consent";

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        preferences(context).edit().putBoolean(HAS_USER_CONSENT, hasUserConsent).apply();
    }

    /** True once an answer, yes or no, has been stored. */
    public static boolean isUserConsentSet(Context context) {
        return preferences(context).contains(HAS_USER_CONSENT);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
