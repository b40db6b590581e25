/*
 * Hands the delegate loader and type to BaseUriLoader unchanged and adds no members.
 */
package app.loader;

import model.BaseUriLoader;
import model.ModelLoader;

public final class UriFileDescriptorLoader extends BaseUriLoader {

    public UriFileDescriptorLoader(ModelLoader uriLoader, int type) {
        super(uriLoader, type);
    }
}
