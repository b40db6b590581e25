/*
 * Reacts to SQLite reporting a corrupt database: it finds the matching wrapper, logs the path,
 * closes the database and deletes its files through DatabaseFileDeleter.
 */
package app.sqlite;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

import storage.DatabaseFileDeleter;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final DatabaseFileDeleter helper;
    public final SqliteProgramWrapper[] databases;

    public DatabaseCorruptionHandler(DatabaseFileDeleter fileDeleter, SqliteProgramWrapper[] databases) {
        this.helper = fileDeleter;
        this.databases = databases;
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        SqliteProgramWrapper wrapper = SqliteDatabaseWrapper.getWrappedDatabase(this.databases, database);
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + ((SQLiteDatabase) wrapper.target).getPath());
        SQLiteDatabase db = (SQLiteDatabase) wrapper.target;
        // A database that is already closed has no attached list to read, so only its own file is
        // deleted.
        if (!db.isOpen()) {
            DatabaseFileDeleter.deleteDatabaseFile(db.getPath());
            return;
        }

        List<Pair<String, String>> attachedDbs = null;
        try {
            try {
                // getAttachedDbs returns name/path pairs that include the main database; a
                // SQLiteException here leaves the list null.
                attachedDbs = db.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }

            try {
                if (false) {
                    throw (IOException) null;
                }
                // Closing comes before deletion, and the finally block still deletes the files if
                // close throws an unchecked exception.
                wrapper.close();
            } catch (IOException ex) {
            }

        } finally {
            // Delete all files
            if (attachedDbs != null) {
                for (Pair<String, String> p : attachedDbs) {
                    DatabaseFileDeleter.deleteDatabaseFile((String) p.second);
                }
            } else {
                // Without an attached list, only the main database path is deleted.
                String path = db.getPath();
                DatabaseFileDeleter.deleteDatabaseFile(path);
            }
        }
    }
}
