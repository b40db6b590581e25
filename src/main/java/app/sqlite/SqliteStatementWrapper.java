/*
 * Type 1 program wrapper over a compiled SQLiteStatement, so close closes the statement;
 * executeUpdateDelete discards the affected-row count.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement, 1);
        this.statement = statement;
    }

    public final void executeUpdateDelete() {
        this.statement.executeUpdateDelete();
    }
}
