/*
 * Parses the install referrer delivered by broadcast, decoding it as a URL query and reading
 * campaign parameters from it. When any of the main campaign parameters is present, it sorts the
 * install into one audience code and hands that code to the shared AudienceTracker under a fixed
 * key. getAudienceType reads the code back, from default shared preferences first and the
 * tracker's preferences second.
 */
package com.base.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixbenex.common.AudienceTracker;

import java.net.URLDecoder;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as URLDecoder rejecting a malformed percent sequence, is swallowed,
        // so a bad referrer records nothing.
        try {
            final String referrer =
                    intent.getStringExtra("referrer");

            // A missing or empty extra ends processing here with nothing recorded.
            if (TextUtils.isEmpty(referrer))
                    return;

            // Percent-decoding comes first, so utm_source%3Dgoogle-play%26utm_medium%3Dorganic
            // becomes utm_source=google-play&utm_medium=organic.
            final String decoded = URLDecoder.decode(referrer, "UTF-8");
            final String referrerString;

            // A decoded string without "?" gets one in front so that Uri.parse reads all of it as
            // a query; the example above becomes ?utm_source=google-play&utm_medium=organic, which
            // yields both values.
            if (decoded.contains("?")) {
                referrerString = decoded;
            } else {
                referrerString = "?" + decoded;
            }

            final Uri referrerUri = Uri.parse(referrerString);
            final Bundle params = new Bundle();
            String utmSource = null;
            String utmMedium = null;
            String utmCampaign = null;
            String gclid = null;
            String campaignId = null;
            String campaignType = null;
            String adsplayload = null;
            String ai = null;
            String conv = null;

            // If the URI is not hierarchical every value stays null and the campaign branch below
            // is skipped.
            if (referrerUri.isHierarchical()) {
                utmCampaign = referrerUri.getQueryParameter("utm_campaign");
                utmSource = referrerUri.getQueryParameter("utm_source");
                utmMedium = referrerUri.getQueryParameter("utm_medium");
                gclid = referrerUri.getQueryParameter("gclid");
                campaignId = referrerUri.getQueryParameter("campaignid");
                campaignType = referrerUri.getQueryParameter("campaigntype");
                adsplayload = referrerUri.getQueryParameter("adsplayload");
                ai = referrerUri.getQueryParameter("ai");
                conv = referrerUri.getQueryParameter("conv");
            }

            // campaigntype is not part of this check, so a referrer carrying only that parameter
            // records no audience.
            if (!TextUtils.isEmpty(utmCampaign) || !TextUtils.isEmpty(utmSource) || !TextUtils.isEmpty(utmMedium)
                    || !TextUtils.isEmpty(gclid) || !TextUtils.isEmpty(campaignId)
                    || !TextUtils.isEmpty(adsplayload) || !TextUtils.isEmpty(ai) || !TextUtils.isEmpty(conv)) {

                // Each present parameter is stored with its own name as the value, so the bundle
                // shows which parameters appeared, not what they held.
                if (!TextUtils.isEmpty(adsplayload)) {
                    params.putString("adsplayload", "adsplayload");
                }
                if (!TextUtils.isEmpty(ai)) {
                    params.putString("ai", "ai");
                }
                if (!TextUtils.isEmpty(conv)) {
                    params.putString("conv", "conv");
                }
                if (!TextUtils.isEmpty(utmCampaign)) {
                    params.putString("utm_campaign", "utm_campaign");
                }
                if (!TextUtils.isEmpty(utmSource)) {
                    params.putString("utm_source", "utm_source");
                }
                if (!TextUtils.isEmpty(utmMedium)) {
                    params.putString("utm_medium", "utm_medium");
                }
                if (!TextUtils.isEmpty(gclid)) {
                    params.putString("gclid", "gclid");
                }
                if (!TextUtils.isEmpty(campaignId)) {
                    params.putString("campaignid", "campaignid");
                }
                if (!TextUtils.isEmpty(campaignType)) {
                    params.putString("campaigntype", "campaigntype");
                }
                String utmContent = referrerUri.getQueryParameter("utm_content");
                if (!TextUtils.isEmpty(utmContent)) {
                    params.putString("utm_content", "utm_content");
                }
                String utmTerm = referrerUri.getQueryParameter("utm_term");
                if (!TextUtils.isEmpty(utmTerm)) {
                    params.putString("utm_term", "utm_term");
                }
                String network = referrerUri.getQueryParameter("network");
                if (!TextUtils.isEmpty(network)) {
                    params.putString("network", "network");
                }

                AudienceTracker tracker = AudienceTracker.TrackerProvider.getInstance();
                boolean googlePlayOrganic =
                            TextUtils.equals(utmSource, "google-play") && TextUtils.equals(utmMedium, "organic");
                boolean appRecommend =
                            TextUtils.equals(utmSource, "appcross") && TextUtils.equals(utmMedium, "recommend");
                boolean googleAds = !TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(campaignType);
                // The checks run in this order, so google-play with organic wins even when
                // campaignid and campaigntype are also set. The ads code needs both campaign
                // fields to be non-empty, and every other case gets the unknown code.
                if (googlePlayOrganic) {
                    tracker.put(AUDIENCE_TYPE, AUDIENCE_GOOGLE_PLAY_ORGANIC);
                } else if (appRecommend) {
                    tracker.put(AUDIENCE_TYPE, AUDIENCE_APP_CROSS);
                } else if (googleAds) {
                    tracker.put(AUDIENCE_TYPE, AUDIENCE_GOOGLE_PLAY_ADS);
                } else {
                    tracker.put(AUDIENCE_TYPE, AUDIENCE_UNKNOWN);
                }
            }
            // This also runs when no campaign parameter matched, in which case the bundle holds no
            // keys yet.
            params.putString("bundle", describeBundle(params));
        } catch (Exception ignore) {
        }
    }

    /**
     * Joins every key and value. One gclid entry gives "Bundle{ gclid => gclid; }Bundle", and an
     * empty bundle gives "Bundle{ }Bundle".
     */
    private static String describeBundle(Bundle bundle) {
       String output = "Bundle{";

       for (String key : bundle.keySet())
            output += " " + key + " => " + bundle.get(key) + ";";

       return output + " }Bundle";
    }

    public static int getAudienceType(Context context) {
        // -1 is none of the audience codes below, so it means the key is not stored in default
        // preferences.
        int audience = PreferenceManager.getDefaultSharedPreferences(context).getInt(AUDIENCE_TYPE, -1);
        if (audience == -1) {
            AudienceTracker tracker = AudienceTracker.TrackerProvider.getInstance();
            Integer possibleAudience = AUDIENCE_GOOGLE_PLAY_ORGANIC;
            Integer type = null;
            // If the tracker has no preferences object, audience stays -1 and -1 is returned.
            SharedPreferences prefs = tracker.preferencesRef.get();
            if (prefs != null && possibleAudience instanceof Integer) {
                // If these preferences also lack the key, the organic code 10001 is returned.
                type = prefs.getInt(AUDIENCE_TYPE, (Integer) possibleAudience);
            }
            if (type != null) {
                audience = type;
            }
        }
        return audience;
    }

    /**
     * The same key is used for the tracker write and for both reads in getAudienceType.
     */
    private static final String AUDIENCE_TYPE = "com.install.referrer.audiences.type";

    private static final Integer AUDIENCE_GOOGLE_PLAY_ORGANIC = 10001;

    private static final Integer AUDIENCE_APP_CROSS = 10002;

    private static final Integer AUDIENCE_GOOGLE_PLAY_ADS = 10003;

    private static final Integer AUDIENCE_UNKNOWN = 20000;
}
