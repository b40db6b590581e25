/*
 * Cursor factory that, before each cursor is built, wraps the SQLiteQuery as a type 1 program
 * wrapper and passes it to the schema's applyTo, then returns a plain SQLiteCursor.
 * SqliteProgramWrapper.rawQuery installs it for its queries.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import app.db.DatabaseSchema;

public final class SqliteCursorFactory implements SQLiteDatabase.CursorFactory {
    public final DatabaseSchema callback;

    public SqliteCursorFactory(DatabaseSchema databaseSchema) {
        this.callback = databaseSchema;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        this.callback.applyTo(new SqliteProgramWrapper(query, 1));
        return new SQLiteCursor(driver, editTable, query);
    }
}
