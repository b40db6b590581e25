/*
 * Named schema that applies itself to a given SqliteProgramWrapper database.
 */
package app.db;

import app.sqlite.SqliteProgramWrapper;

public interface DatabaseSchema {
    String getName();

    void applyTo(SqliteProgramWrapper database);
}
