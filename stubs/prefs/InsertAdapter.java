// Stand-in for Room EntityInsertionAdapter of Preference, R8-named prefs.InsertAdapter in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package prefs;

import storage.Database;

/** Inserts preferences (INSERT OR REPLACE). */
public class InsertAdapter {
    public final Database database;

    public InsertAdapter(Database database, int kind) {
        this.database = database;
    }

    public void insert(Preference p) {
        database.db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)", new Object[]{p.key, p.value});
    }
}
