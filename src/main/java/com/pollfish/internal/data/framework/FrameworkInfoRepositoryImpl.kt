/*
 * Every call builds a new, equal FrameworkInfo from fixed literals.
 */
package com.pollfish.internal.data.framework

import com.pollfish.internal.domain.framework.FrameworkInfoRepository
import com.pollfish.internal.model.FrameworkInfo

/**
 * The name, version and flavour of this SDK build.
 */
internal class FrameworkInfoRepositoryImpl : FrameworkInfoRepository {

    /**
     * These values are literals, so a new release means editing them here.
     */
    override fun retrieveFrameworkInfo(): FrameworkInfo = FrameworkInfo(
        sdkName = "android-sdk",
        sdkVersionName = "1.0.0",
        sdkVersion = 1,
        flavour = "googleplay"
    )
}
