/*
 * Clears the asset cache only when given true: false succeeds without touching the repository, and
 * null returns WrongOrNullParameters.
 */
package com.pollfish.internal.domain.assets

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.usecase.SyncUseCase

internal class ClearLocalCacheUseCase(
    private val assetRepository: AssetRepository
) : SyncUseCase<Boolean?, Unit>() {

    override fun invoke(params: Boolean?): Result<Unit> =
        params?.let {
            if (it) {
                assetRepository.clearCache()
            } else {
                Result.Success(Unit)
            }
        } ?: Result.Error.WrongOrNullParameters

}
