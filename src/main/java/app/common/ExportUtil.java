/*
 * Gathers static helpers that turn scan and history data into outgoing intents, files and bitmaps:
 * sharing text, images and CSV exports, composing email, SMS, dial and contact-insert intents, and
 * rendering barcodes with ZXing. Contact data either becomes an ACTION_INSERT_OR_EDIT intent in
 * insertContact, or goes into a Bundle that createContactQrCode hands to encodeContactBundle for a
 * QR bitmap. sendSms, insertContact and dialNumber launch through startActivitySafely, which turns
 * a missing target activity into an alert dialog. Shared state lives in static flags and in
 * default SharedPreferences reached through the application singleton, which must exist before
 * getPreferences, getRateUsShowedCount or showRateDialog run. It also holds the repeating wake-up
 * alarm, app language and TOTP parsing helpers.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import barcode.scanner.QRScannerApplication;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.create.CreateQRCodeActivity;
import barcode.scanner.qrcode.reader.flashlight.history.HistoryItem;
import barcode.scanner.qrcode.reader.flashlight.notification.ServiceWakeUpReceiver;
import barcode.scanner.service.QrBaseService;

import app.dispatch.DismissClickListener;
import app.dispatch.ContactIntentKeys;
import app.feedback.RateUsDialogFragment;
import app.analytics.Analytics;
import popup.PopupDialog;
import prefs.PreferenceUtil;
import common.StringConcat;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Holds only static members, so it is used without an instance; the mutable static flags below are
 * process-wide and start as false again in a new process.
 */
public abstract class ExportUtil {

    public static final ExportHelper helper = new ExportHelper();

    public static final String[] feedbackPackages = {"com.android.vending", "com.google.android.feedback"};

    /**
     * Set to true by showNotificationPermissionDialog and never cleared in this class; it lives in
     * memory only and is not persisted.
     */
    public static boolean noticeShown = false;

    /**
     * Set to true by showRateDialog before it checks whether the dialog can be shown, so it
     * records the attempt rather than a successful display; the persisted count is
     * pref_rate_us_showed_count.
     */
    public static boolean rateDialogShown = false;

    /**
     * Each label array is parallel to its *_TYPE_VALUE array below: the label at index i maps to
     * the value at index i, and findTypeValue tries them in this order, so reordering either array
     * changes which type a prefix resolves to.
     */
    public static final String[] EMAIL_TYPE_LABEL = {"home", "work", "mobile"};
    public static final String[] PHONE_TYPE_LABEL = {"home", "work", "mobile", "fax", "pager", "main"};
    public static final String[] POSTAL_TYPE_LABEL = {"home", "work"};


    public static final int[] EMAIL_TYPE_VALUE = {ContactsContract.CommonDataKinds.Email.TYPE_HOME, ContactsContract.CommonDataKinds.Email.TYPE_WORK, ContactsContract.CommonDataKinds.Email.TYPE_MOBILE};
    /**
     * Index 3 pairs the label fax with the work-fax type, so a "fax" prefix yields
     * Phone.TYPE_FAX_WORK.
     */
    public static final int[] PHONE_TYPE_VALUE = {ContactsContract.CommonDataKinds.Phone.TYPE_HOME, ContactsContract.CommonDataKinds.Phone.TYPE_WORK, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, ContactsContract.CommonDataKinds.Phone.TYPE_PAGER, ContactsContract.CommonDataKinds.Phone.TYPE_MAIN};
    public static final int[] POSTAL_TYPE_VALUE = {ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK};

    /**
     * Raw permission strings equal to the READ_ and WRITE_EXTERNAL_STORAGE constants, kept as an
     * array ready to pass to a permission request.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Picks one segment of a pipe-separated string and decodes it as comma-separated hexadecimal
     * code points. The limit -1 keeps trailing empty segments, so "41,42|" splits into two parts
     * and, because the second is empty, the first is used. Example: "41,42|43" uses "43" and
     * returns "C"; "41,42" returns "AB". Any piece that is not valid hex, including an empty one
     * as from "", makes Integer.parseInt throw NumberFormatException, which is not caught here.
     */
    public static String decodeCodePoints(String content) {
        final String[] contents = content.split("\\|", -1);
        String currentContent;
        if (contents.length > 1) {
            currentContent = TextUtils.isEmpty(contents[1]) ? contents[0] : contents[1];
        } else {
            currentContent = contents[0];
        }

        StringBuilder sb = new StringBuilder();
        for (String hex : currentContent.split(",")) {
            sb.appendCodePoint(Integer.parseInt(hex, 16));
        }
        return sb.toString();
    }

    /**
     * Skips both null and empty values so the receiving app sees no extra at all rather than a
     * blank one.
     */
    public static void putExtraIfNotEmpty(Intent intent, String name, String value) {
        if (value != null && !value.isEmpty()) {
            intent.putExtra(name, value);
        }
    }

