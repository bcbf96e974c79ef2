/*
 * The SDK's name, version name, numeric version and flavour for this build.
 */
package com.pollfish.internal.model

data class FrameworkInfo(
    val sdkName: String,
    val sdkVersionName: String,
    val sdkVersion: Int,
    val flavour: String
)
