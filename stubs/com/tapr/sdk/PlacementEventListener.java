/*
 * Stand-in for the TapResearch survey SDK, which no registry here serves: no survey service is reached.
 * It keeps the token and listener it is configured with.
 */
package com.tapr.sdk;

public interface PlacementEventListener {
    void placementUnavailable(String placementName);

    void placementReady(TRPlacement placement);
}
