// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (SQLiteEventStore), R8-named store.EventStore in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

import metrics.DropReason;
import transport.EventContext;

/** The event store: load, drop counts, delete. */
public class EventStore {
    public final StoreConfig config = new StoreConfig();
    public SQLiteDatabase database;

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public ArrayList loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList list = new ArrayList();
        Cursor c = db.query("events", new String[]{"_id"}, "transport_name = ?", new String[]{context.backendName}, null, null, null, String.valueOf(limit));
        try {
            while (c.moveToNext()) {
                // Loaded events carry no stored payload.
                list.add(new PersistedEvent(c.getLong(0), context, new EventInternal()));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Only logs, while SQLiteEventStore keeps drop counts in its database.
     */
    public void recordDroppedEvents(int count, DropReason reason, String transportName) {
        android.util.Log.w("SQLiteEventStore", "dropped " + count + " " + reason + " " + transportName);
    }

    public static String toIdList(Iterable<PersistedEvent> events) {
        StringBuilder sb = new StringBuilder("(");
        Iterator<PersistedEvent> it = events.iterator();
        while (it.hasNext()) {
            sb.append(it.next().id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append(')').toString();
    }
}
