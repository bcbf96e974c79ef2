package com.pollfish.internal.ext

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Runs [action] at once when called on the main thread, else posts it to the main thread.
 */
internal fun Context.runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post(action)
}
