/*
 * Stand-in for the AppLovin MAX ad SDK, which no registry here serves: no ads are fetched or shown.
 * It only lets the app run: an ad "loads" at once and "shows" by reporting its callbacks.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** The banner: an empty FrameLayout that can stand in layouts. */
public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;
    private boolean autoRefresh;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Reports the banner as loaded on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(new MaxAd() {});
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }
}
