/*
 * Request parameters shared across calls: API key, advertising id, survey targeting, SDK version,
 * session and opt-out flag.
 */
package com.pollfish.internal.model

data class BaseParams(
    val apiKey: String,
    val advertiserId: String,
    val format: Int?,
    val targetSurvey: Int?,
    val requestUUID: String?,
    val sdkVersion: Int,
    val debugMode: Boolean,
    val session: String,
    val clickId: String?,
    val notificationChannel: String,
    val optOut: Boolean
)
