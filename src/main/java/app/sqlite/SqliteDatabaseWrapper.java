package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import storage.DatabaseFileDeleter;

/**
 * The open helper behind SqliteOpenHelperDelegate: opens the database with DatabaseCorruptionHandler and keeps
 * the one wrapper of the open database in the shared slot.
 */
public final class SqliteDatabaseWrapper extends SQLiteOpenHelper {
    /**
     * A one-element slot shared with DatabaseCorruptionHandler, so both see the same current
     * wrapper.
     */
    public final SqliteProgramWrapper[] databaseRefs;
    public final DatabaseFileDeleter fileDeleter;

    public SqliteDatabaseWrapper(Context context, String name, SqliteProgramWrapper[] databaseRefs, DatabaseFileDeleter fileDeleter) {
        // Version 1 with the default cursor factory. onCreate and onUpgrade do nothing, so no
        // schema is made by this helper.
        super(context, name, null, 1, new DatabaseCorruptionHandler(fileDeleter, databaseRefs));
        this.databaseRefs = databaseRefs;
        this.fileDeleter = fileDeleter;
    }

    public SqliteProgramWrapper getWritableDatabaseWrapper() {
        return getWrappedDatabase(databaseRefs, getWritableDatabase());
    }

    /** The wrapper of the given database, made on first use. */
    public static SqliteProgramWrapper getWrappedDatabase(SqliteProgramWrapper[] refs, SQLiteDatabase database) {
        SqliteProgramWrapper wrapper = refs[0];
        // Rewraps when the helper returns a different SQLiteDatabase, for example after a close
        // and reopen, replacing the stale wrapper.
        if (wrapper == null || wrapper.target != database) {
            refs[0] = new SqliteProgramWrapper(database, 0);
        }
        return refs[0];
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void close() {
        super.close();
        // Cleared after closing, so the next getWritableDatabaseWrapper wraps the newly opened
        // database.
        databaseRefs[0] = null;
    }
}
