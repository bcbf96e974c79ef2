/*
 * Process-wide singleton over one SharedPreferences file that holds the session token, user id,
 * check-in time, cached app settings and several counters and flags. Each method opens the file by
 * name from the given context, so every caller sees the same values. Writes use apply(), which
 * updates the in-memory copy at once and saves to disk in the background. App settings are stored
 * as one Gson JSON string.
 */
package com.cyvevex.pay;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyvevex.pay.model.AppSetting;

public class Local {

    // Local Settings
    private static final String OBJECT_SETTINGS = "settings";
    /**
     * Every method opens this same preferences file, so all keys below share one namespace.
     */
    private static final String USER_PREFERENCES = "prefs_local";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String CHECK_IN = "check_in";
    private static final String PAGE_VIEW_COUNTER = "page_view_counter";

    private static final String COOKIES = "cookies";
    private static final String FRUITS = "fruits";
    private static final String GAME_SOUND_ON = "game_sound_on";
    private static final String GAME_MUSIC_ON = "game_music_on";

    /**
     * The singleton has no fields of its own; all values live in the preferences file, so any
     * instance would read the same data.
     */
    private static Local instance;

    public static Local getInstance() {
        if (instance == null) {
            instance = new Local();
        }
        return instance;
    }

    public void setToken(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Because apply() updates memory first, a getToken call right after this sees the new
        // value even before the disk write finishes.
        preferences.edit().putString(TOKEN, token).apply();
    }

    public String getToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no token has been saved.
        return preferences.getString(TOKEN, "");
    }

    public void setUserId(Context context, String userId) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(USER_ID, userId).apply();
    }

    public String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getString(USER_ID, "");
    }

    public void setCheckIn(Context context, long checkIn) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putLong(CHECK_IN, checkIn).apply();
    }

    public long getCheckIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Returns 0 when no check-in has ever been stored.
        return preferences.getLong(CHECK_IN, 0);
    }

    public void setSettings(Context context, AppSetting settings) {
        // The whole settings object is serialized and replaces any earlier copy under the same
        // key.
        String json = new Gson().toJson(settings);
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(OBJECT_SETTINGS, json).apply();
    }

    public AppSetting getSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // When nothing is stored, the empty-string default is parsed, and Gson returns null for
        // empty input, so callers get null before the first save.
        return new Gson().fromJson(preferences.getString(OBJECT_SETTINGS, ""), AppSetting.class);
    }

    public void incrementPageViewCounter(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Read-modify-write on one key: a stored 4 becomes 5. Calls in sequence count correctly
        // because apply() updates memory at once.
        preferences.edit().putInt(PAGE_VIEW_COUNTER, preferences.getInt(PAGE_VIEW_COUNTER, 0) + 1).apply();
    }

    public int getPageViewCounter(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getInt(PAGE_VIEW_COUNTER, 0);
    }

    public void addCookie(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Reads the current count through getCookie and writes it back plus one, stored as a long;
        // it starts from 0.
        preferences.edit().putLong(COOKIES, getCookie(context) + 1).apply();
    }

    public long getCookie(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(COOKIES, 0);
    }


    public void addFruits(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Same increment pattern as addCookie, on its own key.
        preferences.edit().putLong(FRUITS, getFruits(context) + 1).apply();
    }

    public long getFruits(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getLong(FRUITS, 0);
    }

    public void setGameSoundOn(Context context, boolean gameSoundOn) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(GAME_SOUND_ON, gameSoundOn).apply();
    }

    public boolean isGameSoundOn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Sound and music both default to off until they are set.
        return preferences.getBoolean(GAME_SOUND_ON, false);
    }

    public void setGameMusicOn(Context context, boolean gameMusicOn) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(GAME_MUSIC_ON, gameMusicOn).apply();
    }

    public boolean isGameMusicOn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getBoolean(GAME_MUSIC_ON, false);
    }

}
