/*
 * Reads an encrypted JSON config from the app's assets, decrypts it, checks it against the package
 * name and manifest metadata, and keeps the parsed keys, mediation choice, ad units, APS ids and
 * discovery settings in process-wide fields and concurrent collections. init must run before
 * loadConfig, because context is lateinit and the parsing steps read it. loadConfig hands the
 * decrypted text to parseConfig, which checks the package name, then the SDK keys, then mediation,
 * and after that fills APS ids, extra settings, discovery data and ad units, in that order. Units
 * with priority 2 are queued in pendingLoadTasks. The getters return the stored collection objects
 * themselves.
 */
package com.adsdk.android.ads.config

import android.content.Context
import com.adsdk.android.ads.util.AdSdkLog
import com.adsdk.android.ads.util.Task.OxPendingLoadTasks
import com.adsdk.core.AdContext
import com.adsdk.core.AesDecryptor
import com.adsdk.core.ApsIds
import com.adsdk.core.DeviceInfo
import com.adsdk.core.EventBridge
import com.adsdk.core.EventLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object AdSdkConfig {
    internal lateinit var context: Context
    /**
     * Lets callers test whether init has run without reading the lateinit field directly.
     */
    val contextOrNull: Context?
        get() {
            return if (::context.isInitialized) context else null
        }

    /**
     * The application context as a static field for the Java callers (set by init).
     */
    lateinit var appContext: Context

    /**
     * Reads the lateinit field directly, so it fails if init has not run yet.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * Called by SdkInitializer: reads the config.
     */
    suspend fun load() {
        loadConfig()
    }

    /**
     * The SDK key of a mediation: MAX the AppLovin key, AdMob the app id.
     */
    fun getKeyFor(mediation: Mediation): String? {
        // Every mediation other than MAX gets the AdMob app id. Both values stay null until
        // parseSdkKeys runs.
        return if (mediation == Mediation.MAX) applovinSdkKey else admobAppId
    }

    /**
     * The queue of preloads the config asks for; SdkInitializer starts it once the SDK is up.
     */
    fun getTracker(): OxPendingLoadTasks {
        return pendingLoadTasks
    }

    /**
     * parseSdkKeys stores these before validating them, so a rejected value still stays here.
     */
    private var applovinSdkKey: String? = null
    private var admobAppId: String? = null
    /**
     * Stays MAX until a config with an accepted mediation code is parsed.
     */
    private var mediation: Mediation = Mediation.MAX
    private var cacheDisabledIds: String? = null
    /**
     * Ids from every ad unit, plus the cache_disabled_ids segments, are appended here. Duplicates
     * are kept, and nothing in this object clears the list.
     */
    private val maxIds = CopyOnWriteArrayList<String>()
    private val admobIds = CopyOnWriteArrayList<String>()
    private val adjustTokens = ConcurrentHashMap<String, String>()
    private val remoteConfigDefaults = ConcurrentHashMap<String, Any>()
    /**
     * Keyed by unit name. A later unit with the same name replaces an earlier one.
     */
    private val adUnits = ConcurrentHashMap<String, AdContext>()
    private val apsIds = ConcurrentHashMap<Mediation, ApsIds>()
    private val pendingLoadTasks = OxPendingLoadTasks()

    /**
     * Volatile because it is written on the IO dispatcher inside loadConfig but may be read on
     * other threads.
     */
    @Volatile
    private var configLoaded = false

    fun setConfigLoaded(loaded: Boolean) {
        configLoaded = loaded
    }

    /**
     * Builds a unit with no mediation and no ids, and does not store it in adUnits.
     */
    fun createAdUnit(name: String, format: AdFormat): AdContext {
        return AdContext(name, format, null, null, null)
    }

    fun getMediation(): Mediation {
        return mediation
    }

    fun getMaxIds(): CopyOnWriteArrayList<String> {
        return maxIds
    }

    fun getAdjustTokens(): ConcurrentHashMap<String, String> {
        return adjustTokens
    }

    fun getPendingLoadTasks(): OxPendingLoadTasks {
        return pendingLoadTasks
    }

    fun getRemoteConfigDefaults(): ConcurrentHashMap<String, Any> {
        return remoteConfigDefaults
    }

    /**
     * 初始化配置
     *
     * @param context 全局 Context
     */
    fun init(context: Context) {
        // Only the first call has any effect. It keeps the application context rather than the
        // passed one.
        if (!::context.isInitialized) {
            AdSdkConfig.context = context.applicationContext
            appContext = AdSdkConfig.context
        }
    }

    /**
     * 在后台线程读取并解析 assets 中的配置
     */
    suspend fun loadConfig() {
        // The asset read, decryption and parsing all run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            try {
                AdSdkLog.d("Start parsing config")
                val assetManager = context.assets
                val inputStream = assetManager.open("ad_sdk_config")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()

                val configJson = String(buffer, StandardCharsets.UTF_8)
                // setConfigLoaded is reached only if decryption and every parse step succeed.
                parseConfig(AesDecryptor.instance.decrypt(configJson))
                setConfigLoaded(true)

                AdSdkLog.d(summary())
                AdSdkLog.d("Finish parsing config")

            } catch (e: Exception) {
                // On failure, fields filled before the exception stay set. The error is rethrown
                // only when EventBridge is enabled; otherwise loadConfig returns normally.
                AdSdkLog.e("Parsing config failed with error:${e.message}")
                EventLogger.logEventWithParams(context, "OxConfigParseFailed", null)
                if (EventBridge.INSTANCE.enabled) {
                    throw e
                }
            }
        }
    }

    @Throws(Exception::class)
    private fun parseConfig(configJson: String) {
        // A malformed decrypted string throws here, before any field is touched.
        val rootObj = JSONObject(configJson)

        // 校验包名
        validatePackageName(rootObj)
        // 解析 SDK Key
        parseSdkKeys(rootObj)

        // Mediation
        val mediationCode = rootObj.optInt("mediation", -1)
        if (Mediation.contains(mediationCode)) {
            mediation = Mediation.valueOf(mediationCode)
        } else {
            throw IllegalStateException(
                "mediation in ad_sdk_config is required and must be in " +
                        Mediation.values().joinToString()
            )
        }

        // APS IDs
        parseApsIds(rootObj.optJSONObject("aps_ids"))

        // ExtraSettings
        parseExtraSettings(rootObj.optJSONObject("extra_settings"))

        // Discovery
        parseDiscovery(rootObj.optJSONObject("discovery"))

        // 广告位
        parseAdUnits(rootObj.optJSONArray("ad_units"))
    }

    @Throws(Exception::class)
    private fun parseAdUnits(adUnitArr: JSONArray?) {
        if (adUnitArr == null) {
            return
        }

        // Units are handled in array order. An exception on one unit stops the loop, but the units
        // already stored stay in adUnits.
        for (i in 0 until adUnitArr.length()) {

            val obj = adUnitArr.getJSONObject(i)
            val name = getRequiredString(obj, "name")

            // -9527 表示未配置 mediation
            val mediationAsNumberStr = obj.optInt("mediation", -9527)
            val presetmediation: Mediation? =
                if (-9527 == mediationAsNumberStr) {
                    null
                } else {
                    if (!Mediation.contains(mediationAsNumberStr)) {
                        throw IllegalStateException(
                            "mediation of $name must be in ${Mediation.values().joinToString()}"
                        )
                    }
                    Mediation.valueOf(mediationAsNumberStr)
                }

            // getRequiredInt uses the same -9527 sentinel, so a missing format throws before
            // containsValue runs.
            val formatNum = getRequiredInt(obj, "format")
            if (!AdFormat.containsValue(formatNum)) {
                throw IllegalStateException(
                    "format of $name must be set and in ${AdFormat.values().joinToString()}"
                )
            }
            val format = AdFormat.fromValue(formatNum)

            // getJSONObject throws if the unit has no ids object.
            val ids = obj.getJSONObject("ids")
            // Both calls append this unit's ids into the shared lists before the per-unit checks
            // below run.
            parseIds(ids, presetmediation, name, maxIds, "max")
            parseIds(ids, presetmediation, name, admobIds, "admob")

            // Checks this unit's own arrays, not the shared lists.
            if ((presetmediation == Mediation.MAX) && (lastId(ids, "max") == null)
            ) {
                throw IllegalStateException(
                    "mediation of $name is set to ${Mediation.MAX} but max is empty"
                )
            }

            if ((presetmediation == Mediation.ADMOB) && (lastId(ids, "admob") == null)
            ) {
                throw IllegalStateException(
                    "mediation of $name is set to ${Mediation.ADMOB} but admob is empty"
                )
            }

            // Priority defaults to 1. Only a value of exactly 2 queues a preload task for this
            // unit's format and name.
            val priority = obj.optInt("priority", 1)
            if (priority == 2) {
                pendingLoadTasks.addTask(format, 1, name)
            }

            // Takes the last id of this unit's own array for each network, or null when this
            // unit lists none for that network.
            val adContext =
                AdContext(
                    name,
                    format,
                    presetmediation,
                    lastId(ids, "max"),
                    lastId(ids, "admob")
                )

            adUnits.put(name, adContext)
        }
    }

    /**
     * Example: {"max":["a","b"]} gives "b" for key "max". A missing or empty array gives null.
     */
    private fun lastId(idsObj: JSONObject, key: String): String? {
        val arr = idsObj.optJSONArray(key)
        return if (arr != null && arr.length() > 0) arr.optString(arr.length() - 1) else null
    }

    private fun parseIds(
        idsObj: JSONObject,
        preset_mediation: Mediation?,
        name: String,
        idList: CopyOnWriteArrayList<String>,
        idMediationKey: String
    ) {
        val idArr = idsObj.optJSONArray(idMediationKey)
        if (idArr != null && idArr.length() > 0) {
            for (i in 0 until idArr.length()) {
                idList.add(idArr.optString(i))
            }
            // The size checked is that of the shared list, not this unit's array. Example: units A
            // and B each list one max id; the warning fires on B with size 2.
            if (idList.size > 1) {
                val size = idList.size;
                AdSdkLog.w("注意：$name, $preset_mediation, 配置了 $size ID")
            }
        }
    }

    private fun parseApsIdsFor(mediation: Mediation, obj: JSONObject?) {
        if (obj == null) {
            return
        }

        // optString gives an empty string for a missing key, so absent ids are stored as "" rather
        // than null.
        val appId = obj.optString("app_id")
        val bannerId = obj.optString("banner_id")
        val mRecId = obj.optString("m_rec_id")
        val interstitialId = obj.optString("inter_id")
        val interstitialType = obj.optInt("inter_type", -1)
        val rewardedId = obj.optString("rewarded_id")

        // inter_type only matters when inter_id is non-empty. Example: inter_id "x" with no
        // inter_type reads -1 and throws; an empty inter_id skips the check.
        if ((interstitialId != null && interstitialId.isNotEmpty())
            && interstitialType != 1 && interstitialType != 2
        ) {
            throw IllegalStateException("inter_type in ad_sdk_config is requires and must be value of 1 or 2")
        }

        val apsIdsObj = ApsIds(
            appId,
            bannerId,
            mRecId,
            interstitialId,
            interstitialType,
            rewardedId
        )
        // An entry for the same mediation replaces the earlier one.
        apsIds[mediation] = apsIdsObj
    }

    @Throws(Exception::class)
    private fun parseApsIds(apsIdsObj: JSONObject?) {
        if (apsIdsObj == null) {
            return
        }

        val maxApsObj = apsIdsObj.optJSONObject("max")
        parseApsIdsFor(Mediation.MAX, maxApsObj)

        val admobApsObj = apsIdsObj.optJSONObject("admob")
        parseApsIdsFor(Mediation.ADMOB, admobApsObj)
    }

    @Throws(Exception::class)
    private fun parseSdkKeys(rootObj: JSONObject) {
        // A missing key reads as an empty string, which the validation then rejects.
        val applovinSdkKey = rootObj.optString("applovin_sdk_key")
        AdSdkConfig.applovinSdkKey = applovinSdkKey
        validateApplovinSdkKey(applovinSdkKey)

        val admobAppId = rootObj.optString("admob_app_id")
        AdSdkConfig.admobAppId = admobAppId
        validateAdmobAppId(admobAppId)

        // Only an explicit true passes. Both false and an absent value throw.
        val isAdManagerApp = DeviceInfo.getMetaDataBoolean(
            context,
            "com.google.android.gms.ads.AD_MANAGER_APP"
        )
        if (isAdManagerApp != true) {
            throw IllegalStateException("com.google.android.gms.ads.AD_MANAGER_APP in AndroidManifest#metadata is required and must be set to true")
        }
    }

    @Throws(Exception::class)
    private fun parseDiscovery(discoveryObj: JSONObject?) {
        if (discoveryObj == null) {
            return
        }

        val adjustTokensArr = discoveryObj.optJSONArray("adjust_tokens")
        if (adjustTokensArr != null) {
            for (i in 0 until adjustTokensArr.length()) {
                // getJSONObject and getString throw if an entry is not an object or lacks
                // event_name or token. A repeated event_name overwrites the earlier token.
                val obj = adjustTokensArr.getJSONObject(i)
                val eventName = obj.getString("event_name")
                val token = obj.getString("token")
                adjustTokens[eventName] = token
            }
        }

        val remoteConfigDefaultsArr = discoveryObj.optJSONArray("remote_config_defaults")
        if (remoteConfigDefaultsArr != null) {
            for (i in 0 until remoteConfigDefaultsArr.length()) {
                val obj = remoteConfigDefaultsArr.getJSONObject(i)
                val key = obj.getString("key")
                // The value keeps its JSON type, such as a number, boolean, string or nested
                // object, because get returns it untyped.
                val value = obj.get("value")
                remoteConfigDefaults[key] = value
            }
        }
    }

    @Throws(Exception::class)
    private fun parseExtraSettings(extraSettingsObj: JSONObject?) {
        if (extraSettingsObj == null) {
            return
        }

        val maxProSettingsObj = extraSettingsObj.optJSONObject("max_pro_settings")
        // A missing max_pro_settings object gives null and a missing key gives "", and both skip
        // every check below.
        val cacheDisabledIdsRaw = maxProSettingsObj?.optString("cache_disabled_ids")

        if (cacheDisabledIdsRaw != null && ' ' in cacheDisabledIdsRaw) {
            throw IllegalStateException("Space is not allowed in cache_disabled_ids of ad_sdk_config")
        }

        // Rejects the full-width comma. Only the ASCII comma is treated as a separator.
        if (cacheDisabledIdsRaw != null && '，' in cacheDisabledIdsRaw) {
            throw IllegalStateException("'，' is not allowed in cache_disabled_ids of ad_sdk_config")
        }

        if (cacheDisabledIdsRaw != null && cacheDisabledIdsRaw.isNotEmpty()) {
            cacheDisabledIds = cacheDisabledIdsRaw
            // Splits on ASCII commas, so "a,b" appends "a" and "b" to maxIds. A trailing comma, as
            // in "a,", also appends an empty string.
            val segs = cacheDisabledIdsRaw.split(',')
            maxIds.addAll(segs)
        }
    }

    private fun validateApplovinSdkKey(appSdkKey: String) {
        if (appSdkKey.isEmpty()) {
            throw IllegalStateException("applovin_sdk_key in ad_sdk_config is required")
        }
        // The manifest value must exist and match the config key exactly, including case.
        val appSdkKeyFromMeta = DeviceInfo.getMetaDataString(context, "applovin.sdk.key")

        if (appSdkKeyFromMeta.isNullOrEmpty()) {
            throw IllegalStateException("applovin.sdk.key in AndroidManifest#metadata is required")
        }

        if (!appSdkKey.equals(appSdkKeyFromMeta)) {
            throw IllegalStateException("applovin_sdk_key in ad_sdk_config is not equals to applovin.sdk.key in AndroidManifest#metadata")
        }
    }

    private fun validateAdmobAppId(admobAppId: String) {
        if (admobAppId.isEmpty()) {
            throw IllegalStateException("admob_app_id in ad_sdk_config is required")
        }
        // As with the AppLovin key, the manifest value must be present and equal the config value
        // character for character.
        val admobAppIdFromMeta =
            DeviceInfo.getMetaDataString(context, "com.google.android.gms.ads.APPLICATION_ID")
        if (admobAppIdFromMeta.isNullOrEmpty()) {
            throw IllegalStateException("com.google.android.gms.ads.APPLICATION_ID in AndroidManifest#metadata is required")
        }

        if (!admobAppId.equals(admobAppIdFromMeta)) {
            throw IllegalStateException("admob_app_id in ad_sdk_config is not equals to com.google.android.gms.ads.APPLICATION_ID in AndroidManifest#metadata")
        }
    }

    private fun getRequiredInt(obj: JSONObject, key: String): Int {
        // optInt returns the -9527 sentinel when the key is missing or its value cannot be read as
        // a number, and that case is treated as absent.
        val value = obj.optInt(key, -9527)
        if (value == -9527) {
            throw java.lang.IllegalStateException("$key in placement obj is required")
        }
        return value
    }

    private fun getRequiredString(obj: JSONObject, key: String): String {
        // A missing key reads as an empty string, which is rejected the same way as an explicit
        // "".
        val value = obj.optString(key)
        if (value.isNullOrEmpty()) {
            throw java.lang.IllegalStateException("$key in placement obj is required")
        }
        return value
    }

    /**
     * 校验包名
     *
     * @param configObj 配置对象
     * @throws JSONException 解析错误
     */
    @Throws(Exception::class)
    private fun validatePackageName(configObj: JSONObject) {
        // getString throws a JSONException when package_name is absent, before the comparison
        // runs.
        val packageNameInConfig = configObj.getString("package_name")
        if (context.packageName != packageNameInConfig) {
            val errorMsg =
                "$packageNameInConfig is provider in your ad_sdk_config which isn't equal to your package name"
            throw IllegalStateException(errorMsg.toString())
        }

        // version only has to be present. Its value is read and discarded.
        configObj.getString("version")
    }

    /**
     * 获取广告单元
     *
     * @param name 广告单元名称
     * @return 广告单元，若不存在，则返回 null
     */
    fun getAdUnit(name: String): AdContext? {
        // An unknown name is logged as an error but still returns null rather than throwing.
        val adUnit = adUnits[name]

        if (adUnit == null) {
            AdSdkLog.e("AdUnit whose name is $name not found")
        }
        return adUnit
    }

    /**
     * 通过广告单元名称和格式获取广告单元
     *
     * @param name 广告单元名称
     * @param format 广告单元格式
     * @return 广告单元
     */
    fun getOrCreateAdUnit(name: String, format: AdFormat): AdContext {

        // The fallback unit is rebuilt on every call and never stored. A format mismatch is only
        // logged, and the stored unit keeps its own format.
        var adUnit = adUnits[name]
        if (adUnit == null) {
            AdSdkLog.e("AdUnit whose name is $name not found")
            adUnit = AdContext(name, format, null, null, null)
        } else {
            if (adUnit.format != format) {
                AdSdkLog.e("Format of $name is ${adUnit.format.name} but using it as ${format.name}")
            }
        }
        return adUnit
    }

    /**
     * 获取 APS ID
     *
     * @return APS ID
     */
    fun getApsId(mediator: Mediation): String? {
        val obj = apsIds[mediator]
        if (obj != null) {
            return obj.appId
        }
        return null
    }

    /**
     * 获取 APS ID
     *
     * @return APS ID
     */
    fun getApsIdForFormat(mediator: Mediation, adFormat: AdFormat): String? {
        val idObj = apsIds[mediator]
        if (idObj == null) {
            return null
        }
        // Formats without a matching case return null even when APS ids exist for the mediation.
        when (adFormat) {
            AdFormat.BANNER -> return idObj.bannerId
            AdFormat.MREC -> return idObj.mrecId
            AdFormat.INTERSTITIAL -> return idObj.interstitialId
            AdFormat.REWARDED -> return idObj.rewardedId
            else -> return null
        }

    }

    /**
     * 获取 Interstitial Type
     *
     * @return Interstitial Type
     */
    fun getApsValue(mediator: Mediation): Int {
        // -1 when no APS entry exists, the same value parseApsIdsFor uses when inter_type is
        // missing.
        val obj = apsIds[mediator]
        if (obj != null) {
            return obj.interstitialType
        }
        return -1
    }

    /**
     * 获取 cacheDisabledIds
     */
    fun getCacheDisabledIds(): String? {
        return cacheDisabledIds
    }

    /**
     * The output includes the SDK keys and every id, and loadConfig writes it to the debug log
     * after parsing succeeds.
     */
    private fun summary(): String {
        return """
            ApplovinSdkKey:$applovinSdkKey
            AdmobAppId:$admobAppId
            Mediation:${this.mediation.name}
            AdUnits:$adUnits
            ApsIds:$apsIds
            AdjustTokens:$adjustTokens
            RemoteConfigDefaults:$remoteConfigDefaults
            CacheDisabledIds:$cacheDisabledIds
        """.trimIndent()
    }

}
