/*
 * Domain repository for the survey configuration that delegates to a single data store. The params
 * and the resulting Result pass through unchanged, so no caching or retry happens at this layer.
 */
package com.pollfish.internal.data.configuration

import com.pollfish.internal.core.Result
import com.pollfish.internal.domain.configuration.PollfishConfigurationRepository
import com.pollfish.internal.model.PollfishConfiguration
import com.pollfish.internal.model.PollfishConfigurationRequestParams

internal class PollfishConfigurationRepositoryImpl(
    private val pollfishConfigurationDataStore: PollfishConfigurationDataStore
) : PollfishConfigurationRepository {

    override fun fetchPollfishConfiguration(
        params: PollfishConfigurationRequestParams
    ): Result<PollfishConfiguration> = pollfishConfigurationDataStore.fetchPollfishConfiguration(params)
}
