package task;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;

import app.analytics.Analytics;
import app.common.ExportUtil;
import app.dispatch.CropClickListener;
import app.dispatch.ShareImageClickListener;
import barcode.scanner.qrcode.reader.flashlight.CropImageActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ResultActivity;
import ui.ResultFactory;
import ui.ResultWrapper;

/**
 * Decodes the cropped picture off the main thread (CropImageActivity.decodeBitmap). A code is
 * saved to the history and opened on the result screen as a live scan would; no code shows the
 * "could not read" dialog, whose OK mails the picture (ShareImageClickListener).
 */
public final class CropRunnable implements Runnable {
    public final CropClickListener listener;
    public final Bitmap bitmap;
    public final int kind;
    public final boolean fromCamera;

    public CropRunnable(CropClickListener listener, Bitmap bitmap, int kind, boolean fromCamera) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.kind = kind;
        this.fromCamera = fromCamera;
    }

    @Override
    public void run() {
        final CropImageActivity activity = (CropImageActivity) listener.payload;
        final Result result = CropImageActivity.decodeBitmap(activity, bitmap);
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (result == null) {
                showFailure(activity);
            } else {
                openResult(activity, result);
            }
        });
    }

    private void showFailure(CropImageActivity activity) {
        Analytics.logEventWithContext(activity, "scan_image_fail");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.choose_pic_parse_failed_title)
                .setNegativeButton(R.string.button_cancel, null)
                .create();
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.button_ok),
                new ShareImageClickListener(activity, dialog, activity.previewBitmap));
        dialog.show();
    }

    private void openResult(CropImageActivity activity, Result result) {
        Analytics.logEventWithContext(activity, "scan_image_success");
        ResultWrapper wrapper = ResultFactory.parse(activity, result);
        ParsedResult parsed = wrapper.parsed;
        String display = wrapper.getDisplayText().toString();
        String code = result.getText();
        Intent intent = new Intent(activity, ResultActivity.class);
        intent.putExtra("BarcodeFormat", result.getBarcodeFormat().toString());
        String secret = ExportUtil.parseTotpSecret(display);
        if (!TextUtils.isEmpty(secret)) {
            intent.putExtra("Type", "AUTHENTICATION");
            intent.putExtra("DisplayContents", secret);
            intent.putExtra("authenticationFrom", ExportUtil.parseTotpIssuer(display));
        } else {
            intent.putExtra("Type", parsed.getType().toString());
            intent.putExtra("DisplayContents", display);
        }
        intent.putExtra("Timestamp", result.getTimestamp());
        Bitmap icon;
        if (parsed instanceof SMSParsedResult) {
            intent.putExtra("phoneNumbers", ((SMSParsedResult) parsed).getNumbers());
            intent.putExtra("smsBody", ((SMSParsedResult) parsed).getBody());
            icon = ExportUtil.encodeQrCode(activity, "SMS_TYPE", code);
        } else if (parsed instanceof AddressBookParsedResult) {
            AddressBookParsedResult card = (AddressBookParsedResult) parsed;
            String address = card.getAddresses() != null && card.getAddresses().length >= 1 ? card.getAddresses()[0] : null;
            intent.putExtra("phoneNumbers", card.getPhoneNumbers());
            intent.putExtra("Emails", card.getEmails());
            intent.putExtra("AddressBookNames", card.getNames());
            intent.putExtra("AddressBookNickNames", card.getNicknames());
            intent.putExtra("AddressBookPronunciation", card.getPronunciation());
            intent.putExtra("AddressBookPhoneTypes", card.getPhoneTypes());
            intent.putExtra("AddressBookEmailTypes", card.getEmailTypes());
            intent.putExtra("AddressBookNote", card.getNote());
            intent.putExtra("AddressBookInstantMessenger", card.getInstantMessenger());
            intent.putExtra("AddressBookAddress", address);
            intent.putExtra("AddressBookAddressType", card.getAddressTypes() != null
                    && card.getAddressTypes().length >= 1 ? card.getAddressTypes()[0] : null);
            intent.putExtra("AddressBookOrg", card.getOrg());
            intent.putExtra("AddressBookTitle", card.getTitle());
            intent.putExtra("AddressBookUrls", card.getURLs());
            intent.putExtra("AddressBookBirthday", card.getBirthday());
            intent.putExtra("AddressBookGeo", card.getGeo());
            icon = ExportUtil.createContactQrCode(activity, card.getNames(), card.getPhoneNumbers(),
                    card.getEmails(), address, card.getOrg(), card.getNote());
        } else if (parsed instanceof TelParsedResult) {
            intent.putExtra("telUri", ((TelParsedResult) parsed).getTelURI());
            icon = ExportUtil.encodeQrCode(activity, "PHONE_TYPE", code);
        } else if (parsed instanceof GeoParsedResult) {
            GeoParsedResult geo = (GeoParsedResult) parsed;
            intent.putExtra("geoUri", geo.getGeoURI());
            intent.putExtra("latitude", geo.getLatitude());
            intent.putExtra("longitude", geo.getLongitude());
            icon = ExportUtil.encodeQrCode(activity, "TEXT_TYPE", code);
        } else if (parsed instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
            intent.putExtra("email_getTos", mail.getTos());
            intent.putExtra("email_getCCs", mail.getCCs());
            intent.putExtra("email_getBCCs", mail.getBCCs());
            intent.putExtra("email_getSubject", mail.getSubject());
            intent.putExtra("email_getBody", mail.getBody());
            icon = ExportUtil.encodeQrCode(activity, "EMAIL_TYPE", code);
        } else if (parsed instanceof CalendarParsedResult) {
            CalendarParsedResult event = (CalendarParsedResult) parsed;
            intent.putExtra("calendar_description", event.getDescription());
            intent.putExtra("calendar_summary", event.getSummary());
            intent.putExtra("calendar_start_timestamp", event.getStartTimestamp());
            intent.putExtra("calendar_is_start_all_day", event.isStartAllDay());
            intent.putExtra("calendar_end_timestamp", event.getEndTimestamp());
            intent.putExtra("calendar_location", event.getLocation());
            intent.putExtra("calendar_attendees", event.getAttendees());
            icon = ExportUtil.encodeQrCode(activity, "TEXT_TYPE", code);
        } else if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            icon = ExportUtil.encodeQrCode(activity, "TEXT_TYPE", code);
        } else {
            icon = ExportUtil.generateBarcodeBitmap(code, result.getBarcodeFormat());
        }
        // decodeBitmap recycled the cropped picture, so the code's own image is shown.
        Uri picture = icon != null ? ExportUtil.cacheBitmapForSharing(activity, icon) : null;
        intent.putExtra("Bitmap", picture);
        String id = "-1";
        if (activity.helper != null) {
            id = String.valueOf(activity.helper.saveHistory(result, wrapper, icon));
        }
        intent.putExtra("DBItemID", id);
        intent.putExtra("isFromHistory", false);
        activity.startActivity(intent);
        activity.finish();
    }
}
