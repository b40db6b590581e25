package loader;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.k_2;

public abstract class LoaderManagers {
    /**
     * Casts the owner to ViewModelStoreOwner, so a lifecycle owner that does not also implement it
     * fails here with ClassCastException.
     */
    public static LoaderManagerImpl getLoaderManager(k_2 lifecycleOwner) {
        return new LoaderManagerImpl(lifecycleOwner, ((ViewModelStoreOwner)lifecycleOwner).getViewModelStore());
    }
}
