/*
 * Register request input; only the position is sent, through RegisterRequestParamsSchema.
 */
package com.pollfish.internal.model

data class PollfishConfigurationRequestParams(val position: Int)
