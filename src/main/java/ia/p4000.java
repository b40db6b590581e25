package ia;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qb.p10000;

/**
 * The inlined asynchronous HTTP client: a connection (a), its context (b), the handles of its
 * requests by owner (c), the timeout (f), the thread pool (h) and whether URLs are re-encoded (i).
 */
public class p4000 {
    public final p10000 a = new p10000();
    public final zb.p5000 b = new zb.p5000();
    public final Map<Object, List<b_2>> c = new ConcurrentHashMap<>();
    public int f = 10000;
    public final ExecutorService h = Executors.newCachedThreadPool();
    public boolean i = true;
}
