// Stand-in for androidx.sqlite SimpleSQLiteQuery (R8-named query.SimpleSqliteQuery) used by app.sqlite: a query
// string with no bound arguments.
package query;

import app.db.DatabaseSchema;
import app.sqlite.SqliteProgramWrapper;

public class SimpleSqliteQuery implements DatabaseSchema {
    public final String sql;
    public final int kind;

    public SimpleSqliteQuery(String sql, int kind) {
        this.sql = sql;
        this.kind = kind;
    }

    @Override
    public String getName() {
        return sql;
    }

    @Override
    public void applyTo(SqliteProgramWrapper database) {
    }
}
