/*
 * Stand-in for the AppLovin MAX ad SDK, which no registry here serves: no ads are fetched or shown.
 * It only lets the app run: an ad "loads" at once and "shows" by reporting its callbacks.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** What the interstitial and the rewarded ad share: load, ready, show. */
abstract class MaxFullscreenAd {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final MaxAd ad = new MaxAd() {};
    MaxAdListener listener;
    private boolean ready;

    /** Reports the ad as loaded on the main thread. */
    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** A ready ad reports displayed, then {@link #onShown()}, then hidden; a new load is needed after it. */
    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdDisplayed(ad);
            onShown();
            listener.onAdHidden(ad);
        }
    }

    void onShown() {
    }
}
