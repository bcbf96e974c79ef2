/*
 * Reads the advertising ID and the limit-ad-tracking flag from Google Play services and wraps each
 * outcome in a Result. Both public methods go through getAdInfo, which checks Play services
 * availability and then fetches the Info. Every call repeats that check and fetch, with nothing
 * cached. update replaces the weakly held context used by later calls.
 */
package com.pollfish.internal.data.advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.pollfish.internal.core.Result
import java.lang.ref.WeakReference

class GoogleAdvertisingIdProvider(context: Context) : AdvertisingIdProvider {

    private var contextWeakReference = WeakReference(context)

    fun update(context: Context) {
        this.contextWeakReference = WeakReference(context)
    }

    /**
     * Returns NullContextWeakReference if the context has been collected. The return inside the
     * availability check exits getAdInfo itself with that error and skips the fetch.
     */
    private fun getAdInfo(): Result<AdvertisingIdClient.Info> {
        return contextWeakReference.get()?.let { context ->
            isGooglePlayServicesAvailable(context).let {
                if (it is Result.Error) {
                    return it
                }
            }
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                Result.Success(adInfo)
            } catch (ie: InterruptedException) {
                Result.Error.Interrupted
            } catch (e: Exception) {
                Result.Error.AdvertisingIdRetrieval(e)
            }
        } ?: Result.Error.NullContextWeakReference
    }

    override fun getAdvertisingId(): Result<String> {
        return when (val adInfo = getAdInfo()) {
            is Result.Success -> {
                // An Info whose id is null becomes NullAdInfo rather than a success.
                adInfo.data.id?.let {
                    Result.Success(data = it)
                } ?: Result.Error.NullAdInfo
            }

            is Result.Error -> adInfo
        }
    }

    override fun isLimitAdTrackingEnabled(): Result<Boolean> {
        return when (val adInfo = getAdInfo()) {
            is Result.Success -> {
                Result.Success(data = adInfo.data.isLimitAdTrackingEnabled)
            }

            is Result.Error -> adInfo
        }
    }

    /**
     * Any code other than SUCCESS becomes GoogleServicesError, carrying a brace-wrapped text with
     * the error code and reason. The reason falls back to "Unknown Error" when the
     * ConnectionResult gives none.
     */
    private fun isGooglePlayServicesAvailable(context: Context): Result<Unit> {
        try {
            val apiInstance = GoogleApiAvailabilityLight.getInstance()
            val resultCode = apiInstance.isGooglePlayServicesAvailable(context)
            if (resultCode == ConnectionResult.SUCCESS)
                return Result.Success(Unit)

            val apiResult = ConnectionResult(resultCode)
            val errorMessage = """
                        {
                            errorCode: ${apiResult.errorCode}, 
                            reason: ${apiResult.errorMessage ?: "Unknown Error"}                        
                        }
                        """
            return Result.Error.GoogleServicesError(errorMessage = errorMessage)
        } catch (t: Throwable) {
            // Play Services classes missing from the host app
            return Result.Error.GooglePlayServicesNotIncluded
        }
    }
}
