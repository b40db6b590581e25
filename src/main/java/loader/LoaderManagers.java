/*
 * Creates a loader manager for an owner. The owner must also be a ViewModelStoreOwner, or the cast
 * throws ClassCastException.
 */
package loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

public abstract class LoaderManagers {
    public static LoaderManagerImpl getLoaderManager(LifecycleOwner lifecycleOwner) {
        return new LoaderManagerImpl(lifecycleOwner, ((ViewModelStoreOwner)lifecycleOwner).getViewModelStore());
    }
}
