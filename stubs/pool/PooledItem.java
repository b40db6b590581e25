// Stand-in for a pooled message object, R8-named pool.PooledItem in the app's merged app.core2.ComponentAdapter; only the members it uses.
package pool;

/** A pooled item. */
public class PooledItem {
    public Object payload;
    public Object target;
}
