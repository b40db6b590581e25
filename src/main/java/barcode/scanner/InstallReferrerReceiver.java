/*
 * Records where an install came from by reading the referrer string that arrives in an install
 * broadcast. onReceive URL-decodes the string, parses it as a query, and copies the known campaign
 * parameters that are present into a Bundle. When at least one of five core parameters is found,
 * it classifies the install into one audience code, which is logged and saved in default shared
 * preferences under a single key. Each outcome logs an analytics event, and any exception while
 * parsing is reduced to one failure event.
 */
package barcode.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.analytics.Analytics;

import java.net.URLDecoder;

public class InstallReferrerReceiver extends BroadcastReceiver
{

    /**
     * Extra key under which the broadcast intent carries the referrer string; the other EXTRA_
     * constants are query-parameter names inside that string and are reused as the Bundle keys.
     */
    private static final String EXTRA_INSTALL_REFERRER = "referrer";
    /**
     * Preference key written with the chosen audience code; each classification branch overwrites
     * it, so only the class from the latest qualifying broadcast remains.
     */
    private static final String AUDIENCE_TYPE_KEY = "com.install.referrer.audiences.type";
    private static final String EXTRA_UTM_SOURCE = "utm_source";
    private static final String EXTRA_UTM_MEDIUM = "utm_medium";
    private static final String EXTRA_UTM_CAMPAIGN = "utm_campaign";
    private static final String EXTRA_UTM_TERM = "utm_term";
    private static final String EXTRA_UTM_CONTENT = "utm_content";
    private static final String EXTRA_GCLID = "gclid";
    private static final String EXTRA_AUDIENCE_AD_WORDS = "campaignid";
    private static final String EXTRA_CAMPAIGN_TYPE = "campaigntype";
    private static final String EXTRA_IFA = "anid";
    private static final String EXTRA_NETWORK = "network";
    private static final String EXTRA_ACLID = "aclid";
    private static final String EXTRA_CP1 = "cp1";

    /**
     * Audience codes stored under AUDIENCE_TYPE_KEY; the third-party code is the fallback when a
     * referrer has campaign data but matches none of the other three rules.
     */
    private static final int AUDIENCE_GP_ORGANIC = 10001;
    private static final int AUDIENCE_APPCROSS = 10002;
    private static final int AUDIENCE_GOOGLE_ADWORDS = 10003;
    private static final int AUDIENCE_THIRD_PART = 0x4E20;

