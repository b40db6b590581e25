package history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;

import app.common.ExportUtil;
import ui.ResultWrapper;

/**
 * The history store: the scans (table "history") and the created codes (table "history_create"),
 * with the user's note of each row in column "remark".
 */
public final class HistoryRepository {
    /** Projection of the scan table, in the order HistoryFragment reads it (column 0 is the text, 6 the id). */
    public static final String[] COLUMNS = {"text", "display", "format", "timestamp", "details", "type", "id",
            "barcodeBitmap", "phone_number", "sms_body", "emails", "tel_uri", "geo_uri", "latitude", "longitude",
            "email_tos", "email_ccs", "email_bccs", "email_subject", "email_body", "calendar_description",
            "calendar_summary", "calendar_start_timestamp", "calendar_is_start_all_day", "calendar_end_timestamp",
            "calendar_location", "calendar_attendees", "address_book_names", "address_book_nick_names",
            "address_book_pronunciation", "address_book_phone_types", "address_book_email_types", "address_book_note",
            "address_book_instant_messenger", "address_book_address", "address_book_address_type", "address_book_org",
            "address_book_title", "address_book_urls", "address_book_birthday", "address_book_geo", "remark"};
    /** Projection of the created-codes table, in the order CreatorHistoryFragment reads it (column 0 is the id). */
    public static final String[] CREATE_COLUMNS = {"id", "timestamp", "text", "type", "barcodeBitmap", "contact_name",
            "contact_number", "contact_email", "input_content", "remark"};

    public final Context context;

    public HistoryRepository(Context context) {
        this.context = context;
    }

    /** Opens (creating or upgrading) the database once. */
    public void open() {
        new HistoryDbHelper(context).getWritableDatabase().close();
    }

    /** Stores a scan with what its result page shows; returns the row id, or -1 on failure. */
    public long saveHistory(Result result, ResultWrapper wrapper, Bitmap barcodeBitmap) {
        ParsedResult parsed = (ParsedResult) wrapper.parsed;
        String display = wrapper.getDisplayText().toString();
        ContentValues values = new ContentValues();
        values.put("text", result.getText());
        values.put("display", display);
        values.put("format", result.getBarcodeFormat().toString());
        values.put("timestamp", result.getTimestamp());
        values.put("type", !TextUtils.isEmpty(ExportUtil.parseTotpSecret(display)) ? "AUTHENTICATION"
                : parsed.getType().toString());
        if (barcodeBitmap != null) {
            Uri uri = ExportUtil.cacheBitmapForSharing(context, barcodeBitmap);
            if (uri != null) {
                values.put("barcodeBitmap", uri.toString());
            }
        }
        if (parsed instanceof SMSParsedResult) {
            SMSParsedResult sms = (SMSParsedResult) parsed;
            values.put("phone_number", join(sms.getNumbers()));
            values.put("sms_body", sms.getBody());
        } else if (parsed instanceof AddressBookParsedResult) {
            AddressBookParsedResult book = (AddressBookParsedResult) parsed;
            values.put("phone_number", join(book.getPhoneNumbers()));
            values.put("emails", join(book.getEmails()));
            values.put("address_book_names", join(book.getNames()));
            values.put("address_book_nick_names", join(book.getNicknames()));
            values.put("address_book_pronunciation", book.getPronunciation());
            values.put("address_book_phone_types", join(book.getPhoneTypes()));
            values.put("address_book_email_types", join(book.getEmailTypes()));
            values.put("address_book_note", book.getNote());
            values.put("address_book_instant_messenger", book.getInstantMessenger());
            values.put("address_book_address", first(book.getAddresses()));
            values.put("address_book_address_type", first(book.getAddressTypes()));
            values.put("address_book_org", book.getOrg());
            values.put("address_book_title", book.getTitle());
            values.put("address_book_urls", join(book.getURLs()));
            values.put("address_book_birthday", book.getBirthday());
            values.put("address_book_geo", join(book.getGeo()));
        } else if (parsed instanceof TelParsedResult) {
            values.put("tel_uri", ((TelParsedResult) parsed).getTelURI());
        } else if (parsed instanceof GeoParsedResult) {
            GeoParsedResult geo = (GeoParsedResult) parsed;
            values.put("geo_uri", geo.getGeoURI());
            values.put("latitude", geo.getLatitude());
            values.put("longitude", geo.getLongitude());
        } else if (parsed instanceof EmailAddressParsedResult) {
            EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
            values.put("email_tos", join(email.getTos()));
            values.put("email_ccs", join(email.getCCs()));
            values.put("email_bccs", join(email.getBCCs()));
            values.put("email_subject", email.getSubject());
            values.put("email_body", email.getBody());
        } else if (parsed instanceof CalendarParsedResult) {
            CalendarParsedResult calendar = (CalendarParsedResult) parsed;
            values.put("calendar_description", calendar.getDescription());
            values.put("calendar_summary", calendar.getSummary());
            values.put("calendar_start_timestamp", calendar.getStartTimestamp());
            values.put("calendar_is_start_all_day", calendar.isStartAllDay() ? 1 : 0);
            values.put("calendar_end_timestamp", calendar.getEndTimestamp());
            values.put("calendar_location", calendar.getLocation());
            values.put("calendar_attendees", join(calendar.getAttendees()));
        }
        try (SQLiteDatabase db = new HistoryDbHelper(context).getWritableDatabase()) {
            return db.insert("history", "timestamp", values);
        }
    }

    /** Writes the note of row id in table ("history" or "history_create"); returns -1 when no row was changed. */
    public long saveNote(String table, String id, String note) {
        if (id == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("remark", note);
        try (SQLiteDatabase db = new HistoryDbHelper(context).getWritableDatabase()) {
            int rows = db.update(table, values, "id=?", new String[]{id});
            return rows > 0 ? rows : -1;
        }
    }

    /** The note of row id in table, or null when there is none. */
    public String getValue(String table, String id) {
        if (id == null) {
            return null;
        }
        try (SQLiteDatabase db = new HistoryDbHelper(context).getReadableDatabase();
             Cursor cursor = db.query(table, new String[]{"remark"}, "id=?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public String getRemark(String table, String id) {
        return getValue(table, id);
    }

    public String getNote(String table, String id) {
        return getValue(table, id);
    }

    public String queryContent(String table, String id) {
        return getValue(table, id);
    }

    private static String join(String[] parts) {
        return parts == null ? null : TextUtils.join("|", parts);
    }

    private static String first(String[] parts) {
        return parts != null && parts.length >= 1 ? parts[0] : null;
    }
}
