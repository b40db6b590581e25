// Stand-in for a size-bounded LRU cache (Glide LruCache shape), R8-named g6.BoundedCache in the app's merged app.core.TypedHolder; only the members it uses.
package g6;

import java.util.LinkedHashMap;
import java.util.Map;

/** LRU cache of at most maxSize entries. */
public class BoundedCache extends LinkedHashMap<Object, Object> {
    public final int maxSize;

    public BoundedCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        return size() > maxSize;
    }
}
