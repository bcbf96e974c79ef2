package com.pollfish.internal.data.api

import com.pollfish.internal.core.Result

/**
 * The transport to the survey server. The SDK's caller hands in its implementation.
 */
interface ApiService {

    /**
     * Sends the register request body and returns the reply body.
     */
    fun registerRequest(request: String): Result<String>

    fun sendToServer(endpoint: String, body: String): Result<Unit>

    fun reportError(report: String)
}
