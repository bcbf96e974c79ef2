/*
 * Builds the register request's JSON. It carries only the indicator position, under the key
 * "position".
 */
package com.pollfish.internal.data.api.schema

import com.pollfish.internal.ext.putIfPresent
import com.pollfish.internal.model.PollfishConfigurationRequestParams
import org.json.JSONObject

internal class RegisterRequestParamsSchema(private val params: PollfishConfigurationRequestParams) {

    fun toJsonObject() = JSONObject().apply {
        putIfPresent("position", params.position)
    }
}