    /**
     * Flattens a Bundle into one readable string for the analytics payload, in keySet order:
     * utm_source=google-play and utm_medium=organic give 'Bundle{ utm_source => google-play;
     * utm_medium => organic; }Bundle', and an empty Bundle gives 'Bundle{ }Bundle'.
     */
    private static String bundleToString(Bundle bundle)
    {
        String out = "Bundle{";

        for (String key : bundle.keySet())
        {
            out = out + " " + key + " => " + bundle.get(key) + ";";
        }

        return out + " }Bundle";
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Logged first and unconditionally, so it counts every broadcast, including those that
        // later take the no-referrer or exception path.
        Analytics.logEventWithContext(context, "install_total");
        try
        {
            String referrerStr = intent.getStringExtra(EXTRA_INSTALL_REFERRER);

            // A missing or empty referrer is treated as third-party for the event only; nothing is
            // written to preferences on this path.
            if (TextUtils.isEmpty(referrerStr))
            {
                Analytics.logEventWithContext(context, "AUDIENCES_THIRD_PART");
                Analytics.logEventWithContext(context, "install_no_referrer");
                return;
            }

            // Decoding turns the encoded payload into a plain query, so
            // 'utm_source%3Dgoogle-play%26utm_medium%3Dorganic' becomes
            // 'utm_source=google-play&utm_medium=organic'. A malformed percent sequence throws
            // here and lands in the catch block.
            referrerStr = URLDecoder.decode(referrerStr, "UTF-8");
            // Prefixing '?' makes Uri.parse read the whole string as a query, so
            // '?utm_source=google-play&utm_medium=organic' gives "google-play" for utm_source; a
            // string that already has a '?' is parsed as it stands, and only the part after it is
            // read as parameters.
            if (!referrerStr.contains("?"))
            {
                referrerStr = "?" + referrerStr;
            }
            final Uri referrerUri = Uri.parse(referrerStr);

            final Bundle trackingParams = new Bundle();

            String utmCampaign = null;
            String utmSource = null;
            String utmMedium = null;
            String gclid = null;
            String campaignId = null;
            String campaignType = null;
            // getQueryParameter throws on opaque URIs, so the six fields stay null unless the
            // parsed form is hierarchical.
            if (referrerUri.isHierarchical())
            {
                utmCampaign = referrerUri.getQueryParameter(EXTRA_UTM_CAMPAIGN);
                utmSource = referrerUri.getQueryParameter(EXTRA_UTM_SOURCE);
                utmMedium = referrerUri.getQueryParameter(EXTRA_UTM_MEDIUM);
                gclid = referrerUri.getQueryParameter(EXTRA_GCLID);
                campaignId = referrerUri.getQueryParameter(EXTRA_AUDIENCE_AD_WORDS);
                campaignType = referrerUri.getQueryParameter(EXTRA_CAMPAIGN_TYPE);
            }

            // Campaign type alone does not qualify: at least one of these five must be non-empty
            // before any parameter is copied or an audience is chosen. Otherwise the Bundle stays
            // empty and only the 'bundle' summary is logged.
            if (!TextUtils.isEmpty(utmCampaign)
                    || !TextUtils.isEmpty(utmSource)
                    || !TextUtils.isEmpty(utmMedium)
                    || !TextUtils.isEmpty(gclid)
                    || !TextUtils.isEmpty(campaignId))
            {

                if (!TextUtils.isEmpty(utmCampaign))
                {
                    trackingParams.putString(EXTRA_UTM_CAMPAIGN, utmCampaign);
                }
                if (!TextUtils.isEmpty(utmSource))
                {
                    trackingParams.putString(EXTRA_UTM_SOURCE, utmSource);
                }
                if (!TextUtils.isEmpty(utmMedium))
                {
                    trackingParams.putString(EXTRA_UTM_MEDIUM, utmMedium);
                }
                if (!TextUtils.isEmpty(gclid))
                {
                    trackingParams.putString(EXTRA_GCLID, gclid);
                }
                if (!TextUtils.isEmpty(campaignId))
                {
                    trackingParams.putString(EXTRA_AUDIENCE_AD_WORDS, campaignId);
                }

                if (!TextUtils.isEmpty(campaignType))
                {
                    trackingParams.putString(EXTRA_CAMPAIGN_TYPE, campaignType);
                }

                // These extra parameters are read only inside this branch, so they are dropped
                // when none of the five qualifying fields is present.
                String utmContent = referrerUri.getQueryParameter(EXTRA_UTM_CONTENT);
                if (!TextUtils.isEmpty(utmContent))
                {
                    trackingParams.putString(EXTRA_UTM_CONTENT, utmContent);
                }

                String utmTerm = referrerUri.getQueryParameter(EXTRA_UTM_TERM);
                if (!TextUtils.isEmpty(utmTerm))
                {
                    trackingParams.putString(EXTRA_UTM_TERM, utmTerm);
                }

                String network = referrerUri.getQueryParameter(EXTRA_NETWORK);
                if (!TextUtils.isEmpty(network))
                {
                    trackingParams.putString(EXTRA_NETWORK, network);
                }

                String aclid = referrerUri.getQueryParameter(EXTRA_ACLID);
                if (!TextUtils.isEmpty(aclid))
                {
                    trackingParams.putString(EXTRA_ACLID, aclid);
                }

                String cp1 = referrerUri.getQueryParameter(EXTRA_CP1);
                if (!TextUtils.isEmpty(cp1))
                {
                    trackingParams.putString(EXTRA_CP1, cp1);
                }

                String ifa = referrerUri.getQueryParameter(EXTRA_IFA);
                if (!TextUtils.isEmpty(ifa))
                {
                    trackingParams.putString(EXTRA_IFA, ifa);
                }

                // Rules are checked in a fixed order and the first match wins: organic, then
                // cross-promotion, then ad campaign, else third-party. Each branch logs its own
                // event and saves the code with apply(), which writes asynchronously.
                int audienceType = AUDIENCE_THIRD_PART;

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

                /*
                 * 是否是GooglePlay::organic
                 * Example: referrer=utm_source%3Dgoogle-play%26utm_medium%3Dorganic
                 */
                boolean isGoogleplayOrganic = TextUtils.equals(utmSource, "google-play")
                                              && TextUtils.equals(utmMedium, "organic");
                if (isGoogleplayOrganic)
                {
                    Analytics.logEventWithContext(context, "AUDIENCE_GP_ORGANIC");
                    audienceType = AUDIENCE_GP_ORGANIC;
                    sp.edit().putInt(AUDIENCE_TYPE_KEY, audienceType).apply();
                } else
                {
                    /*
                     * 是否是AppCross
                     * Example: referrer=utm_source%3Dappcross%26utm_medium%3Drecommend%26utm_campaign%3Dappcross
                     */
                    boolean isAppCross = TextUtils.equals(utmSource, "appcross")
                                         && TextUtils.equals(utmMedium, "recommend");
                    if (isAppCross)
                    {
                        Analytics.logEventWithContext(context, "AUDIENCES_APPCROSS");
                        audienceType = AUDIENCE_APPCROSS;
                        sp.edit().putInt(AUDIENCE_TYPE_KEY, audienceType).apply();
                    } else
                    {
                        // Needs both campaignid and campaigntype; campaignid alone was enough to
                        // enter this block but falls through to third-party here.
                        boolean isGoogleAdWords = !TextUtils.isEmpty(campaignId)
                                                  && !TextUtils.isEmpty(campaignType);
                        /*
                         * 是否来自Google Ad-words宣传
                         */
                        if (isGoogleAdWords)
                        {
                            Analytics.logEventWithContext(context, "AUDIENCES_ADWORDS");
                            audienceType = AUDIENCE_GOOGLE_ADWORDS;
                            sp.edit().putInt(AUDIENCE_TYPE_KEY, audienceType).apply();
                        } else
                        {
                            Analytics.logEventWithContext(context, "AUDIENCES_THIRD_PART");
                            audienceType = AUDIENCE_THIRD_PART;
                            sp.edit().putInt(AUDIENCE_TYPE_KEY, audienceType).apply();
                        }
                    }
                }
            }

            // The summary is built before the 'bundle' key is added, so it lists only the
            // parameters and not itself.
            trackingParams.putString("bundle", bundleToString(trackingParams));
            Analytics.logEventWithParams(context, "install_with_referrer", trackingParams);
        } catch (Exception e)
        {
            // Catches decoding errors as well as exceptions from Uri parsing or the analytics
            // calls above, so a bad referrer does not escape onReceive.
            Analytics.logEventWithContext(context, "install_parse_referrer_exception");
        }
    }
}
