package com.pollfish.internal.data.asset

import com.pollfish.internal.core.Result
import com.pollfish.internal.model.Asset

/**
 * A source of the survey's files. The SDK's caller hands in two: one that downloads the assets
 * into the cache, and the local cache itself.
 */
interface AssetDataStore {

    fun downloadAssets(assets: List<Asset>): Result<Unit>

    fun saveContentPage(contentPage: String): Result<Unit>

    fun clearCache(): Result<Unit>
}
