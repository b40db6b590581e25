/*
 * Static helpers for Android UI and support code. Theme attributes are resolved into TypedValue
 * objects. Drawable layout direction and tinting use platform calls from API 23 and, below that,
 * reflection and wrapping, with the reflective methods looked up once and cached in the static
 * fields. Logging helpers are gated by Log.isLoggable or BillingFlow.refreshPending. The character
 * predicates and findMinCostIndex feed computeLineBreakIndex, a cost lookahead that picks one of
 * six modes. Separate helpers generate a TOTP code, interpolate colors, convert rotations and
 * build header lines.
 */
package ui.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.Analytics;
import app.billing.BillingFlow;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.TintAwareDrawable;
import androidx.core.graphics.drawable.WrappedDrawable;
import containers.DefaultContainer;
import kotlinx.coroutines.internal.ScopeCoroutine;
import drawables.TintDrawableWrapper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import registry.ContainerRegistry;
import app.support.DebugLog;
import totp.Base32Decoder;
import totp.DecodingException;
import totp.OtpException;
import totp.TotpGenerator;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Declared abstract only so subclasses must implement collectValues; every other member is static
 * and is called without an instance.
 */
public abstract class UiUtils {

    /**
     * Cached reflective lookups used below API 23; null when the lookup failed or a later
     * invocation threw, after which the reflective path is skipped.
     */
    public static Method getLayoutDirection;
    public static Method setLayoutDirection;

    /**
     * Set once the matching lookup has been tried, so getDeclaredMethod runs at most once per
     * method even when it fails.
     */
    public static boolean getLayoutDirectionChecked;
    public static boolean setLayoutDirectionChecked;
    public static boolean initialized;

    /**
     * Returns null rather than an empty value when the theme lacks the attribute; passing true
     * follows resource references to the final value.
     */
    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * Only a value of boolean type counts: a missing attribute, or one that resolves to another
     * type such as an int, yields defValue.
     */
    public static boolean resolveBooleanAttr(Context context, boolean defValue, int attr) {
        TypedValue res = resolveTypedValue(context, attr);
        if (res != null && res.type == TypedValue.TYPE_INT_BOOLEAN) {
            return res.data != 0;
        } else {
            return defValue;
        }
    }

