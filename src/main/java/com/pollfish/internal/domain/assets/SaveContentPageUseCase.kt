/*
 * Saves the given content page through the asset repository and returns its Result; a null page
 * returns WrongOrNullParameters and the repository is not called.
 */
package com.pollfish.internal.domain.assets

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.usecase.SyncUseCase

internal class SaveContentPageUseCase(
    private val assetRepository: AssetRepository
) : SyncUseCase<String?, Unit>() {

    override fun invoke(params: String?): Result<Unit> =
        params?.let {
            assetRepository.saveContentPage(it)
        } ?: Result.Error.WrongOrNullParameters

}
