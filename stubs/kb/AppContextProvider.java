// Stand-in for Lottie network cache provider, R8-named kb.AppContextProvider in the app's merged app.core.TypedHolder; only the members it uses.
package kb;

import android.content.Context;

/** Lottie network cache provider: the app context. */
public class AppContextProvider {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }
}
