/*
 * Supplies static helpers for several unrelated jobs: a one-time reflective flush of the
 * platform's themed resource cache, context unwrapping, styled-attribute readers that prefer
 * AppCompat's loaders, a lowest-price lookup over cached billing ProductDetails, caller-location
 * and resource-name strings, Kotlin continuation helpers, push-message routing to
 * PushWindowActivity, and Firebase event logging. Reflective lookups are attempted once and
 * remembered through static flags, so later calls only test the cached result. Most logging
 * helpers pass the tag through truncateTag and then gate on shouldLog, which reads the shared
 * minLogLevel. Each logEvent overload without a Context reaches the application through
 * QRScannerApplication.instance.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.TintTypedArray;
import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.appcompat.content.res.AppCompatResources;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import app.common.ExportUtil;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import store.ProductStore;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.activity.PushWindowActivity;
import barcode.scanner.entity.PushData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utilities for analytics
 */
public abstract class Analytics {

    /**
     * Holds ThemedResourceCache#mUnthemedEntries once found, or stays null when the lookup failed;
     * flushThemedResourceCache reads it only after unthemedFieldLookedUp is set.
     */
    public static       Field   unthemedEntriesField;
    /**
     * This flag and sThemedClassLookedUp are set after the first lookup attempt whether it
     * succeeded or not, so reflection is not repeated on later calls.
     */
    public static       boolean unthemedFieldLookedUp;
    public static       boolean sThemedClassLookedUp;
    public static       boolean sThemedCacheLookedUp;
    public static       boolean sSomeFlag;
    /**
     * Threshold for shouldLog: with the default DEBUG, levels DEBUG and above always pass, while
     * VERBOSE still depends on Log.isLoggable for the tag.
     */
    public static       int     minLogLevel             = Log.DEBUG;
    public static       int     defaultLevel            = 2;
    public static Field themedCacheField;
    public static Field extraCacheField;
    public static Class themedResourceCacheClass;
    /**
     * Cleared by setLayoutSuppressed after the first NoSuchMethodError, which stops further
     * attempts on platforms below API 29 for the rest of the process.
     */
    public static       boolean groupLayoutSupported    = true;

