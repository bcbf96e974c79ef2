/*
 * Pairs the advertising id with whether the user opted out of tracking.
 */
package com.pollfish.internal.model

data class AdvertisingInfo(val id: String, val optOut: Boolean)
