/*
 * Endpoint name and string params, which EndpointRequestSchema writes into the request JSON.
 */
package com.pollfish.internal.model

data class EndpointParams(val endpoint: String, val params: Map<String, String>)
