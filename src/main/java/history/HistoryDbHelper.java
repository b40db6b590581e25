package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history database: table "history" holds the scans, table "history_create" the created codes.
 * Column order and names are listed in HistoryRepository.COLUMNS / CREATE_COLUMNS.
 */
public final class HistoryDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "barcode_scanner_history.db";
    private static final int DB_VERSION = 1;

    public HistoryDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, display TEXT, format TEXT, timestamp INTEGER, "
                + "details TEXT, type TEXT, barcodeBitmap TEXT, phone_number TEXT, sms_body TEXT, emails TEXT, "
                + "tel_uri TEXT, geo_uri TEXT, latitude REAL, longitude REAL, email_tos TEXT, email_ccs TEXT, "
                + "email_bccs TEXT, email_subject TEXT, email_body TEXT, calendar_description TEXT, "
                + "calendar_summary TEXT, calendar_start_timestamp INTEGER, "
                + "calendar_is_start_all_day INTEGER DEFAULT -1, calendar_end_timestamp INTEGER, "
                + "calendar_location TEXT, calendar_attendees TEXT, address_book_names TEXT, "
                + "address_book_nick_names TEXT, address_book_pronunciation TEXT, address_book_phone_types TEXT, "
                + "address_book_email_types TEXT, address_book_note TEXT, address_book_instant_messenger TEXT, "
                + "address_book_address TEXT, address_book_address_type TEXT, address_book_org TEXT, "
                + "address_book_title TEXT, address_book_urls TEXT, address_book_birthday TEXT, "
                + "address_book_geo TEXT, remark TEXT)");
        db.execSQL("CREATE TABLE history_create ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT, timestamp INTEGER, type TEXT, "
                + "barcodeBitmap TEXT, contact_name TEXT, contact_number TEXT, contact_email TEXT, "
                + "contact_address TEXT, contact_organization TEXT, contact_notes TEXT, input_content TEXT, "
                + "remark TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS history_create");
        onCreate(db);
    }
}
