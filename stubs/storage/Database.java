// Stand-in for Room RoomDatabase, R8-named storage.Database in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** A database with queries and transactions. */
public class Database {
    public final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    public void checkAccess() {
    }

    public Cursor query(SqlQuery query) {
        return db.rawQuery(query.sql, query.args.toArray(new String[0]));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }
}