    /**
     * The error text names both the caller-supplied component and the attribute's resource name,
     * so a missing theme attribute fails fast with an actionable message instead of returning
     * null.
     */
    public static TypedValue resolveRequiredTypedValue(Context context, int attr, String errorMessageComponent) {
        TypedValue value = resolveTypedValue(context, attr);
        if (value == null) {
            String message = String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    errorMessageComponent, context.getResources().getResourceName(attr));
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Returns whether the direction was actually applied. From API 23 DrawableCompat decides.
     * Below that, the hidden Drawable method is fetched by reflection on the first call only. If
     * invoking it throws, the cached method is dropped, so later calls return false at once.
     */
    public static boolean setLayoutDirectionReflective(Drawable drawable, int layoutDirection) {
        boolean success = false;

        if (Build.VERSION.SDK_INT >= 23) {
            success = DrawableCompat.setLayoutDirection(drawable, layoutDirection);
        } else {
            if (!setLayoutDirectionChecked) {
                try {
                    setLayoutDirection = Drawable.class.getDeclaredMethod("setLayoutDirection", Integer.TYPE);
                    setLayoutDirection.setAccessible(true);
                } catch (NoSuchMethodException e) { }

                setLayoutDirectionChecked = true;
            }

            if (setLayoutDirection != null) {
                try {
                    setLayoutDirection.invoke(drawable, layoutDirection);
                    success = true;
                } catch (Exception e) {
                    setLayoutDirection = null;
                }
            }
        }

        return success;
    }

    /**
     * Same as setLayoutDirectionReflective but discards the success flag.
     */
    public static void setLayoutDirectionCompat(Drawable drawable, int layoutDirection) {
        setLayoutDirectionReflective(drawable, layoutDirection);
    }

    public static void setTintListCompat(Drawable drawable, ColorStateList tintList) {
        DrawableCompat.setTintList(drawable, tintList);
    }

    public static void setTintModeCompat(Drawable drawable, PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(drawable, tintMode);
    }

    /**
     * Builds a registry holding exactly one DefaultContainer.
     */
    public static ContainerRegistry createDefaultContainer() {
        DefaultContainer[] containers = { new DefaultContainer() };
        return new ContainerRegistry(Arrays.asList(containers));
    }

    // Runs the block directly and completes the coroutine with its result; yields the suspension
    // marker while the block is suspended or the coroutine still waits for its children.
    public static final Object runCoroutineUnintercepted(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) throws Throwable {
        // Confirms the block takes two arguments before invoking it with the receiver and the
        // coroutine as continuation.
        Object result;
        try {
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new CompletedExceptionally(e, false);
        }

        Object outcome = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (result != outcome) {
            // Completion can report that children are still running; the suspension marker is then
            // returned and the result is delivered later.
            Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
            if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof CompletedExceptionally) {
                    // An exceptional final state is rethrown to the caller with its original cause
                    // rather than returned as a value.
                    throw ((CompletedExceptionally) state).cause;
                }
                outcome = JobSupportKt.unboxState(state);
            }
        }
        return outcome;
    }

    /**
     * Rejects a null receiver or message, then flushes DebugLog.
     */
    public static final void throwNotSupportedWithMessage(Object receiver, String message) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        DebugLog.flush();
    }

    /**
     * Rejects a null receiver before consulting BillingFlow.refreshPending.
     */
    public static void checkDebugLogging(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (BillingFlow.refreshPending) {

        }
    }

    /**
     * Requires arrays of at least six elements. Each cost is rounded up into outIndices, and
     * counts marks every index that shares the minimum. A new smaller value clears earlier marks.
     * Costs {0.5, 1.2, 1.0, 3, 3, 1} round to {1, 2, 1, 3, 3, 1}, returning 1 with counts {1, 0,
     * 1, 0, 0, 1}. The return value is the minimum cost, not an index.
     */
    public static int findMinCostIndex(float[] costs, int[] outIndices, byte[] counts) {
        int minCost = Integer.MAX_VALUE;

        Arrays.fill(counts, (byte) 0);
        
        for (int i = 0; i < 6; i++) {
            int costAsInt = (int) Math.ceil((double) costs[i]);
            outIndices[i] = costAsInt;

            if (minCost > costAsInt) {
                Arrays.fill(counts, (byte) 0);
                minCost = costAsInt;
            }
            
            if (minCost == costAsInt) { 
                counts[i]++;
            }
        }
        
        return minCost;
    }

    /**
     * The step is counted once per gap between words. Total 10, step 2 and three words give 14;
     * zero or one word gives just 10, because the gap count is clamped at zero.
     */
    public static float computeSpacing(float totalWidth, float stepWidth, int remainingWords) {
        return Math.max(0, remainingWords - 1) * stepWidth + totalWidth;
    }

    /**
     * Checks loggability at debug level (3) for a tag derived from message.
     */
    public static void logFormattedIfLoggable(Object tag, String message, String format) {
        if (Log.isLoggable(getLogTag(message), 3)) {
            String.format(format, tag);
        }
    }

    /**
     * Level 6 is the error level; the tag passes through getLogTag, so it carries the prefix and
     * may be shortened.
     */
    public static void logErrorIfLoggable(String tag, String message, Exception e) {
        String logTag = getLogTag(tag);

        if (Log.isLoggable(logTag, 6)) {
            Log.e(logTag, message, e);
        }
    }

    /**
     * Below API 26 the platform limits log tags to 23 characters, so the prefixed tag is cut
     * there. The nine-character prefix leaves 14 characters of the tag: "SchedulerJobService"
     * becomes "TRuntime.SchedulerJobSe".
     */
    public static String getLogTag(String tag) {
        return Build.VERSION.SDK_INT < 26 ? ("TRuntime." + tag).length() > 23
                ? ("TRuntime." + tag).substring(0, 23)
                : "TRuntime." + tag
                : "TRuntime." + tag;
    }

    /**
     * Rejects a null receiver or message, then flushes DebugLog.
     */
    public static final void throwNotSupported(Object obj, String msg) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        Intrinsics.checkNotNullParameter(msg, "message");
        DebugLog.flush();
    }

    public static final boolean charsEqualOptionalCase(char a, char b, boolean ignoreCase) {
        boolean result = false;
        if (a == b) {
            result = true;
        } else if (ignoreCase) {
            // Both the upper-case and the lower-case forms are compared, because some Unicode
            // characters do not map symmetrically between cases.
            char aUpper = Character.toUpperCase(a);
            char bUpper = Character.toUpperCase(b);
            result = aUpper == bUpper || Character.toLowerCase(aUpper) == Character.toLowerCase(bUpper);
        }

        return result;
    }

    // Interpolates each ARGB channel separately.
    public static int lerpArgb(float fraction, int startColor, int endColor) {
        // Each channel is shifted down and masked to 0 to 255 before interpolation, and the
        // truncating int cast rounds toward the start value. Halfway from 0xFF000000 to 0xFFFFFFFF
        // gives 0xFF7F7F7F, since 255 times 0.5 is cut to 127.
        int startA = startColor >> 24 & 0xff;
        int startR = startColor >> 16 & 0xff;
        int startG = startColor >> 8 & 0xff;
        int startB = startColor & 0xff;
        return (startA + (int) (((endColor >> 24 & 0xff) - startA) * fraction)) << 24
                | (startR + (int) (((endColor >> 16 & 0xff) - startR) * fraction)) << 16
                | (startG + (int) (((endColor >> 8 & 0xff) - startG) * fraction)) << 8
                | (startB + (int) (fraction * ((endColor & 0xff) - startB)));
    }

    /**
     * Only the children are searched, in order, never the view itself. The first child whose
     * subtree contains the id wins. A view that is not a ViewGroup returns null.
     */
    public static View findViewByIdRecursive(int viewId, View view) {
        View result = null;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            int id = viewGroup.getChildCount();

            for (int i = 0; i < id; i++) {
                View childAt = viewGroup.getChildAt(i);
                View foundView = childAt.findViewById(viewId);
                if (foundView != null) {
                    result = foundView;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * From API 23 tinting works on any drawable, so it is returned as is. Below that, a drawable
     * that is not already tint-aware is wrapped in a new TintDrawableWrapper whose state is
     * created before the drawable is attached.
     */
    public static Drawable wrapDrawableForTint(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        if (!(drawable instanceof TintAwareDrawable)) {
            TintDrawableWrapper wrapper = new TintDrawableWrapper();
            wrapper.state = wrapper.createState();
            wrapper.setWrappedDrawable(drawable);
            TintDrawableWrapper.ensureInitialized();

            return wrapper;
        } else {
            return drawable;
        }
    }

    /**
     * Only the wrapped inner drawable is returned for WrappedDrawable instances; any other
     * drawable comes back unchanged.
     */
    public static Drawable unwrapDrawable(Drawable drawable) {
        return drawable instanceof WrappedDrawable ? ((TintDrawableWrapper) drawable).drawable : drawable;
    }

    /**
     * Below API 23 the filter is cleared on this drawable and then on each drawable it holds: the
     * inset's inner drawable, the wrapper's drawable, or every non-null child of a container.
     * Nested containers are cleared all the way down.
     */
    public static void clearColorFilterRecursive(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            drawable.clearColorFilter();
            return;
        }

        drawable.clearColorFilter();
        if (drawable instanceof InsetDrawable) {
            InsetDrawable insetDrawable = (InsetDrawable) drawable;
            clearColorFilterRecursive(insetDrawable.getDrawable());
        } else if (drawable instanceof WrappedDrawable) {
            TintDrawableWrapper wrapperDrawable = (TintDrawableWrapper) drawable;
            clearColorFilterRecursive(wrapperDrawable.drawable);
        } else if (drawable instanceof DrawableContainer) {
            DrawableContainer drawableContainer = (DrawableContainer) drawable;
            DrawableContainer.DrawableContainerState containerState = (DrawableContainer.DrawableContainerState) drawableContainer.getConstantState();
            if (containerState != null) {
                int childCount = containerState.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    Drawable child = containerState.getChild(i);
                    if (child != null) {
                        clearColorFilterRecursive(child);
                    }
                }
            }
        }
    }

    /**
     * Logs at error level under a fixed tag, with no loggability check.
     */
    public static void logOmidError(String message, Exception e) {
        Log.e("OMIDLIB", message, e);
    }

    /**
     * Maps 0, 1, 2 and 3 to 0, 90, 180 and 270 degrees; any other value throws instead of
     * defaulting.
     */
    public static int surfaceRotationToDegrees(int surfaceRotation) {
        int degrees = 0;
        if (surfaceRotation != 0) {
            degrees = 90;
            if (surfaceRotation != 1) {
                degrees = 180;
                if (surfaceRotation != 2) {
                    if (surfaceRotation == 3) {
                        degrees = 270;
                    } else {
                        throw new IllegalArgumentException("Unsupported surface rotation: " + surfaceRotation);
                    }
                }
            }
        }
        return degrees;
    }

    /**
     * Warnings are emitted only while BillingFlow.refreshPending is true.
     */
    public static void logWarningMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (BillingFlow.refreshPending) {
            Log.w("BillingSdk", str);
        }
    }

    /**
     * ASCII digits only, unlike Character.isDigit.
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Errors are emitted only while BillingFlow.refreshPending is true.
     */
    public static void logErrorMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (BillingFlow.refreshPending) {
            Log.e("BillingSdk", str);
        }
    }

    // Appends a closing line of '=' and prepends a header line with the title.
    public static final void addCenteredHeader(String title, ArrayList list) {
        // An empty list is left untouched, so no header or footer appears around nothing.
        if (list.isEmpty()) {
            return;
        }
        String format = String.format("================================================== %s ==================================================", Arrays.copyOf(new Object[]{title}, 1));
        // The first 50 characters are '=', so the search from index 6 finds the space before the
        // title at 50, and lastIndexOf finds the space after it.
        int startIndex = format.indexOf(' ', 6);
        int index = format.lastIndexOf(' ');

        String strRepeat = "";
        // The run covers the title plus both spaces. A title "Log" gives startIndex 50 and index
        // 54, so five '=' replace indices 50 to 54, and the footer becomes 105 '=' characters, as
        // long as the header.
        for (int i = index - startIndex + 1; i > 0; i--) {
            strRepeat += "=";
        }

        int endIndex = index + 1;
        Intrinsics.checkNotNullParameter(strRepeat, "replacement");
        if (endIndex < startIndex) {
            throw new IndexOutOfBoundsException("End index (" + endIndex + ") is less than start index (" + startIndex + ").");
        }
        String result = new StringBuilder().append(format, 0, startIndex).append((CharSequence) strRepeat).append(format, endIndex, format.length()).toString();

        list.add(result);
        // The header keeps the title and goes to index 0, while the footer stays at the end.
        list.add(0, String.format("================================================== %s ==================================================", Arrays.copyOf(new Object[]{title}, 1)));
    }

    public abstract void collectValues(Set foundValues);

    /**
     * Always throws. The hex code is left-padded to four digits, so 'é' gives "Illegal character:
     * é (0x00e9)". A char never exceeds 0xFFFF, so the pad length never goes negative.
     */
    public static void throwIllegalCharacter(char c) {
        String s = Integer.toHexString(c);
        String zero = "0000";

        StringBuilder sb = new StringBuilder();
        sb.append("Illegal character: ");
        sb.append(c);
        sb.append(" (0x");

        int len = 4;
        sb.append(zero, 0, len - s.length());
        sb.append(s);
        sb.append(')');

        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * True for 128 to 255, which costs more in every scored mode of computeLineBreakIndex except
     * mode 5.
     */
    public static boolean isLatin1Supplement(char c) {
        return c >= 128 && c <= 255;
    }

    /**
     * The set that scores cheapest in mode 3 and that the tie-break lookahead scans through.
     */
    public static boolean isUpperAlnumOrSpecial(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    public static boolean hasPermission(Context context, String permission) {
        // Zero is the granted result of checkSelfPermission.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * With maxLength 3, basis 10 and offset 4 the result is 12; with maxLength 0 center is
     * returned unchanged.
     */
    public static float computeCenteredOffset(float center, float basis, float offset, int maxLength) {
        return maxLength > 0 ? basis + (offset / 2.0F) : center;
    }

    /**
     * With length 2, minBound 5 and maxBound 8 the result is 9; a length of zero or less returns
     * minBound.
     */
    public static float computeMidOffset(float minBound, float maxBound, int length) {
        return length > 0 ? minBound + (maxBound / 2.0F) : minBound;
    }

    public static androidx.concurrent.futures.d_2 resolveFuture(androidx.concurrent.futures.b_2 resolver) {
        androidx.concurrent.futures.a_2 completer = new androidx.concurrent.futures.a_2();
        completer.c = new androidx.concurrent.futures.f_2();
        androidx.concurrent.futures.d_2 internalFuture = new androidx.concurrent.futures.d_2(completer);
        completer.b = internalFuture;
        // The field a is first set to the resolver's class, and is replaced only when resolver.e
        // returns a non-null value.
        completer.a = resolver.getClass();

        try {
            Object res = resolver.e(completer);
            if (res != null) {
                completer.a = res;
            }
        } catch (Exception e) {
            // A throwing resolver does not propagate: the exception is passed to setException on
            // the returned object's d field.
            internalFuture.d.setException(e);
        }
        return internalFuture;
    }

    public static String generateTotp(String secretStr) throws OtpException {
        // 30-second time steps, rounded down for times before the epoch
        long epochSeconds = System.currentTimeMillis() / 1000;
        // Floor division keeps counters consistent across zero. 95 seconds gives 3, while -1 gives
        // (-1 - 30 + 1) / 30 = -1 rather than the 0 that plain division would give.
        long timeCounterValue = epochSeconds >= 0 ? epochSeconds / 30 : (epochSeconds - 30 + 1) / 30;

        // A null or empty secret is rejected before any decoding or key setup.
        if (secretStr == null || secretStr.length() == 0) {
            throw new OtpException("Null or empty secret");
        } else {
            TotpGenerator totpGenerator = null;
            try {
                if (false) {
                    throw (GeneralSecurityException) null;
                }
                try {
                    byte[] secretKey = Base32Decoder.decode(secretStr);
                    Mac hmacSha1 = Mac.getInstance("HMACSHA1");
                    hmacSha1.init(new SecretKeySpec(secretKey, ""));
                    totpGenerator = new TotpGenerator(hmacSha1);
                } catch (DecodingException | NoSuchAlgorithmException | InvalidKeyException e) {
                    // A secret that does not decode is reported, not left to fail on a null signer.
                    throw new OtpException("Invalid secret", e);
                }
                // Failures during generation surface as GeneralSecurityException and are reported
                // as "Crypto failure", separately from "Invalid secret".
                return new TotpGenerator(totpGenerator).generate(timeCounterValue);
            } catch (GeneralSecurityException gse) {
                throw new OtpException("Crypto failure", gse);
            }
        }
    }

    public static int computeRotation(int currentRotation, int increment, boolean decrement) {
        int result;
        if (decrement) {
            // Adding 360 keeps the difference non-negative for a current rotation up to 360 plus
            // the increment. Current 90 and increment 0 give 270.
            result = ((increment - currentRotation) + 360) % 360;
        } else {
            // Current 90 and increment 270 give 0.
            result = (currentRotation + increment) % 360;
        }

        if (Analytics.isLoggable("CameraOrientationUtil")) {
            Analytics.logDebug("CameraOrientationUtil");
        }

        return result;
    }

    /**
     * Mirrors setLayoutDirectionReflective. Returns 0 when the reflective method is unavailable or
     * its invocation has failed, and a failed invocation disables the reflective path for later
     * calls.
     */
    public static int getLayoutDirectionCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableCompat.getLayoutDirection(drawable);
        }
        if (!getLayoutDirectionChecked) {
            try {
                getLayoutDirection = Drawable.class.getDeclaredMethod("getLayoutDirection");
                getLayoutDirection.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Ignore failure to support layout direction
            }
            getLayoutDirectionChecked = true;
        }
        if (getLayoutDirection != null) {
            try {
                return (int) getLayoutDirection.invoke(drawable);
            } catch (Exception e) {
                getLayoutDirection = null;
            }
        }
        return 0;
    }

    // Looks ahead from start and returns the cheapest mode for the following text.
    public static int computeLineBreakIndex(CharSequence text, int start, int offset) {
        // Input at or past the end returns the current mode unchanged. Otherwise offset indexes
        // scores, so it must be 0 to 5.
        int result = offset;
        if (start >= text.length()) {
            return result;
        }

        float[] scores = new float[6];
        // Scores start as switching costs. Staying in the current mode costs 0, and other modes
        // cost one more when not starting from mode 0; mode 5 always starts a quarter higher.
        if (offset == 0) {
            scores[0] = 0.0F;
            scores[1] = 1.0F;
            scores[2] = 1.0F;
            scores[3] = 1.0F;
            scores[4] = 1.0F;
            scores[5] = 1.25F;
        } else {
            scores[0] = 1.0F;
            scores[1] = 2.0F;
            scores[2] = 2.0F;
            scores[3] = 2.0F;
            scores[4] = 2.0F;
            scores[5] = 2.25F;
            scores[offset] = 0.0F;
        }

        int results[] = new int[6];
        byte[] counter = new byte[6];
        int counterIndex = 0;

        for (int i = start;  i != text.length();  i++) {
            char ch = text.charAt(i);
            counterIndex++;
            // Digits cost half each in mode 0, and other characters round the score up first, so
            // two digits share one unit while a lone digit costs a full one.
            if (isDigit(ch)) {
                scores[0] += 0.5F;
            } else if (isLatin1Supplement(ch)) {
                scores[0] = (float) Math.ceil((double) scores[0]);
                scores[0] = scores[0] + 2.0F;
            } else {
                scores[0] = (float) Math.ceil((double) scores[0]);
                scores[0] = scores[0] + 1.0F;
            }
            if ((ch == ' ') ||
                ((ch >= '0') && (ch <= '9')) ||
                ((ch >= 'A') && (ch <= 'Z'))) {
                // Modes 1 and 2 charge two thirds for space, digits and their own letter case, and
                // more for the rest.
                scores[1] += 0.66666667F;
            } else if (isLatin1Supplement(ch)) {
                scores[1] += 2.6666667F;
            } else {
                scores[1] += 1.3333334F;
            }
            if ((ch == ' ') ||
                ((ch >= '0') && (ch <= '9')) ||
                ((ch >= 'a') && (ch <= 'z'))) {
                scores[2] += 0.66666667F;
            } else if (isLatin1Supplement(ch)) {
                scores[2] += 2.6666667F;
            } else {
                scores[2] += 1.3333334F;
            }
            if (isUpperAlnumOrSpecial(ch)) {
                scores[3] += 0.66666667F;
            } else if (isLatin1Supplement(ch)) {
                scores[3] += 4.3333335F;
            } else {
                scores[3] += 3.3333333F;
            }
            // Mode 4 charges 0.75 for the range space to '^' and over three for the rest.
            if ((ch >= ' ') && (ch <= '^')) {
                scores[4] += 0.75F;
            } else if (isLatin1Supplement(ch)) {
                scores[4] += 4.25F;
            } else {
                scores[4] += 3.25F;
            }
            scores[5] += 1.0F;

            // No decision is made before four characters have been scored.
            if (counterIndex < 4) continue;

            findMinCostIndex(scores, results, counter);

            int counterSum = 0;
            for (int c = 0;  c < 6;  c++)
                counterSum += counter[c];

            // Example "1234" from mode 0: mode 0 scores 2, modes 1 to 4 round to 4 and mode 5
            // rounds to 6, so 0 is returned.
            if ((results[0] < results[5]) &&
                (results[0] < results[1]) &&
                (results[0] < results[2]) &&
                (results[0] < results[3]) &&
                (results[0] < results[4]))
                return 0;

            // Mode 5 wins when it beats mode 0, or when only modes 0 and 5 share the minimum,
            // which reaches here only as a tie between them.
            if ((results[5] < results[0]) ||
                ((counter[1] + counter[2] +
                  counter[3] + counter[4]) == 0))
                return 5;

            if ((counterSum == 1) && (counter[4] > 0))
                return 4;

            if ((counterSum == 1) && (counter[2] > 0))
                return 2;

            if ((counterSum == 1) && (counter[3] > 0))
                return 3;

            // Mode 1 needs a lead of more than one unit over modes 0, 2, 4 and 5 before it is
            // chosen over the remaining candidate, mode 3.
            if ((results[1] + 1 < results[0]) &&
                (results[1] + 1 < results[5]) &&
                (results[1] + 1 < results[4]) &&
                (results[1] + 1 < results[2])) {

                if (results[1] < results[3])
                    return 1;

                if (results[1] == results[3]) {
                    // On a tie with mode 3, the scan reads ahead while characters stay in the mode
                    // 3 set: CR, '*' or '>' picks 3, and leaving the set or reaching the end picks
                    // 1.
                    for (int c = start + counterIndex + 1;  c < text.length();  c++) {
                        char ch2 = text.charAt(c);
                        if ((ch2 == '\r') ||
                            (ch2 == '*') ||
                            (ch2 == '>'))
                            return 3;
                        if (!isUpperAlnumOrSpecial(ch2))
                            break;
                    }

                    return 1;
                }
            }
            
        }

        // End of text reached: decide by the final scores
        int minCost = findMinCostIndex(scores, results, counter);

        // Ties with mode 0 go to mode 0. Otherwise a unique minimum in mode 5, 4, 2 or 3 wins, and
        // every other case falls back to 1. "ab" from mode 0 scores 2 against a rounded 3 for mode
        // 2, so it returns 0.
        int counterSum = 0;
        for (int c = 0;  c < 6;  c++)
            counterSum += counter[c];

        if (results[0] == minCost)
            return 0;

        if ((counterSum == 1) && (counter[5] > 0))
            return 5;

        if ((counterSum == 1) && (counter[4] > 0))
            return 4;

        if ((counterSum == 1) && (counter[2] > 0))
            return 2;

        if ((counterSum == 1) && (counter[3] > 0))
            return 3;

        return 1;
    }
}
