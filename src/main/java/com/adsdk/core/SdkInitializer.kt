/*
 * Runs SDK startup as a state machine from NOT_INITIALIZED through INITIALIZING to INITIALIZED,
 * the last step happening only when onInitCompleted is called. initialize first loads
 * configuration, mediation setup and keywords on the main scope. It then waits the requested delay
 * and sets the WebView data directory, starts the AdMob adapter and starts the usage tracker. The
 * stored listener is notified on completion. The mediation choice is kept by SearchDomains, and
 * getAdapter maps it to an adapter singleton.
 */
package com.adsdk.core

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.adsdk.android.ads.OnSdkInitializationListener
import com.adsdk.android.ads.config.AdSdkConfig
import com.adsdk.android.ads.config.Mediation
import com.adsdk.android.ads.manager.InitStatus
import com.adsdk.android.ads.util.AdSdkLog
import com.adsdk.android.ads.util.OxRemoteConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SdkInitializer {
    private val scope = MainScope()
    private var status: InitStatus = InitStatus.NOT_INITIALIZED
    private var initListener: OnSdkInitializationListener? = null
    private var initStartTime: Long = 0
    /**
     * Guards handleWebView so the suffix is set at most once per process.
     */
    private var webViewSuffixSet = false

    val isInitialized: Boolean
        get() = status == InitStatus.INITIALIZED

    fun onInitCompleted() {
        // Repeated calls do nothing, so the listener and the init event fire once.
        if (status == InitStatus.INITIALIZED) {
            return
        }
        status = InitStatus.INITIALIZED

        AdSdkLog.d("Ox Initialize completed")
        if (initListener != null) {
            initListener!!.onInitializationComplete()
        }
        // The duration is measured from the moment initialize entered INITIALIZING.
        AdSdkEventHelper.logSdkInit(System.currentTimeMillis() - initStartTime)
    }

    private fun initAdapters() {
        val admob = AdMobAdapter.getInstance()
        admob.initialize(AdSdkConfig.getContext())
        // Only the AdMob adapter is started here, whatever mediation is selected, and it receives
        // EventBridge's current enabled state.
        admob.onStateChanged(EventBridge.enabled)
    }

    private fun handleWebView() {
        try {
            if (!webViewSuffixSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val suffix = DeviceInfo.getCachedProcessName()
                val appPackageName = AdSdkConfig.getContext().packageName
                // Only processes whose name differs from the package get a separate WebView data
                // directory; Android accepts the suffix only before the process first uses a
                // WebView.
                if (appPackageName != suffix) {
                    WebView.setDataDirectorySuffix(suffix.toString())
                }
                // Marked done even in the main process, so the lookup is not repeated.
                webViewSuffixSet = true
            }
        } catch (ex: Throwable) {
            AdSdkLog.d("handleWebView error : " + ex.message)
        }
    }

    fun getStatus(): InitStatus {
        return status
    }

    @JvmStatic
    fun getMediation(): Mediation = SearchDomains.getCurrentMediation()

    @JvmStatic
    fun setMediation(mediation: Mediation) {
        SearchDomains.setCurrentMediation(mediation)
    }

    @JvmStatic
    fun isAdapterReady(mediation: Mediation): Boolean {
        val adapter = getAdapter(mediation)
        return adapter.isInitialized
    }

    @JvmStatic
    fun getAdapter(): SdkAdapter {
        return getAdapter(getMediation())
    }

    @JvmStatic
    fun getAdapter(mediation: Mediation): SdkAdapter {
        // Only MAX and ADMOB map to an adapter; any other mediation throws.
        return when (mediation) {
            Mediation.MAX -> MaxSdkInitializer.getInstance()
            Mediation.ADMOB -> AdMobAdapter.getInstance()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun initMediation(context: Context) {
        // Always sets up MAX regardless of the current mediation, and only when a key is
        // configured for it.
        val mediation = Mediation.MAX
        val sdkKey = AdSdkConfig.getKeyFor(mediation)
        if (!TextUtils.isEmpty(sdkKey)) {
            AdSdkMediationHelper.setupAdConfig(context, mediation)
        }
    }

    fun initialize(delayMillis: Int, initListener: OnSdkInitializationListener?) {
        // While a start is in progress, a later caller's listener is kept only if none is stored
        // yet.
        if (this.initListener == null) {
            this.initListener = initListener
        }

        AdSdkLog.d("Ox initStatus $status")
        // Already initialized: the caller's listener is notified at once and nothing restarts (a
        // fresh start could not complete, as the adapters are already up).
        if (status == InitStatus.INITIALIZED) {
            (initListener ?: this.initListener)?.onInitializationComplete()
            return
        } else if (status == InitStatus.INITIALIZING) {
            // A second call during startup neither restarts nor notifies.
            return
        }

        this.initStartTime = System.currentTimeMillis()
        AdSdkLog.d("Ox Start initializing...")
        this.status = InitStatus.INITIALIZING
        // A fresh start replaces whatever listener was stored, even with null.
        this.initListener = initListener

        scope.launch {
            AdSdkConfig.load()

            initMediation(AdSdkConfig.getContext())

            KeywordsManager.getInstance().init(AdSdkConfig.getContext())

            // The wait runs on the Default dispatcher and then returns to the main scope for the
            // remaining steps; a zero or negative delay resumes at once.
            withContext(Dispatchers.Default) {
                delay(delayMillis.toLong())
            }

            // If onInitCompleted ran during the delay, the WebView, adapter and tracker steps are
            // skipped.
            if (!isInitialized) {
                handleWebView()
                initAdapters()
                val usageTracker = AdSdkConfig.getTracker()
                usageTracker.start()
            }
        }
    }

    @JvmStatic
    fun applyRemoteConfig() {
        OxRemoteConfigHelper.saveGdprTool()

        // Mediation changes only when remote config supplies one; the GDPR tool is saved in either
        // case.
        val mediation = OxRemoteConfigHelper.getMediation() ?: return
        setMediation(mediation)
    }
}
