/*
 * Runs the start sequence as an asynchronous use case: fetch overlay parameters from the SDK
 * configuration, pass the fetched clearCache flag to the cache-clearing step, then download assets
 * and save the content page together through the handler. Any failing step stops the chain and its
 * error is returned; only when every step succeeds are the fetched overlay parameters returned.
 */
package com.pollfish.internal.domain

import com.pollfish.internal.core.Result
import com.pollfish.internal.core.failed
import com.pollfish.internal.domain.usecase.AsyncUseCase
import com.pollfish.internal.domain.usecase.SyncUseCase
import com.pollfish.internal.domain.usecase.UseCaseHandler
import com.pollfish.internal.model.Asset
import com.pollfish.internal.model.PollfishOverlayParams
import com.pollfish.internal.model.SdkConfiguration
import java.util.concurrent.Callable

internal class StartFlowUseCase(
  private val fetchPollfishOverlayParamsUseCase: SyncUseCase<SdkConfiguration, PollfishOverlayParams>,
  private val downloadAssetsUseCase: SyncUseCase<List<Asset>, Unit>,
  private val saveContentPageUseCase: SyncUseCase<String, Unit>,
  private val clearLocalCacheUseCase: SyncUseCase<Boolean, Unit>,
  private val useCaseHandler: UseCaseHandler
) : AsyncUseCase<SdkConfiguration, PollfishOverlayParams>(useCaseHandler) {
  override fun execute(params: SdkConfiguration?): Result<PollfishOverlayParams> {
    if (params == null) return Result.Error.WrongOrNullParameters
    val result = fetchPollfishOverlayParamsUseCase(params)
    // A non-success result is treated as an error and returned unchanged.
    if (result !is Result.Success) return result as Result.Error
    val pollfishOverlayParams = result.data
    val clearCacheResult = clearLocalCacheUseCase(pollfishOverlayParams.pollfishConfiguration.clearCache)
    if (clearCacheResult.failed) return clearCacheResult as Result.Error
    // Assets download and content page saving run in parallel
    val multipleResult = useCaseHandler.executeMultiple(
      listOf(
        Callable { downloadAssetsUseCase(pollfishOverlayParams.assets) },
        Callable { saveContentPageUseCase(pollfishOverlayParams.contentPage) }
      )
    )
    // The combined result's data is discarded; success here only gates returning the overlay
    // parameters fetched earlier.
    return if (multipleResult is Result.Success) {
      Result.Success(pollfishOverlayParams)
    } else {
      multipleResult as Result.Error
    }
  }
}