    /**
     * Clears the unthemed entries of an android.content.res.ThemedResourceCache via reflection.
     */
    public static void flushThemedResourceCache(final Object themedResourceCache) {
        // The class is resolved once; if it is missing, the class field stays null and this call
        // and every later one return at the null check below.
        if (!sThemedClassLookedUp) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (final ClassNotFoundException ex) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", ex);
            }
            sThemedClassLookedUp = true;
        }
        if (themedResourceCacheClass == null) {
            return;
        } else {
            if (!unthemedFieldLookedUp) {
                try {
                    // mUnthemedEntries is private, so it is fetched with getDeclaredField and
                    // opened with setAccessible before get can read it.
                    unthemedEntriesField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries");
                    unthemedEntriesField.setAccessible(true);
                } catch (final NoSuchFieldException ex2) {
                    Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", ex2);
                }
                unthemedFieldLookedUp = true;
            }
            if (unthemedEntriesField == null) {
                return;
            } else {
                // The field value is taken as a LongSparseArray; a null value or an
                // IllegalAccessException leaves cache null, and then nothing is cleared.
                LongSparseArray cache = null;
                try {
                    cache = (LongSparseArray) unthemedEntriesField.get(themedResourceCache);
                } catch (final IllegalAccessException ex3) {
                    Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", ex3);
                }
                if (cache != null) {
                    cache.clear();
                }
            }
        }
    }

    /**
     * Starts at the application context and follows getBaseContext links until it meets an
     * Application. It returns null as soon as a context is not a ContextWrapper.
     */
    public static Application getApplication(final Context context) {
        Context cur = context.getApplicationContext();
        while (true) {
            if (!(cur instanceof ContextWrapper)) {
                return null;
            }
            if (cur instanceof Application) {
                return (Application) cur;
            }
            final Context base = ((ContextWrapper) cur).getBaseContext();
            // On API 30 and later, the current context's attribution tag is reapplied to the base
            // context before the next step, so the walk keeps that tag.
            if (Build.VERSION.SDK_INT >= 30) {
                final String localeStr = cur.getAttributionTag();
                cur = localeStr != null ? base.createAttributionContext(localeStr) : base;
            } else {
                cur = base;
            }
        }
    }

    /**
     * Tries the attribute's resource id through AppCompatResources first. It falls back to the
     * array's own getColorStateList when there is no value, when the id is 0 (for example an
     * inline color literal), or when the loader returns null.
     */
    public static ColorStateList getColorStateList(final Context context, final TypedArray typedArray, final int index) {
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                final ColorStateList colors = AppCompatResources.getColorStateList(context, id);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static ColorStateList getColorStateListCompat(
            final Context context,
            final TintTypedArray e,
            final int index
    ) {
        // The TintTypedArray is unwrapped only to test for a value and to read the resource id;
        // the fallback below still goes through the wrapper.
        final TypedArray typedArray = (TypedArray) e.getWrappedTypeArray();
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                final ColorStateList colors = AppCompatResources.getColorStateList(context, id);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return e.getColorStateList(index);
    }

    /**
     * The array cannot convert a raw theme reference (TYPE_ATTRIBUTE), so the attribute id in
     * value.data is resolved against the context's theme. Anything else, including a missing
     * value, goes to the array with def as the default.
     */
    public static int getDimensionPixelSize(
            final Context context,
            final TypedArray typedArray,
            final int index,
            final int def
    ) {
        final TypedValue value = new TypedValue();
        int result;
        if (typedArray.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            final int themedAttr = value.data;
            final TypedArray themed = context.getTheme().obtainStyledAttributes(new int[]{themedAttr});
            result = themed.getDimensionPixelSize(0, def);
            // The one-element array was obtained only for this lookup, so it is recycled right
            // after the read.
            themed.recycle();
        } else {
            result = typedArray.getDimensionPixelSize(index, def);
        }
        return result;
    }

    /**
     * Uses the same resolution order as getColorStateList: AppCompatResources by resource id
     * first, then the array's own getDrawable.
     */
    public static Drawable getDrawable(
            final Context context,
            final TypedArray typedArray,
            final int index
    ) {
        if (typedArray.hasValue(index)) {
            final int id = typedArray.getResourceId(index, 0);
            if (id != 0) {
                final Drawable drawable = AppCompatResources.getDrawable(context, id);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Looks up cached ProductDetails in ProductStore.productDetails and returns a formatted price
     * string, or null when the product is unknown or has no usable price. Ids listed in the
     * config's subscription ids take the subscription branch; every other id is treated as a
     * one-time purchase.
     */
    public static String getLowestPrice(final String productId) {
        final ProductDetails productDetailsWrapper = (ProductDetails) ProductStore.productDetails.get(productId);
        String result = null;
        if (productDetailsWrapper != null) {
            if (((List) ProductStore.config().getSubsIds()).contains(productId)) {
                // subscription branch: lowest non-zero price across all offer phases
                final List offerList = productDetailsWrapper.getSubscriptionOfferDetails();
                if (offerList != null && !offerList.isEmpty()) {
                    final Iterator offers = offerList.iterator();
                    // min starts at Long.MAX_VALUE so any real positive price replaces it, and
                    // best stays null if every phase is free. Example: phases of 0, 4990000 and
                    // 2990000 micros return the formatted text of the 2990000 phase.
                    long min = Long.MAX_VALUE;
                    String best = null;
                    while (offers.hasNext()) {
                        final SubscriptionOfferDetails offer = (SubscriptionOfferDetails) offers.next();
                        final List phases = (List) offer
                                .getPricingPhases().getPricingPhaseList();
                        for (final PricingPhase phase : (List<PricingPhase>) phases) {
                            final long micros = phase.getPriceAmountMicros();
                            // The strict comparison keeps the first phase seen among equal prices,
                            // in offer order and then phase order.
                            if (1L <= micros && micros < min) {
                                best = phase.getFormattedPrice();
                                min = micros;
                            }
                        }
                    }
                    result = best;
                }
            } else {
                // one-time purchase: price of the one-time offer
                final OneTimePurchaseOfferDetails offer = productDetailsWrapper.getOneTimePurchaseOfferDetails();
                // A missing one-time offer gives null rather than a price.
                final String price =
                        offer != null
                                ? offer.getFormattedPrice()
                                : null;
                result = price;
            }
        }
        return result;
    }

    public static String getCallerLocation() {
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        final StackTraceElement caller = stack[1];
        final StringBuilder sb = new StringBuilder();
        sb.append(".(");
        sb.append(caller.getFileName());
        sb.append(":");
        sb.append(caller.getLineNumber());
        sb.append(") ");
        sb.append(caller.getMethodName());
        sb.append("()");
        return sb.toString();
    }

    /**
     * Uses the same frame choice as getCallerLocation but leaves out the method name, for example
     * .(Foo.java:42).
     */
    public static String getCallerLocationNoMethod() {
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        final StackTraceElement caller = stack[1];
        final StringBuilder sb = new StringBuilder();
        sb.append(".(");
        sb.append(caller.getFileName());
        sb.append(":");
        sb.append(caller.getLineNumber());
        sb.append(")");
        return sb.toString();
    }

    /**
     * An id of -1 yields UNKNOWN without a lookup. An id that fails to resolve yields ? followed
     * by the number, for example ?123 for 123.
     */
    public static String getResourceName(final Context context, final int resId) {
        String name;
        try {
            name = resId != -1 ? context.getResources().getResourceEntryName(resId) : "UNKNOWN";
        } catch (final Exception e) {
            name = "?" + resId;
        }
        return name;
    }

    /**
     * Any failure, such as a view whose id has no entry name, yields UNKNOWN instead of throwing.
     */
    public static String getViewResourceName(final View view) {
        String name;
        try {
            name = view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (final Exception e) {
            name = "UNKNOWN";
        }
        return name;
    }

    /**
     * An id of -1 gives UNDEFINED. Other ids are looked up with no catch, so an id without an
     * entry makes getResourceEntryName throw.
     */
    public static String getLayoutName(final int layoutId, final MotionLayout motionLayout) {
        String name = "UNDEFINED";
        if (layoutId != -1) {
            name = motionLayout.getContext().getResources().getResourceEntryName(layoutId);
        }
        return name;
    }

    /**
     * The block must be a compiled suspend lambda that extends BaseContinuationImpl, or the cast
     * throws ClassCastException. create then builds a fresh continuation bound to receiver and
     * completion.
     */
    public static Continuation createContinuation(final Function2 block, final Object receiver, final Continuation completion) {
        return ((BaseContinuationImpl) block).create(receiver, completion);
    }

    /**
     * Only a ContinuationImpl is routed through intercepted(). Any other continuation, or a null
     * result from intercepted, falls back to the continuation itself.
     */
    public static Continuation getIntercepted(final Continuation continuation) {
        Continuation intercepted;
        final ContinuationImpl impl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        intercepted = impl != null ? impl.intercepted() : null;
        if (intercepted == null) {
            intercepted = continuation;
        }
        return intercepted;
    }

    /**
     * Acts only when both the package name and the update link are non-empty. An empty version
     * code is set to 0 on the PushData object itself, so the extra sent below carries the changed
     * value.
     */
    public static void handlePushData(final Context context, final PushData data) {
        if (!TextUtils.isEmpty(data.mPackageName) && !TextUtils.isEmpty(data.mUpdateLink)) {
            if (TextUtils.isEmpty(data.mVersionCode)) {
                data.mVersionCode = "0";
            } else if ("" == data.mVersionCode) {
                data.mVersionCode = "0";
            }

            // For this app's own package, the window opens only when the pushed version is newer:
            // a pushed 57 against an installed 56 launches it, while 56 does not. Integer.parseInt
            // throws NumberFormatException for a non-numeric version code.
            if (TextUtils.equals(context.getPackageName(), data.mPackageName)) {
                final int versionCode = version.VersionUtils.getVersionCode(context);
                if (Integer.parseInt(data.mVersionCode) > versionCode) {
                    final Intent mIntent = new Intent();
                    mIntent.setClass(context, PushWindowActivity.class);
                    mIntent.addFlags(268435456);
                    mIntent.putExtra(PushData.PUSH_DATA, data);
                    context.startActivity(mIntent);
                }
            } else if (!ExportUtil.isPackageInstalled(context, data.mPackageName)) {
                final Intent mIntent = new Intent();
                mIntent.setClass(context, PushWindowActivity.class);
                mIntent.putExtra(PushData.PUSH_DATA, data);
                mIntent.addFlags(268435456);
                context.startActivity(mIntent);
            }
        }
    }

    public void bindFab(final FloatingActionButton fab) {
    }

    public void unbindFab() {
    }

    /**
     * Linear interpolation with no clamping: radio 0 gives minRatio and 1 gives maxRatio. For
     * example, lerp(2, 4, 0.25) = 4*0.25 + 0.75*2 = 2.5, and values outside 0..1 extrapolate.
     */
    public static float lerp(final float minRatio, final float maxRatio, final float radio) {
        return maxRatio * radio + (1.0F - radio) * minRatio;
    }

    /**
     * Returns the application context. On API 30 and later, when the given context has an
     * attribution tag, it is wrapped in an attribution context carrying that tag.
     */
    public static Context getLocalizedAppContext(Context context) {
        final Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 30) {
            final String localeTag = context.getAttributionTag();
            return localeTag != null ? appContext.createAttributionContext(localeTag) : appContext;
        }
        return appContext;
    }

    /**
     * Reads attr from the android.R.style.Animation_Activity style, not from the current theme; -1
     * means the style gives no resource for it.
     */
    public static int getThemeResourceId(final Context context, final int attr) {
        final TypedArray array = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        final int id = array.getResourceId(0, -1);
        array.recycle();
        return id;
    }

    /**
     * A font scale of exactly 1.3 counts as large; 1.15, for example, does not.
     */
    public static boolean isLargeFontScale(final Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    /**
     * Relies on QRScannerApplication.instance being set; a null instance throws
     * NullPointerException here.
     */
    public static void logEvent2(final String event) {
        Context context = QRScannerApplication.instance.getApplicationContext();
        logFirebaseEvent(context, event, null);
    }

    /**
     * Suppresses or resumes layout of the given view group; below API 29 the call is
     * attempted until the method turns out to be missing.
     *
     * @param viewGroup viewGroup applied
     * @param suppress  suppressLayout
     */
    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppress);
        } else if (groupLayoutSupported) { // cleared once the method is found missing
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                groupLayoutSupported = false;
            }
        }
    }

    /**
     * A null context is ignored; otherwise the application context is passed to
     * FirebaseAnalytics.getInstance. Any exception from logging is printed rather than thrown to
     * the caller, and the bundle may be null.
     */
    public static void logFirebaseEvent(Context c, String event, Bundle bundle) {
        if (c == null) {
            return;
        }

        c = c.getApplicationContext();
        try {
            FirebaseAnalytics.getInstance(c).logEvent(event, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding 0.5 before truncation rounds non-negative values to the nearest pixel: 10 dp at
     * density 2.75 is 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context c, double dp) {
        Resources r = c.getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5);
    }

    /**
     * Returns true when the level is at least minLogLevel; otherwise it defers to Log.isLoggable
     * for the tag.
     */
    public static boolean shouldLog(int logLevel, String tag) {
        return minLogLevel <= logLevel || Log.isLoggable(tag, logLevel);
    }

    /**
     * Util that openStore
     */
    public static void openStore(Context mContext, Uri uri) {
        // An amzn scheme maps to the Amazon app store web page with the URI's query appended. Any
        // other scheme maps to the Play Store apps web page with the host as the next path
        // segment, so host details and query id=x end in details?id=x. A null query is appended as
        // the text null.
        String url = "";
        if ("amzn".equals(uri.getScheme())) {
            url = Intrinsics.stringPlus("https://www.amazon.com/gp/mas/dl/android?", uri.getQuery());
        } else {
            url = "https://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }

    public static void logDebug(String tag) {
        String _tag = truncateTag(tag);
        shouldLog(Log.DEBUG, _tag);
    }

    /**
     * The warning and error helpers truncate the tag first and write only when shouldLog passes
     * for their level.
     */
    public static void logWarning(String tag, String msg) {
        String _tag = truncateTag(tag);
        if (shouldLog(Log.WARN, _tag)) Log.w(_tag, msg);
    }

    public static void logError(String tag, String msg) {
        String _tag = truncateTag(tag);
        if (shouldLog(Log.ERROR, _tag)) Log.e(_tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        String _tag = truncateTag(tag);
        if (shouldLog(Log.ERROR, _tag)) Log.e(_tag, msg, t);
    }

    /**
     * Checks the DEBUG level against the truncated tag.
     */
    public static boolean isLoggable(String tag) {
        String _tag = truncateTag(tag);
        return shouldLog(Log.DEBUG, _tag);
    }

    /**
     * Below API 24, tags longer than 23 characters are cut to their first 23, because
     * Log.isLoggable rejects longer tags there; a 30-character tag keeps characters 0 to 22. Below
     * API 24, a null tag throws NullPointerException from length().
     */
    public static String truncateTag(String tag) {
        String _tag = tag;
        if (Build.VERSION.SDK_INT < 24 && 23 < tag.length()) _tag = tag.substring(0, 23);
        return _tag;
    }

    /**
     * The null check must come before getApplicationContext here; logFirebaseEvent then repeats it
     * on the application context.
     */
    public static void logEventWithContext(Context c, String event) {
        if (c == null) return;
        Context appContext = c.getApplicationContext();
        logFirebaseEvent(appContext, event, null);
    }

    /** Names the callers use for the members above. */
    public static void logEvent(Context c, String event) {
        logEventWithContext(c, event);
    }

    public static void logEvent(String event) {
        logEvent2(event);
    }

    /**
     * Uses QRScannerApplication.instance like logEvent2, so it also needs that instance set.
     */
    public static void logEvent(String event, Bundle bundle) {
        logFirebaseEvent(QRScannerApplication.instance.getApplicationContext(), event, bundle);
    }

    public static void logEventWithParams(Context c, String event, Bundle bundle) {
        logFirebaseEvent(c, event, bundle);
    }

    public static String getPrice(String productId) {
        return getLowestPrice(productId);
    }

    /**
     * Unlike isLoggable(String), this passes the tag through without truncation.
     */
    public static boolean isLoggable(int logLevel, String tag) {
        return shouldLog(logLevel, tag);
    }

    public static String tagFor(String tag) {
        return truncateTag(tag);
    }

    public static void logError(String tag, String msg, Throwable t) {
        logErrorWithThrowable(tag, msg, t);
    }

    public static void openUri(Context context, Uri uri) {
        openStore(context, uri);
    }
}
