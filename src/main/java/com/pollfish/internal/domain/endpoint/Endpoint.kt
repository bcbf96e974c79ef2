/*
 * Contract for sending an endpoint name and its params to the server.
 */
package com.pollfish.internal.domain.endpoint

import com.pollfish.internal.core.Result
import com.pollfish.internal.model.EndpointParams

interface Endpoint {

    fun sendToServer(endpointParams: EndpointParams): Result<Unit>
}
