/*
 * Contract for a source that fetches the survey configuration for given request params, returning
 * success or error as a Result.
 */
package com.pollfish.internal.data.configuration

import com.pollfish.internal.core.Result
import com.pollfish.internal.model.PollfishConfiguration
import com.pollfish.internal.model.PollfishConfigurationRequestParams

interface PollfishConfigurationDataStore {

    fun fetchPollfishConfiguration(params: PollfishConfigurationRequestParams): Result<PollfishConfiguration>
}
