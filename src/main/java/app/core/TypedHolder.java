/*
 * Wraps one object (or null) in a tagged holder so a single class can serve as many unrelated
 * callbacks and adapters: a camera configure-error handler, native-ad listener, menu callbacks,
 * ContentInfo and content-provider wrappers, a config reader, FAB size source, rate-dialog star
 * handler, Lottie cache writer and a Reed-Solomon codeword corrector. Each constructor sets kind
 * and value together. Methods that touch value cast it to the one type they expect, so callers
 * must only invoke methods that match how the holder was built, or a ClassCastException follows.
 * Among the methods, only onConfigureError, onSuccess and toString branch on kind. The option
 * lookups route through ConfigDefaults with this holder as argument.
 */
package app.core;

import a.EnumChecks;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.e3_2;
import androidx.appcompat.widget.r0_2;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import app.callback.MultiCallbackDispatcher;
import app.dispatch.DispatchRunnable;
import app.feedback.DialogCallback;
import app.feedback.RateUsDialogFragment;

import b2.DefaultExtras;

import b7.NativeAdAdapter;

import barcode.scanner.qrcode.reader.flashlight.R;

import bc.ClassRefs;
import bc.KClassRef;
import kotlin.jvm.internal.Intrinsics;

import c90000.ActivityDelegate;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.appcompat.view.menu.MenuBuilder;
import e.MenuCallback;
import e.MenuPresenterCallback;

import e1.ContentInfoWrapper;

import e8.ScrollListener;

import g6.BoundedCache;

import g7.ConfigDefaults;

import h1.ContentQueryWrapper;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import k8.FabSize;

import kb.AppContextProvider;

import l.CameraImpl;
import l.CameraLog;

import m.HandlerExecutor;
import m.SessionCompatApi28;

import m4.SessionCompatBase;

import m8.Listener;

import o.ConfigQuirk;

import com.google.zxing.ChecksumException;

import r.CameraError;
import r.CaptureSessionHandle;
import r.DispatchTask;
import r.ErrorListener;
import r.ImageReaderWrapper;

import r5.Product;
import r5.ProductQuery;
import r5.QueryResult;

import s.ConfigBundle;
import s.ConfigOption;
import s.ConfigReader;
import s.ImageAvailableListener;
import s.ImageSource;
import s.OptionPriority;
import s.OptionsConfig;
import s.Quirks;
import s.SessionSetup;
import s.SurfaceClosedException;
import s.SurfaceHandle;
import s.SyncHolder;

import app.analytics.Analytics;

import t.CameraExecutors;

import app.common.ExportUtil;


import u.MainExecutor;

import u1.EmojiMetadataLoader;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

import v.ResultCallback;

import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import zc.EmojiFutureResult;

public class TypedHolder implements BiddingTokenCallback, r0_2, PAGNativeAdInteractionListener, MenuPresenterCallback, ContentInfoWrapper, ScrollListener, ContentQueryWrapper, DialogCallback, FabSize, ResultCallback, Listener, MenuCallback, ImageAvailableListener, ConfigReader, EmojiMetadataLoader {
    /**
     * Read by onConfigureError, onSuccess and toString: in onConfigureError 16 means value is a
     * CameraImpl and any other tag means a CaptureSessionHandle to close; in toString 13 means a
     * ContentInfo.
     */
    public int kind;
    /**
     * The wrapped object; its runtime type is fixed by whoever set kind, and it may be null (int
     * tag 26, a missing ConfigQuirk, or no provider for the Uri).
     */
    public Object value;

