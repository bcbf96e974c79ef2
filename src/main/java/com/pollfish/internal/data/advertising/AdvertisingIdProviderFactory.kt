/*
 * Lazily creates one GoogleAdvertisingIdProvider from a weakly held context. inject or update must
 * run before provide. update also passes the new context to a provider that already exists.
 */
package com.pollfish.internal.data.advertising

import android.content.Context
import java.lang.ref.WeakReference

object AdvertisingIdProviderFactory {

    private lateinit var contextWeakReference: WeakReference<Context>

    private var advertisingIdProvider: GoogleAdvertisingIdProvider? = null

    fun inject(context: Context) {
        contextWeakReference = WeakReference(context)
    }

    fun update(context: Context) {
        contextWeakReference = WeakReference(context)
        advertisingIdProvider?.update(context)
    }

    /**
     * Returns null while the context has been collected, and caches nothing in that case.
     */
    fun provide(): AdvertisingIdProvider? {
        if (advertisingIdProvider != null) return advertisingIdProvider
        advertisingIdProvider = contextWeakReference.get()?.let {
            GoogleAdvertisingIdProvider(context = it)
        }
        return advertisingIdProvider
    }
}
