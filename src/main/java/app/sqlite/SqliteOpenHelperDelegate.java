/*
 * Lazily creates one SqliteDatabaseWrapper under a lock and forwards writable-database access,
 * closing and write-ahead-logging settings to it. The WAL choice is stored, so a value set before
 * the wrapper exists is applied when it is created.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;

import app.db.DatabaseHelper;
import storage.DatabaseFileDeleter;

public final class SqliteOpenHelperDelegate implements DatabaseHelper {

    public final Context context;
    public final DatabaseFileDeleter fileDeleter;
    public final String name;
    public final boolean useNoBackupDir;
    public final Object lock;
    /**
     * Null until the first getDelegate call; it is read and written only while holding lock.
     */
    public SqliteDatabaseWrapper delegate;
    public boolean writeAheadLoggingEnabled;

    public SqliteOpenHelperDelegate(Context context, String name, DatabaseFileDeleter fileDeleter,
                                    boolean useNoBackupDir) {
        this.context = context;
        this.name = name;
        this.fileDeleter = fileDeleter;
        this.useNoBackupDir = useNoBackupDir;
        this.lock = new Object();
    }

    @Override
    public final SqliteProgramWrapper getWritableDatabase() {
        return this.getDelegate().getWritableDatabaseWrapper();
    }

    public final SqliteDatabaseWrapper getDelegate() {
        synchronized (this.lock) {
            if (this.delegate == null) {
                // Each new wrapper gets a fresh one-slot array of program wrappers.
                SqliteProgramWrapper[] databaseRefs = new SqliteProgramWrapper[1];
                // getNoBackupFilesDir exists from API 23, so the no-backup path is used only
                // there, with a non-null name and the flag set. For example, name "app.db" becomes
                // the absolute path of app.db inside the no-backup directory. Otherwise the name
                // is passed unchanged.
                if (Build.VERSION.SDK_INT >= 23 && this.name != null && this.useNoBackupDir) {
                    File noBackupFilesDir = new File(context.getNoBackupFilesDir(), name);
                    String absolutePath = noBackupFilesDir.getAbsolutePath();
                    this.delegate = new SqliteDatabaseWrapper(context, absolutePath, databaseRefs, fileDeleter);
                } else {
                    this.delegate = new SqliteDatabaseWrapper(context, name, databaseRefs, fileDeleter);
                }
                delegate.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled);
            }
            return delegate;
        }
    }

    @Override
    public final void close() {
        // getDelegate creates the wrapper if none exists yet, so close always goes through a
        // wrapper instance.
        this.getDelegate().close();
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enable) {
        synchronized (this.lock) {
            SQLiteOpenHelper openHelper = this.delegate;
            if (openHelper != null) {
                openHelper.setWriteAheadLoggingEnabled(enable);
            }
            // The setting is stored even when no wrapper exists yet, so getDelegate applies it on
            // creation.
            this.writeAheadLoggingEnabled = enable;
        }
    }
}
