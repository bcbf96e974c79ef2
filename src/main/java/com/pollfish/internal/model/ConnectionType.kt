/*
 * Network type, whose value is its text form; for example, CELLULAR_DATA gives "cellular".
 */
package com.pollfish.internal.model

enum class ConnectionType(val value: String) {
    WIFI("wifi"),
    CELLULAR_DATA("cellular"),
    UNKNOWN("unknown"),
    NONE("none")
}
