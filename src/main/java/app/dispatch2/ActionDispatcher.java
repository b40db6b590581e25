/*
 * Routes callbacks from many unrelated interfaces through one class, where the int kind picks the
 * role and target holds the object that role works on. Every method casts target to the type its
 * role needs, so callers must build the instance with the matching constructor and kind before
 * calling that role's methods. The roles cover camera session and surface callbacks, toolbar and
 * menu events, mediation ad events, URL and store routing for an ad view listener, database helper
 * creation, window inset padding, QR alignment-pattern search and module-size estimation, SHA-256
 * cache-key hashing and job id allocation. State is shared only through target and the static lock
 * used for job ids.
 */
package app.dispatch2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.j3_2;
import androidx.appcompat.widget.u3_2;
import androidx.appcompat.widget.v3_2;
import androidx.fragment.app.f0_2;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;

import barcode.scanner.qrcode.reader.flashlight.R;

import actionbar.AppCompatDelegateCore;
import actionbar.ToolbarBar;

import adsupport.AdEntry;
import adsupport.AdLog;
import adsupport.AdPayload;
import adsupport.AdResponse;

import analytics.Analytics;

import camerabase.CameraDeviceBase;

import cameracompat.CameraDeviceApi23;
import cameracompat.CameraDeviceApi24;
import cameracompat.CameraDeviceApi28;
import cameracompat.HandlerHolder;

import capture.CameraLog;
import capture.SessionController;
import capture.SessionOpener;

import checks.ParamChecks;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.material.navigationrail.NavigationRailView;

import content.ContextColors;

import coroutines.PendingResult;
import coroutines.PendingResultImpl;

import database.OpenCallback;

import dbconfig.HelperConfig;

import decoding.CacheKey;
import decoding.StreamDecoder;

import detection.AlignmentFinder;
import detection.AlignmentMark;

import errors.AdErrors;

import fetching.ModelFetcher;

import fonts.TypefaceListener;

import framework.FrameworkOpenHelper;

import futures.ResultCallback;

import graphicsutil.InsetValues;

import hashing.HexUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import materialutil.CollapsingTextController;
import materialutil.InsetsPaddingListener;
import materialutil.LayoutUtils;
import materialutil.PaddingValues;

import matrix.BitGrid;

import mediation.AppOpenAdAdapter;
import mediation.RewardedAdAdapter;

import menu.MenuCallback;
import menu.MenuModel;
import menu.MenuSelectionCallback;
import menu.SubMenuModel;

import models.ResourceModel;

import org.json.JSONArray;
import org.json.JSONObject;

import pager.PagerHolder;

import processing.SurfaceProcessor;

import quirks.CameraQuirk;
import quirks.QuirkRegistry;

import resource.DecodedResource;

import results.ResultHandler;

import rewards.RewardItemAdapter;

import scan.PatternNotFoundException;
import scan.ScanPoint;

import shared.SharedDefaults;

import sqlite.OpenHelper;
import sqlite.OpenHelperFactory;

import streams.StreamWrapper;

import strings.ResultTypeNames;

import text.StringSearchUtil;

import textutil.TextJoin;

import viewactions.ViewClickListener;

import viewcompat.InsetsListener;
import viewcompat.MenuEntryProvider;
import viewcompat.SoftInputRunnable;
import viewcompat.ViewHelper;
import viewcompat.WindowInsetsWrapper;

import workprefs.Preference;

/**
 * Implements every listener interface at once, so a single object can be registered for whichever
 * callback its kind and target were built for; methods for other roles fail with
 * ClassCastException when target has another type.
 */
