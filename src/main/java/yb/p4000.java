package yb;

import java.util.HashMap;
import java.util.Map;

/** Parameters of the inlined HTTP client ("http.connection.timeout", "http.conn-manager.timeout"). */
public class p4000 {
    public final Map<String, Object> values = new HashMap<>();

    public p4000 d(String name, long value) {
        values.put(name, value);
        return this;
    }

    public p4000 a(String name, int value) {
        values.put(name, value);
        return this;
    }

    public int getInt(String name, int defaultValue) {
        Object value = values.get(name);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }
}
