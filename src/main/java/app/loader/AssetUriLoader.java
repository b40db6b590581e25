/*
 * Passes a context, a delegate loader and a type straight to ContextUriLoader, adding no behavior
 * of its own.
 */
package app.loader;

import android.content.Context;

import model.ContextUriLoader;
import model.ModelLoader;

public final class AssetUriLoader extends ContextUriLoader {

    public AssetUriLoader(Context context, ModelLoader uriLoader, int type) {
        super(context, uriLoader, type);
    }
}
