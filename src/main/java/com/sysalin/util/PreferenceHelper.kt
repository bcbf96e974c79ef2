/*
 * Opens a named SharedPreferences file in private mode, so only this app can read it.
 */
package com.sysalin.util

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {
    fun customPrefs(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
