/*
 * Closeable database handle that toggles write-ahead logging and returns a writable
 * SqliteProgramWrapper.
 */
package app.db;

import app.sqlite.SqliteProgramWrapper;

import java.io.Closeable;

public interface DatabaseHelper
        extends Closeable {
    void setWriteAheadLoggingEnabled(boolean enabled);

    SqliteProgramWrapper getWritableDatabase();
}
