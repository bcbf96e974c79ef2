/*
 * Turns an error result into a crash report and posts it as JSON through the API service's
 * error-report call. Each report combines the message and type with freshly retrieved framework
 * info and device specs, a timestamp, fixed SDK parameters captured at construction, the
 * advertising ID, and a culprit plus stack-trace text drawn from the error. Missing device or app
 * fields are filled with "unknown".
 */
package com.pollfish.internal.data.logger

import com.pollfish.internal.core.Result
import com.pollfish.internal.core.logger.App
import com.pollfish.internal.core.logger.Device
import com.pollfish.internal.core.logger.Environment
import com.pollfish.internal.core.logger.ExceptionValue
import com.pollfish.internal.core.logger.OperatingSystem
import com.pollfish.internal.core.logger.Params
import com.pollfish.internal.core.logger.Report
import com.pollfish.internal.core.logger.Reporter
import com.pollfish.internal.core.logger.Tags
import com.pollfish.internal.core.logger.User
import com.pollfish.internal.data.api.ApiService
import com.pollfish.internal.data.api.schema.ReportSchema
import com.pollfish.internal.domain.advertising.AdvertisingRepository
import com.pollfish.internal.domain.device.DeviceSpecsRepository
import com.pollfish.internal.domain.framework.FrameworkInfoRepository
import com.pollfish.internal.model.DeviceSpecs
import com.pollfish.internal.model.FrameworkInfo
import com.pollfish.internal.model.SdkConfiguration
import java.io.PrintWriter
import java.io.StringWriter

internal class SentryReporter(
    private val sdkConfiguration: SdkConfiguration,
    private val environment: Environment,
    private val deviceSpecsRepository: DeviceSpecsRepository,
    private val frameworkInfoRepository: FrameworkInfoRepository,
    private val advertisingRepository: AdvertisingRepository,
    private val apiService: ApiService
) : Reporter {

  /**
   * Built once from the configuration, so every report carries the same values; the sixth argument
   * is the inverse of isOverlay.
   */
  private val params = Params(
    sdkConfiguration.releaseMode,
    sdkConfiguration.rewardedMode,
    sdkConfiguration.offerwallMode,
    sdkConfiguration.indicatorPosition,
    sdkConfiguration.indicatorPadding,
    !sdkConfiguration.isOverlay,
    sdkConfiguration.platform
  )

  override fun report(type: Report.Type, message: String, error: Result.Error?) {
    // Calls without an error send nothing; framework info and device specs are retrieved anew for
    // each report.
    if (error != null) {
      buildReport(
        message,
        type,
        frameworkInfoRepository.retrieveFrameworkInfo(),
        deviceSpecsRepository.retrieveDeviceSpecs(),
        error
      ).let { report ->
        ReportSchema(report)
          .toJsonObject()
          .toString()
          .let {
            apiService.reportError(it)
          }
      }
    }
  }

  /**
   * Assembles all report sections; the timestamp is taken from the device specs repository at the
   * moment the report is built.
   */
  private fun buildReport(
    message: String,
    type: Report.Type,
    frameworkInfo: FrameworkInfo,
    deviceSpecs: DeviceSpecs,
    error: Result.Error
  ) = Report(
    culprit = buildCulprit(error),
    message = message,
    environment = environment,
    type = type,
    releaseName = frameworkInfo.sdkName,
    releaseVersion = frameworkInfo.sdkVersionName,
    timestamp = deviceSpecsRepository.getCurrentUtcTimestamp(),
    device = buildDeviceReport(deviceSpecs),
    os = buildOsReport(deviceSpecs),
    app = buildAppReport(deviceSpecs),
    params = params,
    exceptionValue = ExceptionValue(
      buildExceptionValue(error)
    ),
    tags = buildTagsReport(frameworkInfo),
    user = buildUserReport()
  )

  private fun buildCulprit(error: Result.Error): String = try {
    // Uses the fourth stack frame, formatted as file:line:method, e.g. "Foo.kt:42:bar"; a trace
    // shorter than four frames throws and yields an empty culprit, as does any other exception.
    error.exception.stackTrace[3].run {
      "$fileName:$lineNumber:$methodName"
    }
  } catch (exception: Exception) {
    ""
  }

  /**
   * A failed advertising ID lookup falls back to "unknown"; the second User field is always the
   * literal {{auto}}.
   */
  private fun buildUserReport(): User =
    (advertisingRepository.retrieveAdvertisingId() as? Result.Success<String>)
      ?.data
      .let { advertisingId ->
        User(advertisingId ?: "unknown", "{{auto}}")
      }

  private fun buildDeviceReport(deviceSpecs: DeviceSpecs) = Device(
    deviceDescription = deviceSpecs.deviceDescription,
    board = deviceSpecs.board ?: "unknown",
    manufacturer = deviceSpecs.manufacturer,
    architecture = deviceSpecs.architecture ?: "unknown",
    orientation = deviceSpecs.orientation,
    isEmulator = deviceSpecs.isEmulator
  )

  private fun buildOsReport(deviceSpecs: DeviceSpecs) = OperatingSystem(
    name = "Android",
    version = "${deviceSpecs.operatingSystemVersion}"
  )

  private fun buildAppReport(deviceSpecs: DeviceSpecs) = App(
    name = deviceSpecs.applicationName ?: "unknown",
    pkg = deviceSpecs.applicationId ?: "unknown",
    version = deviceSpecs.applicationVersion ?: "unknown",
    build = deviceSpecs.applicationBuild ?: "unknown"
  )

  private fun buildTagsReport(frameworkInfo: FrameworkInfo) = Tags(
    apiKey = sdkConfiguration.apiKey,
    sdkVersion = "${frameworkInfo.sdkVersion}",
    flavour = frameworkInfo.flavour
  )

  /**
   * Group errors are flattened recursively, concatenating each member's text in order; nested
   * groups recurse further, and an empty group gives an empty string.
   */
  private fun buildExceptionValue(error: Result.Error): String {
    val exceptionStringBuilder = StringBuilder()
    if (error is Result.Error.GroupError) {
      error.errors.forEach { groupedError ->
        exceptionStringBuilder.append(buildExceptionValue(groupedError))
      }
    } else {
      // Prints the exception's full stack trace into a string, then appends a newline so
      // consecutive traces from a group stay separated.
      StringWriter().also { error.exception.printStackTrace(PrintWriter(it)) }
        .toString()
        // Tabs are replaced with spaces
        .let { it.replace("\t", " ") }
        .let { exceptionStringBuilder.append(it) }
        .also { exceptionStringBuilder.append("\n") }
    }
    return exceptionStringBuilder.toString()
  }
}