    /**
     * The scroll, ad-dismiss and item-selection callbacks here are accepted and ignored.
     */
    @Override
    public void onScrolled(int i, float f) {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onItemSelected(int i) {
    }

    /**
     * Generic constructor: the caller must pair the tag with a value of the matching type, for
     * example 16 with a CameraImpl for onConfigureError.
     */
    public TypedHolder(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public void findOptions(MultiCallbackDispatcher matcher) {
        // Delegates to ConfigDefaults with this holder. hasOption, getOption and the priority
        // lookups below follow the same pattern, and getConfig here returns ConfigBundle.EMPTY.
        ConfigDefaults.findOptions(this, matcher);
    }

    @Override
    public Set getPriorities(ConfigOption option) {
        return ConfigDefaults.getPriorities(this, option);
    }

    @Override
    public void onConfigureError(Throwable th) {
        // Kind 16 classifies the failure for a CameraImpl. Any other kind treats value as a
        // CaptureSessionHandle and only closes it.
        switch (this.kind) {
            case 16:
                // Checked first and handled after the switch, so a closed-surface error never
                // reaches the state change below.
                if (th instanceof SurfaceClosedException) {
                    break;
                }
                // Cancellation only logs and returns, leaving the camera state untouched.
                if (th instanceof CancellationException) {
                    ((CameraImpl) this.value).debugLog("Unable to configure camera cancelled");
                    return;
                }
                // Only while state is 4 is the camera set again to state 4, with a CameraError
                // wrapping th. The access and timeout checks that follow only log.
                if (((CameraImpl) this.value).state == 4) {
                    ((CameraImpl) this.value).setState(4, new CameraError(4, th), true);
                }
                if (th instanceof CameraAccessException) {
                    ((CameraImpl) this.value).debugLog("Unable to configure camera due to " + th.getMessage());
                    return;
                }
                // A timeout goes to Analytics as a warning naming the camera id. Any other
                // throwable falls through to the plain return.
                if (th instanceof TimeoutException) {
                    Analytics.logWarning("Camera2CameraImpl", "Unable to configure camera " + ((CameraImpl) this.value).info.id + ", timeout!");
                    return;
                }
                return;
            default:
                ((CaptureSessionHandle) this.value).close();
                return;
        }
        // A closed surface: notify the first error listener of the session that used it
        SurfaceHandle surface = ((SurfaceClosedException) th).surface;
        // Scans the use-case session configs in order and keeps the first one whose surface list
        // contains the closed surface; later matches are ignored.
        Iterator it = ((CameraImpl) this.value).useCaseState.getSessionConfigs().iterator();
        SessionSetup sessionSetup = null;
        while (it.hasNext()) {
            Object next = it.next();
            if (Collections.unmodifiableList(((SessionSetup) next).surfaces).contains(surface)) {
                sessionSetup = (SessionSetup) next;
                break;
            }
        }
        // If no session holds that surface, or the session has no error listeners, nothing is
        // posted.
        if (sessionSetup != null) {
            final CameraImpl camera = (CameraImpl) this.value;
            camera.getClass();
            MainExecutor executor = CameraExecutors.mainThread();
            final List errorListeners = sessionSetup.errorListeners;
            if (!errorListeners.isEmpty()) {
                // Only the first registered listener is notified, and the notification is handed
                // to the main-thread executor rather than run on the calling thread.
                final ErrorListener listener = (ErrorListener) errorListeners.get(0);
                new Throwable();
                camera.debugLog("Posting surface closed");
                executor.execute(new com.google.firebase.installations.p2000(listener, sessionSetup));
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder menu, final MenuItem menuItem) {
        // Never consumes the item. The getClass calls only throw on a null value, and false is
        // returned.
        final com.google.android.material.navigation.NavigationView navigationView = (com.google.android.material.navigation.NavigationView) this.value;
        navigationView.getClass();
        navigationView.getClass();
        return false;
    }

    @Override
    public boolean hasOption(final ConfigOption option) {
        return ConfigDefaults.hasOption(this, option);
    }

    @Override
    public ContentInfo getContentInfo() {
        // This getter and getSource, getFlags2 and getClip2 forward to the wrapped platform
        // object, so value must be a ContentInfo (tag 13).
        return (ContentInfo)this.value;
    }

    @Override
    public void onScrollStateChanged(final int n) {
    }

    @Override
    public Object getOptionOrDefault(ConfigOption option, final Object o) {
        return ConfigDefaults.getOptionOrDefault(this, option, o);
    }

    @Override
    public void onAdShowed() {
        // Reads the adapter's callback when the event fires. If none is attached yet, the
        // impression is dropped, not queued.
        final MediationAdCallback adCallback = ((NativeAdAdapter) this.value).adCallback;
        if (adCallback != null) {
            adCallback.reportAdImpression();
        }
    }

    /**
     * Forwards the bidding token unchanged to the SignalCallbacks held in value.
     */
    @Override
    public void onBiddingTokenCollected(final String s) {
        ((SignalCallbacks)this.value).onSuccess(s);
    }

    @Override
    public void onSuccess(final Object o) {
        // Both branches only cast the result to Void and discard it. Null passes, but any other
        // argument throws ClassCastException.
        switch (this.kind) {
            case 16: {
                final Void result = (Void)o;
                return;
            }
            default: {
                final Void result = (Void)o;
                return;
            }
        }
    }

    @Override
    public void onAdClicked() {
        // Same null guard as onAdShowed: a click that arrives before adCallback is set is not
        // reported.
        final MediationAdCallback adCallback = ((NativeAdAdapter) this.value).adCallback;
        if (adCallback != null) {
            adCallback.reportAdClicked();
        }
    }

    @Override
    public OptionPriority getOptionPriority(final ConfigOption option) {
        return ConfigDefaults.getOptionPriority(this, option);
    }

    @Override
    public int getSource() {
        return ((ContentInfo)this.value).getSource();
    }

    @Override
    public Object getOption(ConfigOption option) {
        return ConfigDefaults.getOption(this, option);
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo)this.value).getFlags();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo)this.value).getClip();
    }

