/*
 * Fetches the configuration by encoding the request parameters as JSON, sending them through the
 * API service's register call, and parsing the response body into a configuration mapped with the
 * caller's position. Failures come back as distinct error results instead of being thrown.
 */
package com.pollfish.internal.data.configuration

import com.pollfish.internal.core.Result
import com.pollfish.internal.data.api.ApiService
import com.pollfish.internal.data.api.schema.RegisterRequestParamsSchema
import com.pollfish.internal.data.api.schema.RegisterResponseSchema
import com.pollfish.internal.model.PollfishConfiguration
import com.pollfish.internal.model.PollfishConfigurationRequestParams

internal class PollfishConfigurationApiDataStore(private val apiService: ApiService) : PollfishConfigurationDataStore {

  override fun fetchPollfishConfiguration(params: PollfishConfigurationRequestParams): Result<PollfishConfiguration> {
    val result = try {
      // toString(0) renders the JSON with no indentation.
      val request = RegisterRequestParamsSchema(params).toJsonObject().toString(0)
      apiService.registerRequest(request)
    } catch (exception: Exception) {
      // Any exception here, whether from encoding or from the register call, is reported as an
      // encode error.
      return Result.Error.RegisterRequestEncode(exception)
    }
    return try {
      if (result is Result.Success) {
        Result.Success(
          RegisterResponseSchema.parse(result.data)
            .map(params.position)
        )
      } else {
        result as Result.Error
      }
    } catch (exception: Exception) {
      // The raw body is attached to the parse error when the call succeeded, otherwise an empty
      // string.
      Result.Error.RegisterResponseParse(exception, (result as? Result.Success<String>)?.data ?: "")
    }
  }
}
