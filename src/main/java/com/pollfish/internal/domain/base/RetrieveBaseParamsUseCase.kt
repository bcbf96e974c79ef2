/*
 * Assembles the BaseParams for a request from an SdkConfiguration, the advertising info, the
 * framework info and the device's current timestamp. A null configuration returns
 * WrongOrNullParameters before any use case runs. Otherwise advertising info is fetched first and
 * framework info second, and the first Error met is returned unchanged. This means framework info
 * is never requested when the advertising lookup fails.
 */
package com.pollfish.internal.domain.base

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.device.DeviceSpecsRepository
import com.pollfish.internal.domain.usecase.SyncUseCase
import com.pollfish.internal.model.AdvertisingInfo
import com.pollfish.internal.model.BaseParams
import com.pollfish.internal.model.FrameworkInfo
import com.pollfish.internal.model.SdkConfiguration

internal class RetrieveBaseParamsUseCase(
    private val retrieveFrameworkInfoUseCase: SyncUseCase<*, FrameworkInfo>,
    private val retrieveAdvertisingInfoUseCase: SyncUseCase<*, AdvertisingInfo>,
    private val deviceSpecsRepository: DeviceSpecsRepository
) : SyncUseCase<SdkConfiguration?, BaseParams>() {

    override fun invoke(
        params: SdkConfiguration?
    ): Result<BaseParams> =
        params?.let {
            // Both injected use cases are called with no argument, so the configuration passed to
            // this one is not forwarded to them.
            when (val advertisingInfoResult = retrieveAdvertisingInfoUseCase.invoke()) {
                is Result.Success -> {
                    val advertisingInfo = advertisingInfoResult.data
                    when (val frameworkInfoResult = retrieveFrameworkInfoUseCase.invoke()) {
                        is Result.Success -> {
                            val frameworkInfo = frameworkInfoResult.data
                            // debugMode is the inverse of releaseMode, so a release configuration
                            // gives false. session is read from the device clock each time this
                            // runs, so two calls give different sessions. notificationChannel is
                            // always the fixed value no_encrypt.
                            Result.Success(
                                BaseParams(
                                    apiKey = it.apiKey,
                                    advertiserId = advertisingInfo.id,
                                    format = it.surveyFormat,
                                    targetSurvey = it.surveyId,
                                    requestUUID = it.requestUUID,
                                    sdkVersion = frameworkInfo.sdkVersion,
                                    debugMode = !it.releaseMode,
                                    session = deviceSpecsRepository.getCurrentTimestamp(),
                                    clickId = it.clickId,
                                    notificationChannel = "no_encrypt",
                                    optOut = advertisingInfo.optOut
                                )
                            )
                        }
                        is Result.Error -> frameworkInfoResult
                    }
                }
                is Result.Error -> advertisingInfoResult
            }
        } ?: Result.Error.WrongOrNullParameters

}
