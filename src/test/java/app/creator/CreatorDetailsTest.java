/*
 * Exercises the code-creation screens under Robolectric: the create tab's type grid, the result
 * screen's share, save and note actions, and the calendar, Wi-Fi, contact and URL creators' own
 * controls. Activities are started through start(), which records each controller and idles the
 * main looper. After each test, destroy() ends every recorded activity. Creators are opened with
 * the type in the "extra_qr_code_type" extra. pressCreate calls the activity's toolbar handler
 * with the create menu item instead of clicking a view. The checks read views and public fields of
 * the activities and fragments, plus Robolectric shadows for started intents, dialogs, toasts and
 * content-resolver inserts.
 */
package app.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.BackgroundWork;
import app.dispatch.CreateFragment;
import barcode.scanner.qrcode.reader.flashlight.CaptureActivity;
import barcode.scanner.qrcode.reader.flashlight.CreatorResultActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.create.CreateQRCodeActivity;
import history.HistoryRepository;

/** Creating codes, beyond CreatorJobsTest: the create tab, the result screen's actions and the creators' own controls. */
@RunWith(RobolectricTestRunner.class)
public class CreatorDetailsTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    /**
     * Holds every controller started in the current test, so destroy() can end each one's
     * lifecycle.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void clearFileProviderRoots() throws Exception {
        // Runs before each test, so the roots kept in the static FileProviderRoots start empty.
        app.FileProviderRoots.clear();
    }

    @After
    public void destroy() {
        for (ActivityController<?> c : controllers) {
            // Walks each activity through pause, stop and destroy, in start order.
            c.pause().stop().destroy();
        }
    }

    /**
     * The intent may be null, as for CaptureActivity. setup() runs create, start and resume before
     * the looper is idled.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        // Idling runs work the activity posted while starting, so its views and fragments are
        // ready when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private CreateQRCodeActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateQRCodeActivity.class);
        // The type constant decides which creator fragment the activity builds.
        intent.putExtra("extra_qr_code_type", type);
        return start(CreateQRCodeActivity.class, intent);
    }

    /** Presses the toolbar's create action, as the user does. */
    private static void pressCreate(CreateQRCodeActivity a) {
        // The menu item is found in the toolbar's inflated menu and passed straight to
        // onToolbarItem.
        Toolbar toolbar = a.findViewById(R.id.create_toolbar);
        a.onToolbarItem(toolbar.getMenu().findItem(R.id.creator_menu_create));
    }

    @Test
    public void createTabTapOpensTheCreatorOfThatType() {
        CaptureActivity capture = start(CaptureActivity.class, null);
        // Page 1 of the capture screen's pager is expected to be the create tab.
        CreateFragment tab = (CreateFragment) capture.pagerAdapter.getItem(1);
        RecyclerView grid = tab.getView().findViewById(R.id.rv_create_types);
        // RecyclerView binds view holders only after measure and layout. Without these two steps,
        // findViewHolderForAdapterPosition would find nothing.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(9, grid.getAdapter().getItemCount());
        // Position 3 of the grid is expected to hold the phone type.
        View phone = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(capture.getString(R.string.phone_number_text),
                ((TextView) phone.findViewById(R.id.tv_qr_type_name)).getText().toString());
        phone.performClick();
        // Robolectric records the click's intent instead of launching it, so the test starts the
        // creator from that intent itself.
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(CreateQRCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CreateQRCodeActivity.TYPE_PHONE, next.getIntExtra("extra_qr_code_type", -1));
        CreateQRCodeActivity creator = start(CreateQRCodeActivity.class, next);
        assertTrue(creator.creatorFragment instanceof PhoneCreatorFragment);
    }

    @Test
    public void resultScreenSharesSavesAndEditsTheNote() {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_TEXT);
        ((EditText) a.findViewById(R.id.edt_text_content)).setText("note me");
        pressCreate(a);
        // This is the intent the create action recorded for the result screen.
        Intent created = shadowOf(a).getNextStartedActivity();
        // Robolectric (SDK 35, legacy graphics) cannot decode an image through a file descriptor, as ImageView and
        // MediaStore do for the FileProvider URI; the same JPEG is served as a stream under a URI of no provider.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // Encodes the same type and content to a bitmap, then compresses it to an in-memory JPEG
        // at quality 100.
        app.common.ExportUtil.encodeQrCode(a, "TEXT_TYPE", "note me").compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, jpeg);
        Uri image = Uri.parse("content://created.codes/code.jpg");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(image, () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        // The "Bitmap" extra is replaced so the result screen loads from the registered stream.
        created.putExtra("Bitmap", image);
        CreatorResultActivity result = start(CreatorResultActivity.class, created);
        // A non-null drawable shows the image was decoded.
        assertNotNull(((android.widget.ImageView) result.findViewById(R.id.iv_qrcode)).getDrawable());
        assertEquals("note me", ((TextView) result.findViewById(R.id.tv_qrcode_info)).getText().toString());
        assertEquals(result.getString(R.string.text_text), ((TextView) result.findViewById(R.id.tv_qrcode_type)).getText().toString());

        result.findViewById(R.id.tv_qrcode_share).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(result.imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // SDK 35: no storage grant, the image goes straight into MediaStore
        result.findViewById(R.id.tv_qrcode_save).performClick();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(result.getContentResolver()).getInsertStatements();
        // The newest insert is the one made by the save click.
        ShadowContentResolver.InsertStatement saved = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        // The display name starts with the code type, followed by more text.
        assertTrue(saved.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("TEXT_TYPE_"));
        assertEquals(result.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());

        result.findViewById(R.id.iv_qrcode_remark).performClick();
        // Clicking the note icon opens an alert dialog that holds an edit field.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_alert_content)).setText("my note");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the button's handler has run before the note is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("my note", result.remarkContent.getText().toString());
        assertEquals(View.VISIBLE, result.remarkContent.getVisibility());
        // The note is also stored in history, under "history_create" and the row id the result
        // screen holds.
        assertEquals("my note", new HistoryRepository(result).getNote("history_create", result.dbItemId));
    }

    @Test
    public void calendarAllDayHidesTimesAndEndBeforeStartAlerts() {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_CALENDAR);
        CalendarCreatorFragment f = (CalendarCreatorFragment) a.creatorFragment;
        ((EditText) a.findViewById(R.id.et_calendar_event)).setText("Party");
        // Clicking the start date opens a DatePickerDialog. DatePicker months count from zero, so
        // month index 4 appears as 05 in the field's text.
        f.startDate.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2030, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        f.endDate.performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The end day is one day before the start day, which sets up the refusal below.
        picker.updateDate(2030, 4, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.startDate.getText().toString().startsWith("2030-05-10"));

        CheckBox allDay = a.findViewById(R.id.checkbox_all_day);
        // setChecked calls the listener straight away, so the time fields hide without idling.
        allDay.setChecked(true);
        assertEquals(View.INVISIBLE, f.startTime.getVisibility());
        assertEquals(View.INVISIBLE, f.endTime.getVisibility());
        // In all-day mode the start time is dropped from the required fields.
        assertFalse(f.requiredFields().containsKey(R.id.tv_calendar_start_time));
        pressCreate(a);
        // Create is refused with an alert instead of a started activity.
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(a.getString(R.string.creator_calendar_time_compare_failure_toast),
                shadowOf(alert).getMessage().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());

        // Unchecking restores the time field and its requirement.
        allDay.setChecked(false);
        assertEquals(View.VISIBLE, f.startTime.getVisibility());
        assertTrue(f.requiredFields().containsKey(R.id.tv_calendar_start_time));
    }

    @Test
    public void wifiPasswordMaskAndNoSecurity() {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_WIFI);
        WifiCreatorFragment f = (WifiCreatorFragment) a.creatorFragment;
        CheckBox mask = a.findViewById(R.id.checkbox_pwd_hidden);
        // Checking the box masks the password; unchecking removes the mask.
        mask.setChecked(true);
        assertTrue(f.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        mask.setChecked(false);
        assertFalse(f.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);

        ((EditText) a.findViewById(R.id.et_wifi_ssid)).setText("Cafe");
        ((Spinner) a.findViewById(R.id.spinner_wifi_type)).setSelection(2);
        // The spinner delivers its selection callback through the looper, so securityType changes
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner position 2 becomes securityType 2, the case that needs no password.
        assertEquals(2, f.securityType);
        pressCreate(a);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull("no password needed without security", started);
        assertEquals("WIFI", started.getStringExtra("Type"));
        // The content names the none choice as the security.
        assertTrue(started.getStringExtra("content").contains(a.getString(R.string.none_text)));
    }

    /** Answers the contact picker's result URI with one phone row. */
    public static class PickedContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI and every argument, and returns one row of name, number and company for
         * any query.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, "company"});
            c.addRow(new Object[]{"Bob Stone", "555-0100", "Acme"});
            return c;
        }
        /**
         * The other provider methods do nothing; the test only reads.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void importedContactFillsTheContactCreator() {
        // Granting the permission lets the import go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // The authority matches the result URI passed to receiveResult below.
        Robolectric.setupContentProvider(PickedContacts.class, "picked.contacts");
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_CONTACT);
        Toolbar toolbar = a.findViewById(R.id.create_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.creator_menu_from_contact).isVisible());
        a.onToolbarItem(toolbar.getMenu().findItem(R.id.creator_menu_from_contact));
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, so the test reads it from the recorded for-result
        // intents.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
        // Delivers the picked URI to the activity's result handling, which queries the provider
        // and fills the fragment's fields.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.contacts/1")));
        ContactCreatorFragment f = (ContactCreatorFragment) a.creatorFragment;
        assertEquals("Bob Stone", f.nameField.getText().toString());
        assertEquals("555-0100", f.phoneField.getText().toString());
        assertEquals("Acme", f.organizationField.getText().toString());
    }

    @Test
    public void urlFieldIsPrefilled() {
        CreateQRCodeActivity a = open(CreateQRCodeActivity.TYPE_URL);
        EditText url = a.findViewById(R.id.et_weblink_body);
        // An empty field that gains focus is filled with the default link text.
        url.setText("");
        url.getOnFocusChangeListener().onFocusChange(url, true);
        assertEquals(a.getString(R.string.weblink_body), url.getText().toString());

        // A fresh creator receives clipboard text through "arg_text_from_clipboard", and that text
        // takes the place of the default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateQRCodeActivity.class);
        intent.putExtra("extra_qr_code_type", CreateQRCodeActivity.TYPE_URL);
        intent.putExtra("arg_text_from_clipboard", "https://copied.example");
        a = start(CreateQRCodeActivity.class, intent);
        assertEquals("https://copied.example", ((EditText) a.findViewById(R.id.et_weblink_body)).getText().toString());
    }
}
