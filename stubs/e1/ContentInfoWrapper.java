// Stand-in for androidx.core ContentInfoCompat.Compat (package-private), R8-named e1.ContentInfoWrapper in the app's merged app.core.TypedHolder; only the members it uses.
package e1;

import android.content.ClipData;
import android.view.ContentInfo;

/** ContentInfoCompat.Compat. */
public interface ContentInfoWrapper {
    ContentInfo getContentInfo();

    int getSource();

    int getFlags2();

    ClipData getClip2();
}
