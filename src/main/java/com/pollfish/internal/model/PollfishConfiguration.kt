package com.pollfish.internal.model

/**
 * The register reply for one indicator position: whether to clear the cache, the survey page and
 * the assets it shows.
 */
data class PollfishConfiguration(
    val position: Int,
    val clearCache: Boolean,
    val contentPage: String?,
    val assets: List<Asset>
)