    public ViewModel getViewModelByClass(final Class clazz) {
        // Maps the Java class to its Kotlin class reference, then resolves a Kotlin-style name to
        // build the provider key.
        final KClassRef classRef = ClassRefs.of(clazz);
        final Class jClass = classRef.jClass;
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        String name = null;
        resolveName: {
            // Anonymous and local classes skip resolution, leave name null and reach the
            // IllegalArgumentException at the end.
            if (!jClass.isAnonymousClass() && !jClass.isLocalClass()) {
                final boolean isArray = jClass.isArray();
                final HashMap classNames = KClassRef.classNames;
                // An array of a primitive type whose name classNames maps to some X becomes
                // XArray. Any other array, including a primitive one absent from the map, becomes
                // kotlin.Array.
                if (isArray) {
                    final Class componentType = jClass.getComponentType();
                    if (componentType.isPrimitive()) {
                        final String s = (String)classNames.get(componentType.getName());
                        if (s != null) {
                            name = s.concat("Array");
                        }
                    }
                    if (name != null) {
                        break resolveName;
                    }
                    name = "kotlin.Array";
                }
                else {
                    // Non-array classes use the mapped Kotlin name if classNames has one, else the
                    // canonical Java name, which can itself be null and also ends in the
                    // exception.
                    name = (String)classNames.get(jClass.getName());
                    if (name == null) {
                        name = jClass.getCanonicalName();
                    }
                }
            }
        }
        if (name != null) {
            // The key is the DefaultKey prefix plus the resolved name: a class with canonical name
            // app.ui.MainModel yields
            // androidx.lifecycle.ViewModelProvider.DefaultKey:app.ui.MainModel. The key is passed
            // with classRef to the e3_2 held in value.
            return ((e3_2)this.value).B(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }

    @Override
    public void onStateChanged(final ImageSource source) {
        ImageAvailableListener listener;
        Executor executor;
        // Snapshots listener and executor, resets the tracker and closes the reader if idle, all
        // under the reader's lock so these steps do not interleave with other holders of that
        // lock.
        synchronized (((ImageReaderWrapper) this.value).lock) {
            final ImageReaderWrapper reader = (ImageReaderWrapper) this.value;
            listener = reader.listener;
            executor = reader.executor;
            reader.tracker.reset();
            ((ImageReaderWrapper) this.value).closeIfIdle();
        }
        // The listener is called only after the lock is released. A null listener means no one is
        // notified.
        if (listener != null) {
            // With an executor the call is posted as a DispatchTask. Without one it runs
            // synchronously on the current thread, with the reader as the source.
            if (executor != null) {
                executor.execute(new DispatchTask(6, this, listener));
            } else {
                listener.onStateChanged((ImageReaderWrapper) this.value);
            }
        }
    }

    public void onResultReady(final QueryResult result) {
        // value must be the CompletableDeferred awaiting this query. A null result fails
        // checkNotNull before complete runs, leaving the deferred unfinished.
        final Deferred deferred = (Deferred)this.value;
        Intrinsics.checkNotNullParameter(deferred, "$deferred");
        Intrinsics.checkNotNull(result);
        ((CompletableDeferred)deferred).complete(result);
    }

    @Override
    public Set getSubscribers() {
        return ConfigDefaults.listOptions(this);
    }

    @Override
    public OptionsConfig getConfig() {
        // Returns the shared empty bundle; this holder stores no options of its own.
        return ConfigBundle.EMPTY;
    }

    @Override
    public boolean onMenuOpened(final MenuBuilder menu) {
        // When the window has no callback nothing is forwarded, but true is still returned.
        final Window.Callback callback = ((ActivityDelegate)this.value).window.getCallback();
        if (callback != null) {
            // 108 is the support action bar feature id
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    @Override
    public Object getOptionWithPriority(final ConfigOption option, final OptionPriority priority) {
        return ConfigDefaults.getOptionWithPriority(this, option, priority);
    }

    @Override
    public void onMenuModeChanged(final MenuBuilder menu) {
    }

    /**
     * Closing always goes to the delegate's closeMenu; the flag b is not used.
     */
    @Override
    public void onMenuClosed(final MenuBuilder menu, final boolean b) {
        ((ActivityDelegate)this.value).closeMenu(menu);
    }

    @Override
    public int getHeight() {
        // Sizes come from the last measure pass, so they read 0 until the button has been
        // measured.
        return ((ExtendedFloatingActionButton)this.value).getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        final ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton)this.value;
        // Subtracts twice the half-gap between measured height and icon size, then adds both
        // paddings. With width 200, height 56, icon 24 and padding 16 on each side: (56-24)/2*2 =
        // 32, so 200-32+32 = 200. Integer division drops an odd pixel, so height 57 also gives 32.
        return extendedFloatingActionButton.getMeasuredWidth() - (extendedFloatingActionButton.getMeasuredHeight() - extendedFloatingActionButton.getIconSize()) / 2 * 2 + extendedFloatingActionButton.getPaddingStart() + extendedFloatingActionButton.getPaddingEnd();
    }

    @Override
    public int getCollapsedWidth() {
        // Collapsed width is reported as the start padding, and collapsed height below as the end
        // padding.
        return ((ExtendedFloatingActionButton)this.value).getPaddingStart();
    }

    @Override
    public int getCollapsedHeight() {
        return ((ExtendedFloatingActionButton)this.value).getPaddingEnd();
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    public File getNetworkCacheDir() {
        // value must be an AppContextProvider. The directory lives under the app cache dir, which
        // the system may clear.
        final AppContextProvider provider = (AppContextProvider)this.value;
        provider.getClass();
        final File file = new File(provider.context.getCacheDir(), "lottie_network_cache");
        // A plain file at this path would block mkdirs, so it is deleted first.
        if (file.isFile()) {
            file.delete();
        }
        // mkdirs is attempted only when nothing exists. Its result is not checked, so the caller
        // gets the path either way.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public File writeCacheFile(final String s, final InputStream inputStream, final FileExtension fileExtension) throws IOException {
        // Writes under the temporary name (true inserts .temp before the suffix), which differs
        // from the name cacheFileName gives with false.
        final String cacheFileName = cacheFileName(s, fileExtension, true);
        final File file = new File(this.getNetworkCacheDir(), cacheFileName);
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Copies in 1 KB chunks until read returns -1; an empty stream yields an empty
                // file.
                final byte[] array = new byte[1024];
                while (true) {
                    final int read = inputStream.read(array);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(array, 0, read);
                }
                fileOutputStream.flush();
            }
            finally {
                fileOutputStream.close();
            }
        }
        finally {
            // The outer finally closes the input even if the output file cannot be opened. The
            // inner one closes the output before the input.
            inputStream.close();
        }
        return file;
    }

    /**
     * Corrects, in place, a run of dataCount + ecCount codewords beginning at start, using the
     * GF(64) MaxiCode decoder that the int constructor creates. mode selects which positions form
     * the code.
     */
    public void transformSamples(byte[] codewords, final int start, final int dataCount, final int ecCount, final int mode) throws ChecksumException {
        final int length = dataCount + ecCount;
        // mode 0 uses every codeword; modes 1 and 2 use only the even or odd positions
        final int[] array = new int[length / ((mode == 0) ? 1 : 2)];
        // With dataCount 10, ecCount 10 and mode 1: length is 20, and a 10-slot array is filled
        // from even offsets 0, 2 … 18. Mode 2 takes offsets 1, 3 … 19.
        for (int j = 0; j < length; ++j) {
            if (mode == 0 || j % 2 == mode - 1) {
                // Masking with 0xFF turns the signed byte into its 0–255 value.
                array[j / ((mode == 0) ? 1 : 2)] = (codewords[j + start] & 0xFF);
            }
        }
        // The error-correction count is halved for the interleaved modes, so the example decodes
        // each half with 5 check symbols.
        try {
            ((ReedSolomonDecoder)this.value).decode(array, ecCount / ((mode == 0) ? 1 : 2));
        }
        catch (ReedSolomonException exception) {
            // An uncorrectable pattern surfaces as ChecksumException. Because write-back happens
            // later, codewords is left unmodified in that case.
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back: with dataCount 10 and mode 1, offsets 0, 2, 4, 6,
        // 8 receive array[0..4]. The corrected check symbols are discarded.
        for (int k = 0; k < dataCount; ++k) {
            if (mode == 0 || k % 2 == mode - 1) {
                codewords[k + start] = (byte)array[k / ((mode == 0) ? 1 : 2)];
            }
        }
    }

    public void updateRatingStars(int rating) {
        EnumChecks.checkValue(rating, "star");
        final RateUsDialogFragment rateUsDialogFragment = (RateUsDialogFragment)this.value;
        final LottieAnimationView animationView = rateUsDialogFragment.getBinding().animationView;
        // Pending tasks are dropped and the animator cancelled before the view is hidden, so no
        // queued frame restarts it (LottieAnimationView.cancelAnimation, inlined by R8).
        animationView.cancelAnimation();
        // 8 and 0 are View.GONE and View.VISIBLE: the animation gives way to the rating row.
        rateUsDialogFragment.getBinding().animationView.setVisibility(8);
        rateUsDialogFragment.getBinding().ratingView.setVisibility(0);
        // The rating is stored on the fragment before the branch, so it is set even when no case
        // matches.
        rateUsDialogFragment.selectedRating = rating;
        // Branches on CameraLog.ordinal(rating), not on rating itself. An ordinal outside 0–4
        // changes no text or button.
        switch (CameraLog.ordinal(rating)) {
            // The top ordinal shows the five-star text and calls ExportUtil.requestReview only if
            // the fragment still has a context. It then logs rate_4or5 and dismisses at once.
            case 4: {
                final TextView contentText = rateUsDialogFragment.getBinding().contentText;
                final Context context = rateUsDialogFragment.getContext();
                // getContext is null once the fragment is detached. The text is then set to null
                // instead of throwing.
                contentText.setText((context != null) ? context.getString(R.string.dialog_rate_us_content_five_star) : null);
                final Context activityContext = rateUsDialogFragment.getContext();
                if (activityContext != null) {
                    final FragmentActivity requireActivity = rateUsDialogFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    ExportUtil.requestReview(activityContext, requireActivity, true);
                }
                Analytics.logEvent("rate_4or5");
                rateUsDialogFragment.dismiss();
                break;
            }
            // Ordinal 3 logs the same rate_4or5 event but keeps the dialog open, with a submit
            // label and a visible submit button.
            case 3: {
                final TextView contentText = rateUsDialogFragment.getBinding().contentText;
                final Context context = rateUsDialogFragment.getContext();
                contentText.setText((context != null) ? context.getString(R.string.dialog_rate_us_content_four_star) : null);
                final TextView submitButton = rateUsDialogFragment.getBinding().submitButton;
                final Context buttonContext = rateUsDialogFragment.getContext();
                submitButton.setText((buttonContext != null) ? buttonContext.getString(R.string.dialog_rate_us_submit) : null);
                Analytics.logEvent("rate_4or5");
                rateUsDialogFragment.getBinding().submitButton.setVisibility(0);
                break;
            }
            // Ordinals 2, 1 and 0 differ only in their content text. Each labels the button with
            // the feedback string and logs rate_1to3.
            case 2: {
                final TextView contentText = rateUsDialogFragment.getBinding().contentText;
                final Context context = rateUsDialogFragment.getContext();
                contentText.setText((context != null) ? context.getString(R.string.dialog_rate_us_content_three_star) : null);
                final TextView submitButton = rateUsDialogFragment.getBinding().submitButton;
                final Context buttonContext = rateUsDialogFragment.getContext();
                submitButton.setText((buttonContext != null) ? buttonContext.getString(R.string.feedback) : null);
                Analytics.logEvent("rate_1to3");
                rateUsDialogFragment.getBinding().submitButton.setVisibility(0);
                break;
            }
            case 1: {
                final TextView contentText = rateUsDialogFragment.getBinding().contentText;
                final Context context = rateUsDialogFragment.getContext();
                contentText.setText((context != null) ? context.getString(R.string.dialog_rate_us_content_two_star) : null);
                final TextView submitButton = rateUsDialogFragment.getBinding().submitButton;
                final Context buttonContext = rateUsDialogFragment.getContext();
                submitButton.setText((buttonContext != null) ? buttonContext.getString(R.string.feedback) : null);
                Analytics.logEvent("rate_1to3");
                rateUsDialogFragment.getBinding().submitButton.setVisibility(0);
                break;
            }
            case 0: {
                final TextView contentText = rateUsDialogFragment.getBinding().contentText;
                final Context context = rateUsDialogFragment.getContext();
                contentText.setText((context != null) ? context.getString(R.string.dialog_rate_us_content_one_star) : null);
                final TextView submitButton = rateUsDialogFragment.getBinding().submitButton;
                final Context buttonContext = rateUsDialogFragment.getContext();
                submitButton.setText((buttonContext != null) ? buttonContext.getString(R.string.feedback) : null);
                Analytics.logEvent("rate_1to3");
                rateUsDialogFragment.getBinding().submitButton.setVisibility(0);
                break;
            }
        }
    }

    public static String cacheFileName(final String s, final FileExtension fileExtension, final boolean b) {
        final StringBuilder sb = new StringBuilder("lottie_cache_");
        // Strips every run of non-word characters, so the keys anim-01.v2 and anim01v2 both become
        // anim01v2 and share one cache file name.
        final String replaceAll = s.replaceAll("\\W+", "");
        String str;
        // With b true the name is, for example, lottie_cache_anim01v2.temp followed by the suffix.
        // With false it ends in the suffix alone.
        if (b) {
            str = ".temp" + fileExtension.suffix;
        }
        else {
            str = fileExtension.suffix;
        }
        return sb.append(replaceAll).append(str).toString();
    }

    public TypedHolder(final ViewGroup viewGroup) {
        this.kind = 20;
        // Stores the group's overlay, not the group itself.
        this.value = viewGroup.getOverlay();
    }

    public TypedHolder(final ViewModelStore store, final ViewModelProvider.Factory factory) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(store, "store");
        final DefaultExtras extras = DefaultExtras.INSTANCE;
        this.kind = 3;
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(extras, "defaultCreationExtras");
        // The provider is built from the store, the given factory and the shared default creation
        // extras, and becomes value.
        final e3_2 provider = new e3_2(store, factory, extras);
        this.value = provider;
    }

    public TypedHolder(final Quirks quirks) {
        this.kind = 22;
        // value becomes the quirk's own value, or null when the quirk set has no ConfigQuirk.
        final ConfigQuirk quirk = (ConfigQuirk)quirks.get(ConfigQuirk.class);
        Object o1;
        if (quirk == null) {
            o1 = null;
        }
        else {
            o1 = quirk.value;
        }
        this.value = o1;
    }

    public TypedHolder(final int kind) {
        this.kind = kind;
        // Tag 12 gets a BoundedCache of 500, 26 keeps value null, and 28 gets a SyncHolder over a
        // fresh lock object. Every other tag gets the MaxiCode Reed-Solomon decoder that
        // transformSamples casts value to.
        switch (kind) {
            case 12:
                this.value = new BoundedCache(500);
                return;
            case 26:
                return;
            case 28: {
                final Object o = new Object();
                this.value = new SyncHolder(o);
                return;
            }
            default:
                this.value = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
                return;
        }
    }

    public TypedHolder(final Context context) {
        this.kind = 29;
        // Keeps the application context rather than the argument, so an Activity passed in is not
        // retained.
        this.value = context.getApplicationContext();
    }

    public TypedHolder(final Context context, final Uri uri) {
        this.kind = 10;
        // An unstable client keeps this process alive if the provider's process dies. The result
        // is null when no provider matches the uri, and queryProvider and close both accept that.
        this.value = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public String getFirstValue() {
        // Returns the id of element 0 of the product list taken from a ProductQuery (tag 27).
        return ((Product)((zzai)this.value).get(0)).getId();
    }

    @Override
    public Cursor queryProvider(final Uri uri, final String[] projection, final String[] selectionArgs) {
        final ContentProviderClient contentProviderClient = (ContentProviderClient)this.value;
        // No client means no provider was found, so null is returned without querying.
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is fixed to query = ?, filled from selectionArgs. No sort order or
            // cancellation signal is passed.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        }
        catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public void initializeAsync(final EmojiFutureResult result) {
        final com.applovin.exoplayer2.l.p1000 threadFactory = new com.applovin.exoplayer2.l.p1000("EmojiCompatInitializer", 1);
        // Zero core threads, at most one worker and an unbounded queue: tasks run one at a time,
        // and the thread ends after 15 idle seconds. allowCoreThreadTimeOut applies that timeout
        // to core threads too.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The task receives the executor alongside the result and runs on the worker thread, not
        // the caller's.
        threadPoolExecutor.execute(new DispatchRunnable(this, result, threadPoolExecutor, 21));
    }

    @Override
    public void close() {
        final ContentProviderClient contentProviderClient = (ContentProviderClient)this.value;
        // Release is skipped for a null client. A released client must not be queried again.
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 13:
                // Only tag 13 gets a custom string wrapping the ContentInfo; other tags use
                // Object.toString.
                return "ContentInfoCompat{" + (ContentInfo)this.value + "}";
            default: {
                return super.toString();
            }
        }
    }

    public TypedHolder(final CameraCaptureSession cameraCaptureSession, final Handler handler) {
        this.kind = 18;
        // API 28 and up wrap the session with a null executor argument. Older releases adapt the
        // Handler into an executor for the base wrapper.
        if (Build.VERSION.SDK_INT >= 28) {
            this.value = new SessionCompatApi28(cameraCaptureSession, null);
        }
        else {
            this.value = new SessionCompatBase(cameraCaptureSession, new HandlerExecutor(handler));
        }
    }

    public TypedHolder(final ProductQuery query) {
        this.kind = 27;
        // Keeps the query's product list, which getFirstValue later reads.
        this.value = (zzai)query.products;
    }

    public TypedHolder(final ContentInfo info) {
        this.kind = 13;
        // getClass throws a NullPointerException on a null info before value is set.
        info.getClass();
        this.value = info;
    }
}
