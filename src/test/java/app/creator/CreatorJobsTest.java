/*
 * Drives the code creator screen once per code type and checks that each creation opens the result
 * screen and stores a row. open() starts CreateQRCodeActivity with a type extra and drains the
 * main looper, type() fills one field, and create() calls the creator fragment's validate() and
 * then checks both the started intent and the matching history_create row. decode() turns a bitmap
 * back into text with ZXing, so encoder output can be compared with the expected payload;
 * readBack() does the same for the picture handed to the result screen. Further tests cover a
 * blank required field and the low-rating path of the rate dialog.
 */
package app.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import app.BackgroundWork;
import app.FileProviderRoots;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;

import app.common.ExportUtil;
import app.feedback.DialogClickListener;
import app.feedback.RateUsDialogFragment;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.create.CreateQRCodeActivity;
import history.HistoryDbHelper;

/** Each creator makes a readable code, stores it and opens the result; the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class CreatorJobsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * JUnit calls this before each test method, so the clear runs once per test rather than once
     * per class.
     */
    @Before
    public void clearFileProviderRoots() throws Exception {
        FileProviderRoots.clear();
    }

    /**
     * Copies every pixel in row-major order, feeds them to a HybridBinarizer and lets
     * MultiFormatReader try each supported format; when no code is found the reader throws
     * NotFoundException and the calling test fails.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Offset 0 and stride w with a w by h region copy the whole image, so a 400 x 400 bitmap
        // fills all 160000 ints.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper
     * afterwards runs whatever was posted during that before the test looks up views.
     */
    private static CreateQRCodeActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateQRCodeActivity.class);
        intent.putExtra("extra_qr_code_type", type);
        CreateQRCodeActivity activity = Robolectric.buildActivity(CreateQRCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Casting to TextView lets the same helper fill edit fields and the plain calendar date
     * labels.
     */
    private static void type(CreateQRCodeActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Runs the create action and checks the result screen and the created-codes row. */
    private static Intent create(CreateQRCodeActivity activity, String expectedType) {
        // validate() is called directly instead of through a click, so the check does not depend
        // on which button triggers it.
        activity.creatorFragment.validate();
        // getNextStartedActivity pops the oldest recorded start; null here means validate()
        // started nothing.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no result screen for " + expectedType, started);
        assertEquals(CreatorResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(expectedType, started.getStringExtra("Type"));
        assertNotNull(started.getParcelableExtra("Bitmap"));
        // The row id travels as a string, and "-1" is taken to mean no row was written.
        String id = started.getStringExtra("DBItemId");
        assertNotEquals("-1", id);
        // The try-with-resources closes the cursor and then the database, even when an assertion
        // inside fails.
        try (SQLiteDatabase db = new HistoryDbHelper(activity).getReadableDatabase();
             Cursor c = db.query("history_create", new String[]{"type"}, "id = ?", new String[]{id}, null, null, null)) {
            // moveToFirst returns false when no row has that id, which fails the check.
            assertTrue(c.moveToFirst());
            assertEquals(expectedType, c.getString(0));
        }
        return started;
    }

    @Test
    public void eachTypeCreatesAStoredCodeAndOpensTheResult() throws Exception {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_TEXT);
        type(a, R.id.edt_text_content, "hello");
        assertEquals("hello", create(a, "TEXT_TYPE").getStringExtra("content"));
        // The same text is encoded again through ExportUtil.encodeQrCode and decoded, checking the
        // encoder round trip separately from the stored creation.
        assertEquals("hello", decode(ExportUtil.encodeQrCode(a, "TEXT_TYPE", "hello")));

        a = open(CreateQRCodeActivity.TYPE_URL);
        type(a, R.id.et_weblink_body, "https://example.com");
        create(a, "URI");

        a = open(CreateQRCodeActivity.TYPE_WIFI);
        type(a, R.id.et_wifi_ssid, "Home");
        type(a, R.id.et_wifi_pwd, "pw");
        create(a, "WIFI");
        // Expecting T:WPA in the decoded text means the create_wifi_type_wpa string reads WPA in
        // the test locale.
        assertEquals("WIFI:T:WPA;S:Home;P:pw;;", decode(ExportUtil.encodeQrCode(a, "TEXT_TYPE", "WIFI:T:"
                + a.getString(R.string.create_wifi_type_wpa) + ";S:Home;P:pw;;")));
        // the password mask (CheckedChangeDispatcher kind 1) toggles on the Wi-Fi creator itself
        ((CheckBox) a.findViewById(R.id.checkbox_pwd_hidden)).setChecked(false);

        a = open(CreateQRCodeActivity.TYPE_PHONE);
        type(a, R.id.et_phone_number, "123456");
        create(a, "PHONE_TYPE");
        // PHONE_TYPE adds the tel: scheme itself: input 123456 decodes as tel:123456.
        assertEquals("tel:123456", decode(ExportUtil.encodeQrCode(a, "PHONE_TYPE", "123456")));

        a = open(CreateQRCodeActivity.TYPE_SMS);
        type(a, R.id.et_sms_phone, "123");
        type(a, R.id.et_sms_message, "hi");
        create(a, "SMS_TYPE");
        // SMS_TYPE receives the number and query already joined ("123?body=hi") and adds only the
        // sms: scheme.
        assertEquals("sms:123?body=hi", decode(ExportUtil.encodeQrCode(a, "SMS_TYPE", "123?body=hi")));

        a = open(CreateQRCodeActivity.TYPE_EMAIL);
        type(a, R.id.et_email_address, "a@b.com");
        type(a, R.id.et_email_subject, "s");
        type(a, R.id.et_email_body, "b");
        create(a, "EMAIL_TYPE");
        // EMAIL_TYPE likewise only prefixes mailto: to the address-and-query string it is given.
        assertEquals("mailto:a@b.com?subject=s&body=b",
                decode(ExportUtil.encodeQrCode(a, "EMAIL_TYPE", "a@b.com?subject=s&body=b")));

        a = open(CreateQRCodeActivity.TYPE_CONTACT);
        type(a, R.id.et_contact_full_name, "Ann");
        type(a, R.id.et_contact_phone, "123");
        create(a, "CONTACT_TYPE");
        Bundle contact = new Bundle();
        contact.putString(ContactsContract.Intents.Insert.NAME, "Ann");
        contact.putString(ContactsContract.Intents.Insert.PHONE, "123");
        // encodeContactBundle builds a MECARD from the Bundle's NAME and PHONE entries: Ann and
        // 123 give N:Ann;TEL:123 followed by the closing ;;.
        assertEquals("MECARD:N:Ann;TEL:123;;", decode(ExportUtil.encodeContactBundle(a, contact)));

        a = open(CreateQRCodeActivity.TYPE_GEO);
        type(a, R.id.et_geo_latitude, "48.85");
        type(a, R.id.et_geo_longitude, "2.35");
        create(a, "LOCATION_TYPE");
        // A complete geo: string passed as TEXT_TYPE is encoded unchanged.
        assertEquals("geo:48.85,2.35", decode(ExportUtil.encodeQrCode(a, "TEXT_TYPE", "geo:48.85,2.35")));

        a = open(CreateQRCodeActivity.TYPE_CALENDAR);
        // The cast exposes endCalendar, a field of the calendar creator fragment only.
        CalendarCreatorFragment calendar = (CalendarCreatorFragment) a.creatorFragment;
        type(a, R.id.et_calendar_event, "Party");
        ((CheckBox) a.findViewById(R.id.checkbox_all_day)).setChecked(true);
        // Moving the end one day forward places it after the start of the all-day event.
        calendar.endCalendar.add(Calendar.DAY_OF_MONTH, 1);
        // The date labels are filled directly rather than through a date picker.
        type(a, R.id.tv_calendar_start_date, "start");
        type(a, R.id.tv_calendar_end_date, "end");
        create(a, "CALENDAR");
    }

    /** Reads the created code back from the picture the creator cached for its result screen. */
    private static ParsedResult readBack(CreateQRCodeActivity a, Intent created) throws Exception {
        // The Bitmap extra is a Uri; only its last path segment, the file name, is used, resolved
        // under the external cache's QRCodeCache directory.
        Uri uri = created.getParcelableExtra("Bitmap");
        Bitmap picture = BitmapFactory.decodeFile(new File(new File(a.getExternalCacheDir(), "QRCodeCache"), uri.getLastPathSegment()).getPath());
        // ResultParser picks the parsed type from the text's prefix, so a WIFI: payload yields a
        // WifiParsedResult and a mailto: payload an EmailAddressParsedResult.
        return ResultParser.parseResult(new Result(decode(picture), null, null, BarcodeFormat.QR_CODE));
    }

    /**
     * Each value holds a character the payload format uses as a delimiter: ';' ends a Wi-Fi field,
     * '&' and '=' split mail query parameters, and '+' can be read as an encoded space. The test
     * passes only if the parsed fields come back exactly as typed.
     */
    @Test
    public void reservedCharactersStayInsideTheirFieldsOfTheCreatedCode() throws Exception {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_WIFI);
        type(a, R.id.et_wifi_ssid, "Cafe;Guest");
        type(a, R.id.et_wifi_pwd, "pw");
        assertEquals("Cafe;Guest", ((WifiParsedResult) readBack(a, create(a, "WIFI"))).getSsid());

        a = open(CreateQRCodeActivity.TYPE_EMAIL);
        type(a, R.id.et_email_address, "a@b.com");
        type(a, R.id.et_email_subject, "Q&A");
        type(a, R.id.et_email_body, "1+1=2");
        EmailAddressParsedResult mail = (EmailAddressParsedResult) readBack(a, create(a, "EMAIL_TYPE"));
        assertEquals("Q&A", mail.getSubject());
        assertEquals("1+1=2", mail.getBody());
    }

    /**
     * With the phone field empty, validate() shows the empty indicator and starts nothing; typing
     * one character then hides the indicator without another validate() call.
     */
    @Test
    public void blankRequiredFieldShowsItsIndicator() {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_PHONE);
        a.creatorFragment.validate();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_phone_number_empty_indicator).getVisibility());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("1");
        assertEquals(View.GONE, a.findViewById(R.id.iv_phone_number_empty_indicator).getVisibility());
    }

    @Test
    public void lowRatingSendsFeedbackAndStopsThePrompt() {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_TEXT);
        // The dialog is added through the fragment manager, so it is findable by its tag only
        // after the looper is idled.
        ExportUtil.showRateDialog(a.getSupportFragmentManager(), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        RateUsDialogFragment dialog = (RateUsDialogFragment) a.getSupportFragmentManager().findFragmentByTag("rate_us_dialog");
        assertNotNull(dialog);
        // Rating 2 is set on the field directly instead of tapping stars.
        dialog.selectedRating = 2;
        // Kind 1 of DialogClickListener is used here as the submit action, invoked with the
        // dialog's own submit button.
        new DialogClickListener(dialog, 1).onClick(dialog.getBinding().submitButton);
        shadowOf(Looper.getMainLooper()).idle();
        // After a low rating the shown count must reach at least 3, and the next start must be a
        // chooser, the feedback message.
        assertTrue(ExportUtil.getRateUsShowedCount() >= 3);
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertNotNull(mail);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
    }
}
