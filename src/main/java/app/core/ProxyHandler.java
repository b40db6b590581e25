/*
 * Serves many unrelated roles from one class: an integer type tag picks the role, and two untyped
 * slots, first and second, hold that role's collaborators. Each constructor sets the tag and fills
 * the slots. Each interface method either switches on the tag or casts the slots straight to the
 * types it needs, so a method called on an instance built for another role fails with a
 * ClassCastException or NullPointerException. The roles cover camera session setup and teardown,
 * Reed-Solomon style error correction, JSON string encoding, action mode and window insets
 * handling, paired fetchers, animation and video frame loading, and preference storage.
 */
package app.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.concurrent.futures.a_2;
import androidx.viewpager.widget.ViewPager;

import actionmode.Mode;
import actionmode.ModeCallback;

import anim.CompositionLoader;
import anim.LoadResult;

import bytes.ByteData;
import bytes.ByteOptions;
import bytes.ByteSink;

import camera.CameraImpl;
import camera.CameraLog;
import camera.CaptureSession;

import cameracore.RequestCancelledException;
import cameracore.SurfaceResult;
import cameracore.WorkerRequest;

import capture.CaptureFragment;

import androidx.core.util.Preconditions;

import config.OutputSetup;
import config.SessionSetup;
import config.SessionSetupImpl;

import decode.SourceDecoder;

import delegate.ActivityCallback;
import delegate.AnimatorEndListener;
import delegate.CompatDelegate;

import fetch.Fetcher;

import function.ResultConsumer;

import future.FutureListener;

import galois.FieldPolynomial;
import galois.GaloisField;

import graphics.Matrix3;

import holder.Holder;
import holder.HolderProvider;
import holder.Holders;

import insets.InsetValues;

import jsonwrite.JsonEscapes;

import logging.Logs;

import media.MediaSource;

import menu.MenuModel;

import padding.Padding;
import padding.PaddingInsetsListener;

import pool.BitmapCache;
import pool.GroupEntry;

import prefs.InsertAdapter;
import prefs.Preference;

import resource.DecodedResource;

import retriever.RetrieverFactory;

import session.CameraAccessError;
import session.CameraSessionHolder;
import session.DeviceCloser;
import session.HandlerHolder;

import holder.StateHolder;

import storage.Database;
import storage.SqlQuery;

import text.Strings;

import video.BitmapResource;
import video.VideoFrameDecoder;

import viewcompat.InsetsListener;
import viewcompat.ViewAnimator;
import viewcompat.ViewSupport;
import viewcompat.ViewSupportApi;
import viewcompat.WindowInsetsData;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.zip.ZipInputStream;

/**
 * One object answers all six interfaces, but only the methods that match how it was constructed
 * are usable; the tag decides which branch a shared method such as onSuccess or toString takes.
 */
public class ProxyHandler implements InsetsListener, FutureListener, ModeCallback, Fetcher, SourceDecoder, HolderProvider {
    /**
     * Fixed at construction; onFailure, onSuccess, getId, applyWindowInsets and toString branch on
     * it, and their default branches handle any value not listed.
     */
    public final int type; // to hold the type of proxy
    /**
     * Public and mutable; its runtime type depends on the tag, and getOrCreateHolder reassigns
     * second lazily.
     */
    public Object first;
    public Object second;

    public ProxyHandler(int proxy_type, Object first, Object second) {
        this.type = proxy_type;
        this.first = first;
        this.second = second;
    }

    /**
     * A null device or config throws NullPointerException, and so does a null state callback; a
     * null output list or a null executor throws IllegalArgumentException instead.
     */
    public static void validateSessionConfig(
            final CameraDevice cameraDevice,
            final SessionSetup sessionConfig) {

        Objects.requireNonNull(cameraDevice);
        Objects.requireNonNull(sessionConfig);

        final SessionSetupImpl config = sessionConfig.impl;
        Objects.requireNonNull(config.getStateCallback());
        final List outputsConfigurations = config.getOutputConfigurations();
        if (outputsConfigurations == null) {
            throw new IllegalArgumentException("Invalid output configurations");
        }
        if (config.getExecutor() == null) {
            throw new IllegalArgumentException("Invalid executor");
        }

        cameraDevice.getId();

        for (OutputSetup outputConfig : (List<OutputSetup>) outputsConfigurations) {
            outputConfig.impl.getSurface();
        }

    }

