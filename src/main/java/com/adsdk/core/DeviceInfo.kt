/*
 * Reports facts about the running app: memory, process, package metadata, app label and
 * connectivity. Each helper is stateless except the process name, which is cached in a field. The
 * memory helpers read the app heap and the system's available memory and return the smaller of the
 * two. The system and connectivity lookups use the context held by AdSdkConfig, so that context
 * must be set before they run. The process name comes from three sources tried in turn, stopping
 * at the first non-empty result, and the typed metadata getters all go through getMetaData.
 */
package com.adsdk.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import com.adsdk.android.ads.config.AdSdkConfig
import com.adsdk.android.ads.util.AdSdkLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

@Suppress("DEPRECATION")
object DeviceInfo {
    /**
     * Cache for getCachedProcessName. It starts empty so the first call resolves it, and a null or
     * empty result is retried on the next call.
     */
    private var processName: String? = ""

    /**
     * Get Application current
     * available RAM. Indicates how
     * much memory the application can use
     *
     * @return available memory in megabytes
     *
     */
    @JvmStatic
    fun getAppAvailableMemoryMb(): Long {
        // Headroom is the heap ceiling minus the heap in use (total minus free); for example max
        // 256 MB, total 100 MB and free 40 MB give 256 - 60 = 196 MB.
        val availableMemByte = Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
        // Integer division truncates, so anything under one megabyte reads as 0.
        val availableMem = availableMemByte / 1024 / 1024
        AdSdkLog.d("AppAvailableMemory:" + availableMem + "MB")
        return availableMem
    }

    /**
     * Get best guess for available RAM.
     * Indicates how much memory the application can use
     *
     * @return available memory in megabytes
     */
    @JvmStatic
    fun getAvailableMemoryMb(): Long {
        // The tighter of the two limits wins: with 196 MB of app headroom and 1500 MB free on the
        // device this returns 196.
        return Math.min(getAppAvailableMemoryMb(), getDeviceAvailableMemoryMb())
    }

    private fun getCurrentProcessName(): String? {
        var processName: String? = null
        // Using reflection here, since ActivityThread is not part of the Android SDK
        try {
            // The class is loaded through the framework class loader without initializing it. Any
            // failure along the reflective path, including a missing method, is swallowed below
            // and yields null.
            val activityThreadClazz = Class.forName("android.app.ActivityThread", false, Application::class.java.getClassLoader())
            val currentProcessNameMethod = activityThreadClazz.getDeclaredMethod("currentProcessName")
            currentProcessNameMethod.setAccessible(true)

            // The method is static, so the receiver is null and no arguments are passed; a result
            // that is not a String is ignored.
            val currentProcessName = currentProcessNameMethod.invoke(null, arrayOf<Any>())
            if (currentProcessName is String) {
                processName = currentProcessName
            }
        } catch (ignore: Throwable) {
        }
        return processName
    }

    private fun getApplicationProcessName(): String? {
        var processName: String? = null
        // Application.getProcessName exists only from API 28, so older releases get null here and
        // the caller falls through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName()
        }
        return processName
    }

    private fun getProcessNameFromProc(): String? {
        var processName: String? = null
        try {
            // The kernel exposes the command line of this process's pid; for an app process its
            // first line holds the process name, often followed by NUL padding.
            val cmdline = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val reader = BufferedReader(FileReader(cmdline))
            val line = reader.readLine()

            // A null first line throws here and is caught below, leaving the result null.
            var chars = line.toCharArray()
            var start = 0
            var end = chars.size - 1
            // trim whitespace
            var changed = false
            // Trims from both ends every char at or below space, which covers NUL bytes;
            // "com.app:remote" followed by two NULs ends with end on the last 'e'. An empty line
            // gives end = -1, the loop changes nothing and the result is an empty string.
            do {
                changed = false
                if (end >= start && chars[start] <= ' ') {
                    ++start
                    changed = true
                }
                if (end >= start && chars[end] <= ' ') {
                    --end
                    changed = true
                }
            } while (changed)
            processName = String(chars, start, end - start + 1)
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return processName
    }

    @JvmStatic
    fun getAppLabel(context: Context): String {
        var appLabel: String
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.applicationInfo.packageName, 0)
            // The label may be any character sequence, so it is converted to a String; only
            // NameNotFoundException is caught.
            appLabel = packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            // A missing package yields an empty label rather than an exception.
            appLabel = ""
        }

        return appLabel
    }

    @JvmStatic
    fun getMetaDataInt(context: Context, keyString: String): Int? {
        // A missing key, a null context or absent metadata returns -1, while a value of another
        // type returns null, so callers see two different absent results.
        val key = getMetaData(context, keyString) ?: return -1
        return key as? Int
    }

    @JvmStatic
    fun getMetaDataString(context: Context, keyString: String): String? {
        val key = getMetaData(context, keyString)
        return key as? String
    }

    @JvmStatic
    fun getMetaData(context: Context?, keyString: String): Any? {
        var value: Any? = null
        // A null context, a package without a metadata bundle, or an unknown package all end with
        // null.
        if (context != null) {
            try {
                val packageManager = context.packageManager
                val packageName = context.packageName
                val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                val bundle = ai.metaData
                if (bundle == null) {
                    return null
                }
                return bundle.get(keyString)
            } catch (e: PackageManager.NameNotFoundException) { }
        }
        return value
    }

    @JvmStatic
    fun getMetaDataBoolean(context: Context, keyString: String): Boolean? {
        val key = getMetaData(context, keyString)
        return key as? Boolean
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean {
        // Uses the SDK's stored context; a null context counts as disconnected.
        return getNetworkState(AdSdkConfig.getContext()) == 1
    }

    private fun getNetworkState(context: Context?): Int {
        if (context == null) {
            return 0
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Encodes the state as 1 for an active, connected network and 0 otherwise, including when
        // no network is active.
        return if (networkInfo != null && networkInfo.isConnected) 1 else 0
    }

    /**
     * Get best guess for available RAM, Indicates how
     * much memory the device can use
     *
     * @return available memory in megabytes
     */
    @JvmStatic
    fun getDeviceAvailableMemoryMb(): Long {
        // Needs AdSdkConfig's context. availMem is the system-wide available memory in bytes, and
        // dividing by 1024 * 1024 gives megabytes.
        val context = AdSdkConfig.getContext()
        val mi = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        val availableMem = mi.availMem / 1048576L
        AdSdkLog.d("DeviceAvailableMemory:" + availableMem + "MB")
        return availableMem
    }

    @JvmStatic
    fun getCachedProcessName(): String? {
        // A cached non-empty name is returned without querying any source again.
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }

        // 1. First attempt
        processName = getApplicationProcessName()
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }

        // 2. 2nd attempt
        processName = getCurrentProcessName()
        if (!TextUtils.isEmpty(processName)) {
            return processName
        }

        // 3. Last attempt to get the process name of the app.
        processName = getProcessNameFromProc()
        // Whatever the /proc read gives, including null or empty, is cached and returned; an empty
        // value is retried on the next call.
        return processName
    }
}
