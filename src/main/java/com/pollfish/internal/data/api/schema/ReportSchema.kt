/*
 * Turns a Report into a JSONObject. Top-level fields come first, then a contexts block with
 * device, os and app, an extra block with the SDK settings, a one-entry exception list, the tags
 * and the user. Each nested object is built inside its put, so the key names here are exactly what
 * the server receives, and renaming one changes the wire format.
 */
package com.pollfish.internal.data.api.schema

import com.pollfish.internal.core.logger.Report
import com.pollfish.internal.ext.putIfPresent
import org.json.JSONArray
import org.json.JSONObject

/**
 * An error report in the form of a Sentry event.
 */
internal class ReportSchema(private val report: Report) {

    fun toJsonObject() = JSONObject().apply {
        put("culprit", report.culprit)
        put("message", report.message)
        put("environment", report.environment.value)
        // The report type becomes the level; for example, Type.ERROR writes "error".
        put("level", report.type.value)
        put("release", "${report.releaseName}@${report.releaseVersion}")
        put("timestamp", report.timestamp)
        put("contexts", JSONObject().apply {
            put("device", JSONObject().apply {
                put("model", report.device.deviceDescription)
                put("board", report.device.board)
                put("manufacturer", report.device.manufacturer)
                put("arch", report.device.architecture)
                put("orientation", report.device.orientation)
                // The emulator flag is sent under the key "simulator".
                put("simulator", report.device.isEmulator)
            })
            put("os", JSONObject().apply {
                put("name", report.os.name)
                put("version", report.os.version)
            })
            put("app", JSONObject().apply {
                put("app_name", report.app.name)
                put("app_identifier", report.app.pkg)
                put("app_version", report.app.version)
                put("app_build", report.app.build)
            })
        })
        put("extra", JSONObject().apply {
            put("release_mode", report.params.releaseMode)
            put("rewarded_mode", report.params.rewardedMode)
            put("offerwall_mode", report.params.offerwallMode)
            put("indicator_position", report.params.indicatorPosition)
            put("indicator_padding", report.params.indicatorPadding)
            put("embedded", report.params.embedded)
            put("platform", report.params.platform)
        })
        put("exception", JSONObject().apply {
            // The values array always holds exactly one object, carrying the exception text.
            put("values", JSONArray().put(JSONObject().put("value", report.exceptionValue.value)))
        })
        // Unlike the other sections, the tags go through putIfPresent as a map instead of being
        // built as a JSONObject.
        putIfPresent(
            "tags",
            mapOf(
                "api_key" to report.tags.apiKey,
                "sdk_version" to report.tags.sdkVersion,
                "flavour" to report.tags.flavour
            )
        )
        put("user", JSONObject().apply {
            put("id", report.user.id)
            put("ip_address", report.user.ipAddress)
        })
    }
}
