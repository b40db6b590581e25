// Stand-in for androidx.core FontProvider ContentQueryWrapper (package-private), R8-named h1.ContentQueryWrapper in the app's merged app.core.TypedHolder; only the members it uses.
package h1;

import android.database.Cursor;
import android.net.Uri;

/** FontProvider.ContentQueryWrapper. */
public interface ContentQueryWrapper {
    Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
