package com.pollfish.internal.model

/**
 * The settings the host app starts the SDK with.
 */
data class SdkConfiguration(
    val apiKey: String,
    val releaseMode: Boolean,
    val rewardedMode: Boolean,
    val offerwallMode: Boolean,
    val indicatorPosition: Int,
    val indicatorPadding: Int,
    val isOverlay: Boolean,
    val platform: String,
    val surveyFormat: Int?,
    val surveyId: Int?,
    val requestUUID: String?,
    val clickId: String?
)
