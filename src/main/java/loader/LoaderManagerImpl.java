/*
 * Loader manager tied to one lifecycle owner. It keeps its loader table in a LoaderViewModel,
 * which it gets through the owner's ViewModelStore using LoaderViewModel.FACTORY. dump prints a
 * header for a non-empty table, and toString gives a short identity string for logs.
 */
package loader;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwner;

import collection.KeyedArray;

import common.Helpers;

import app.core.TypedHolder;

import java.io.PrintWriter;

public final class LoaderManagerImpl extends LoaderManagers {
    public final LifecycleOwner host;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(LifecycleOwner host, ViewModelStore viewModelStore) {
        super();
        this.host = host;
        this.viewModel = (LoaderViewModel)new TypedHolder(viewModelStore, LoaderViewModel.FACTORY).getViewModelByClass(LoaderViewModel.class);
    }

    /**
     * Writes nothing when the table is empty; otherwise it prints a "Loaders:" header under the
     * given prefix.
     */
    public final void dump(String prefix, PrintWriter writer) {
        KeyedArray loaders = this.viewModel.loaders;
        if(loaders.size > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            if(loaders.size > 0) {
                Helpers.consume(loaders.values[0]);

                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keys[0]);
                writer.print(": ");
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("LoaderManager{");
        // The identity hash in hex tells managers apart even when their contents match.
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" in ");
        LifecycleOwner host = this.host;
        if(host == null) {
            builder.append("null");
        }
        else {
            String simpleName = host.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full name is cut after its last
            // '.' (char 46). For example com.x.Main$1 becomes Main$1.
            if(simpleName.length() <= 0) {
                simpleName = host.getClass().getName();
                int lastDot = simpleName.lastIndexOf(46);
                if(lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }

            builder.append(simpleName);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(host)));
        }

        // Closes both the host brace and the manager brace, giving "LoaderManager{1a2b in
        // MainActivity{3c4d}}". With a null host the text ends in "null}}".
        builder.append("}}");
        return builder.toString();
    }
}
