/*
 * Builds an AdvertisingInfo by asking the repository first for the advertising id and then for the
 * opt-out flag. If either lookup fails, its Error is returned unchanged in place of the result.
 */
package com.pollfish.internal.domain.advertising

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.usecase.SyncUseCase
import com.pollfish.internal.model.AdvertisingInfo

internal class RetrieveAdvertisingInfoUseCase(
    private val advertisingRepository: AdvertisingRepository
) : SyncUseCase<Void?, AdvertisingInfo>() {

    override fun invoke(
        params: Void?
    ): Result<AdvertisingInfo> =
        when (val advertisingId = advertisingRepository.retrieveAdvertisingId()) {
            is Result.Success -> {
                // Reached only after the id lookup succeeded, so a failed id means the opt-out
                // flag is never requested; an error here discards the id already read.
                when (val optOut = advertisingRepository.retrieveOptOutFlag()) {
                    is Result.Success -> Result.Success(
                        AdvertisingInfo(
                            id = advertisingId.data,
                            optOut = optOut.data
                        )
                    )
                    is Result.Error -> optOut
                }
            }
            is Result.Error -> advertisingId
        }

}
