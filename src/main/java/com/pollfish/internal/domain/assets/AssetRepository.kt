/*
 * Domain contract for downloading assets, saving the content page and clearing the cache.
 */
package com.pollfish.internal.domain.assets

import com.pollfish.internal.core.Result
import com.pollfish.internal.model.Asset

interface AssetRepository {

    fun downloadAssets(assets: List<Asset>): Result<Unit>

    fun saveContentPage(contentPage: String): Result<Unit>

    fun clearCache(): Result<Unit>
}
