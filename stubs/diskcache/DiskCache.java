// Stand-in for Glide DiskLruCacheWrapper, R8-named diskcache.DiskCache in the app's merged app.core2.ComponentAdapter; only the members it uses.
package diskcache;

import java.io.File;

/** Disk cache in a directory with a size limit. */
public class DiskCache {
    public static DiskCache instance;
    public final File directory;
    public final long maxSize;

    public DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}
