/*
 * Report holds the data of one error or warning report: where it came from, the message, the
 * release, the device, OS and app, the SDK settings, the exception text, tags and user.
 * ReportSchema writes each group as its own section of the JSON body, and each enum's value string
 * is the text that gets written.
 */
package com.pollfish.internal.core.logger

data class Report(
    val culprit: String,
    val message: String,
    val environment: Environment,
    val type: Type,
    val releaseName: String,
    val releaseVersion: String,
    val timestamp: String,
    val device: Device,
    val os: OperatingSystem,
    val app: App,
    val params: Params,
    val exceptionValue: ExceptionValue,
    val tags: Tags,
    val user: User
) {

    /**
     * The value is written as the report's level, so WARNING appears as "warning".
     */
    enum class Type(val value: String) {
        ERROR("error"),
        WARNING("warning")
    }
}

/**
 * The value is written as the environment field, e.g. DEVELOPMENT as "development".
 */
enum class Environment(val value: String) {
    PRODUCTION("production"),
    DEVELOPMENT("development")
}

data class Device(
    val deviceDescription: String,
    val board: String,
    val manufacturer: String,
    val architecture: String,
    val orientation: String,
    val isEmulator: Boolean
)

data class OperatingSystem(val name: String, val version: String)

data class App(val name: String, val pkg: String, val version: String, val build: String)

/**
 * The SDK settings of the report; embedded is true when the survey is not shown as an overlay.
 */
data class Params(
    val releaseMode: Boolean,
    val rewardedMode: Boolean,
    val offerwallMode: Boolean,
    val indicatorPosition: Int,
    val indicatorPadding: Int,
    val embedded: Boolean,
    val platform: String
)

data class ExceptionValue(val value: String)

data class Tags(val apiKey: String, val sdkVersion: String, val flavour: String)

data class User(val id: String, val ipAddress: String)
