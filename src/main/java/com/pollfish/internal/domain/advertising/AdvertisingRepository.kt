/*
 * Domain contract for the advertising id and the ad-tracking opt-out flag.
 */
package com.pollfish.internal.domain.advertising

import com.pollfish.internal.core.Result

interface AdvertisingRepository {

    fun retrieveAdvertisingId(): Result<String>

    fun retrieveOptOutFlag(): Result<Boolean>
}
