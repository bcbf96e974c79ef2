/*
 * Repository for the advertising id and the opt-out flag. Both calls pass straight through to the
 * injected AdvertisingIdProvider, so its Result, whether success or error, reaches the caller
 * unchanged.
 */
package com.pollfish.internal.data.advertising

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.advertising.AdvertisingRepository

internal class AdvertisingRepositoryImpl(
    private val advertisingIdProvider: AdvertisingIdProvider
) : AdvertisingRepository {

    override fun retrieveAdvertisingId(): Result<String> = advertisingIdProvider.getAdvertisingId()

    /**
     * True when the user limits ad tracking.
     */
    override fun retrieveOptOutFlag(): Result<Boolean> = advertisingIdProvider.isLimitAdTrackingEnabled()
}
