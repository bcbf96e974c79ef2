/*
 * Stand-in for the AppLovin MAX ad SDK, which no registry here serves: no ads are fetched or shown.
 * It only lets the app run: an ad "loads" at once and "shows" by reporting its callbacks.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
