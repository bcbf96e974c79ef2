/*
 * Turns the register reply into a PollfishConfiguration in two steps. parse reads the body's JSON
 * into this schema, and map then adds the indicator position, which the reply does not carry, and
 * resolves the clear flag.
 */
package com.pollfish.internal.data.api.schema

import com.pollfish.internal.ext.getBooleanOrNull
import com.pollfish.internal.ext.getStringOrNull
import com.pollfish.internal.ext.iterator
import com.pollfish.internal.model.Asset
import com.pollfish.internal.model.AssetType
import com.pollfish.internal.model.PollfishConfiguration
import org.json.JSONObject

/**
 * The register reply: {"clear_cache": true, "content": "<html>…", "assets": [{"url": "…",
 * "cache_path": "/a.png", "type": "image"}]}.
 */
internal class RegisterResponseSchema(
    private val clearCache: Boolean?,
    private val content: String?,
    private val assets: List<Asset>
) {

    /**
     * A missing clear flag keeps the cache.
     */
    fun map(position: Int) = PollfishConfiguration(
        position = position,
        clearCache = clearCache ?: false,
        contentPage = content,
        assets = assets
    )

    /**
     * parse is the way in from a raw body; the constructor takes values that have already been
     * read.
     */
    companion object {

        /**
         * Throws JSONException when the body or an asset is not of that form.
         */
        fun parse(body: String) = JSONObject(body).let { json ->
            RegisterResponseSchema(
                clearCache = json.getBooleanOrNull("clear_cache"),
                content = json.getStringOrNull("content"),
                assets = json.optJSONArray("assets")?.let { array ->
                    buildList {
                        // If the assets key is missing or is not an array, optJSONArray returns
                        // null and the list is empty. A present array is read in order.
                        for (asset in array) {
                            // url is required: getString throws JSONException when it is absent,
                            // which fails the whole parse. cache_path and type are optional. Any
                            // type other than "image", including a missing one, maps to OTHER,
                            // e.g. "video" gives OTHER.
                            add(
                                Asset(
                                    url = asset.getString("url"),
                                    cachePath = asset.getStringOrNull("cache_path") ?: "",
                                    fileType = when (asset.getStringOrNull("type")) {
                                        "image" -> AssetType.IMAGE
                                        else -> AssetType.OTHER
                                    }
                                )
                            )
                        }
                    }
                } ?: emptyList()
            )
        }
    }
}
