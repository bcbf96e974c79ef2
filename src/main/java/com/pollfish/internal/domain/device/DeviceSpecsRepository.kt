package com.pollfish.internal.domain.device

import com.pollfish.internal.model.DeviceSpecs

interface DeviceSpecsRepository {

    /**
     * Epoch milliseconds as text.
     */
    fun getCurrentTimestamp(): String

    /**
     * The current time as "yyyy-MM-dd'T'HH:mm:ssZ".
     */
    fun getCurrentUtcTimestamp(): String

    /**
     * The device's API level.
     */
    fun getOperatingSystemVersion(): Int

    /**
     * The primary locale as a language tag, e.g. "en-US".
     */
    fun getLocale(): String?

    /**
     * A snapshot of the device, the app and the network.
     */
    fun retrieveDeviceSpecs(): DeviceSpecs
}
