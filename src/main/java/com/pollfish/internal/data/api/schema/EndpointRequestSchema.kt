/*
 * Builds an endpoint request's JSON body from EndpointParams, writing the endpoint name and the
 * params map through putIfPresent.
 */
package com.pollfish.internal.data.api.schema

import com.pollfish.internal.ext.putIfPresent
import com.pollfish.internal.model.EndpointParams
import org.json.JSONObject

internal class EndpointRequestSchema(private val endpointParams: EndpointParams) {

    fun toJsonObject() = JSONObject().apply {
        putIfPresent("endpoint", endpointParams.endpoint)
        putIfPresent("params", endpointParams.params)
    }
}
