package com.pollfish.internal.data.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.nfc.NfcManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import com.pollfish.internal.domain.device.DeviceSpecsRepository
import com.pollfish.internal.model.ConnectionType
import com.pollfish.internal.model.DeviceSpecs
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implementation of the [DeviceSpecsRepository] interface that provides functionality to gather
 * detailed device specifications.
 *
 * This class is responsible for collecting various device properties such as hardware information,
 * operating system details, network capabilities, and application information.
 *
 * @param context The Android Context used to access system services and resources
 */
internal class DeviceSpecsRepositoryImpl(context: Context) : DeviceSpecsRepository {

    // context weak reference to avoid leaks of activity
    private var contextWeakReference = WeakReference(context)

    /**
     * The user agent string for the device's default WebView.
     */
    private val userAgent: String? = contextWeakReference.get()?.let {
        // Computed once at construction; update() does not refresh it. A failing call gives null.
        return@let try {
            WebSettings.getDefaultUserAgent(it)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Swaps the context used by all later reads. The user agent keeps the value taken from the
     * constructor's context.
     */
    fun update(context: Context) {
        contextWeakReference = WeakReference(context)
    }

    /**
     * Epoch milliseconds cut to the first 13 characters; substring throws if the string is shorter
     * than that.
     */
    override fun getCurrentTimestamp(): String {
        val timestamp: Long = Date().time
        return timestamp.toString().substring(0, 13)
    }

    /**
     * Formats in the default time zone and locale; Z appends the numeric offset, such as +0000. If
     * formatting throws, the raw epoch milliseconds are returned.
     */
    override fun getCurrentUtcTimestamp(): String {
        return try {
            val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            fmt.format(Date())
        } catch (e: Exception) {
            Date().time.toString()
        }
    }

    /**
     * @see DeviceSpecsRepository.getOperatingSystemVersion
     */
    override fun getOperatingSystemVersion(): Int = Build.VERSION.SDK_INT

    /**
     * @see DeviceSpecsRepository.getLocale
     */
    override fun getLocale(): String? {
        return contextWeakReference.get()?.let {
            try {
                // From N on, the first entry of the locale list is the primary locale; older
                // releases expose one locale.
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    it.resources.configuration.locales[0]
                } else {
                    it.resources.configuration.locale
                }
                locale.toLanguageTag() // Convert to language-region format
            } catch (e: NoSuchMethodError) {
                Locale.getDefault().language
            }
        }
    }

    /**
     * Gets a formatted string description of the device.
     *
     * @return A string with model and product information, or "unknown" if an error occurs
     */
    private fun getDeviceDescription(): String {
        return try {
            Build.MODEL + " (" + Build.PRODUCT + ")"
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * Retrieves the network operator name.
     */
    private fun getProvider(): String? {
        // A blank operator name is returned as is; null means no context or a failed lookup.
        return contextWeakReference.get()?.run {
            return@run try {
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.networkOperatorName
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Gets the Mobile Country Code from the network operator.
     *
     * @return The 3-digit MCC or null if not available
     */
    private fun getMobileCountryCode(): String? {
        return contextWeakReference.get()?.run {
            return@run try {
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val networkOperator = telephonyManager.networkOperator

                // networkOperator is MCC followed by MNC, e.g. "310260" gives MCC "310". Strings
                // shorter than 3 characters give null.
                if (networkOperator != null && networkOperator.length >= 3) {
                    networkOperator.substring(0, 3)
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Gets the Mobile Network Code from the network operator.
     *
     * @return The MNC or null if not available
     */
    private fun getMobileNetworkCode(): String? {
        return contextWeakReference.get()?.run {
            return@run try {
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val networkOperator = telephonyManager.networkOperator

                // The MNC is everything after the first three characters, e.g. "310260" gives
                // "260". A value of exactly three characters gives an empty string.
                if (networkOperator != null && networkOperator.length >= 3) {
                    networkOperator.substring(3)
                } else null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Checks if NFC is enabled on the device.
     *
     * @return true if NFC is enabled, false otherwise, null if status cannot be determined
     */
    private fun getNfcEnabled(): Boolean? {
        return contextWeakReference.get()?.run {
            return@run try {
                val nfcManager = getSystemService(Context.NFC_SERVICE) as NfcManager
                val nfcAdapter = nfcManager.defaultAdapter
                // No adapter and any exception both give false, unlike getNfcExists. Null only
                // means no context.
                nfcAdapter?.isEnabled ?: false
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Checks if the device has NFC hardware.
     *
     * @return true if the device has NFC capability, false otherwise
     */
    private fun getNfcExists(): Boolean? {
        return contextWeakReference.get()?.run {
            return@run try {
                val nfcManager = getSystemService(Context.NFC_SERVICE) as NfcManager
                nfcManager.defaultAdapter != null
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Gets the application's package name.
     *
     * @return The package name or null if not available
     */
    private fun getApplicationId(): String? {
        return contextWeakReference.get()?.run {
            return@run try {
                packageName
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Gets the screen dimensions of the device.
     *
     * @return A [Point] with the screen's width and height, or null if unavailable
     */
    private fun getScreenSize(): Point? {
        return contextWeakReference.get()?.run {
            return@run try {
                val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // This return leaves getScreenSize itself, not just the run block.
                val display = windowManager.defaultDisplay ?: return null
                val size = Point()
                try {
                    display.getSize(size)
                } catch (e: Exception) {
                    // Falls back to the older width and height getters when getSize throws.
                    size.x = display.width
                    size.y = display.height
                }
                size
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Gets the device manufacturer.
     *
     * @return The manufacturer name or null if not available
     */
    private fun getManufacturer(): String? {
        return try {
            Build.MANUFACTURER
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Gets the application's version information.
     *
     * @return The application version string or null if not available
     */
    private fun getApplicationVersion(): String? {
        return contextWeakReference.get()?.let { context ->
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            // Name and code are joined with no separator, e.g. "1.2.3" and 45 give "1.2.345". A
            // null versionName becomes the text "null".
            packageInfo.versionName + versionCode
        }
    }

    /**
     * Determines the current connection type of the device.
     *
     * @return The connection type (WIFI, CELLULAR_DATA, etc.) or null if not available
     */
    private fun getConnectionType(): ConnectionType? {
        return contextWeakReference.get()?.let { context ->
            if (context.packageManager.checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    context.packageName,
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }

            val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From P on, a metered active network is reported as cellular and an unmetered one
                // as Wi-Fi.
                return@let if (connectivityManager.isActiveNetworkMetered) {
                    ConnectionType.CELLULAR_DATA
                } else {
                    ConnectionType.WIFI
                }
            } else {
                // Older releases take the first CONNECTED network and map its type name. NONE is
                // returned when none is connected.
                for (network in connectivityManager.allNetworks) {
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    if (networkInfo?.state ==
                        NetworkInfo.State.CONNECTED
                    ) {
                        return when (networkInfo.typeName) {
                            "WIFI" -> ConnectionType.WIFI
                            "MOBILE" -> ConnectionType.CELLULAR_DATA
                            else -> ConnectionType.UNKNOWN
                        }
                    }
                }
                return ConnectionType.NONE
            }
        }
    }

    /**
     * Calculates the diagonal screen size in inches.
     *
     * @return The screen diagonal in inches or null if not available
     */
    @Suppress("MagicNumber")
    private fun getScreenSizeDiagonalInches(): Double? {
        return contextWeakReference.get()?.let { context ->
            val resources = context.resources
            val metrics = resources.displayMetrics
            // Both axes use densityDpi. Example: 1080 x 1920 at 480 dpi gives 2.25 and 4.0 inches,
            // and sqrt(5.0625 + 16) ≈ 4.48.
            val dpiX = metrics.densityDpi.toDouble()
            val dpiY = metrics.densityDpi.toDouble()
            sqrt(
                (metrics.widthPixels / dpiX).pow(2.0) + (metrics.heightPixels / dpiY).pow(2.0),
            )
        }
    }

    /**
     * Checks if the device is currently roaming on a mobile network.
     *
     * @return true if roaming, false otherwise or null if not available
     */
    private fun isRoaming(): Boolean? {
        return contextWeakReference.get()?.run {
            return@run try {
                val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.isNetworkRoaming
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Checks if accessibility services are enabled.
     *
     * @return true if accessibility is enabled, false otherwise or null if not available
     */
    @Suppress("DEPRECATION")
    private fun isAccessibilityEnabled(): Boolean? {
        return contextWeakReference.get()?.run {
            return@run try {
                // getInt throws when the setting is absent, which yields null rather than false.
                Settings.Secure.getInt(contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED) == 1
            } catch (e: Exception) {
                null
            }
        }
    }

    private fun isDeveloperEnabled(): Boolean? {
        return contextWeakReference.get()?.run {
            return@run try {
                // Reads the developer-options setting, where 1 means enabled. An absent setting
                // gives null.
                Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED) == 1
            } catch (e: Exception) {
                null
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun getCanInstallNonMarketApps(): Boolean? {
        return contextWeakReference.get()?.run {
            return@run try {
                // From O on this asks whether this app may request package installs, a per-app
                // permission. Before O it reads the device-wide setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    packageManager.canRequestPackageInstalls()
                } else {
                    Settings.Global.getInt(
                        contentResolver,
                        Settings.Global.INSTALL_NON_MARKET_APPS,
                    ) == 1
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Checks if hardware acceleration is enabled for the activity.
     *
     * @return true if hardware acceleration is enabled, false otherwise
     */
    private fun isHardwareAccelerated(): Boolean {
        return contextWeakReference.get()?.run {
            try {
                // The cast throws for any context that is not an Activity, so such contexts report
                // false.
                val decorView = ((this as Activity).window?.decorView as ViewGroup)
                for (i in 0 until decorView.childCount) {
                    val childAt = decorView.getChildAt(i)
                    if (childAt is ViewGroup) {
                        // Only the first child that is a ViewGroup is checked. This return leaves
                        // the function. With no such child the result is false.
                        return childAt.isHardwareAccelerated
                    }
                }
            } catch (e: Exception) {
            }
            return false
        } ?: false
    }

    /**
     * Gets the app's target SDK version.
     *
     * @return The target SDK version, -1 if it cannot be read, or null if no context is available
     */
    private fun getTargetSDK(): Int? {
        return contextWeakReference.get()?.run {
            return@run try {
                val pm = packageManager
                val applicationInfo: ApplicationInfo? = pm?.getApplicationInfo(packageName, 0)
                // -1 marks a failed read, distinct from null when no context is available.
                applicationInfo?.targetSdkVersion ?: -1
            } catch (e: Exception) {
                -1
            }
        }
    }

    /**
     * Gets the device's board name.
     *
     * @return The board name or null if not available
     */
    private fun getBoard(): String? {
        return try {
            Build.BOARD
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Gets the device's brand name.
     *
     * @return The brand name or null if not available
     */
    private fun getBrand(): String? {
        return try {
            // An empty brand is reported as null.
            if (Build.BRAND != null && Build.BRAND.isNotEmpty()) Build.BRAND else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks if the device has video support.
     *
     * @return true if the device has hardware acceleration, which indicates video support
     */
    private fun getVideoSupport(): Boolean = isHardwareAccelerated()

    /**
     * Gets the list of locales configured on the device.
     *
     * @return A list of locale language codes
     */
    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    private fun getLocaleList(): List<String> {
        return contextWeakReference.get()?.run {
            return@run try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val locales = resources.configuration.locales
                    val localeList = mutableListOf<String>()
                    for (i in 0 until locales.size()) {
                        localeList.add(locales[i].toLanguageTag())
                    }
                    localeList
                } else {
                    listOf(resources.configuration.locale.toLanguageTag())
                }
            } catch (e: Exception) {
                // A failure yields null, which the elvis below turns into an empty list, as does a
                // missing context.
                null
            }
        } ?: emptyList()
    }

    /**
     * Gets the current orientation of the device.
     *
     * @return "portrait", "landscape", or "unknown"
     */
    private fun getOrientation(): String {
        return contextWeakReference.get()?.let {
            when (it.resources?.configuration?.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> "portrait"
                Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                else -> "unknown"
            }
        } ?: "unknown"
    }

    /**
     * Checks if the app is running on an emulator rather than a physical device.
     * The detection is based on examining multiple device properties and build characteristics.
     *
     * @return true if the app appears to be running on an emulator, false otherwise
     */
    @Suppress("MagicNumber")
    private fun isEmulator(): Boolean {
        return try {
            // Any single match marks an emulator. The regex matches any product containing "sdk",
            // so it covers the product checks around it.
            Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                Build.PRODUCT == "sdk" ||
                Build.PRODUCT.contains("_sdk") ||
                Build.PRODUCT.contains("sdk_") ||
                Build.PRODUCT.matches(Regex(".*_?sdk_?.*")) ||
                Build.PRODUCT.contains("google_sdk") ||
                Build.BRAND.startsWith("generic") ||
                Build.DEVICE.startsWith("generic") ||
                Build.HARDWARE.equals("goldfish", ignoreCase = true)
        } catch (e: Exception) {
            // A property read that throws is treated as an emulator.
            true
        }
    }

    /**
     * Gets the application's name.
     *
     * @return The application name or null if not available
     */
    private fun getApplicationName(): String? {
        return contextWeakReference.get()?.let {
            it.applicationInfo.loadLabel(it.packageManager).toString()
        }
    }

    /**
     * Gets the application's version code.
     *
     * @return The version code as a string or null if not available
     */
    private fun getApplicationBuild(): String? {
        return contextWeakReference.get()?.let {
            val packageInfo: PackageInfo = it.packageManager.getPackageInfo(it.packageName, 0)
            @Suppress("DEPRECATION")
            return@let packageInfo.versionCode.toString()
        }
    }

    /**
     * Gets the device's primary supported ABI.
     *
     * @return The first supported ABI or null if not available
     */
    private fun getArchitecture(): String? = try {
        // The first entry is the most preferred ABI. An empty array throws and gives null.
        Build.SUPPORTED_ABIS[0]
    } catch (e: Exception) {
        null
    }

    /**
     * @see DeviceSpecsRepository.retrieveDeviceSpecs
     */
    override fun retrieveDeviceSpecs(): DeviceSpecs {
        // The screen size is read once and bound as `this`, a nullable Point, for the two pixel
        // fields. Each other getter reads the weak reference on its own, so if the context is
        // cleared during the call some fields can be null while others are filled. Errors from
        // getApplicationVersion, getConnectionType, getApplicationName and getApplicationBuild are
        // not caught and abort the whole call.
        return getScreenSize().run {
            DeviceSpecs(
                deviceDescription = getDeviceDescription(),
                deviceNetworkOperator = getProvider(),
                mcc = getMobileCountryCode(),
                mnc = getMobileNetworkCode(),
                isNfcEnabled = getNfcEnabled(),
                isNfcHardware = getNfcExists(),
                applicationId = getApplicationId(),
                idAdvertisingTracking = 0,
                operatingSystemVersion = getOperatingSystemVersion(),
                screenWidthPixels = this?.x,
                screenHeightPixels = this?.y,
                manufacturer = getManufacturer() ?: "unknown",
                applicationVersion = getApplicationVersion(),
                connectionType = getConnectionType()?.value,
                deviceLanguage = getLocale(),
                screenSizeDiagonalInches = getScreenSizeDiagonalInches(),
                isRoaming = isRoaming(),
                isAccessibilityEnabled = isAccessibilityEnabled(),
                isDeveloperModeEnabled = isDeveloperEnabled(),
                canInstallNonMarketApps = getCanInstallNonMarketApps(),
                isHardwareAccelerated = isHardwareAccelerated(),
                userAgent = userAgent,
                targetSdk = getTargetSDK(),
                board = getBoard(),
                brand = getBrand(),
                videoSupport = getVideoSupport(),
                supportedLanguages = getLocaleList(),
                orientation = getOrientation(),
                isEmulator = isEmulator(),
                applicationName = getApplicationName(),
                architecture = getArchitecture(),
                applicationBuild = getApplicationBuild(),
            )
        }
    }
}
