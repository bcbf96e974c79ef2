/*
 * Stores the rate-us prompt counter as an int in a private SharedPreferences file, defaulting to 0
 * when nothing has been saved. setRateUsCounter uses apply, which updates memory at once and
 * writes to disk in the background, so an immediate get sees the new value.
 */
package com.cyvevex.pay.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class ADSettings {
    private static final String USER_PREFERENCES = "prefs_rate_us";
    private static final String RATE_US_COUNTER = "rate";

    public static void setRateUsCounter(Context context, int counter) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().putInt(RATE_US_COUNTER,counter).apply();

    }
    public static int getRateUsCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getInt(RATE_US_COUNTER,0);
    }
}
