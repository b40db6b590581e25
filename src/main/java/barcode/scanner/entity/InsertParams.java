package barcode.scanner.entity;

import android.content.ContentValues;

/** Insert parameters of a database write: the table and its values (base of Update/DeleteParams). */
public class InsertParams {
    private final String mTable;
    private final ContentValues mValues;

    public InsertParams(String table, ContentValues values) {
        this.mTable = table;
        // The values object is stored as given. Changes made to it later show through getValues.
        this.mValues = values;
    }

    public String getTable() {
        return mTable;
    }

    public ContentValues getValues() {
        return mValues;
    }

    @Override
    public String toString() {
        // For logging. It prints every value, so anything put into the values appears in the text.
        return "mTable : " + mTable + " , mValues : " + mValues;
    }
}
