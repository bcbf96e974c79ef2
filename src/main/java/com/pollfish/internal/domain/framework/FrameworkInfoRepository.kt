/*
 * Contract that supplies the SDK's name, versions and flavour.
 */
package com.pollfish.internal.domain.framework

import com.pollfish.internal.model.FrameworkInfo

interface FrameworkInfoRepository {

    fun retrieveFrameworkInfo(): FrameworkInfo
}