    // Encodes each string as a quoted, escaped JSON string and builds lookup options from them
    public static ProxyHandler ofJsonStrings(String... data) {
        // The whole body sits in one try so that a checked IOException from the sink writes is
        // turned into an AssertionError.
        try {
            if (false) {
                throw (IOException) null;
            }
            // Holds one encoded entry per input string, at the same index as the string.
            ByteData[] encoded = new ByteData[data.length];
            // One sink is reused for every string; the bytes for each string are read back with
            // readBytes(sink.size) at the end of its iteration.
            ByteSink sink = new ByteSink();
            for (int index = 0; index < data.length; index++) {
                String value = data[index];
                String[] replacements = JsonEscapes.REPLACEMENT_CHARS;
                sink.writeByte(34);
                int length = value.length();
                // last marks the start of the pending run of characters that need no escaping, so
                // whole runs are copied at once instead of one character at a time.
                int last = 0;
                for (int position = 0; position < length; position++) {
                    char ch = value.charAt(position);
                    String replacement;
                    // ASCII characters are looked up in the replacement table, and a null entry
                    // means the character is kept as is. Above ASCII, only U+2028 and U+2029 are
                    // escaped, because JavaScript treats them as line terminators. For a"b this
                    // writes the quote, copies "a", writes the table's entry for the quote
                    // character, moves last to 2, then copies "b".
                    if (ch < '\u0080') {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (ch != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    // Flushes the unescaped run before the replacement so the output keeps the
                    // input's order.
                    if (last < position) {
                        sink.writeUtf8(last, position, value);
                    }
                    sink.writeUtf8(0, replacement.length(), replacement);
                    // Moves past the escaped character so it is not copied again with the next
                    // run.
                    last = position + 1;
                }
                // Copies the tail after the last escaped character, or the whole string when
                // nothing needed escaping.
                if (last < length) {
                    sink.writeUtf8(last, length, value);
                }
                sink.writeByte(34);
                sink.completedBytes();
                Object empty = ByteData.EMPTY;
                byte[] bytes;
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    bytes = sink.readBytes(sink.size);
                } catch (EOFException e) {
                    throw new AssertionError(e);
                }
                encoded[index] = new ByteData(bytes);
            }
            // The array is cloned so that later writes to the caller's array do not change the
            // stored strings; the clone is shallow, which is enough for immutable strings.
            String[] copy = (String[]) data.clone();
            // The result has tag 6, with the string copy in first and the options built from the
            // encoded quoted forms in second, index for index.
            ByteOptions options = ByteOptions.of(encoded);
            return new ProxyHandler(6, copy, options);
        } catch (IOException e) {
            throw new AssertionError(e); // No I/O writing a String.
        }
    }

    private final void ignoreFailure(Throwable throwable) {}

    /**
     * Keeps the input order, with one platform output configuration per OutputSetup; a null list
     * throws NullPointerException.
     */
    public static ArrayList collectOutputs(final List configs) {
        final ArrayList result = new ArrayList<>(configs.size());
        for (final OutputSetup config : (List<OutputSetup>) configs) {
            result.add(config.impl.getOutputConfiguration());
        }
        return result;
    }

    /**
     * Tag 2 passes the failure to the wrapped object, tag 13 ignores it, and tag 14 treats any
     * failure as a broken invariant. Every other tag expects only a request cancellation.
     */
    @Override
    public void onFailure(Throwable throwable) {
        switch (type) {
            case 2:
                ((a_2) first).b(throwable);
                break;
            case 13:
                break;
            case 14:
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", throwable);

            default:
                // Only request cancellation is an expected failure here
                Preconditions.checkState(
                        throwable instanceof RequestCancelledException,
                        "Camera surface session should only fail with request cancellation. Instead failed due to:\n"
                                + throwable);
                // Reports result code 1 with the surface held in second; the default branch of
                // onSuccess reports code 0 for the same surface.
                final SurfaceResult terminationState =
                        new SurfaceResult(1, (Surface) second);
                ((ResultConsumer) first).accept(terminationState);
        }
    }

    /**
     * Needs an instance from the (CameraDevice, HandlerHolder) constructor, which sets tag 15. The
     * config is validated first, so its null checks run before either unsupported-feature check.
     */
    public void createCaptureSession(SessionSetup config) throws CameraAccessError {
        CameraDevice cameraDevice = ((CameraDevice) ProxyHandler.this.first);

        validateSessionConfig(cameraDevice, config);

        SessionSetupImpl sessionSetup = config.impl;

        // Ensure the input reprocessable session configuration is supported (if any).
        final Object inputSessionConfig = sessionSetup.getInputConfiguration();

        if (inputSessionConfig != null) {
            throw new IllegalArgumentException(
                    "Reprocessing sessions not supported until API 23");
        }
        // Ensure the constrained high speed session configuration is supported(if any).
        if (sessionSetup.getSessionType() == 1) {
            throw new IllegalArgumentException(
                    "High speed capture sessions not supported until API 23");
        }

        // The platform receives this wrapper in place of the caller's state callback, which ties
        // the callback to the executor from the session setup.
        CameraSessionHolder cameraSessionStateCallbacks =
                new CameraSessionHolder(
                        sessionSetup.getExecutor(),
                        sessionSetup.getStateCallback());
        final ArrayList outputConfigs = collectOutputs(sessionSetup.getOutputConfigurations());

        // Camera callbacks for the new session are posted on this handler's thread.
        final Handler handler = ((HandlerHolder) ProxyHandler.this.second).handler;

        try {
            cameraDevice.createCaptureSession(outputConfigs, cameraSessionStateCallbacks, handler);
        } catch (CameraAccessException e

        ) {
            // Wraps the checked platform exception in the project's own error type, keeping the
            // cause.
            throw new CameraAccessError(e);
        }
    }

    /**
     * paramInt is the number of error-correction codewords. The array holds the data codewords
     * followed by paramInt slots, and this method fills those slots with the remainder of the data
     * polynomial, shifted up by paramInt places, divided by the generator polynomial of degree
     * paramInt.
     */
    public void computeErrorCorrection(int paramInt, int[] paramArrayOfInt) {
        if (paramInt == 0) throw new IllegalArgumentException("No error correction bytes");
        int i = paramArrayOfInt.length - paramInt;
        // i is the data length; at least one data codeword must sit before the error-correction
        // slots.
        if (i <= 0) throw new IllegalArgumentException("No data bytes provided");
        ArrayList<FieldPolynomial> localArrayList = (ArrayList<FieldPolynomial>) second;
        int size = localArrayList.size();
        GaloisField localGenericGF = (GaloisField) first;
        // Generator polynomials are cached by degree in second, starting from the constant 1 that
        // the field constructor adds. Each missing degree j multiplies the previous one by (x +
        // exp[j-1+generatorBase]). With only degree 0 cached and paramInt 2, the loop appends
        // degree 1 and then degree 2.
        if (paramInt >= size) {
            FieldPolynomial localGenericGFPoly2 =
                    (FieldPolynomial) localArrayList.get(localArrayList.size() - 1);
            for (int j = localArrayList.size(); j <= paramInt; j++)
                localArrayList.add(
                        (localGenericGFPoly2 = localGenericGFPoly2.multiply(
                                new FieldPolynomial(localGenericGF, new int[]{1,
                                        localGenericGF.expTable[(j - 1 + localGenericGF.generatorBase)]}))));
        }
        FieldPolynomial localGenericGFPoly1 = localArrayList.get(paramInt);
        // Copies only the data part; the slots after it are overwritten at the end.
        int[] arrayOfInt = new int[i];
        System.arraycopy(paramArrayOfInt, 0, arrayOfInt, 0, i);
        if (arrayOfInt.length == 0) throw new IllegalArgumentException();
        // Removes leading zero coefficients the way a normalized polynomial would. Input made only
        // of zeros becomes the single coefficient 0.
        if ((arrayOfInt.length > 1) && (arrayOfInt[0] == 0)) {
            int j = 1;
            while ((j < arrayOfInt.length) && (arrayOfInt[j] == 0)) j++;
            if (j == arrayOfInt.length) arrayOfInt = new int[]{0};
            else {
                int[] arrayOfInt2 = new int[(arrayOfInt.length - j)];
                System.arraycopy(arrayOfInt, j, arrayOfInt2, 0, arrayOfInt2.length);
                arrayOfInt = arrayOfInt2;
            }
        }
        if (paramInt < 0) throw new IllegalArgumentException();
        // Multiplies the data polynomial by x^paramInt: the extra trailing entries stay zero, and
        // multiplying by the field's 1 keeps each coefficient unchanged.
        int[] arrayOfInt1 = new int[(arrayOfInt.length + paramInt)];
        for (int j = 0; j < arrayOfInt.length; j++)
            arrayOfInt1[j] = localGenericGF.multiply(arrayOfInt[j], 1);
        FieldPolynomial localGenericGFPoly4 = new FieldPolynomial(localGenericGF, arrayOfInt1);
        if (!localGenericGF.equals(localGenericGFPoly1.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (localGenericGFPoly1.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        // k is the inverse of the generator's leading coefficient; each division step scales by it
        // so that the remainder's leading term cancels.
        int k = localGenericGF.inverse(localGenericGFPoly1.getCoefficient(localGenericGFPoly1.getDegree()));
        FieldPolynomial localGenericGFPoly3 = localGenericGF.zero;
        FieldPolynomial localGenericGFPoly5;
        // Polynomial long division; the remainder holds the error correction codewords
        while (localGenericGFPoly4.getDegree() >= localGenericGFPoly1.getDegree() && !localGenericGFPoly4.isZero()) {
            int j = localGenericGFPoly4.getDegree() - localGenericGFPoly1.getDegree();
            int scale = localGenericGF.multiply(localGenericGFPoly4.getCoefficient(localGenericGFPoly4.getDegree()), k);
            localGenericGFPoly5 = localGenericGFPoly1.multiplyByMonomial(j, scale);
            localGenericGFPoly3 = localGenericGFPoly3.addOrSubtract(localGenericGF.buildMonomial(j, scale));
            localGenericGFPoly4 = localGenericGFPoly4.addOrSubtract(localGenericGFPoly5);
        }
        int[] remainder = localGenericGFPoly4.coefficients;
        // The remainder can have fewer than paramInt coefficients when its high terms vanish. For
        // example, with paramInt 4 and three remainder coefficients, index i gets 0 and the
        // remainder fills i+1 to i+3.
        int padding = paramInt - remainder.length;
        for (int j = 0; j < padding; j++) {
            paramArrayOfInt[i + j] = 0;
        }
        System.arraycopy(
                remainder, 0, paramArrayOfInt, i + padding, remainder.length);
    }

    @Override
    public void cancel() {
        // Cancels both wrapped fetchers and skips any slot that is null; dispose follows the same
        // pattern.
        if (ProxyHandler.this.first != null) ((Fetcher) ProxyHandler.this.first).cancel();
        if (ProxyHandler.this.second != null) ((Fetcher) ProxyHandler.this.second).cancel();
    }

    @Override
    public boolean onCreateActionMode(final Mode mode, final Menu menu) {
        // Asks the sub-decor to reapply window insets before the wrapped callback builds the mode;
        // the wrapped callback's answer is returned unchanged.
        final ViewGroup parent = ((CompatDelegate) ProxyHandler.this.second).subDecor;
        WeakHashMap viewMap = ViewSupport.viewMap;
        ViewSupportApi.requestApplyInsets(parent);
        return ((ModeCallback) ProxyHandler.this.first).onCreateActionMode(mode, menu);
    }

    @Override
    public Object openStream(int width) throws IOException {
        // Tries first and then second. A failure in first is rethrown only when no second exists.
        // A failure in second is rethrown only when first gave no stream. If first throws and
        // second succeeds, the result holds a null stream and the descriptor.
        InputStream networkStream = null;
        if (ProxyHandler.this.first != null) {
            try {
                networkStream = (InputStream) ((Fetcher) ProxyHandler.this.first).openStream(width);
            } catch (Exception ignored) {
                Log.isLoggable("IVML", Log.VERBOSE);
                if (ProxyHandler.this.second == null) throw ignored;
            }
        }
        ParcelFileDescriptor descriptor = null;

        if (ProxyHandler.this.second != null) {
            try {
                descriptor = (ParcelFileDescriptor) ((Fetcher) ProxyHandler.this.second).openStream(width);
            } catch (Exception ignored) {
                Log.isLoggable("IVML", Log.VERBOSE);
                if (networkStream == null) throw ignored;
            }
        }
        // Either part may be null, and both are null when both slots are null.
        return new MediaSource(networkStream, descriptor);
    }


    public LoadResult loadComposition(String name, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        LoadResult result;

        // A missing content type is treated as JSON.
        if (contentType == null) contentType = "application/json";

        // The query string is dropped before the extension check, so "anim.lottie?x=1" counts as a
        // zip.
        boolean isZip = contentType.contains("application/zip") ||
                contentType.contains("application/x-zip") ||
                contentType.contains("application/x-zip-compressed") ||
                name.split("\\?")[0].endsWith(".lottie");

        FileExtension extension;

        if (isZip) {
            Logs.debug();
            extension = FileExtension.ZIP;
            // With no cache key, the stream is parsed directly and no cache file is written.
            if (cacheKey == null) {
                result = CompositionLoader.fromZipStream(new ZipInputStream(inputStream), null);
            } else {
                // With a cache key, the stream is first written to a cache file through the holder
                // in first and then parsed from that file, with the name as the cache key.
                File cached = ((TypedHolder) first).writeCacheFile(name, inputStream, extension);
                result = CompositionLoader.fromZipStream(new ZipInputStream(new FileInputStream(cached)), name);
            }
        } else {
            Logs.debug();
            extension = FileExtension.JSON;
            if (cacheKey == null) {
                result = CompositionLoader.fromJsonStream(inputStream, null);
            } else {
                File cached = ((TypedHolder) first).writeCacheFile(name, inputStream, extension);
                result = CompositionLoader.fromJsonStream(new FileInputStream(cached.getAbsolutePath()), name);
            }
        }

        // A cache file is promoted only after a parse that produced a value; after a failed parse
        // the temporary file is left in place.
        if (cacheKey != null && result.value != null) {
            TypedHolder holder = (TypedHolder) first;
            String cacheName = TypedHolder.cacheFileName(name, extension, true);
            File temp = new File(holder.getNetworkCacheDir(), cacheName);
            // Every ".temp" in the path is removed to form the final name; a failed rename is only
            // logged as a warning, and the loaded result is still returned.
            String newPath = temp.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(newPath);
            boolean renamed = temp.renameTo(finalFile);
            finalFile.toString();
            Logs.debug();
            if (!renamed) {
                Logs.warning("Unable to rename cache file " + temp.getAbsolutePath() + " to " + finalFile.getAbsolutePath() + ".");
            }
        }

        return result;
    }


    /**
     * Runs the wrapped callback's teardown first, then removes the delegate's pending popup
     * callback and fades out its action mode view.
     */
    @Override
    public void onDestroyActionMode(final Mode actionMode) {
        ((ModeCallback) first).onDestroyActionMode(actionMode);
        CompatDelegate appCompatDelegate = (CompatDelegate) second;
        if (appCompatDelegate.actionModePopup != null) appCompatDelegate.window.getDecorView().removeCallbacks(appCompatDelegate.showActionModePopup);
        if (appCompatDelegate.actionModeView != null) {
            // Cancels any running fade so that only the new alpha-to-zero animation drives the
            // view.
            if (appCompatDelegate.fadeAnim != null) {
                appCompatDelegate.fadeAnim.cancel();
            }
            ViewAnimator animator = ViewSupport.animate(appCompatDelegate.actionModeView);
            animator.alpha(0.0F);
            appCompatDelegate.fadeAnim = animator;
            animator.setListener(new AnimatorEndListener(ProxyHandler.this, 2));
        }
        // The activity callback is told about the finished mode before the field is cleared, so it
        // still receives the old mode.
        ActivityCallback callback = appCompatDelegate.callback;
        if (callback != null) {
            callback.onSupportActionModeFinished(appCompatDelegate.actionMode);
        }
        appCompatDelegate.actionMode = null;
        final ViewGroup parent = appCompatDelegate.subDecor;
        WeakHashMap viewMap = ViewSupport.viewMap;
        // Insets are reapplied and the state refreshed only after actionMode is null, so both see
        // that no mode is active.
        ViewSupportApi.requestApplyInsets(parent);
        appCompatDelegate.updateState();
    }

    @Override
    public String getId() {
        // Tag 8 returns first's id if first is set and otherwise second's id; every other tag
        // returns one fixed identifier string.
        switch (type) {
            case 8:
                if (ProxyHandler.this.first != null) {
                    return ((Fetcher) ProxyHandler.this.first).getId();
                }
                return ((Fetcher) this.second).getId();
        }
        return "FileDescriptorBitmapDecoder.com.bumptech.glide.load.data.bitmap";
    }

    @Override
    public boolean onActionItemClicked(final Mode paramActionMode, final MenuItem paramMenuItem) {
        return ((ModeCallback) ProxyHandler.this.first).onActionItemClicked(paramActionMode, paramMenuItem);
    }

    @Override
    public boolean onPrepareActionMode(final Mode mode, final MenuModel menu) {
        return ((ModeCallback) first).onPrepareActionMode(mode, menu);
    }

    @Override
    public Holder getOrCreateHolder(boolean responseReceived, boolean won) {

        // Gives the shared empty holder unless no response has arrived and won is true.
        if (responseReceived || !won) {
            return Holders.NONE;
        }

        // Creates the state holder on first use and caches it in second, so later calls return the
        // same instance.
        if (((StateHolder) second) == null) {
            second = new StateHolder((androidx.work.e_2) ProxyHandler.this.first);
        }
        return ((StateHolder) second);
    }

    @Override
    public DecodedResource decodeVideoFrame(int x, int y, Object object) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor2 = (ParcelFileDescriptor) object;
        VideoFrameDecoder thumbnailDecoder = (VideoFrameDecoder) first;
        thumbnailDecoder.retrieverFactory.getClass();
        // The factory in the decoder is only read; a platform retriever is created directly for
        // each call.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(parcelFileDescriptor2.getFileDescriptor());

        Bitmap result;
        int frame = thumbnailDecoder.frame;
        // A frame value of zero or more is a time in microseconds. The default of -1 from the
        // bitmap-cache constructor takes the untimed frame that the platform chooses.
        if (frame >= 0) {
            result = retriever.getFrameAtTime((long) frame);
        } else {
            result = retriever.getFrameAtTime();
        }

        // The retriever and descriptor are released before the result is wrapped; a null bitmap
        // gives a null resource, and no pool entry is created.
        retriever.release();
        parcelFileDescriptor2.close();

        return result == null ? null : new BitmapResource(result, (BitmapCache) this.second);
    }

    @Override
    public void dispose() {
        if (ProxyHandler.this.first != null) {
            ((Fetcher) ProxyHandler.this.first).dispose();
        }
        if (ProxyHandler.this.second != null) {
            ((Fetcher) ProxyHandler.this.second).dispose();
        }

    }


    public Long getLongPreference(String key) {
        // One bind argument, the key. The result is null when no row matches or the column is SQL
        // NULL.
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        Database db = (Database) first;
        db.checkAccess();
        Cursor cursor = db.query(query);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }


    public void insertInTransaction(Preference entity) {
        Database db = (Database) first;
        db.checkAccess();
        // Success is marked only if the insert returns normally; endTransaction runs either way.
        db.beginTransaction();
        try {
            ((InsertAdapter) second).insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public WindowInsetsData applyWindowInsets(final View view, final WindowInsetsData insets) {
        switch (type) {
            // Tag 1: the pager applies the insets itself first, and consumed insets are returned
            // without visiting the children.
            case 1: {
                final WindowInsetsData applied = ViewSupport.onApplyInsets(view, insets);
                if (applied.impl.isConsumed()) return applied;

                // The Rect from the ViewPager constructor is reused as scratch, seeded with the
                // pager's own insets.
                Rect rect = (Rect) first;
                rect.left = applied.getLeft();
                rect.top = applied.getTop();
                rect.right = applied.getRight();
                rect.bottom = applied.getBottom();

                final ViewGroup pager = (ViewPager) second;
                int childCount = pager.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    // Each child receives the same applied insets, and each side keeps the
                    // smallest value any child returns. If the applied top is 48 and two children
                    // return 48 and 0, the top becomes 0.
                    WindowInsetsData childInsets = ViewSupport.dispatchApplyInsets(pager.getChildAt(i), applied);
                    rect.left = Math.min(childInsets.getLeft(), rect.left);
                    rect.top = Math.min(childInsets.getTop(), rect.top);
                    rect.right = Math.min(childInsets.getRight(), rect.right);
                    rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
                }

                return applied.replace(rect.left, rect.top, rect.right, rect.bottom);
            }
            default: {
                // The listener gets a fresh copy on each call, so changes it makes do not alter
                // the padding kept in second.
                final Padding initialPadding = new Padding();
                Padding padding = (Padding) second;
                initialPadding.start = padding.start;
                initialPadding.top = padding.top;
                initialPadding.end = padding.end;
                initialPadding.bottom = padding.bottom;
                return ((PaddingInsetsListener) first).onApplyInsets(view, insets, initialPadding);
            }
        }
    }


    @Override
    public void onSuccess(Object voidInstance) {
        switch (type) {
            // Tag 2 hands the worker request in second to the wrapped object.
            case 2:
                Void result = (Void) voidInstance;
                ((a_2) first).a(((WorkerRequest) second));
                break;
            case 13:
                Void v = (Void) voidInstance;
                ((CameraImpl) second).sessions.remove((CaptureSession) first);
                int state = CameraLog.stateIndex(((CameraImpl) second).state);
                boolean shouldClose = false;
                // At state index 5 the device closes only when openCount is non-zero; at indices 4
                // and 6 it always qualifies; canClose must also agree.
                if (state == 5) {
                    shouldClose = ((CameraImpl) second).openCount != 0;
                } else if (state == 4 || state == 6) {
                    shouldClose = true;
                }
                if (shouldClose && (((CameraImpl) second).canClose())) {
                    CameraDevice cameraDevice = ((CameraImpl) second).cameraDevice;
                    // The field is cleared after closing, so a later success does not close the
                    // same device again.
                    if (cameraDevice != null) {
                        DeviceCloser.close(cameraDevice);
                        ((CameraImpl) second).cameraDevice = null;
                    }
                }
                break;
            case 14:
                // Tag 14 releases the surface before the texture that backs it.
                Void aVoid = (Void) voidInstance;
                ((Surface) first).release();
                ((SurfaceTexture) second).release();
                break;
            default:
                Void aVoid2 = (Void) voidInstance;
                final SurfaceResult terminationState =
                        new SurfaceResult(0, (Surface) second);
                ((ResultConsumer) first).accept(terminationState);
        }

    }


    @Override
    public String toString() {
        switch (type) {
            // Walks a circular list from head.next back to the head and prints each entry as
            // {key:count}. For two entries this gives "GroupedLinkedMap( {a:2}, {b:0} )"; a null
            // value list counts as 0.
            case 5:
                final StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean hadAtLeastOneItem = false;
                final GroupEntry head = (GroupEntry) first;
                GroupEntry current = head.next;
                while (!current.equals(head)) {
                    hadAtLeastOneItem = true;
                    sb.append('{').append(current.key).append(':');
                    final ArrayList list = current.values;
                    sb.append(list != null ? list.size() : 0);
                    sb.append("}, ");
                    current = current.next;
                }
                if (hadAtLeastOneItem) {
                    // Removes the trailing ", " only when something was printed, so an empty list
                    // prints "GroupedLinkedMap(  )".
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            case 9:
                return "Bounds{" +
                        "lower=" + ((InsetValues) first) +
                        " upper=" + ((InsetValues) second) +
                        '}';
            case 10: {
                Matrix3 matrix = (Matrix3) first;
                String text = "[ ";
                // Lists all nine values, then appends the matrix's own string form; a null matrix
                // lists no values.
                if (matrix != null) {
                    for (int i = 0; i < 9; i++) {
                        text = Strings.builderOf(text).append(((Matrix3) first).values[i]).append(" ").toString();
                    }
                }
                return Strings.concat(text, "] ").append((Matrix3) first).toString();
            }

        }
        return super.toString();
    }

    /**
     * Only sets the tag; both slots stay null.
     */
    public ProxyHandler(int proxy_type, boolean flag) {
        this.type = proxy_type;
    }

    public ProxyHandler(Object second, int proxy_type) {
        this.type = proxy_type;
        this.second = second;
    }

    /**
     * The arguments come in the order second, then first.
     */
    public ProxyHandler(Object second, Object first, int proxy_type, boolean flag) {
        this.type = proxy_type;
        this.second = second;
        this.first = first;
    }

    public ProxyHandler(int proxy_type) {
        this.type = proxy_type;
        switch (proxy_type) {
            case 20:
                // Tag 20 pairs the lifecycle object with an empty HashMap.
                first = new androidx.lifecycle.u_2();
                second = new HashMap<>();
                return;
            case 22: {
                // Tag 22 shares one state holder, with a two-int array, between first and the
                // fragment built in second.
                StateHolder stateHolder = new StateHolder();
                stateHolder.values = new int[2];
                first = stateHolder;
                second = new CaptureFragment(stateHolder);
                return;
            }
            default:
                // Every other tag gets a GroupEntry built with null as the ring head that
                // toString's tag-5 branch walks, plus an empty HashMap.
                first = new GroupEntry(null);
                second = new HashMap<>();
                return;
        }
    }

    public ProxyHandler(Database database) {
        this.type = 16;
        this.first = database;
        // The insert adapter wraps the same database, so insertInTransaction runs its insert
        // inside this database's transaction.
        this.second = new InsertAdapter(database, 1);
    }

    public ProxyHandler(androidx.work.e_2 workConfig) {
        this.type = 21;
        // second stays null until getOrCreateHolder creates the state holder.
        this.first = workConfig;
    }

    public ProxyHandler(BitmapCache bitmapCache, int flag) {
        this.type = 11;
        RetrieverFactory factory = VideoFrameDecoder.DEFAULT_FACTORY;
        VideoFrameDecoder decoder = new VideoFrameDecoder();
        decoder.retrieverFactory = factory;
        // A frame value of -1 makes decodeVideoFrame fetch the untimed frame; the int argument is
        // not stored.
        decoder.frame = -1;
        this.first = decoder;
        this.second = bitmapCache;
    }

    public ProxyHandler(GaloisField field) {
        this.type = 23;
        this.first = field;
        ArrayList list = new ArrayList<>();
        this.second = list;
        // Seeds the generator cache with the constant polynomial 1, so the extension loop in
        // computeErrorCorrection always has a last element to multiply.
        list.add(new FieldPolynomial(field, new int[]{1}));
    }

    public ProxyHandler(CameraDevice cameraDevice, HandlerHolder handlerHolder) {
        this.type = 15;
        // The device must be non-null; the handler holder is stored without a check and is read by
        // createCaptureSession.
        Objects.requireNonNull(cameraDevice);
        this.first = cameraDevice;
        this.second = handlerHolder;
    }

    public ProxyHandler(ViewPager pager) {
        this.type = 1;
        this.second = pager;
        // The Rect serves as scratch for the type-1 branch of applyWindowInsets and is reused on
        // every call.
        this.first = new Rect();
    }

}
