/*
 * Runs one deferred action, chosen by an integer case, on three untyped slots (owner, payload and
 * argument) that each case casts to the types it expects, so the creator must pair a case number
 * with objects of matching types or run() throws ClassCastException. Case 0 finishes a live scan:
 * it checks the notice, dialog and pause state, logs analytics, raises a scan counter in the
 * default preferences, beeps and vibrates, fills a ResultActivity intent through putResultExtras,
 * saves history and launches the result. The other cases forward to ad, media-player and
 * remote-config helpers, register a camera callback, start focus and metering, configure a capture
 * session, swap a LiveData observer or start emoji font loading on a given thread pool.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Rational;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import app.core.ProxyHandler;
import app.core.TypedHolder;

import app.common.ExportUtil;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import ui.ResultFactory;
import ui.ResultWrapper;

import callbacks.CallbackRegistry;

import adsession.OmSdkAdSession;
import zc.EmojiFutureResult;

import com.adsdk.android.ads.config.Mediation;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapters.ApplovinNativeInterstitialAdapter;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import base.ExecutorRegistration;
import base.ValueObserver;
import camera.AeAwbTimeout;
import camera.AfTimeout;
import camera.CameraController;
import camera.CameraCropProvider;
import camera.CameraLog;
import camera.FocusMeteringController;
import camera.ResetFocusTask;
import emoji.EmojiLoadCallback;
import u1.EmojiMetadataLoader;
import emoji.EmojiProcessorState;
import focus.FocusMeteringAction;
import session.Camera2SessionHelper;
import session.CameraSessionHolder;

/**
 * All four fields are final, so an instance replays the same action with the same objects however
 * many times it is run.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 20 each pick a named branch in run(), and any other value falls to the
     * emoji-loading default branch.
     */
    public final int caseId;
    public final Object owner;
    public final Object payload;
    public final Object argument;

    /**
     * The case id comes last here, although it is the first field.
     */
    public DispatchRunnable(Object owner, Object payload, Object argument, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
        this.argument = argument;
    }

    /**
     * Expects owner to be a QrFrameAnalyzer, payload a Bitmap (possibly null) and argument the
     * decoded ZXing Result.
     */
    private final void handleScanSuccess() {
        QrFrameAnalyzer scanHolder = (QrFrameAnalyzer) this.owner;
        Bitmap scanBitmap = (Bitmap) this.payload;
        Result scanResult = (Result) this.argument;

        TypedHolder typedHolder = scanHolder.resultListener;
        // Yields 0 only when no notice has been shown, the fragment is not paused and no rate
        // dialog has been shown; for example, with the rate dialog shown blocked is 1, the scan is
        // dropped and pending stays true.
        int blocked =
                (!ExportUtil.noticeShown && !((ScanFragment) typedHolder.value).isPaused)
                        && !ExportUtil.rateDialogShown
                        ? 0
                        : 1;

        ScanFragment fragment = (ScanFragment) typedHolder.value;
        // The pending flag is cleared before any other step, so a second result that arrives for
        // the same scan falls through; if the context or activity is gone at this point, the
        // result is dropped and pending stays false.
        if (fragment.pending && blocked == 0) {
            fragment.pending = false;
            if (fragment.getContext() == null || fragment.getActivity() == null) {
                return;
            }

            if (fragment.getActivity() != null) {
                // The flashlight state only decides which of the two success events is logged; the
                // two "main_all" events are logged in both cases.
                if (fragment.flashOn) {
                    app.analytics.Analytics.logEventWithContext(
                            fragment.getActivity().getApplicationContext(), "scan_success_flashlight");
                } else {
                    app.analytics.Analytics.logEventWithContext(
                            fragment.getActivity().getApplicationContext(), "scan_success_scan");
                }
                app.analytics.Analytics.logEventWithContext(fragment.getActivity(), "scan_success_main_all");
                app.analytics.Analytics.logEventWithContext(fragment.getActivity(), "scan_main_all");

                SharedPreferences defaultSharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
                defaultSharedPreferences.edit().putBoolean("pref_scan_success", true).apply();
                // The counter is read and then written back one higher, for example 4 becomes 5,
                // through a separate apply() from the success flag.
                int statistics = defaultSharedPreferences.getInt("pref_statistics_scan", 0);
                defaultSharedPreferences.edit().putInt("pref_statistics_scan", statistics + 1).apply();
            }

            // The parsed wrapper provides both the display text and the ParsedResult that
            // putResultExtras and the history entry depend on.
            ResultWrapper parseResultWrapper = ResultFactory.parse(fragment.getActivity(), scanResult);

            BeepVibrator beeper = fragment.beeper;
            // The sound and vibrate flags and the player are read while holding the beeper's own
            // lock; the vibration lasts 200 ms.
            synchronized (beeper) {
                if (beeper.soundEnabled) {
                    MediaPlayer player = beeper.player;
                    if (player != null) {
                        player.start();
                    }
                }
                if (beeper.vibrateEnabled) {
                    Vibrator vibrator = (Vibrator) beeper.context.getSystemService("vibrator");
                    vibrator.vibrate(200L);
                }
            }

            Intent intent = new Intent(fragment.getActivity(), ResultActivity.class);
            // The bitmap is cached and passed as a Uri; a null bitmap puts a null "Bitmap" extra.
            Uri exportBitmap =
                    scanBitmap != null ? ExportUtil.cacheBitmapForSharing(fragment.getActivity(), scanBitmap) : null;
            intent.putExtra("Bitmap", exportBitmap);
            // This has to run before saveHistory, because the icon it returns is the one stored in
            // the history row.
            Bitmap iconBitmap = putResultExtras(fragment.getActivity(), intent, scanResult, parseResultWrapper);
            // ResultActivity gets "-1" as DBItemID when the activity has no history repository.
            String resultID = "-1";
            if (fragment.getActivity() != null
                    && ((CaptureActivity) fragment.getActivity()).historyRepository != null) {
                resultID =
                        String.valueOf(
                                ((CaptureActivity) fragment.getActivity())
                                        .historyRepository.saveHistory(scanResult, parseResultWrapper, iconBitmap));
            }
            intent.putExtra("DBItemID", resultID);
            intent.putExtra("isFromHistory", false);
            // With SINGLE_TOP, a ResultActivity already at the top of the task gets this intent
            // instead of a second copy being started; the result comes back through the fragment's
            // launcher.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.resultLauncher.launch(intent);
        }
    }

    /**
     * Puts a decoded code's extras for ResultActivity into the intent (format, type, contents,
     * timestamp and the parsed type's fields) and returns the icon that the history row keeps.
     * The live scan and the scan of a picture open their result through it.
     */
    public static Bitmap putResultExtras(Activity context, Intent intent, Result scanResult, ResultWrapper parseResultWrapper) {
        // Every extra below is derived from this display text and from the raw scan text, not from
        // any other source.
        String s = parseResultWrapper.getDisplayText().toString();
        intent.putExtra("BarcodeFormat", scanResult.getBarcodeFormat().toString());
        // When the display text yields a TOTP secret, the type becomes AUTHENTICATION, the secret
        // replaces the shown contents and the issuer travels separately; otherwise the parsed type
        // name and the full text are sent.
        if (!TextUtils.isEmpty(ExportUtil.parseTotpSecret(s))) {
            intent.putExtra("Type", "AUTHENTICATION");
            intent.putExtra("DisplayContents", ExportUtil.parseTotpSecret(s));
            intent.putExtra("authenticationFrom", ExportUtil.parseTotpIssuer(s));
        } else {
            ParsedResult parsed = (ParsedResult) parseResultWrapper.parsed;
            intent.putExtra("Type", parsed.getType().toString());
            intent.putExtra("DisplayContents", s);
        }
        intent.putExtra("Timestamp", scanResult.getTimestamp());
        String format = scanResult.getBarcodeFormat().toString();
        ParsedResult parsed = (ParsedResult) parseResultWrapper.parsed;

        Bitmap iconBitmap;
        // Icons are regenerated from the raw scanned text, except for contacts, whose icon is
        // rebuilt from selected fields.
        String code = scanResult.getText();
        // The branches test distinct parsed types, so at most one type branch matches; parsed
        // types not listed fall to the format checks at the end.
        if (parsed instanceof SMSParsedResult) {
            SMSParsedResult asParsedResult = (SMSParsedResult) parsed;
            intent.putExtra("phoneNumbers", asParsedResult.getNumbers());
            intent.putExtra("smsBody", asParsedResult.getBody());
            iconBitmap = ExportUtil.encodeQrCode(context, "SMS_TYPE", code);
        } else if (parsed instanceof AddressBookParsedResult) {
            AddressBookParsedResult asParsedResult2 = (AddressBookParsedResult) parsed;
            String[] phoneNumbers = asParsedResult2.getPhoneNumbers();
            intent.putExtra("phoneNumbers", phoneNumbers);
            String[] emails = asParsedResult2.getEmails();
            intent.putExtra("Emails", emails);
            String[] names = asParsedResult2.getNames();
            intent.putExtra("AddressBookNames", names);
            intent.putExtra("AddressBookNickNames", asParsedResult2.getNicknames());
            intent.putExtra("AddressBookPronunciation", asParsedResult2.getPronunciation());
            intent.putExtra("AddressBookPhoneTypes", asParsedResult2.getPhoneTypes());
            intent.putExtra("AddressBookEmailTypes", asParsedResult2.getEmailTypes());
            String note = asParsedResult2.getNote();
            intent.putExtra("AddressBookNote", note);
            intent.putExtra("AddressBookInstantMessenger", asParsedResult2.getInstantMessenger());
            // Only the first address and its type are sent; a null or empty array gives a null
            // extra.
            String address = asParsedResult2.getAddresses() != null && asParsedResult2.getAddresses().length >= 1 ? asParsedResult2.getAddresses()[0] : null;
            String addressType = asParsedResult2.getAddressTypes() != null && asParsedResult2.getAddressTypes().length >= 1 ? asParsedResult2.getAddressTypes()[0] : null;
            intent.putExtra("AddressBookAddress", address);
            intent.putExtra("AddressBookAddressType", addressType);
            String org = asParsedResult2.getOrg();
            intent.putExtra("AddressBookOrg", org);
            intent.putExtra("AddressBookTitle", asParsedResult2.getTitle());
            intent.putExtra("AddressBookUrls", asParsedResult2.getURLs());
            intent.putExtra("AddressBookBirthday", asParsedResult2.getBirthday());
            intent.putExtra("AddressBookGeo", asParsedResult2.getGeo());
            // The contact icon is rebuilt from names, phones, emails, the first address, org and
            // note, so the other card fields do not reach the history icon.
            iconBitmap =
                    ExportUtil.createContactQrCode(
                            context, names, phoneNumbers, emails, address, org, note);
        } else if (parsed instanceof TelParsedResult) {
            TelParsedResult asParsedResult3 = (TelParsedResult) parsed;
            intent.putExtra("telUri", asParsedResult3.getTelURI());
            iconBitmap = ExportUtil.encodeQrCode(context, "PHONE_TYPE", code);
        } else if (parsed instanceof GeoParsedResult) {
            GeoParsedResult asParsedResult4 = (GeoParsedResult) parsed;
            intent.putExtra("geoUri", asParsedResult4.getGeoURI());
            intent.putExtra("latitude", asParsedResult4.getLatitude());
            intent.putExtra("longitude", asParsedResult4.getLongitude());
            // Geo, calendar and URI results all get a plain text-type QR icon.
            iconBitmap = ExportUtil.encodeQrCode(context, "TEXT_TYPE", code);
        } else if (parsed instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult asParsedEmailAddressParsedResult = (EmailAddressParsedResult) parsed;
            intent.putExtra("email_getTos", asParsedEmailAddressParsedResult.getTos());
            intent.putExtra("email_getCCs", asParsedEmailAddressParsedResult.getCCs());
            intent.putExtra("email_getBCCs", asParsedEmailAddressParsedResult.getBCCs());
            intent.putExtra("email_getSubject", asParsedEmailAddressParsedResult.getSubject());
            intent.putExtra("email_getBody", asParsedEmailAddressParsedResult.getBody());
            iconBitmap = ExportUtil.encodeQrCode(context, "EMAIL_TYPE", code);
        } else if (parsed instanceof CalendarParsedResult) {
            CalendarParsedResult asParsedResult5 = (CalendarParsedResult) parsed;
            intent.putExtra("calendar_description", asParsedResult5.getDescription());
            intent.putExtra("calendar_summary", asParsedResult5.getSummary());
            intent.putExtra("calendar_start_timestamp", asParsedResult5.getStartTimestamp());
            intent.putExtra("calendar_is_start_all_day", asParsedResult5.isStartAllDay());
            intent.putExtra("calendar_end_timestamp", asParsedResult5.getEndTimestamp());
            intent.putExtra("calendar_location", asParsedResult5.getLocation());
            intent.putExtra("calendar_attendees", asParsedResult5.getAttendees());
            iconBitmap = ExportUtil.encodeQrCode(context, "TEXT_TYPE", code);
        } else if (parsed instanceof URIParsedResult) {
            iconBitmap = ExportUtil.encodeQrCode(context, "TEXT_TYPE", code);
        } else if ("QR_CODE".equals(format)) {
            iconBitmap = ExportUtil.encodeQrCode(context, "TEXT_TYPE", code);
        } else {
            // Non-QR formats turn back into their enum, which works because the string came from
            // the enum's default toString, for example "CODE_128" back to BarcodeFormat.CODE_128;
            // the icon is then drawn in that barcode format.
            BarcodeFormat valueOf = BarcodeFormat.valueOf(format);
            iconBitmap = ExportUtil.generateBarcodeBitmap(code, valueOf);
        }
        return iconBitmap;
    }

    @Override
    public final void run() {
        // Each branch returns at once, so exactly one action runs per call.
        switch (this.caseId) {
            case 0:
                handleScanSuccess();
                return;
            // Cases 1 to 16 only unpack the slots and call a helper with owner first; the roles of
            // payload and argument swap between cases, for example case 5 takes its Activity from
            // payload while case 3 takes it from argument.
            case 1: {
                String firstArg = (String) this.payload;
                String secondArg = (String) this.argument;
                com.adsdk.a.a_2.a((com.adsdk.a.e_2) this.owner, firstArg, secondArg);
                return;
            }
            case 2: {
                String payload = (String) this.payload;
                Context context = (Context) this.argument;
                com.adsdk.core.AdSdkMediationHelper.initializeAps((Mediation) this.owner, payload, context);
                return;
            }
            case 3:
                com.adsdk.a.h0_2.m((com.adsdk.a.h0_2) this.owner, (String) this.payload,
                        (Activity) this.argument);
                return;
            case 4:
                com.adsdk.a.l0_2.m((com.adsdk.a.l0_2) this.owner, (String) this.payload,
                        (Activity) this.argument);
                return;
            case 5: {
                String payload2 = (String) this.argument;
                com.adsdk.android.ads.interstitial.InterstitialAdHelper.invokeShow((com.adsdk.android.ads.interstitial.InterstitialAdHelper) this.owner,
                        (Activity) this.payload, payload2);
                return;
            }
            case 6: {
                String placeId = (String) this.argument;
                com.adsdk.android.ads.nativead.NativeAdHelper.renderFromTask((com.adsdk.android.ads.nativead.NativeAdHelper) this.owner,
                        (ViewGroup) this.payload, placeId);
                return;
            }
            case 7: {
                Activity payloadActivity = (Activity) this.payload;
                String placeholderId = (String) this.argument;
                com.adsdk.android.ads.openads.OpenAdHelper.showFromTask((com.adsdk.android.ads.openads.OpenAdHelper) this.owner,
                        payloadActivity, placeholderId);
                return;
            }
            case 8: {
                String payload3 = (String) this.payload;
                Activity activity = (Activity) this.argument;
                com.adsdk.android.ads.rewarded.RewardedAdHelper.showFromTask((com.adsdk.android.ads.rewarded.RewardedAdHelper) this.owner,
                        payload3, activity);
                return;
            }
            case 9: {
                ValueCallback valueCallback = (ValueCallback) this.argument;
                com.amazon.aps.ads.util.adview.p7000.a((com.amazon.aps.ads.util.adview.p7000) this.owner,
                        (String) this.payload, valueCallback);
                return;
            }
            case 10:
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) this.owner,
                        (View) this.payload, (OmSdkAdSession) this.argument);
                return;
            case 11:
                com.applovin.exoplayer2.b.g_2.a_2.d((com.applovin.exoplayer2.b.g_2.a_2) this.owner,
                        (com.applovin.exoplayer2.v_2) this.payload,
                        (com.applovin.exoplayer2.c.h_2) this.argument);
                return;
            case 12:
                com.applovin.exoplayer2.d.g_2.a_2.e((com.applovin.exoplayer2.d.g_2.a_2) this.owner,
                        (com.applovin.exoplayer2.d.g_2) this.payload,
                        (Exception) this.argument);
                return;
            case 13: {
                com.applovin.exoplayer2.h.m_2 trackFormat = (com.applovin.exoplayer2.h.m_2) this.argument;
                com.applovin.exoplayer2.h.q_2.a_2.d((com.applovin.exoplayer2.h.q_2.a_2) this.owner,
                        (com.applovin.exoplayer2.h.q_2) this.payload, trackFormat);
                return;
            }
            case 14: {
                com.applovin.exoplayer2.v_2 payloadTrack = (com.applovin.exoplayer2.v_2) this.payload;
                com.applovin.exoplayer2.c.h_2 override = (com.applovin.exoplayer2.c.h_2) this.argument;
                com.applovin.exoplayer2.m.n_2.a_2.e((com.applovin.exoplayer2.m.n_2.a_2) this.owner,
                        payloadTrack, override);
                return;
            }
            case 15: {
                MaxInterstitialAdapterListener param1 = (MaxInterstitialAdapterListener) this.payload;
                ApplovinNativeInterstitialAdapter.a(
                        (ApplovinNativeInterstitialAdapter) this.owner, param1, (Activity) this.argument);
                return;
            }
            case 16: {
                String key = (String) this.payload;
                ConfigContainer config = (ConfigContainer) this.argument;
                ConfigGetParameterHandler.a((BiConsumer) this.owner, key, config);
                return;
            }
            case 17: {
                // The listener is added to the set and its executor is put in the map under the
                // same key, keeping the two collections in step.
                CallbackRegistry callback = ((CameraController) this.owner).callbackRegistry;
                ((HashSet) (callback.listeners)).add((ExecutorRegistration) this.argument);
                ((ArrayMap) (callback.executors)).put((ExecutorRegistration) this.argument,
                        (Executor) this.payload);
                return;
            }
            case 18: {
                // Expects owner to be the controller, payload the completer to resolve and
                // argument the requested action.
                FocusMeteringController controller = (FocusMeteringController) this.owner;
                androidx.concurrent.futures.a_2 completer = (androidx.concurrent.futures.a_2) this.payload;
                FocusMeteringAction action = (FocusMeteringAction) this.argument;
                // An inactive camera fails the completer at once and changes no controller state.
                if (!controller.active) {
                    CameraLog.error("Camera is not active.", completer);
                    return;
                }
                Rect cropRegion =
                        ((CameraCropProvider) controller.camera.cropHolder.cropProvider).getCropRegion();
                // Without a set aspect ratio, the crop region's own shape is used, for example a
                // 4000x3000 crop gives 4:3.
                Rational useRegionAspectRatio;
                if (controller.aspectRatio != null) {
                    useRegionAspectRatio = controller.aspectRatio;
                } else {
                    Rect fullRegion =
                            ((CameraCropProvider) controller.camera.cropHolder.cropProvider).getCropRegion();
                    useRegionAspectRatio = new Rational(fullRegion.width(), fullRegion.height());
                }
                List afPoints = action.afPoints;
                Integer maxRegionsAf =
                        (Integer) controller.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                // A camera that reports no maximum number of regions for a mode is treated as
                // allowing 0.
                int value1 = maxRegionsAf == null ? 0 : maxRegionsAf.intValue();
                List afRectangles =
                        FocusMeteringController.toMeteringRectangles(
                                afPoints, value1, useRegionAspectRatio, cropRegion);
                List aePoints = action.aePoints;
                Integer maxRegionsAe =
                        (Integer) controller.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                int value2 = maxRegionsAe == null ? 0 : maxRegionsAe.intValue();
                List aeRectangles =
                        FocusMeteringController.toMeteringRectangles(
                                aePoints, value2, useRegionAspectRatio, cropRegion);
                List awbPoints = action.awbPoints;
                Integer maxRegionsAwb =
                        (Integer) controller.camera.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                int value3 = maxRegionsAwb == null ? 0 : maxRegionsAwb.intValue();
                List awbRectangles =
                        FocusMeteringController.toMeteringRectangles(
                                awbPoints, value3, useRegionAspectRatio, cropRegion);
                // The request is rejected only when AF, AE and AWB all end up with no rectangles;
                // any one non-empty list lets it proceed.
                if (afRectangles.isEmpty()
                        && aeRectangles.isEmpty()
                        && awbRectangles.isEmpty()) {
                    completer.b(new IllegalArgumentException(
                            "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // The previous AF timeout listener is detached and any waiting AF completer is
                // failed with a cancellation message, so only the newest request stays pending.
                CameraController cameraObj3 = controller.camera;
                AfTimeout oldTimeout = controller.afTimeout;
                ((HashSet) (cameraObj3.sessionCallback.listeners)).remove(oldTimeout);
                androidx.concurrent.futures.a_2 lastAfCompleter = controller.afCompleter;
                if (lastAfCompleter != null) {
                    CameraLog.error("Cancelled by another startFocusAndMetering()", lastAfCompleter);
                    controller.afCompleter = null;
                }
                // The same cancellation is applied to the previous AE/AWB timeout and its
                // completer.
                CameraController cam = controller.camera;
                AeAwbTimeout aeTimeout = controller.aeTimeout;
                ((HashSet) (cam.sessionCallback.listeners)).remove(aeTimeout);
                androidx.concurrent.futures.a_2 lastAeCompleter = controller.aeCompleter;
                if (lastAeCompleter != null) {
                    CameraLog.error("Cancelled by another startFocusAndMetering()", lastAeCompleter);
                    controller.aeCompleter = null;
                }
                // A pending auto-reset task from an earlier request is cancelled so that it cannot
                // undo this one.
                Future<?> timeoutTask = controller.timeoutFuture;
                if (timeoutTask != null) {
                    timeoutTask.cancel(true);
                    controller.timeoutFuture = null;
                }
                long afTriggerTimeStamp;
                controller.afCompleter = completer;
                // The shared empty array only fixes the element type; toArray allocates a properly
                // sized array whenever a list is not empty.
                MeteringRectangle[] array = FocusMeteringController.EMPTY_RECTANGLES;
                MeteringRectangle[] afRegions = (MeteringRectangle[]) afRectangles.toArray(array);
                MeteringRectangle[] aeRegions = (MeteringRectangle[]) aeRectangles.toArray(array);
                MeteringRectangle[] awbRegions = (MeteringRectangle[]) awbRectangles.toArray(array);
                AfTimeout prevAfTimeout = controller.afTimeout;
                CameraController cameraInst = controller.camera;
                ((HashSet) (cameraInst.sessionCallback.listeners)).remove(prevAfTimeout);
                Future currentTimeout = controller.timeoutFuture;
                if (currentTimeout != null) {
                    currentTimeout.cancel(true);
                    controller.timeoutFuture = null;
                }
                controller.afRectangles = afRegions;
                controller.aeRectangles = aeRegions;
                controller.awbRectangles = awbRegions;
                // With AF regions, focus is triggered with cancellation of the previous AF;
                // without them, AF is marked as skipped. A timestamp is taken in both branches for
                // the new timeout.
                boolean hasRegion = afRegions.length > 0;
                if (hasRegion) {
                    controller.hasAfRegions = true;
                    controller.afSkipped = false;
                    afTriggerTimeStamp = cameraInst.getTimestampNanos();
                    boolean cancelPrevAf = true;
                    controller.triggerFocus(null, cancelPrevAf);
                } else {
                    controller.hasAfRegions = false;
                    controller.afSkipped = true;
                    afTriggerTimeStamp = cameraInst.getTimestampNanos();
                }
                controller.retryCount = 0;
                // A status of 1 from getStatus(1) sets the flag that is passed to AfTimeout.
                int afState = cameraInst.getStatus(1);
                boolean mIsAfLocked = (afState == 1) ? true : false;
                controller.afTimeout = new AfTimeout(controller, mIsAfLocked, afTriggerTimeStamp);
                AfTimeout newAfTimeout = controller.afTimeout;
                cameraInst.setFocusTimeout(newAfTimeout);
                long timeoutDurationMillis = action.timeoutMillis;
                // A timeout of zero or less schedules no reset. Otherwise each reset task gets a
                // fresh counter value; for example, a counter of 3 becomes 4 and the task is built
                // with 4.
                if (timeoutDurationMillis > 0) {
                    long counter = controller.timeoutCounter;
                    long newCounterValue = counter + 1;
                    controller.timeoutCounter = newCounterValue;
                    ResetFocusTask resetTask = new ResetFocusTask(controller,
                            newCounterValue, 0);
                    TimeUnit timeUnitMillis = TimeUnit.MILLISECONDS;
                    controller.timeoutFuture =
                            controller.scheduler.schedule(resetTask, timeoutDurationMillis, timeUnitMillis);
                }
                return;
            }
            case 19:
                // Configures the holder's device with the given capture session and surface.
                Camera2SessionHelper.configureSession(((CameraSessionHolder) this.owner).device, (CameraCaptureSession) this.payload, (Surface) this.argument);
                return;
            case 20: {
                // Swaps observers on the LiveData: payload is the old observer (null to skip
                // removal) and argument the new one. LiveData requires these calls on the main
                // thread, and an observeForever observer stays until it is removed explicitly.
                ProxyHandler bridge = (ProxyHandler) this.owner;
                androidx.lifecycle.LiveData view = (androidx.lifecycle.MutableLiveData) bridge.first;
                ValueObserver existing = (ValueObserver) this.payload;
                if (existing != null) {
                    view.removeObserver(existing);
                }
                ValueObserver Observable = (ValueObserver) this.argument;
                view.observeForever(Observable);
                return;
            }
            default: {
                TypedHolder holder = (TypedHolder) this.owner;
                EmojiFutureResult emojiFutureResult = (EmojiFutureResult) this.payload;
                ThreadPoolExecutor threadPool = (ThreadPoolExecutor) this.argument;
                // This dereference throws NullPointerException straight away when the holder is
                // null.
                holder.getClass();

                try {
                    androidx.recyclerview.widget.d0_2 emojiFontRequest = factory.ResultFactory.getFontRequest((Context) holder.value);
                    // A missing font request is thrown so that it takes the same failure path as
                    // any other error below.
                    if (emojiFontRequest == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiProcessorState state = (EmojiProcessorState) emojiFontRequest.b;
                    // The executor is set under the processor state's lock before loading starts.
                    synchronized (state.lock) {
                        state.executor = threadPool;
                    }
                    EmojiMetadataLoader currentLoader = (EmojiMetadataLoader) emojiFontRequest.b;
                    // Loading runs asynchronously, and the callback receives the future result and
                    // the pool.
                    currentLoader.initializeAsync(new EmojiLoadCallback(emojiFutureResult, threadPool));
                } catch (Throwable throwable) {
                    emojiFutureResult.onFailed(throwable);
                    threadPool.shutdown();
                }
                return;
            }
        }
    }
}
