/*
 * Builds the keyword list for AppLovin MAX targeting from remote-config base keywords plus user
 * attributes: attribution channel and campaign, a daily level, a depth-user flag, a new-user flag
 * and an LTV tier. The attributes live in one shared instance and persist as a single JSON string
 * in private SharedPreferences. init loads them once; then each MAX selection refreshes
 * attribution, resets the daily level on a new day and reapplies keywords. A remote bitmask
 * decides which keyword kinds appear.
 */
package com.adsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adsdk.android.ads.config.Mediation;
import com.adsdk.android.ads.config.AdSdkConfig;
import com.adsdk.android.ads.util.AdSdkLog;
import com.adsdk.android.ads.util.OxRemoteConfigHelper;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordsManager {
  public static volatile KeywordsManager instance = null;
  public boolean initialized;
  public boolean adjustAvailable = false;
  public String channel = null;
  public String campaign = null;
  public boolean deepUser = false;
  /**
   * applyKeywords maps 0, 1 and 2 to UserGroup tiers and any other value to unknown; it is reset
   * to 0 on the first MAX selection of each new day.
   */
  public int dailyLevel = 0;

  public static KeywordsManager getInstance() {
    if (instance == null) {
      synchronized (KeywordsManager.class) {
        if (instance == null) {
          instance = new KeywordsManager();
        }
      }
    }
    return instance;
  }

  public void init(Context context) {
    // Later calls return at once, so persisted values are loaded into the fields a single time.
    if (initialized) return;

    SharedPreferences sharedPreferences =
            context.getSharedPreferences("OxSDK_keywords_and_user_properties", Context.MODE_PRIVATE);
    detectAdjust();
    loadFromPrefs(sharedPreferences);

    initialized = true;
  }

  public void onMediationSelected(Mediation mediation) {
    Context context = AdSdkConfig.appContext;
    if (context == null) return;

    if (mediation != Mediation.MAX) return;

    // 每次初始化时更新渠道和campaign一次
    updateChannelAndCampaign();
    // The argument is evaluated first, so on a new day dailyLevel is reset to 0 before
    // applyKeywords reads it, and the true flag then lifts level 0 from Low to Medium.
    applyKeywords(context, resetDailyLevelIfNewDay(context));
  }

  // 判断用户是否是新用户，根据游戏第几天启动来判断（可配置）
  public final boolean isNewUser() {
    // 获取游戏开始的第几天
    // 如果获取不到（-1 或其他无效值），返回 false
    int gameDay = EventBridge.INSTANCE.getLevel();

    // Example with getDaysOfNewUser() = 3: day 2 or 3 counts as new, day 4 does not, and a
    // negative (unknown) day is never new.
    if (gameDay < 0) {
      return false;
    }

    // 如果游戏第几天小于等于配置的天数，认为是新用户
    return gameDay <= OxRemoteConfigHelper.getDaysOfNewUser();
  }

  public final boolean resetDailyLevelIfNewDay(Context context) {
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("OxSDK_keywords_and_user_properties", Context.MODE_PRIVATE);
    long lastTimestamp = sharedPreferences.getLong("last_load_timestamp", 0);
    // Whole UTC days since the epoch, e.g. 1,700,000,000,000 ms / 86,400,000 = day 19675; the
    // stored default is 0, so the first call counts as a new day.
    long dayTimestamp = System.currentTimeMillis() / 1000 / 60 / 60 / 24; // 天数
    if (lastTimestamp == dayTimestamp) {
      return false;
    }
    setDailyLevel(0);
    sharedPreferences.edit().putLong("last_load_timestamp", dayTimestamp).apply();
    return true;
  }

  public final void applyKeywords(Context context, boolean isFirstLoadDay) {
    // Each optional kind below is gated by one bit of the remote allowed-type mask: 1 channel, 2
    // campaign, 4 UserGroup, 8 DepthUser, 16 LTV, 32 is_new_user.
    List<String> keywords= OxRemoteConfigHelper.getKeywords();

    if (!TextUtils.isEmpty(channel) && isKeywordTypeAllowed(1)) {
      keywords.add("channel:" + getChannelKeyword());
    }

    if (!TextUtils.isEmpty(campaign) && isKeywordTypeAllowed(2)) {
      keywords.add("campaign:" + getCampaignKeyword());
    }

    if (isKeywordTypeAllowed(4)) {
      String level = "unknown";
      switch (dailyLevel) {
        case 0:
          level = isFirstLoadDay ? "Medium" : "Low";
          break;
        case 1:
          level = "Medium";
          break;
        case 2:
          level = "High";
          break;
      }
      keywords.add("UserGroup:" + level);
    }

    // Depth user
    if (deepUser && isKeywordTypeAllowed(8)) {
      keywords.add("DepthUser:true");
    }

    if (isKeywordTypeAllowed(32) && isNewUser()) {
      keywords.add("is_new_user:true");
    }

    // LTV group:
    // LTV_High >=adLtvHigh
    // LTV_Medium <adLtvHigh && >=adLtvMedium
    // LTV_Low <adLtvMedium
    if (isKeywordTypeAllowed(16)) {
      // Example with medium 0.5 and high 2.0: ltv 0.3 gives LTV_Low, 1.2 gives LTV_Medium, and 2.0
      // or more gives LTV_High.
      double ltv = LtvTracker.getTotalLtv();
      double adLtvMedium = OxRemoteConfigHelper.getAdLtvMedium();
      double adLtvHigh = OxRemoteConfigHelper.getAdLtvHigh();
      // If medium is not below high, an error is logged and the LTV keyword is left out entirely.
      if (adLtvMedium >= adLtvHigh) {
        AdSdkLog.e("High ltv should be bigger than medium ltv");
      } else {
        String ltvValue = "LTV:";
        if (ltv < adLtvMedium) {
          ltvValue += "LTV_Low";
        } else if (ltv < adLtvHigh) {
          ltvValue += "LTV_Medium";
        } else {
          ltvValue += "LTV_High";
        }
        keywords.add(ltvValue);
      }
    }

    AppLovinSdk.getInstance(context).getTargetingData().setKeywords(keywords);
    AdSdkLog.d("Applovin Keywords:" + keywords);
  }

  /**
   * Keeps ASCII letters and digits and replaces every other character one for one with an
   * underscore, so the length is unchanged; "google ads-1" becomes "google_ads_1". Null or empty
   * input is returned as is.
   */
  public final String sanitize(String str) {
    if (TextUtils.isEmpty(str)) {
      return str;
    }
    char[] result = new char[str.length()];
    for (int i = 0; i < str.length(); i++) {
      char ch = str.charAt(i);
      // 允许小写字母 a-z
      if (ch >= 'a' && ch <= 'z') {
        result[i] = ch;
      }
      // 允许大写字母 A-Z
      else if (ch >= 'A' && ch <= 'Z') {
        result[i] = ch;
      }
      // 允许数字 0-9
      else if (ch >= '0' && ch <= '9') {
        result[i] = ch;
      } else {
        result[i] = '_';
      }
    }
    return new String(result);
  }

  public void setDailyLevel(int level) {
    if (level == dailyLevel) return;

    dailyLevel = level;
    saveToPrefs();
  }

  public void setDeepUser(boolean deepUser) {
    if (this.deepUser == deepUser) return;

    this.deepUser = deepUser;
    saveToPrefs();
  }

  public final void loadFromPrefs(SharedPreferences prefs) {
    // Missing or empty JSON leaves the defaults. Each key is optional, and on a parse error the
    // trace is printed while fields set before it keep their new values.
    String value = prefs.getString("keywords_json", null);

    if (TextUtils.isEmpty(value)) return;

    AdSdkLog.d("Applovin Keywords Initialize:" + value);
    try {
      JSONObject jsonObject = new JSONObject(value);
      if (jsonObject.has("channel")) {
        channel = jsonObject.getString("channel");
      }
      if (jsonObject.has("campaign")) {
        campaign = jsonObject.getString("campaign");
      }
      if (jsonObject.has("daily_level")) {
        dailyLevel = jsonObject.getInt("daily_level");
      }
      if (jsonObject.has("deep_user")) {
        deepUser = jsonObject.getBoolean("deep_user");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void saveToPrefs() {
    Context context = AdSdkConfig.appContext;
    if (context == null) return;

    try {
      JSONObject jsonObject = new JSONObject();
      // The JSONObject put drops a key whose value is null, so a null channel or campaign is
      // absent from the JSON and reloads as null.
      jsonObject.put("channel", channel);
      jsonObject.put("campaign", campaign);
      jsonObject.put("daily_level", dailyLevel);
      jsonObject.put("deep_user", deepUser);
      String value = jsonObject.toString();
      SharedPreferences prefs =
          context.getSharedPreferences("OxSDK_keywords_and_user_properties", Context.MODE_PRIVATE);
      prefs.edit().putString("keywords_json", value).apply();

      AdSdkLog.d("Applovin Keywords Changing:" + value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getChannelKeyword() {
    return sanitize(channel);
  }

  public String getCampaignKeyword() {
    return sanitize(campaign);
  }

  public void setLtvValue(Context context, String value) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    firebaseAnalytics.setUserProperty("lt_ad_value", value);
  }

  public final void detectAdjust() {
    try {
      // Reflection probe so Adjust classes are only touched when the library is on the classpath;
      // the Adjust calls below are guarded by adjustAvailable.
      Class.forName("com.adjust.sdk.Adjust");
      adjustAvailable = true;
    } catch (ClassNotFoundException e) {
      adjustAvailable = false;
      AdSdkLog.d("Adjust sdk not included");
    }
  }

  public final void updateChannelAndCampaign() {
    try {
      if (adjustAvailable) {
        String network = null;
        // A real UAC campaign from remote config wins and is attributed to google. Otherwise
        // Adjust attribution supplies both values, and with no attribution both become unknown.
        String campaign = OxRemoteConfigHelper.getUacCampaign();
        if (!TextUtils.isEmpty(campaign) && !TextUtils.equals(campaign, "default_campaign")) {
          network = "google";
        } else if (Adjust.getDefaultInstance().getAttribution() != null) {
          network = Adjust.getDefaultInstance().getAttribution().network;
          campaign = Adjust.getDefaultInstance().getAttribution().campaign;
        } else {
          campaign = null;
        }

        // Compared after orUnknown so a stored unknown matches a still-missing value and causes no
        // rewrite; e.g. network Organic with an empty campaign saves channel Organic and campaign
        // unknown.
        if (TextUtils.equals(orUnknown(network), channel)
            && TextUtils.equals(orUnknown(campaign), this.campaign)) {
          // Channel and campaign are unchanged
        } else {
          channel = orUnknown(network);
          this.campaign = orUnknown(campaign);
          saveToPrefs();
        }
      }
    } catch (Throwable e) {
      AdSdkLog.d("setChannelAndCampaign : " + e);
    }
  }

  public void syncAdjustAttribution() {
    try {
      if (adjustAvailable) {
        AdjustAttribution attribution = Adjust.getDefaultInstance().getAttribution();
        if (attribution == null) {
          return;
        }
        Context context = AdSdkConfig.appContext;
        if (context == null) return;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Copies the Adjust device id into Firebase as adjust_id. Returns early when Adjust is
        // absent, attribution is not yet available or there is no app context.
        setAdjustId(attribution.adid, firebaseAnalytics);
      }
    } catch (Throwable e) {
      AdSdkLog.d("checkUserProperties : " + e);
    }
  }

  public final void setAdjustId(String value, FirebaseAnalytics firebaseAnalytics) {
    if (TextUtils.isEmpty(value)) return;
    firebaseAnalytics.setUserProperty("adjust_id", value);
  }

  public final String orUnknown(String value) {
    return TextUtils.isEmpty(value) ? "unknown" : value;
  }

  public final boolean isKeywordTypeAllowed(int type) {
    int keywordFlags = OxRemoteConfigHelper.getAllowedKeywordType();
    // All bits of type must be set in the mask; e.g. mask 21 (16+4+1) allows channel, UserGroup
    // and LTV but not campaign.
    return (keywordFlags & type) == type;
  }
}