    /**
     * Inserts a MediaStore row first and then streams the JPEG into the returned URI. On Android
     * 10 and later the row is created with IS_PENDING 1 under Pictures/QRScanner, which keeps
     * other apps from seeing a half-written image, and is set to 0 only after the stream is
     * closed. Any exception while writing is printed and swallowed, so the caller gets no signal,
     * and on Android 10+ the row then keeps IS_PENDING 1.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        Uri collections = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/QRScanner");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }
        long currentTime = System.currentTimeMillis();
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, currentTime);
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, currentTime);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED,currentTime);
        ContentResolver contentResolver = context.getContentResolver();
        Uri imageUri = contentResolver.insert(collections, contentValues);
        try {
            final OutputStream fos = contentResolver.openOutputStream(imageUri);
            // Quality 100 is the highest JPEG setting; the format is fixed to JPEG to match the
            // image/jpeg MIME type given to the row.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            if (version >= Build.VERSION_CODES.Q) {
                // contentValues is cleared so the update touches only IS_PENDING and does not
                // rewrite the name, path or dates.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                contentResolver.update(imageUri, contentValues, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits candidates to apps that handle mailto, and the
     * recipient arrays travel as extras instead of in the URI. Null or empty arrays and strings
     * are left out. The chooser is started with activity.startActivity directly rather than
     * through startActivitySafely.
     */
    public static void shareByEmail(Activity activity, String[] emails, String[] cc, String[] bcc, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (emails != null && emails.length != 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, emails);
        }
        if (cc != null && cc.length != 0) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        if (bcc != null && bcc.length != 0) {
            intent.putExtra(Intent.EXTRA_BCC, bcc);
        }
        putExtraIfNotEmpty(intent, Intent.EXTRA_SUBJECT, subject);
        putExtraIfNotEmpty(intent, Intent.EXTRA_TEXT, content);
        Intent sendIntent = Intent.createChooser(intent, activity.getResources().getString(R.string.share_title));
        activity.startActivity(sendIntent);
    }

    /**
     * The smsto: URI carries the number, the body goes in the sms_body extra only when non-empty,
     * and compose_mode is always added as a boolean true extra.
     */
    public static void sendSms(Activity activity, String number, String content) {
        String smsUri = StringConcat.concat("smsto:", number);
        Intent intent1 = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsUri));
        putExtraIfNotEmpty(intent1, "sms_body", content);
        intent1.putExtra("compose_mode", true);
        startActivitySafely(activity, intent1);
    }

    /**
     * Cancels and then re-registers the repeating wake-up broadcast to ServiceWakeUpReceiver. Both
     * steps use the same component, action and request code 1003, so the PendingIntents match
     * under Intent.filterEquals and the cancel removes an alarm set by an earlier call.
     * FLAG_CANCEL_CURRENT replaces any existing PendingIntent so the new trigger_time extra is
     * used, and Android 12+ requires an explicit mutability flag, here FLAG_MUTABLE. Each step has
     * its own try, so a failure to cancel does not stop the rescheduling.
     */
    public static void resetWakeUpAlarm(Context context) {
        // cancel the existing alarm
        try {
            Intent intent = new Intent(context, ServiceWakeUpReceiver.class);
            intent.setAction("qrcode.receiver.ALARM_SERVICE_WAKE_UP");
            PendingIntent wakeUpPendingIntent = PendingIntent.getBroadcast(context, 1003, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(wakeUpPendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //reset alarm
        long triggerAt = System.currentTimeMillis();
        try {
            Intent intent = new Intent(context, ServiceWakeUpReceiver.class);
            intent.setAction("qrcode.receiver.ALARM_SERVICE_WAKE_UP");
            intent.putExtra("trigger_time", triggerAt);
            PendingIntent wakeUpPendingIntent = PendingIntent.getBroadcast(context, 1003, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP uses wall-clock time and wakes the device; the first delivery is due at
            // once at triggerAt and then every 43,200,000 ms, which is 12 hours. trigger_time
            // stays the scheduling moment for every later delivery, since the same PendingIntent
            // is reused.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, 43200000L, wakeUpPendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given history items to a fresh CSV in the app's internal files/share folder and
     * opens a share chooser for it through FileProvider. A null activity returns before anything
     * is written. One item names the file after its type; any other count, including zero, which
     * yields a header-only file, uses History_; both end with the current millisecond time and
     * .csv.
     */
    public static void exportHistoryCsv(FragmentActivity activity, HistoryItem... history) {
        if (activity == null){
            return;
        }
        final String FOLDER_SHARE_FOLDER_NAME = "share";
        String dir = activity.getFilesDir() + File.separator + FOLDER_SHARE_FOLDER_NAME;
        Date date = new Date();
        long currentTimeMillis = System.currentTimeMillis();
        String fileName;
        if (history.length == 1){
            fileName = history[0].getType() + "_" + currentTimeMillis + ".csv";
        } else {
            fileName = "History_" + currentTimeMillis + ".csv";
        }
        File file = new File(dir + File.separator + fileName);

        String COMMA = ",";
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        // An existing file with the same name is deleted and recreated so the append-mode writer
        // below starts from an empty file; creation failures are only printed.
        if (!file.exists()) {
            try { file.createNewFile(); } catch (IOException ignored) {ignored.printStackTrace();}
        } else {
            try {
                file.delete();
                file.createNewFile();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }


        BufferedWriter writer;
        try {
            writer = new BufferedWriter(new FileWriter(file, true));
            // Both formatters use the device default locale; hh is the 12-hour hour field.
            DateFormat date_formatter = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
            DateFormat time_formatter = new SimpleDateFormat("hh:mm:ss", Locale.getDefault());

            // The header has seven columns; each data row fills date, time, format, text, favorite
            // and notes and ends with a trailing comma, so its seventh (details) field is empty.
            String csvTitleLine = activity.getString(R.string.csv_title_date) + COMMA
                    + activity.getString(R.string.csv_title_time) + COMMA
                    + activity.getString(R.string.csv_title_format) + COMMA
                    + activity.getString(R.string.csv_title_text) + COMMA
                    + activity.getString(R.string.csv_title_favorite) + COMMA
                    + activity.getString(R.string.csv_title_notes) + COMMA
                    + activity.getString(R.string.csv_title_details);
            writer.write(csvTitleLine);
            writer.newLine();

            for (HistoryItem item : history) {
                date.setTime(item.getTimestamp());
                // Every field is followed by a tab before its comma; for text and notes the tab is
                // added before quoting, so it ends up inside the quotes. csvField doubles embedded
                // quotes, e.g. display say "hi" becomes "say ""hi""" with the tab before the
                // closing quote. The favorite column is always 0, and a null remark becomes an
                // empty quoted field.
                String row = date_formatter.format(date) + "\t" + COMMA
                        + time_formatter.format(date) + "\t" + COMMA
                        + item.getFormat() + "\t" + COMMA
                        + csvField(item.getDisplay() + "\t") + COMMA
                        + "0" + "\t" + COMMA
                        + csvField((item.getRemark() == null ? "" : item.getRemark()) + "\t") + COMMA;
                writer.write(row);
                writer.newLine();
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean csv = file.getName().endsWith("csv");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The authority is the package name plus .fileprovider; FileProvider only grants URIs for
        // files under paths configured for that authority, so files/share must be covered there or
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (csv) {
            intent.setType("text/comma-separated-values");
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, "share"));
    }

    /**
     * When a target package is given it is checked first, and a toast replaces the share if that
     * package is not installed. With an image URI the text is sent both as EXTRA_TEXT and as
     * sms_body beside the stream; without one it becomes a plain-text share. A null or empty
     * packageName leaves the chooser open to every matching app.
     */
    public static void shareImage(Context context, Uri uri, String qrCodeString, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (packageName != null && !packageName.isEmpty()) {
            intent.setPackage(packageName);
            if (!isPackageInstalled(context, packageName)) {
                Toast.makeText(context, context.getResources().getString(R.string.tips_uninstalled), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.putExtra("sms_body", qrCodeString);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, qrCodeString);
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_title)));
    }

    /**
     * Same package check as shareImage but text only; FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * Context start the chooser, and a missing handler is caught and printed instead of crashing.
     * The app's own package name rides along in a package_name extra.
     */
    public static void shareText(Context context, String content, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (packageName != null && !packageName.isEmpty()) {
            intent.setPackage(packageName);
            if (!isPackageInstalled(context, packageName)) {
                Toast.makeText(context, context.getResources().getString(R.string.tips_uninstalled), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        intent.setType("text/plain");
        intent.putExtra("package_name", context.getApplicationContext().getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_title)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the default SharedPreferences through the static application instance rather than a
     * passed Context, so QRScannerApplication.instance must already be set or the call throws
     * NullPointerException.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(QRScannerApplication.instance.getApplicationContext());
    }

    /**
     * Sets noticeShown before building the dialog, so the flag holds even if the user dismisses it
     * at once. Close and not-now both dismiss through DismissClickListener with codes 1 and 2,
     * while enable hands the context, callback and dialog to EnableNoticeClickListener; tapping
     * outside also cancels. The show event is logged after show().
     */
    public static void showNotificationPermissionDialog(Context context, DismissCallback callback) {
        noticeShown = true;
        PopupDialog dialog = new PopupDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_enable_notice, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.close).setOnClickListener(new DismissClickListener(dialog, 1));
        view.findViewById(R.id.not_now).setOnClickListener(new DismissClickListener(dialog, 2));
        view.findViewById(R.id.enable).setOnClickListener(new EnableNoticeClickListener(context,callback, dialog));
        dialog.setOnDismissListener(new DialogDismissListener());
        dialog.show();
        Analytics.logEventWithContext(context,"notifi_permission_show");
    }

    /**
     * Sets rateDialogShown and logs rate_dialog_show before checking the FragmentManager, so both
     * happen even when the dialog is skipped. Showing is skipped once the manager is destroyed or
     * has saved its state, because committing a fragment after state save throws
     * IllegalStateException. When incrementCount is true the persisted show count rises by one on
     * every call, whether or not the dialog appeared.
     */
    public static void showRateDialog(FragmentManager fragmentManager, boolean incrementCount, DismissListener dismissListener) {
        rateDialogShown = true;
        Analytics.logEvent2("rate_dialog_show");
        // The helper object is built from the dismiss listener and the value 20 and reaches the
        // dialog through its feedbackHelper field before show.
        com.google.firebase.remoteconfig.p4000 feedbackHelper = new com.google.firebase.remoteconfig.p4000(dismissListener, 20);
        if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            RateUsDialogFragment newDialog = new RateUsDialogFragment();
            newDialog.feedbackHelper = feedbackHelper;
            newDialog.show(fragmentManager, "rate_us_dialog");
            Analytics.logEvent2("rate_show");
        }
        if (incrementCount) getPreferences().edit().putInt("pref_rate_us_showed_count", getRateUsShowedCount() + 1).apply();
    }

    /**
     * Maps parsed contact fields onto an ACTION_INSERT_OR_EDIT intent so the contacts app opens
     * with them prefilled. Only the first name, the first non-empty URL and nickname, and type
     * labels that findTypeValue recognises are carried; unmatched labels are dropped rather than
     * guessed. Fields without a direct Insert extra (website, birthday, nickname) go as
     * ContentValues rows in Insert.DATA, and the intent launches through startActivitySafely.
     */
    public static void insertContact(Activity activity, String[] names, String[] nicknames, String phoneticName, String[] phoneNumbers, String[] phoneTypes, String[] emails, String[] emailTypes, String notes, String instantMessenger, String address, String addressType, String company, String title, String[] urls, String birthday, String[] geo) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // A non-null names array must hold at least one element, since index 0 is read without a
        // length check.
        if (names != null) {
            putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.NAME, names[0]);
        }
        putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, phoneticName);

        // at most three phone numbers and three e-mails are passed on
        int numPhoneNumbers = phoneNumbers == null ? 0 : phoneNumbers.length;
        if (numPhoneNumbers > 3) {
            numPhoneNumbers = 3;
        }
        // The loop index is used directly as the slot into ContactIntentKeys.PHONE_KEYS and
        // PHONE_TYPE_KEYS, so the i-th number and its type land in slot i. A type is set only when
        // phoneTypes has an entry at the same index and findTypeValue knows it, e.g. "WORK" gives
        // Phone.TYPE_WORK while "Work" gives -1 and no type extra.
        for (int i = 0; i < numPhoneNumbers; i++) {
            String phoneNumber = phoneNumbers[i];
            putExtraIfNotEmpty(intent, ContactIntentKeys.PHONE_KEYS[i], phoneNumber);
            if (phoneTypes != null && i < phoneTypes.length) {
                int type = findTypeValue(phoneTypes[i], PHONE_TYPE_LABEL, PHONE_TYPE_VALUE);
                if (type >= 0) {
                    intent.putExtra(ContactIntentKeys.PHONE_TYPE_KEYS[i], type);
                }
            }
        }

        int numEmails = emails == null ? 0 : emails.length;
        if (numEmails > 3) {
            numEmails = 3;
        }
        for (int i = 0; i < numEmails; i++) {
            String email = emails[i];
            putExtraIfNotEmpty(intent, ContactIntentKeys.EMAIL_KEYS[i], email);
            if (emailTypes != null && i < emailTypes.length) {
                int type = findTypeValue(emailTypes[i], EMAIL_TYPE_LABEL, EMAIL_TYPE_VALUE);
                if (type >= 0) {
                    intent.putExtra(ContactIntentKeys.EMAIL_TYPE_KEYS[i], type);
                }
            }
        }

        // A URL row and a nickname row are added only for the first non-empty entry, since each
        // loop breaks after one, while a non-null birthday is always added, even when empty,
        // stored verbatim as the event start date.
        ArrayList<ContentValues> data = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (url != null && !url.isEmpty()) {
                    ContentValues row = new ContentValues(2);
                    row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                    row.put(ContactsContract.CommonDataKinds.Website.URL, url);
                    data.add(row);
                    break;
                }
            }
        }

        if (birthday != null) {
            ContentValues row = new ContentValues(3);
            row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
            row.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
            row.put(ContactsContract.CommonDataKinds.Event.START_DATE, birthday);
            data.add(row);
        }

        if (nicknames != null) {
            for (String nickname : nicknames) {
                if (nickname != null && !nickname.isEmpty()) {
                    ContentValues row = new ContentValues(3);
                    row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                    row.put(ContactsContract.CommonDataKinds.Nickname.TYPE, ContactsContract.CommonDataKinds.Nickname.TYPE_DEFAULT);
                    row.put(ContactsContract.CommonDataKinds.Nickname.NAME, nickname);
                    data.add(row);
                    break;
                }
            }
        }
        if (!data.isEmpty()) {
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }

        // Each part is prefixed with a newline and the first character is cut off later, which
        // joins notes and geo with newlines and no leading one. Example: notes "hi" and geo
        // {"1.5","2.5"} build "\nhi\n1.5,2.5" and pass "hi\n1.5,2.5". A non-null geo must hold at
        // least two entries.
        StringBuilder aggregatedNotes = new StringBuilder();
        if (notes != null) {
            aggregatedNotes.append('\n');
            aggregatedNotes.append(notes);
        }
        if (geo != null) {
            aggregatedNotes.append('\n');
            aggregatedNotes.append(geo[0]);
            aggregatedNotes.append(',');
            aggregatedNotes.append(geo[1]);
        }
        if (aggregatedNotes.length() > 0) {
            putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.NOTES, aggregatedNotes.substring(1));
        }
        putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.IM_HANDLE, instantMessenger);
        putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.POSTAL, address);

        // The address type is matched against the postal labels, so only home or work prefixes set
        // POSTAL_TYPE.
        if (addressType != null) {
            int type = findTypeValue(addressType, POSTAL_TYPE_LABEL, POSTAL_TYPE_VALUE);
            if (type >= 0) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, type);
            }
        }

        putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.COMPANY, company);
        putExtraIfNotEmpty(intent, ContactsContract.Intents.Insert.JOB_TITLE, title);
        startActivitySafely(activity, intent);
    }

    /**
     * Writes the bitmap as a JPEG into a QRCodeCache folder and returns a FileProvider content URI
     * for sharing, or null if any step throws. The external cache is preferred when storage is
     * mounted or not removable and getExternalCacheDir is non-null; otherwise the internal cache
     * is used. Files are named by the current millisecond time and are not deleted here.
     */
    public static Uri cacheBitmapForSharing(Context context, Bitmap bitmap) {
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }
        } else {
            cacheDir = context.getCacheDir();
        }

        File tmpDir = new File(cacheDir.getPath() + "/QRCodeCache");
        if (!tmpDir.exists()) {
            tmpDir.mkdir();
        }
        File fileUri = new File(tmpDir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(fileUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", fileUri);
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Copies contact fields into a Bundle keyed for the contact encoder and returns the rendered
     * QR bitmap, or null when encoding fails. Only the first name is kept; phones and e-mails fill
     * up to three keys in order, so four phones yield phone, secondary_phone and tertiary_phone
     * and drop the fourth. Null or empty postal, company and note are left out, and the note goes
     * under NOTE_KEY.
     */
    public static Bitmap createContactQrCode(Activity activity, String[] names, String[] phones, String[] emails, String postal, String company, String note) {
        Bundle bundle = new Bundle();
        if (names != null && names.length > 0) {
            bundle.putString("name", names[0]);
        }
        if (phones != null && phones.length > 0) {
            if (phones.length == 1) {
                bundle.putString("phone", phones[0]);
            } else if (phones.length == 2) {
                bundle.putString("phone", phones[0]);
                bundle.putString("secondary_phone", phones[1]);
            } else {
                bundle.putString("phone", phones[0]);
                bundle.putString("secondary_phone", phones[1]);
                bundle.putString("tertiary_phone", phones[2]);
            }
        }
        if (emails != null && emails.length > 0) {
            if (emails.length == 1) {
                bundle.putString("email", emails[0]);
            } else if (emails.length == 2) {
                bundle.putString("email", emails[0]);
                bundle.putString("secondary_email", emails[1]);
            } else {
                bundle.putString("email", emails[0]);
                bundle.putString("secondary_email", emails[1]);
                bundle.putString("tertiary_email", emails[2]);
            }
        }

        if (!TextUtils.isEmpty(postal)) bundle.putString("postal", postal);
        if (!TextUtils.isEmpty(company)) bundle.putString("company",company);

        if (!TextUtils.isEmpty(note)) bundle.putString("NOTE_KEY", note);
        return encodeContactBundle(activity, bundle);
    }

    /**
     * Builds a Locale from the code and writes it into the Resources configuration of the given
     * context through updateConfiguration, so strings resolved through those resources use that
     * language. With isSave the code is also stored under pref_language_code, the key
     * getSavedLanguageCode reads. An empty code yields the root locale.
     */
    public static void setAppLanguage(Context context, String languageCode, boolean isSave) {
        Locale locale = new Locale(languageCode);

        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final Configuration config = resources.getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);

            new android.os.LocaleList(locale);
            config.setLocales(new android.os.LocaleList(new Locale[]{locale}));

            context.createConfigurationContext(config);
        } else {
            config.setLocale(locale);
        }
        resources.updateConfiguration(config, metrics);

        if (isSave) {
            PreferenceUtil.put(context, "pref_language_code", languageCode);
        }
    }

    /**
     * Uses the older setText call on the clipboard service, which replaces the current clip with
     * plain text.
     */
    public static void copyToClipboard(Context ctx, String text) {
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    /**
     * Renders content as an ARGB bitmap with ZXing and returns null when the writer rejects the
     * content or size. The requested width is always 500, and MARGIN 0 removes the quiet zone the
     * writer would otherwise add around the code.
     */
    public static Bitmap generateBarcodeBitmap(String fourDigitPatternString, BarcodeFormat format) {
        try {
            EnumMap<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            int width = 500;
            int height;

            // the error correction hint and the height depend on the format's position in its enum
            switch (format.ordinal()) {
                case 0:
                    hints.put(EncodeHintType.ERROR_CORRECTION, 33);
                    height = 500;
                    break;
                // These two positions set no error-correction hint and keep the 500 height.
                case 9:
                case 11:
                    height = 500;
                    break;
                case 10:
                    hints.put(EncodeHintType.ERROR_CORRECTION, 2);
                    height = 300;
                    break;
                default:
                    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
                    height = 300;
                    break;
            }

            // Any char above 255 sets the CHARACTER_SET hint to UTF-8; content that fits in one
            // byte per char gets no hint, so the writer uses its default encoding.
            boolean containsNonIsoControlCharacter = false;
            for (int i = 0; i < fourDigitPatternString.length(); i++) {
                if (fourDigitPatternString.charAt(i) > 255) {
                    containsNonIsoControlCharacter = true;
                    break;
                }
            }
            String content;
            if (containsNonIsoControlCharacter) {
                content = "UTF-8";
            } else {
                content = null;
            }
            if (content != null) {
                hints.put(EncodeHintType.CHARACTER_SET, content);
            }
            hints.put(EncodeHintType.MARGIN, 0);
            MultiFormatWriter writer = new MultiFormatWriter();
            int MAX_BARCODE_DIMENSION = 500;

            BitMatrix bitMatrix = writer.encode(fourDigitPatternString, format, width, height, hints);
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeight = bitMatrix.getHeight();

            int[] pixels;
            // Data Matrix is scaled up by a whole number so each module becomes a square block:
            // scale is the smaller of 500/height and 500/width. Example: a 20x20 matrix gives
            // scale 25 and a 500x500 bitmap; 24 wide by 12 high gives min(41, 20) = 20, so
            // 480x240. If a side exceeds 500 the scale is 0, the bitmap size becomes zero and
            // createBitmap throws IllegalArgumentException, which the catch turns into null.
            if (format == BarcodeFormat.DATA_MATRIX) {
                int vScale = MAX_BARCODE_DIMENSION / matrixHeight;
                int hScale = MAX_BARCODE_DIMENSION / matrixWidth;
                int scale = (vScale > hScale) ? hScale : vScale;
                matrixWidth *= scale;
                matrixHeight *= scale;
                int offset = 0;
                pixels = new int[matrixWidth * matrixHeight];
                // Each source row is written scale times; inside one copy each module fills scale
                // adjacent pixels from x2*scale. offset jumps a whole block of scale rows per
                // source row, while pixelsOffset walks the rows within that block.
                for (int y2 = 0; y2 < bitMatrix.getHeight(); y2++) {
                    int pixelsOffset = offset;
                    for (int n = 0; n < scale; n++) {
                        for (int x2 = 0; x2 < bitMatrix.getWidth(); x2++) {
                            // -0x1000000 and -0x1 are the same ints as 0xFF000000 and 0xFFFFFFFF,
                            // opaque black and opaque white.
                            int color = (bitMatrix.get(x2, y2)) ? -0x1000000 : -0x1; // Black for true.
                            for (int m = 0; m < scale; m++) {
                                pixels[pixelsOffset + m + x2 * scale] = color;
                            }
                        }
                        pixelsOffset += matrixWidth;
                    }
                    offset += matrixWidth * scale;
                }
            } else {
                // Other formats are copied one pixel per module with no scaling.
                pixels = new int[matrixWidth * matrixHeight];
                for (int y1 = 0; y1 < matrixHeight; y1++) {
                    int offset = y1 * matrixWidth;
                    for (int x1 = 0; x1 < matrixWidth; x1++) {
                        pixels[offset + x1] = bitMatrix.get(x1, y1) ? 0xFF000000 : 0xFFFFFFFF; // Black for true.
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;
        } catch (IllegalArgumentException | WriterException ignore) {
        }
        return null;
    }

    /**
     * Packs the type and data into a ZXing-style ENCODE intent and lets QRCodeEncoder render it;
     * returns null when encoding throws WriterException. Only when called from
     * CreateQRCodeActivity does it log create_right first and then either increment
     * pref_statistics_create on a bitmap or log create_fail on a null result.
     */
    public static Bitmap encodeQrCode(Activity activity, String type, String data) {
        if (activity instanceof CreateQRCodeActivity) {
            Analytics.logEventWithContext(activity, "create_right");
        }
        Intent intent = new Intent();
        intent.setAction("com.google.zxing.client.android.ENCODE");
        intent.putExtra("ENCODE_FORMAT", "QR_CODE");
        intent.putExtra("ENCODE_TYPE", type);
        intent.putExtra("ENCODE_DATA", data);
        try {
            Bitmap result = new QRCodeEncoder(activity, intent).encodeAsBitmap();

            if (activity instanceof CreateQRCodeActivity) {
                if (result != null) {
                    Context context = activity;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    int count = preferences.getInt("pref_statistics_create", 0);
                    preferences.edit().putInt("pref_statistics_create", count + 1).apply();
                } else {
                    Analytics.logEventWithContext(activity, "create_fail");
                }
            }

            return result;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same intent shape as encodeQrCode, but ENCODE_DATA carries the Bundle under type
     * CONTACT_TYPE; no analytics or counters are touched.
     */
    public static Bitmap encodeContactBundle(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction("com.google.zxing.client.android.ENCODE");
        intent.putExtra("ENCODE_FORMAT", "QR_CODE");
        intent.putExtra("ENCODE_TYPE", "CONTACT_TYPE");
        intent.putExtra("ENCODE_DATA", bundle);
        Bitmap result = null;
        try {
            result = new QRCodeEncoder(context, intent).encodeAsBitmap();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in without placing the call, so no call
     * permission is needed; the number is appended to tel: as is.
     */
    public static void dialNumber(Activity activity, String phoneNumber) {
        Intent uri = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        startActivitySafely(activity, uri);
    }

    /**
     * Returns the value paired with the first label that ref starts with, matching either the
     * lowercase label or its all-uppercase form; anything else, including null, gives -1. Example
     * with the phone arrays: "mobile-1" gives Phone.TYPE_MOBILE, "MAIN" gives Phone.TYPE_MAIN,
     * "Mobile" gives -1. typeValues must be at least as long as typeLabels.
     */
    public static int findTypeValue(String ref, String[] typeLabels, int[] typeValues) {
        if (ref == null) return -1;
        for (int i = 0; i < typeLabels.length; i++) {
            String typeLabel = typeLabels[i];
            if (ref.startsWith(typeLabel) || ref.startsWith(typeLabel.toUpperCase(Locale.ENGLISH))) {
                return typeValues[i];
            }
        }
        return -1;
    }

    /**
     * From Android 7.0 the configuration holds a locale list whose first entry is the primary
     * locale; older versions expose the single locale field.
     */
    public static Locale getCurrentLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    /**
     * Only input with exactly two '#' becomes its second and third parts joined by '/', e.g.
     * "a#b#c" gives "b/c"; "a#b" or "a#b#c#d" come back unchanged. The -1 limit keeps empty parts,
     * so "a##" gives "/".
     */
    public static String splitHashPath(String q) {
        String[] contents = q.split("#", -1);
        if (contents.length == 3) {
            q = contents[1] + "/" + contents[2];
        }
        return q;
    }

    /**
     * Takes the mobile network ISO code and returns its country name in the default locale, e.g.
     * "fr" gives "France" under an English default. An empty ISO code gives an empty display name,
     * so the default locale's own country is returned instead. Returns null only when there is no
     * TelephonyManager or the ISO code is null.
     */
    public static String getCountryName(Context context) {
        String countryDisplayName = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String userCountry = telephonyManager.getNetworkCountryIso();
            if (userCountry != null) {
                Locale loc = new Locale("", userCountry);
                if (TextUtils.isEmpty(loc.getDisplayCountry())) {
                    countryDisplayName = Locale.getDefault().getDisplayCountry();
                } else {
                    countryDisplayName = loc.getDisplayCountry();
                }
            } else {
                countryDisplayName = null;
            }
        } else {
            countryDisplayName = null;
        }
        return countryDisplayName;
    }

    public static String parseTotpIssuer(String query) {
        String issuer = "";
        if (query == null) {
            return issuer;
        }
        // otpauth://totp/
        if (query.startsWith("otpauth://")) {
            query = query.replace("otpauth://", "");
            if (query.startsWith("totp/")) {
                String[] contents = query.split("secret=");
                if (contents.length > 1) {
                    // Without a '?', indexOf gives -1, the substring starts at 0 and the whole
                    // remaining text is split on '&'.
                    String secretAndIssuerLeft = query.substring(query.indexOf('?') + 1);
                    contents = secretAndIssuerLeft.split("&");
                    for (String secretAndIssuerRight : contents) {
                        if (secretAndIssuerRight.startsWith("issuer=")) {
                            issuer = secretAndIssuerRight.substring("issuer=".length());
                            break;
                        }
                    }
                }
            }
        }
        return issuer;
    }

    public static String parseTotpSecret(String query) {
        String secret = "";
        if (query == null) {
            return secret;
        }
        // otpauth://totp/
        if (query.startsWith("otpauth://")) {
            query = query.replace("otpauth://", "");
            if (query.startsWith("totp/")) {
                String[] contents = query.split("secret=");
                if (contents.length > 1) {
                    String secretAndIssuer = contents[1];
                    contents = secretAndIssuer.split("&");
                    if (contents.length > 0) {
                        secret = contents[0];
                    }
                }
            }
        }
        return secret;
    }

    /**
     * Android 12 and later require each PendingIntent to state its mutability, so FLAG_IMMUTABLE
     * is added there; FLAG_UPDATE_CURRENT keeps an existing PendingIntent and replaces its extras.
     */
    public static int getPendingIntentFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Returns a new mutable list on each call, so callers may change it; its codes match the cases
     * getLanguageDisplayName handles.
     */
    public static ArrayList<String> getSupportedLanguages() {
        return new ArrayList<>(Arrays.asList("en", "fr", "de", "es", "pt", "ja"));
    }

    // Convert language code to native display name
    public static String getLanguageDisplayName(String languageCode) {
        // Null and any code not listed below fall back to English.
        if (languageCode == null) {
            return "English";
        }
        switch (languageCode) {
            case "en": return "English";
            case "fr": return "Fran\u00E7ais";
            case "de": return "Deutsch";
            case "es": return "Espa\u00F1ol";
            case "pt": return "Portugu\u00EAs";
            case "ja": return "\u65E5\u672C\u8A9E";
            default: return "English";
        }
    }

    /**
     * Wraps a value in double quotes and doubles each quote inside it, so commas, quotes and tabs
     * stay within one CSV field.
     */
    private static String csvField(String value) {
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    /**
     * Reads the count that showRateDialog increments; 0 when nothing was stored yet.
     */
    public static int getRateUsShowedCount() {
        return getPreferences().getInt("pref_rate_us_showed_count", 0);
    }

    /**
     * Returns null for a null context; otherwise the value stored under pref_language_code by
     * setAppLanguage, with "" passed as the default.
     */
    public static String getSavedLanguageCode(Context context) {
        if (context == null) return null;
        Context applicationContext = context.getApplicationContext();
        return (String) PreferenceUtil.get(applicationContext, "pref_language_code", "");
    }

    /**
     * POST_NOTIFICATIONS became a runtime permission in Android 13, so earlier versions report
     * true; the check goes through QRScannerApplication.instance, which must be set.
     */
    public static Boolean canPostNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            return Boolean.valueOf(ContextCompat.checkSelfPermission(QRScannerApplication.instance.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    /**
     * Underlines, colours and links the first occurrence of SpannableUrl inside the
     * SpannableString text, pointing it to url through LinkSpan. When the link text is not found
     * the spans start at index 0 with the same length, and setSpan throws
     * IndexOutOfBoundsException if that range runs past the text. LinkMovementMethod is what makes
     * the span react to taps.
     */
    public static void setUnderlinedLink(Context context, String url, String SpannableString, String SpannableUrl, TextView textView) {
        SpannableString spannableString = new SpannableString(SpannableString);
        int linkStart = SpannableString.indexOf(SpannableUrl);
        if (linkStart == -1) linkStart = 0;
        // start underline
        spannableString.setSpan(new UnderlineSpan(), linkStart, linkStart + SpannableUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // add weblink
        spannableString.setSpan(new LinkSpan(context, url), linkStart, linkStart + SpannableUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int colorPrimary = context.getResources().getColor(R.color.color_primary_yellow);

        spannableString.setSpan(new ForegroundColorSpan(colorPrimary), linkStart, linkStart + SpannableUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // make the link clickable
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A package the PackageManager cannot resolve throws NameNotFoundException and counts as not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Looks for QrBaseService among running services and also requires it to run under this
     * process id, so an instance in another process does not count. A null ActivityManager or
     * service list gives false.
     */
    public static boolean isServiceRunning(Context ctx) {
        ComponentName component = new ComponentName(ctx, QrBaseService.class);

        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos =
                activityManager != null ? activityManager.getRunningServices(Integer.MAX_VALUE) : null;
        if (runningServiceInfos == null) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceInfo.service.equals(component) && serviceInfo.pid == android.os.Process.myPid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the Play in-app review flow on the application context, falling back to the activity,
     * and hands completion to ReviewCompleteListener with the activity and flag. Anything thrown
     * while starting is caught and passed to kotlin.ResultKt.createFailure, whose result is
     * discarded, so the caller sees no failure.
     */
    public static final void requestReview(Context context, FragmentActivity activity, boolean incrementRateTime) {
        try {
            Context appContext = activity.getApplicationContext();
            if (appContext == null) {
                appContext = activity;
            }
            ReviewManager manager = ReviewManagerFactory.create(appContext);
            Task request = manager.requestReviewFlow();
            request.addOnCompleteListener(new ReviewCompleteListener(manager, activity, incrementRateTime));
        } catch (Throwable t) {
            kotlin.ResultKt.createFailure(t);
        }
    }

    /**
     * Starts the intent and, if no activity can handle it, shows an alert with the app name, the
     * msg_intent_failed text and an OK button that only closes it. Only ActivityNotFoundException
     * is caught, so others such as SecurityException reach the caller.
     * FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET is added to the caller's own intent object.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.toString();
            Objects.toString(intent.getExtras());
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            androidx.appcompat.app.AlertDialog.Builder P = builder;
            P.setTitle(activity.getText(R.string.app_name));
            P.setMessage(activity.getText(R.string.msg_intent_failed));
            builder.setPositiveButton(R.string.button_ok, null);
            builder.create().show();
        }
    }


}
