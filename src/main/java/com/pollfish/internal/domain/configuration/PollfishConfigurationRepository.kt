/*
 * Domain contract for fetching the survey configuration; the data layer's implementation delegates
 * to a data store.
 */
package com.pollfish.internal.domain.configuration

import com.pollfish.internal.core.Result
import com.pollfish.internal.model.PollfishConfiguration
import com.pollfish.internal.model.PollfishConfigurationRequestParams

interface PollfishConfigurationRepository {

    fun fetchPollfishConfiguration(params: PollfishConfigurationRequestParams): Result<PollfishConfiguration>
}
