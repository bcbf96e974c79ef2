package com.pollfish.internal.data.asset

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.assets.AssetRepository
import com.pollfish.internal.model.Asset

/**
 * Downloads go to the API data store; the page and the cache are handled by the local one.
 */
internal class AssetRepositoryImpl(
    private val localDataSource: AssetDataStore,
    private val apiDataSource: AssetDataStore
) : AssetRepository {

    override fun downloadAssets(assets: List<Asset>): Result<Unit> = apiDataSource.downloadAssets(assets)

    override fun saveContentPage(contentPage: String): Result<Unit> = localDataSource.saveContentPage(contentPage)

    override fun clearCache(): Result<Unit> = localDataSource.clearCache()
}
