/*
 * Wraps a configuration for the overlay; assets and contentPage are re-read from it on every
 * access.
 */
package com.pollfish.internal.model

data class PollfishOverlayParams(val pollfishConfiguration: PollfishConfiguration) {

    val assets get() = pollfishConfiguration.assets

    val contentPage get() = pollfishConfiguration.contentPage
}
