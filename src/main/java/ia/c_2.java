package ia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import va.m_2;
import xb.b_2;

/** Request parameters of the inlined HTTP client: plain (a) and multi-value (e) query parameters. */
public class c_2 {
    public final ConcurrentHashMap<String, String> a = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> e = new ConcurrentHashMap<>();
    public String f = "UTF-8";

    /** The pairs of a value: a map by its keys (nested as key[sub]), a list as key[i], a set or scalar as key. */
    public List<m_2> a(String key, Object value) {
        List<m_2> pairs = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String name = String.valueOf(entry.getKey());
                pairs.addAll(a(key == null ? name : key + "[" + name + "]", entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                pairs.addAll(a(key + "[" + i + "]", list.get(i)));
            }
        } else if (value instanceof Set) {
            for (Object element : (Collection<?>) value) {
                pairs.addAll(a(key, element));
            }
        } else if (value != null) {
            pairs.add(new b_2(key, String.valueOf(value)));
        }
        return pairs;
    }
}
