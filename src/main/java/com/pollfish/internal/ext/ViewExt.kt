/*
 * Android View helpers for dp-to-pixel conversion, UI-thread dispatch, showing cached image
 * assets, opening URLs and reading orientation. setAsset resolves the asset under the cache
 * directory's pollfish folder. It reports every failure through onFail: a missing asset, a
 * non-image asset, an empty path, an absent file or an exception.
 */
package com.pollfish.internal.ext

import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.pollfish.internal.model.Asset
import com.pollfish.internal.model.AssetType
import java.io.File
import kotlin.math.roundToInt

/**
 * Converts a value in dp to pixels based
 * on the current display metrics
 */
internal fun View.dpToPx(value: Int) =
        TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value.toFloat(),
                context.resources.displayMetrics
        ).roundToInt()

internal fun View.runOnUiThread(action: () -> Unit) = context.runOnUiThread { action() }

/**
 * Shows the cached image [Asset] in this [ImageView], or calls [onFail]
 * when it can't be shown
 */
internal fun ImageView.setAsset(
        asset: Asset?,
        onFail: (() -> Unit)? = null
) {
    // When this check fails, onFail runs on the caller's thread; the later failures run it on the
    // UI thread.
    if (asset != null && asset.fileType == AssetType.IMAGE && asset.cachePath != "")
        runOnUiThread {
            try {
                // No separator is inserted before cachePath, so "/img.png" resolves to
                // <cacheDir>/pollfish/img.png.
                val uri = Uri.parse("${context.cacheDir}/pollfish${asset.cachePath}")
                when (File(uri.toString()).exists()) {
                    true -> setImageURI(uri)
                    else -> onFail?.invoke()
                }
            } catch (e: Exception) {
                onFail?.invoke()
            }
        }
    else
        onFail?.invoke()
}

internal fun View.startBrowserIntent(url: String) =
        context.startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                when {
                                    url.startsWith("http://")
                                            || url.startsWith("https://") -> url
                                    else -> "http://$url"
                                }
                        )
                )
        )

/**
 * Yields a Configuration.ORIENTATION_* constant.
 */
val View.orientation get() = context.resources.configuration.orientation