public class ActionDispatcher implements MenuCallback,
        MenuSelectionCallback,
        PAGAppOpenAdInteractionListener,
        PAGRewardedAdInteractionListener,
        ViewClickListener, InsetsListener, j3_2, OpenHelperFactory, ResultCallback, ResultHandler, ModelFetcher,
        StreamDecoder, InsetsPaddingListener, TypefaceListener {

    // Selects which role this instance plays; target is the object that role acts on.
    public final int kind;
    /**
     * Left null by the (int, boolean) constructor and set by every other constructor; methods that
     * read it without a null check need it assigned first.
     */
    public Object target;

    /**
     * Stores only the kind, so target stays null until assigned from outside.
     */
    public ActionDispatcher(int type, boolean flag) {
        this.kind = type;
    }

    /**
     * Builds a log line: the message is run through String.format only when arguments are given,
     * and the prefix is then joined to it with " : ".
     */
    public static String formatMessage(String format, String message, Object... args) {
        // With no arguments the message is used as written, so text such as "100%" is never parsed
        // as a format.
        if (args.length > 0) {
            try {
                // Locale.US keeps number output the same on every device, for example "%.1f" with
                // 1.5 gives "1.5" rather than a comma decimal.
                message = String.format(Locale.US, message, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format ".concat(message), e);
                // A bad pattern such as "x=%q" with argument 5 is kept unformatted and the
                // arguments are appended in brackets, giving "x=%q [5]" before the prefix is
                // added.
                message = ResultTypeNames.concat(message, " [", TextUtils.join(", ", args), "]");
            }
        }
        return TextJoin.concat(format, " : ", message);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Kind 17 is the capture-session role with a SessionController target; any other kind only
        // logs the failure.
        switch (kind) {
            case 17:
                // The controller's lock is held so that stopping the opener, reading the state and
                // closing happen as one step against other code using the same lock.
                synchronized (((SessionController) target).lock) {
                    ((SessionOpener) ((SessionController) target).openerHolder.opener).stop();
                    int state = CameraLog.ordinalOf(((SessionController) target).state);
                    // Only state ordinals 3, 5 and 6 lead to a close, and a CancellationException
                    // never does, so a cancelled open leaves the controller untouched.
                    if ((state == 3 || state == 5 || state == 6) && !(throwable instanceof CancellationException)) {
                        String message = "Opening session with fail ".concat(
                                CameraLog.nameOf(((SessionController) target).state));
                        String tag = Analytics.tagFor("CaptureSession");
                        // 5 matches android.util.Log.WARN, so the warning is written only when
                        // that level is enabled for the tag.
                        if (Analytics.isLoggable(5, tag)) {
                            Log.w(tag, message, throwable);
                        }
                        ((SessionController) target).finishClose();
                    }
                }
                // Returns without rethrowing, so the failure ends here for both roles.
                return;
            default:
                Analytics.logError("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", throwable);
                return;
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Forwards to the callback held by the toolbar and reports false when none is set.
        MenuSelectionCallback callback = ((Toolbar) target).Q;
        return callback != null && callback.onMenuItemSelected(menu, item);
    }

    @Override
    public void onMenuModeChanged(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu before the registered callback hears of the
        // change.
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((androidx.appcompat.widget.e_2) target).g;
        if (callback != null) {
            callback.onMenuModeChanged(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onPreviousClick(View view) {
        // The new index comes from the clicked view's pager, for example current item 3 gives 2,
        // but it is applied to the pager held by target.
        int previousItem = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2) ((PagerHolder) target).pager;
        // The page change is skipped when the pager flag is false, yet the method still returns
        // true to mark the click as handled.
        if (pager.s) {
            pager.b(previousItem);
        }
        return true;
    }

    @Override
    public OpenHelper create(HelperConfig config) {
        OpenCallback callback = (OpenCallback) config.callback;
        // Checks run in a fixed order, callback, then context, then name, so a config missing
        // several values reports the callback first.
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        Context context = (Context) this.target;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // TextUtils.isEmpty rejects both null and "" names.
        String name = (String) config.name;
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The helper is always built from this new config with the no-backup flag set to true, so
        // any setting on the incoming config is not carried over.
        HelperConfig noBackupConfig = new HelperConfig(context, name, callback, true);
        Context configContext = (Context) noBackupConfig.context;
        OpenCallback configCallback = (OpenCallback) noBackupConfig.callback;
        String configName = (String) noBackupConfig.name;
        boolean useNoBackupDirectory = noBackupConfig.useNoBackupDirectory;
        return new FrameworkOpenHelper(configContext, configName, configCallback, useNoBackupDirectory);
    }

    @Override
    public void cancel() {
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets, PaddingValues initialPadding) {
        // Inset values are read once and then added per edge below.
        InsetValues systemBars = insets.impl.getInsets(7);
        NavigationRailView rail = (NavigationRailView) this.target;
        Boolean topSetting = rail.i;
        boolean padTop;
        // An explicit Boolean on the rail decides each edge; when it is null the view's
        // fitsSystemWindows value is used instead.
        if (topSetting != null) {
            padTop = topSetting;
        } else {
            WeakHashMap viewMap = ViewHelper.viewMap;
            padTop = rail.getFitsSystemWindows();
        }
        if (padTop) {
            // The passed padding object is changed in place, for example an initial top of 8 with
            // a top inset of 24 becomes 32.
            initialPadding.top += systemBars.top;
        }
        Boolean bottomSetting = rail.j;
        boolean padBottom;
        if (bottomSetting != null) {
            padBottom = bottomSetting;
        } else {
            WeakHashMap viewMap = ViewHelper.viewMap;
            padBottom = rail.getFitsSystemWindows();
        }
        if (padBottom) {
            initialPadding.bottom += systemBars.bottom;
        }
        Boolean startSetting = rail.k;
        boolean padStart;
        if (startSetting != null) {
            padStart = startSetting;
        } else {
            WeakHashMap viewMap = ViewHelper.viewMap;
            padStart = rail.getFitsSystemWindows();
        }
        if (padStart) {
            // Start is layout-relative, so in right-to-left layout the right inset is added, for
            // example 48 on the right becomes a start of initial + 48; the end padding is never
            // adjusted.
            initialPadding.start += LayoutUtils.isRtl(v) ? systemBars.right : systemBars.left;
        }
        int start = initialPadding.start;
        int top = initialPadding.top;
        int end = initialPadding.end;
        int bottom = initialPadding.bottom;
        WeakHashMap viewMap = ViewHelper.viewMap;
        // Relative padding keeps start and end correct in both layout directions.
        v.setPaddingRelative(start, top, end, bottom);
        return insets;
    }

    @Override
    public Object createFragment(int position) {
        // Every position gets the same ResourceModel held in target.
        return (ResourceModel) target;
    }

    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        Intent data = result.getData();
        // The response code is read from the result intent before anything is sent, so the
        // receiver and the log see the same value.
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.f;
        if (receiver != null) {
            // Extras are forwarded only when the intent exists; a null intent sends null extras.
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = result.getResultCode();
        // -1 is Activity.RESULT_OK, so a cancelled result (0) or any nonzero response code is
        // logged, for example resultCode 0 with response 0.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // The proxy activity finishes on every outcome, logged or not.
        activity.finish();
    }

    public float computeScore(ScanPoint center, ScanPoint candidate) {
        int centerX = (int) center.x;
        float centerY = center.y;
        int candidateX = (int) candidate.x;
        float candidateY = candidate.y;
        // The distance is measured from the center toward the candidate and again from the
        // candidate toward the center, each through estimateDimension.
        float forward = estimateDimension(centerX, (int) centerY, candidateX, (int) candidateY);
        float backward = estimateDimension((int) candidate.x, (int) candidateY, (int) center.x, (int) centerY);
        // When one direction finds no run it is NaN and only the other is used; if both are NaN
        // the result is NaN.
        if (Float.isNaN(forward)) {
            return backward / 7.0F;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0F;
        }
        // Averages both runs over 7, for example forward 70 and backward 56 give 126 / 14 = 9.
        return (forward + backward) / 14.0F;
    }

    @Override
    public String getId() {
        // Kind 21 reports the ResourceModel id as a string; any other kind asks the wrapped
        // decoder.
        switch (kind) {
            case 21:
                return String.valueOf(((ResourceModel) target).id);
            default:
                return ((StreamDecoder) target).getId();
        }
    }

    public AlignmentMark findAlignmentPattern(int startX, int startY, float moduleSize, float ratio)
            throws PatternNotFoundException {
        // The search window reaches range pixels each way from the start point, clipped to the
        // image, for example module size 4 and ratio 3 give range 12.
        int range = (int) (ratio * moduleSize);
        int left = Math.max(0, startX - range);
        BitGrid image = (BitGrid) this.target;
        // Width uses width - 1 as the right limit, so with startX 5 and range 12 the window runs
        // from 0 and has width 17.
        int width = Math.min(image.width - 1, startX + range) - left;
        float minSize = 3.0F * moduleSize;
        // A window narrower or shorter than three modules cannot hold a pattern, so the shared
        // exception instance is thrown at once.
        if (width < minSize) {
            throw PatternNotFoundException.INSTANCE;
        }
        int top = Math.max(0, startY - range);
        int height = Math.min(image.height - 1, startY + range) - top;
        if (height < minSize) {
            throw PatternNotFoundException.INSTANCE;
        }
        // The finder keeps the window bounds and image; its own fields are read back below.
        AlignmentFinder finder = new AlignmentFinder((BitGrid) this.target, left, top, width, height, moduleSize);
        int finderWidth = finder.width;
        int finderStartX = finder.startX;
        int maxX = finderWidth + finderStartX;
        int finderHeight = finder.height;
        // The scan begins at the vertical middle of the window.
        int middleY = finderHeight / 2 + finder.startY;
        int[] stateCount = new int[3];
        AlignmentMark found;
        // Rows are visited as middle, one above, one below, two above and so on; with middleY 10
        // the order is 10, 9, 11, 8, 12.
        for (int row = 0; row < finderHeight; row++) {
            // Scan rows alternately below and above the middle row.
            int y = ((row & 1) == 0 ? (row + 1) / 2 : -((row + 1) / 2)) + middleY;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            // Unset pixels at the left edge are skipped so counting starts at the first set pixel.
            int x = finderStartX;
            BitGrid finderImage;
            while (true) {
                finderImage = finder.image;
                if (x >= maxX || finderImage.get(x, y)) {
                    break;
                }
                x++;
            }
            // stateCount holds the latest unset, set, unset run lengths; the first set pixel moves
            // state from 0 to 1.
            int state = 0;
            for (; x < maxX; x++) {
                if (finderImage.get(x, y)) {
                    if (state == 1) {
                        stateCount[1]++;
                    } else if (state == 2) {
                        // A set pixel after the trailing unset run ends a candidate, which is
                        // tested and, if it passes, checked at column x.
                        if (finder.isPatternCross(stateCount)) {
                            found = finder.checkCenter(y, x, stateCount);
                            if (found != null) {
                                return found;
                            }
                        }
                        // The trailing unset run becomes the leading run of the next candidate,
                        // for example counts [0, 3, 3] become [3, 1, 0].
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        state = 1;
                    } else {
                        state++;
                        stateCount[state]++;
                    }
                } else {
                    if (state == 1) {
                        state++;
                    }
                    stateCount[state]++;
                }
            }
            // A row that ends inside the trailing run is still tested, using maxX as the end
            // column.
            if (finder.isPatternCross(stateCount)) {
                found = finder.checkCenter(y, maxX, stateCount);
                if (found != null) {
                    return found;
                }
            }
        }
        // When no row confirms a center, the first entry in the finder's candidate list is
        // returned; an empty list means no pattern.
        ArrayList candidates = finder.candidates;
        if (candidates.isEmpty()) {
            throw PatternNotFoundException.INSTANCE;
        }
        found = (AlignmentMark) candidates.get(0);
        return found;
    }

    public String hashKey(CacheKey key) {
        String hash;
        // The lookup holds the cache object's monitor, the same one used when the hash is handed
        // back below.
        synchronized ((com.google.android.material.datepicker.d_2) this.target) {
            hash = (String) ((LinkedHashMap) ((com.google.android.material.datepicker.d_2) this.target).f).get(key);
        }
        // On a miss the digest is computed outside the lock, so other lookups are not held up; two
        // threads missing the same key both compute it.
        if (hash == null) {
            try {
                // A fresh MessageDigest is taken per call because a digest instance keeps state
                // between updates.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                key.updateDigest(digest);
                hash = HexUtils.toHexString(digest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            com.google.android.material.datepicker.d_2 cache;
            cache = (com.google.android.material.datepicker.d_2) this.target;
            // Key and hash are passed to the cache's e method under the same monitor as the
            // lookup.
            synchronized (cache) {
                ((com.google.android.material.datepicker.d_2) this.target).e(key, hash);
            }
        }
        return hash;
    }

    @Override
    public void onMenuClosed(MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.target;
        androidx.appcompat.widget.e_2 presenter = toolbar.c.v;
        // Providers are told only when the presenter is missing or its m() returns false.
        if (presenter == null || !presenter.m()) {
            // CopyOnWriteArrayList iterates over a snapshot, so providers added or removed during
            // this loop do not change it.
            for (MenuEntryProvider provider : (CopyOnWriteArrayList<MenuEntryProvider>) toolbar.I.providers) {
                ((f0_2) provider).a.s(menu);
            }
        }
        // The toolbar's own callback is told in every case, after the providers.
        MenuSelectionCallback callback = toolbar.Q;
        if (callback != null) {
            callback.onMenuClosed(menu);
        }
    }

    @Override
    public DecodedResource decode(int height, int width, Object source) throws IOException {
        InputStream stream = (InputStream) source;
        // The raw stream is wrapped before decoding; height and width pass through in that order.
        StreamWrapper wrapped = new StreamWrapper(stream, null);
        return ((StreamDecoder) target).decode(height, width, wrapped);
    }

    @Override
    public void onComplete() {
    }

    public boolean launchUri(Uri uriToOpen) {
        com.amazon.aps.ads.util.adview.p9000 listener = (com.amazon.aps.ads.util.adview.p9000) this.target;
        try {
            // Opens the URI with the platform VIEW action from the ad view's context and tells the
            // listener the user has left.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uriToOpen);
            listener.getAdViewContext().startActivity(intent);
            listener.onAdLeftApplication();
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException leads to the fallback; any other failure from
            // startActivity propagates.
            try {
                Analytics.openUri(listener.getAdViewContext(), uriToOpen);
                listener.onAdLeftApplication();
            } catch (RuntimeException e2) {
                AdLog.warn(this, "App stores and browsers not found");
                return false;
            }
        }
        return true;
    }

    public void openAmazonApp(String url, Uri uriToOpen) {
        // Called for the shopping scheme; the original URI is opened unless the package checked
        // below is absent.
        ParamChecks.checkParameter(url, "url");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uriToOpen);
        com.amazon.aps.ads.util.adview.p9000 listener = (com.amazon.aps.ads.util.adview.p9000) this.target;
        // A null launch intent means the package is not installed, so the link is rewritten for
        // the web.
        if (listener.getAdViewContext().getPackageManager().getLaunchIntentForPackage("com.amazon.mShop.android.shopping")
                == null) {
            int index = StringSearchUtil.indexOf(url, "products/", 0, false, 6);
            // A match at position 0 is treated the same as no match, and the original URI is kept.
            if (index > 0) {
                index += 9;
                String productPath = url.substring(index);
                ParamChecks.checkExpression(productPath, "this as java.lang.String).substring(startIndex)");
                // The text after "products/" (9 characters past the match) is joined with the
                // product URL prefix, for example a match at 20 takes the text from 29 on.
                intent.setData(Uri.parse(ParamChecks.join(productPath, "https://www.amazon.com/dp/")));
            }
        }
        // This start is not caught here, so a missing handler propagates to the caller.
        listener.getAdViewContext().startActivity(intent);
        listener.onAdLeftApplication();
    }

    public boolean openWebShopLink(String url) {
        ParamChecks.checkParameter(url, "url");
        int index = StringSearchUtil.indexOf(url, "//", 0, false, 6);
        if (index >= 0) {
            index += 2;
            // A URL ending right after "//", or with no "//", returns false and opens nothing.
            if (index < url.length()) {
                String path = url.substring(index);
                ParamChecks.checkExpression(path, "this as java.lang.String).substring(startIndex)");
                String webUrl = ParamChecks.join(path, "https://");
                // The listener is told only after the activity starts, and true is returned only
                // then.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                com.amazon.aps.ads.util.adview.p9000 listener = (com.amazon.aps.ads.util.adview.p9000) this.target;
                listener.getAdViewContext().startActivity(intent);
                listener.onAdLeftApplication();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAdClicked() {
        // Kind 3 is the app-open ad role; any other kind is treated as the rewarded ad role, and
        // each event is dropped when that adapter has no callback.
        switch (kind) {
            case 3: {
                MediationAdCallback callback = ((AppOpenAdAdapter) target).callback;
                if (callback != null) {
                    callback.reportAdClicked();
                }
                return;
            }
            default: {
                MediationAdCallback callback = ((RewardedAdAdapter) target).callback;
                if (callback != null) {
                    callback.reportAdClicked();
                }
                return;
            }
        }
    }

    @Override
    public void onAdDismissed() {
        switch (kind) {
            case 3: {
                MediationAdCallback callback = ((AppOpenAdAdapter) target).callback;
                if (callback != null) {
                    callback.onAdClosed();
                }
                return;
            }
            default: {
                MediationAdCallback callback = ((RewardedAdAdapter) target).callback;
                if (callback != null) {
                    callback.onAdClosed();
                }
                return;
            }
        }
    }

    @Override
    public void onAdShowed() {
        // Opened and impression are reported together, in that order, on every show.
        switch (kind) {
            case 3: {
                AppOpenAdAdapter adapter = (AppOpenAdAdapter) this.target;
                MediationAdCallback callback = adapter.callback;
                if (callback != null) {
                    callback.onAdOpened();
                    // Reached only when the callback was non-null, so the same field is read again
                    // without a null check.
                    adapter.callback.reportAdImpression();
                }
                return;
            }
            default: {
                RewardedAdAdapter adapter = (RewardedAdAdapter) this.target;
                MediationAdCallback callback = adapter.callback;
                if (callback != null) {
                    callback.onAdOpened();
                    adapter.callback.reportAdImpression();
                }
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Forwards to the bar's window callback with 0 as the first argument and returns its
        // answer.
        return ((ToolbarBar) target).windowCallback.onMenuItemSelected(0, item);
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 17 ignores the Void result; any other kind hands the Surface to the processor.
        switch (kind) {
            case 17: {
                Void ignored = (Void) result;
                return;
            }
            default: {
                Surface surface = (Surface) result;
                // The processor's lock guards the output while slot 1 receives the surface.
                synchronized (((SurfaceProcessor) target).lock) {
                    ((SurfaceProcessor) target).output.setSurface(1, surface);
                    return;
                }
            }
        }
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem reward) {
        // The reward is wrapped so the mediation callback gets its own reward type.
        RewardItemAdapter rewardItem = new RewardItemAdapter(reward);
        MediationRewardedAdCallback callback = ((RewardedAdAdapter) target).callback;
        if (callback != null) {
            callback.onUserEarnedReward(rewardItem);
        }
    }

    @Override
    public void onUserEarnedRewardFail(int errCode, String msg) {
        AdErrors.create(errCode, "Failed to reward user: " + msg).toString();
    }

    @Override
    public WindowInsetsWrapper applyStatusBarInsets(View decorView, WindowInsetsWrapper insets) {
        // The starting top inset is kept so new insets are built only when the top value changes.
        int originalTop = insets.getTop();
        AppCompatDelegateCore delegate = (AppCompatDelegateCore) this.target;
        int newTop = insets.getTop();
        View actionModeView = delegate.actionModeView;
        boolean showStatusGuard;
        // Without an action mode view that has margin params, the status guard is hidden and the
        // insets pass through unchanged.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) delegate.actionModeView.getLayoutParams();
            boolean layoutChanged = true;
            // A hidden action mode view skips all measuring; only a leftover top margin is reset.
            if (delegate.actionModeView.isShown()) {
                // Both rects are created once and reused on later inset passes.
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = new Rect();
                    delegate.tempRect2 = new Rect();
                }
                Rect insetsRect = delegate.tempRect1;
                Rect localRect = delegate.tempRect2;
                // The rect starts as the full insets and is narrowed to what the sub-decor leaves
                // for its children.
                insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewGroup subDecor = delegate.subDecor;
                // From API 29 the platform call is used directly; older levels go through
                // reflection below.
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean initialized = v3_2.a;
                    u3_2.a(subDecor, insetsRect, localRect);
                } else {
                    // Older platforms only expose this through the hidden View method.
                    if (!v3_2.a) {
                        // The flag is set before the lookup, so a failed lookup is not retried on
                        // later passes.
                        v3_2.a = true;
                        try {
                            v3_2.b = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!v3_2.b.isAccessible()) {
                                v3_2.b.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                        }
                    }
                    // If the method was not found or invoke throws, the rect keeps the raw insets.
                    Method method = v3_2.b;
                    if (method != null) {
                        try {
                            method.invoke(subDecor, insetsRect, localRect);
                        } catch (Exception e) {
                        }
                    }
                }
                // The adjusted top, left and right become the action mode view's margins.
                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                // The guard's side margins follow the root view's left and right insets, or 0 when
                // the root insets are null.
                WindowInsetsWrapper rootInsets = ViewHelper.getRootInsets(delegate.subDecor);
                int rootLeft;
                if (rootInsets == null) {
                    rootLeft = 0;
                } else {
                    rootLeft = rootInsets.getLeft();
                }
                int rootRight;
                if (rootInsets == null) {
                    rootRight = 0;
                } else {
                    rootRight = rootInsets.getRight();
                }
                boolean marginsChanged;
                // Unchanged margins leave marginsChanged false, which later skips setLayoutParams.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                        && layoutParams.rightMargin == right) {
                    marginsChanged = false;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                Context context = delegate.context;
                // The guard is created only when there is a top inset to cover; it starts GONE (8)
                // and is matched to the width, top-left aligned (51), at the top margin's height.
                if (top > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = new View(context);
                    delegate.statusGuard.setVisibility(8);
                    // A top margin of 63, for example, gives a guard 63 pixels tall.
                    FrameLayout.LayoutParams guardParams =
                            new FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51);
                    guardParams.leftMargin = rootLeft;
                    guardParams.rightMargin = rootRight;
                    delegate.subDecor.addView(delegate.statusGuard, -1, guardParams);
                } else {
                    // An existing guard is resized only when its height or side margins differ,
                    // which avoids a needless layout pass.
                    View guard = delegate.statusGuard;
                    if (guard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        if (height != topMargin || guardParams.leftMargin != rootLeft
                                || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            delegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }
                // A guard that exists is shown, even when the top inset is now 0.
                View guard = delegate.statusGuard;
                showStatusGuard = guard != null;
                // The color is set only while the guard is not yet visible; 0x2000 is the light
                // status bar UI flag, choosing the light color.
                if (showStatusGuard && guard.getVisibility() != 0) {
                    View statusGuard = delegate.statusGuard;
                    statusGuard.setBackgroundColor((statusGuard.getWindowSystemUiVisibility() & 0x2000) != 0
                            ? ContextColors.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ContextColors.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // Unless action mode overlays content, a visible guard takes the top inset, so
                // children below get a top of 0.
                if (!delegate.overlayActionMode && showStatusGuard) {
                    newTop = 0;
                }
                layoutChanged = marginsChanged;
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                showStatusGuard = false;
            } else {
                showStatusGuard = false;
                layoutChanged = false;
            }
            // Layout params are applied only when something changed.
            if (layoutChanged) {
                delegate.actionModeView.setLayoutParams(layoutParams);
            }
        } else {
            showStatusGuard = false;
        }
        // Visibility is set on every pass, so a guard from an earlier pass is hidden once it is no
        // longer needed.
        View statusGuard = delegate.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(showStatusGuard ? 0 : 8);
        }
        // New insets are built only when the top changed, for example 63 becomes 0 while left,
        // right and bottom stay.
        return ViewHelper.dispatchApplyInsets(decorView, originalTop != newTop
                ? insets.withSystemInsets(insets.getLeft(), newTop, insets.getRight(), insets.getBottom())
                : insets);
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        // A null target is ignored; otherwise the window token is used with no flags (0).
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method"))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public int getNextJobId(int minJobSchedulerId) {
        int nextId;
        // The class lock makes allocation exclusive across every instance, not per object.
        synchronized (ActionDispatcher.class) {
            WorkDatabase database = (WorkDatabase) this.target;
            // f() sits in the finally block, so it runs even when reading or writing the counter
            // throws.
            database.c();
            int currentId;
            try {
                // A missing stored value counts as 0.
                Long storedId = database.j().m("next_job_scheduler_id");
                nextId = 0;
                if (storedId != null) {
                    currentId = storedId.intValue();
                } else {
                    currentId = 0;
                }
                // The stored counter goes up by one and wraps from Integer.MAX_VALUE to 0 rather
                // than overflowing.
                int updatedId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
                database.j().n(new Preference("next_job_scheduler_id", updatedId));
                database.h();
            } finally {
                database.f();
            }
            // The read value is returned only when it lies from 0 to the parameter; otherwise 1 is
            // stored and 0 returned, for example stored 11 with a parameter of 10 returns 0.
            if (currentId >= 0 && currentId <= minJobSchedulerId) {
                nextId = currentId;
            } else {
                ((WorkDatabase) this.target).j().n(new Preference("next_job_scheduler_id", 1));
            }
        }
        return nextId;
    }

    public void completeDeferred(AdPayload payload, String status) {
        PendingResult deferred = (PendingResult) this.target;
        // The pending result in target is completed with a response made from the payload and
        // status.
        ParamChecks.checkParameter(deferred, "$deferred");
        ParamChecks.checkNotNull(payload);
        // The status string travels with the payload into the single completion value.
        AdResponse response = new AdResponse(payload, status);
        ((PendingResultImpl) deferred).complete(response);
    }

    public boolean handleUrl(String urlString) {
        ParamChecks.checkParameter(urlString, "url");
        try {
            // Any exception from parsing or from starting an activity lands in the catch below and
            // yields false.
            Uri uri = Uri.parse(urlString);
            ParamChecks.checkExpression(uri, "parse(url)");
            // A URI without a scheme cannot be routed and returns false.
            if (uri.getScheme() != null) {
                String scheme = uri.getScheme();
                boolean handled;
                // The web shopping scheme returns whatever openWebShopLink reports.
                if (ParamChecks.areEqual(scheme, "com.amazon.mobile.shopping.web")) {
                    handled = openWebShopLink(urlString);
                } else {
                    // The app shopping scheme always reports true once openAmazonApp returns.
                    if (ParamChecks.areEqual(scheme, "com.amazon.mobile.shopping")) {
                        openAmazonApp(urlString, uri);
                    } else {
                        // The two store schemes use launchUri, whose fallback decides the result.
                        if (ParamChecks.areEqual(scheme, "market") ? true : ParamChecks.areEqual(scheme, "amzn")) {
                            return launchUri(uri);
                        }
                        // Any other scheme opens with a plain VIEW intent and reports true.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(uri);
                        com.amazon.aps.ads.util.adview.p9000 listener =
                                (com.amazon.aps.ads.util.adview.p9000) this.target;
                        listener.getAdViewContext().startActivity(intent);
                        listener.onAdLeftApplication();
                    }
                    handled = true;
                }
                return handled;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean onSubMenuSelected(MenuModel subMenu) {
        androidx.appcompat.widget.e_2 presenter = (androidx.appcompat.widget.e_2) this.target;
        MenuModel currentMenu = presenter.e;
        boolean handled = false;
        // Selecting the presenter's own menu is not handled here and returns false.
        if (subMenu == currentMenu) {
            return false;
        }
        // Every non-own menu is cast to SubMenuModel, and its item id is stored on the presenter
        // before forwarding.
        presenter.A = ((SubMenuModel) subMenu).item.itemId;
        MenuCallback callback = presenter.g;
        return callback != null ? callback.onSubMenuSelected(subMenu) : handled;
    }

    @Override
    public void onTypefaceResolved(Typeface resolvedTypeface) {
        CollapsingTextController controller = (CollapsingTextController) this.target;
        // The text layout is recalculated only when applying the typeface reports a change.
        if (controller.applyTypeface(resolvedTypeface)) {
            controller.recalculate(false);
        }
    }

    public void focusView() {
        View view = (View) this.target;
        if (view == null) {
            return;
        }
        View focused;
        // Views in edit mode or that edit text take focus themselves; others use whatever already
        // has focus in the window.
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            focused = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            focused = view;
        }
        // With no focused view, the window content view is used.
        if (focused == null) {
            focused = view.getRootView().findViewById(android.R.id.content);
        }
        // The runnable is posted only while the view has window focus, and runs after the current
        // message finishes.
        if (focused != null && focused.hasWindowFocus()) {
            focused.post(new SoftInputRunnable(focused, 0));
        }
    }

    // Length of the black-white-black run along the line, or NaN if none is found.
    public float sizeOfLine(int fromX, int fromY, int toX, int toY) {
        // For steep lines the axes are swapped so the loop always steps one pixel along the longer
        // axis.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int majorStart;
        int majorEnd;
        int minorStart;
        int minorEnd;
        if (steep) {
            majorStart = fromY;
            majorEnd = toY;
            minorStart = fromX;
            minorEnd = toX;
        } else {
            majorStart = fromX;
            majorEnd = toX;
            minorStart = fromY;
            minorEnd = toY;
        }
        int majorLength = Math.abs(majorEnd - majorStart);
        int minorDelta = minorEnd - minorStart;
        int minorLength = Math.abs(minorDelta);
        // The error term starts at minus half the major length, which rounds the minor steps to
        // the nearest pixel.
        int error = -majorLength / 2;
        int minorStep = -1;
        int majorStep;
        if (majorStart < majorEnd) {
            majorStep = 1;
        } else {
            majorStep = -1;
        }
        if (minorStart < minorEnd) {
            minorStep = 1;
        }
        // The limit is one past the end, so the end pixel itself is tested.
        int majorLimit = majorEnd + majorStep;
        int minor = minorStart;
        int state = 0;
        for (int major = majorStart; major != majorLimit; major += majorStep) {
            int realX = steep ? minor : major;
            int realY = steep ? major : minor;
            // State 0 moves to 1 at the first unset pixel, 1 moves to 2 at the next set pixel, and
            // the next unset pixel ends the run.
            boolean expectSet = state == 1;
            if (expectSet == ((BitGrid) target).get(realX, realY)) {
                // From (0, y) with pixels set, set, unset, unset, set, unset, states change at x =
                // 2 and x = 4 and the walk returns 5 at x = 5.
                if (state == 2) {
                    int majorDistance = major - majorStart;
                    int minorDistance = minor - minorStart;
                    return (float) Math.sqrt(minorDistance * minorDistance + majorDistance * majorDistance);
                }
                state++;
            }
            // When the error turns positive the minor axis steps once and the error drops by the
            // major length.
            error += minorLength;
            if (error > 0) {
                // Reaching the minor end stops the walk early, before the major limit.
                if (minor == minorEnd) {
                    break;
                }
                minor += minorStep;
                error -= majorLength;
            }
        }
        // A run still open at the line's end counts the whole line plus one step, for example 0 to
        // 10 gives 11.
        if (state == 2) {
            int majorDistance = majorLimit - majorStart;
            return (float) Math.sqrt(minorDelta * minorDelta + majorDistance * majorDistance);
        }
        return Float.NaN;
    }

    // Measures the run in both directions from the first point, clipping the opposite line to the image.
    public float estimateDimension(int pattern1X, int pattern1Y, int pattern2X, int pattern2Y) {
        // The first run is measured toward the second point.
        float forward = sizeOfLine(pattern1X, pattern1Y, pattern2X, pattern2Y);
        // The second run goes the opposite way, toward the mirror point, for example (10, 50) and
        // (40, 50) give x = -20.
        int otherX = pattern1X - (pattern2X - pattern1X);
        BitGrid image = (BitGrid) this.target;
        int otherY = 0;
        float scaleX;
        // An x beyond the image scales the vector so x lands on the edge, here 10 / 30 and x = 0.
        if (otherX < 0) {
            scaleX = (float) pattern1X / (pattern1X - otherX);
            otherX = 0;
        } else {
            int width = image.width;
            if (otherX >= width) {
                // On the right side the scale uses width - 1, so x ends on the last column.
                scaleX = (float) (width - 1 - pattern1X) / (otherX - pattern1X);
                otherX = width - 1;
            } else {
                scaleX = 1.0F;
            }
        }
        float fromY = pattern1Y;
        // The opposite y is taken with the x scale, so the clipped point stays on the same line.
        int projectedY = (int) (fromY - (pattern2Y - pattern1Y) * scaleX);
        float scaleY;
        if (projectedY < 0) {
            // A y above the image scales x again and keeps y at 0, the top row.
            scaleY = fromY / (pattern1Y - projectedY);
        } else {
            int height = image.height;
            if (projectedY >= height) {
                scaleY = (float) (height - 1 - pattern1Y) / (projectedY - pattern1Y);
                otherY = height - 1;
            } else {
                otherY = projectedY;
                scaleY = 1.0F;
            }
        }
        // Both runs start on the same pixel, so 1 is taken off the sum, for example 20 + 15 gives
        // 34.
        return sizeOfLine(pattern1X, pattern1Y, (int) ((otherX - pattern1X) * scaleY + pattern1X), otherY)
                + forward - 1.0F;
    }

    /**
     * 4 is android.util.Log.INFO, so formatting happens only when that level is enabled; target is
     * the prefix from the String constructor.
     */
    public void logDebug(String message, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            formatMessage((String) target, message, args);
        }
    }

    /**
     * The general form: any role whose target is passed directly.
     */
    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The prefix starts with the process uid and pid, so each logged line shows which process
     * wrote it.
     */
    public ActionDispatcher(String message) {
        kind = 13;
        target = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ")
                .concat(message);
    }

    /**
     * Builds the list of ad entries for kind 28.
     */
    public ActionDispatcher(JSONArray array) {
        kind = 28;
        ArrayList list = new ArrayList<>();
        // A null array gives an empty list rather than null.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (object != null) {
                    list.add(new AdEntry(object));
                }
            }
        }
        target = list;
    }

    public ActionDispatcher(com.amazon.aps.ads.util.adview.p9000 listener) {
        kind = 8;
        // This target serves the URL and store routing methods.
        ParamChecks.checkParameter(listener, "webviewClientListener");
        this.target = listener;
    }

    public ActionDispatcher(int kind) {
        this.kind = kind;
        // Kind 16 uses the shared defaults, 23 looks up the camera quirk, and any other kind gets
        // a new cache of 1000, as hashKey expects.
        switch (kind) {
            case 16:
                target = SharedDefaults.DEFAULT;
                return;
            case 23:
                target = (CameraQuirk) QuirkRegistry.INSTANCE.get(CameraQuirk.class);
                return;
            default:
                // Each such instance owns its own cache; instances do not share entries.
                target = new com.google.android.material.datepicker.d_2(1000);
                return;
        }
    }

    public ActionDispatcher(CameraDevice device, Handler handler) {
        kind = 18;
        int sdk = Build.VERSION.SDK_INT;
        // The wrapper depends on the API level: 28 and up pass null instead of a handler holder,
        // and lower levels wrap the given handler.
        if (sdk >= 28) {
            target = new CameraDeviceApi28(Objects.requireNonNull(device), null);
        } else if (sdk >= 24) {
            target = new CameraDeviceApi24(device, new HandlerHolder(handler));
        } else if (sdk >= 23) {
            target = new CameraDeviceApi23(device, new HandlerHolder(handler));
        } else {
            target = new CameraDeviceBase(device, new HandlerHolder(handler));
        }
    }
}
