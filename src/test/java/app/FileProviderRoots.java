package app;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider caches its roots statically; Robolectric gives each test new cache dirs, so tests drop stale ones. */
public final class FileProviderRoots {
    private FileProviderRoots() {
    }

    public static void clear() throws Exception {
        // Depends on FileProvider's private static sCache field; a rename shows up as
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
