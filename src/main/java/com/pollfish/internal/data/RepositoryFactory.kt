/*
 * Builds the SDK's repositories from data sources and a context handed in through inject. Each
 * provide method except provideDeviceSpecsRepository returns a new repository wrapped around the
 * injected sources. The device specs repository is created once and then cached, and update passes
 * a new context on to it. inject must run before any provide method other than
 * provideFrameworkInfoRepository, because reading an unset lateinit field throws
 * UninitializedPropertyAccessException.
 */
package com.pollfish.internal.data

import android.content.Context
import com.pollfish.internal.data.advertising.AdvertisingIdProvider
import com.pollfish.internal.data.advertising.AdvertisingRepositoryImpl
import com.pollfish.internal.data.asset.AssetDataStore
import com.pollfish.internal.data.asset.AssetRepositoryImpl
import com.pollfish.internal.data.configuration.PollfishConfigurationDataStore
import com.pollfish.internal.data.configuration.PollfishConfigurationRepositoryImpl
import com.pollfish.internal.data.device.DeviceSpecsRepositoryImpl
import com.pollfish.internal.data.framework.FrameworkInfoRepositoryImpl
import com.pollfish.internal.domain.advertising.AdvertisingRepository
import com.pollfish.internal.domain.assets.AssetRepository
import com.pollfish.internal.domain.configuration.PollfishConfigurationRepository
import com.pollfish.internal.domain.device.DeviceSpecsRepository
import com.pollfish.internal.domain.framework.FrameworkInfoRepository
import java.lang.ref.WeakReference

object RepositoryFactory {

    private lateinit var pollfishConfigurationApiDataSource: PollfishConfigurationDataStore
    private lateinit var assetApiDataSource: AssetDataStore
    private lateinit var assetLocalDataSource: AssetDataStore
    private lateinit var advertisingIdProvider: AdvertisingIdProvider
    /**
     * Held weakly so this singleton does not keep the context alive. If the context has been
     * collected before the first device specs request, that request returns null.
     */
    private lateinit var contextWeakReference: WeakReference<Context>

    /**
     * Stays null until provideDeviceSpecsRepository first finds a live context.
     */
    private var deviceSpecsRepositoryImpl: DeviceSpecsRepositoryImpl? = null

    /**
     * Calling this again changes the sources used by later provide calls, but an already cached
     * device specs repository keeps its own context.
     */
    fun inject(
        pollfishConfigurationApiDataSource: PollfishConfigurationDataStore,
        assetApiDataSource: AssetDataStore,
        assetLocalDataSource: AssetDataStore,
        advertisingIdProvider: AdvertisingIdProvider,
        context: Context
    ) {
        this.pollfishConfigurationApiDataSource = pollfishConfigurationApiDataSource
        this.assetApiDataSource = assetApiDataSource
        this.assetLocalDataSource = assetLocalDataSource
        this.advertisingIdProvider = advertisingIdProvider
        contextWeakReference = WeakReference(context)
    }

    /**
     * Does nothing until the device specs repository exists. It does not replace
     * contextWeakReference, so a later first creation still uses the injected context.
     */
    fun update(context: Context) {
        deviceSpecsRepositoryImpl?.update(context)
    }

    fun providePollfishConfigurationRepository(): PollfishConfigurationRepository {
        return PollfishConfigurationRepositoryImpl(
            pollfishConfigurationDataStore = pollfishConfigurationApiDataSource
        )
    }

    fun provideAssetRepository(): AssetRepository {
        return AssetRepositoryImpl(
            localDataSource = assetLocalDataSource,
            apiDataSource = assetApiDataSource
        )
    }

    fun provideAdvertisingRepository(): AdvertisingRepository {
        return AdvertisingRepositoryImpl(
            advertisingIdProvider = advertisingIdProvider
        )
    }

    /**
     * Once created, the instance is returned on every call. A null result is not cached, so the
     * next call tries again.
     */
    fun provideDeviceSpecsRepository(): DeviceSpecsRepository? {
        if (deviceSpecsRepositoryImpl != null) return deviceSpecsRepositoryImpl
        contextWeakReference.get()?.let {
            deviceSpecsRepositoryImpl = DeviceSpecsRepositoryImpl(it)
        }
        return deviceSpecsRepositoryImpl
    }

    /**
     * Uses no injected state, so it works before inject.
     */
    fun provideFrameworkInfoRepository(): FrameworkInfoRepository {
        return FrameworkInfoRepositoryImpl()
    }
}
