// Stand-in for Room RoomSQLiteQuery, R8-named storage.SqlQuery in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package storage;

import java.util.ArrayList;
import java.util.List;

/** SQL with bound string arguments. */
public class SqlQuery {
    public final String sql;
    public final List<String> args = new ArrayList<>();

    private SqlQuery(String sql) {
        this.sql = sql;
    }

    /**
     * Ignores argCount, which Room uses to pool queries.
     */
    public static SqlQuery acquire(int argCount, String sql) {
        return new SqlQuery(sql);
    }

    public void bindString(int index, String value) {
        while (args.size() < index) {
            args.add(null);
        }
        args.set(index - 1, value);
    }

    public void release() {
        args.clear();
    }
}
