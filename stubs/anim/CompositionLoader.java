// Stand-in for Lottie LottieCompositionFactory (served 4.2.2 names it fromZipStreamSync / fromJsonInputStreamSync), R8-named anim.CompositionLoader in the app's merged app.core.ProxyHandler / app.callback.MultiCallbackDispatcher;
// only the members they use (library internals, not public API or not served).
package anim;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/** Loads a composition from a zip or JSON stream through Lottie. */
public final class CompositionLoader {
    private CompositionLoader() {
    }

    public static LoadResult fromZipStream(ZipInputStream in, String cacheKey) {
        LottieResult r = LottieCompositionFactory.fromZipStreamSync(in, cacheKey);
        return new LoadResult(r.getValue(), r.getException());
    }

    public static LoadResult fromJsonStream(InputStream in, String cacheKey) {
        LottieResult r = LottieCompositionFactory.fromJsonInputStreamSync(in, cacheKey);
        return new LoadResult(r.getValue(), r.getException());
    }
}
