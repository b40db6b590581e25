// Stand-in for the R8-merged ViewModelProvider.Factory (kind 25 = LoaderViewModel factory) (androidx.loader / collection internals under R8 names), named factory.IndexedFactory by the app's
// loader classes; only the members they use.
package factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Creates view models by their no-argument constructor. */
public class IndexedFactory implements ViewModelProvider.Factory {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
