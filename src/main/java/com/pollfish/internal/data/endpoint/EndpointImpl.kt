/*
 * Sends endpoint parameters as a JSON body to their endpoint through the API service, and turns
 * any exception from encoding or the call into an encode error that carries the endpoint and its
 * raw params.
 */
package com.pollfish.internal.data.endpoint

import com.pollfish.internal.core.Result
import com.pollfish.internal.data.api.ApiService
import com.pollfish.internal.data.api.schema.EndpointRequestSchema
import com.pollfish.internal.domain.endpoint.Endpoint
import com.pollfish.internal.model.EndpointParams

internal class EndpointImpl(private val apiService: ApiService) : Endpoint {

  override fun sendToServer(endpointParams: EndpointParams): Result<Unit> =
    try {
      apiService.sendToServer(
        endpointParams.endpoint,
        EndpointRequestSchema(endpointParams).toJsonObject().toString()
      )
    } catch (exception: Exception) {
      Result.Error.EndpointRequestEncode(endpointParams.endpoint, endpointParams.params)
    }
}
