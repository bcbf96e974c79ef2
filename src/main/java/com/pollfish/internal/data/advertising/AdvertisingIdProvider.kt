/*
 * Source of the advertising id and the limit-ad-tracking flag, each returned as a Result.
 */
package com.pollfish.internal.data.advertising

import com.pollfish.internal.core.Result

interface AdvertisingIdProvider {

    fun getAdvertisingId(): Result<String>

    fun isLimitAdTrackingEnabled(): Result<Boolean>
}
