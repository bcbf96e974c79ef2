package com.pollfish.internal.model

/**
 * A file of the survey page: downloaded from [url] into the cache under [cachePath], which starts
 * with a separator, e.g. "/a.png".
 */
data class Asset(val url: String, val cachePath: String, val fileType: AssetType)

enum class AssetType {
    IMAGE,
    OTHER
}
