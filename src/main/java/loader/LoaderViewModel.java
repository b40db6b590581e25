/*
 * View model that holds the loader table for LoaderManagerImpl and empties it when the view model
 * is cleared.
 */
package loader;

import androidx.lifecycle.ViewModel;

import collection.KeyedArray;

import common.Helpers;

import factory.IndexedFactory;

public final class LoaderViewModel extends ViewModel {
    public static final IndexedFactory FACTORY;
    /**
     * Created empty in the constructor and shared with LoaderManagerImpl through
     * viewModel.loaders.
     */
    public final KeyedArray loaders;

    static {
        FACTORY = new IndexedFactory(25);
    }

    public LoaderViewModel() {
        super();
        this.loaders = new KeyedArray();
    }

    @Override
    public final void onCleared() {
        KeyedArray loaders = this.loaders;
        int size = loaders.size;
        if(size > 0) {
            Helpers.consume(loaders.values[0]);
            throw null;
        }

        // Nulls each stored value and then resets the size, so cleared slots hold no references.
        Object[] values = loaders.values;
        for(int i = 0; i < size; ++i) {
            values[i] = null;
        }

        loaders.size = 0;
    }
}
