// Stand-in for androidx.lifecycle.ViewModelProvider of lifecycle 2.5+ (CreationExtras; the served 2.3.1 lacks them), R8-named androidx.appcompat.widget.e3_2 in the app's merged app.core.TypedHolder; only the members it uses.
package androidx.appcompat.widget;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import b2.DefaultExtras;
import bc.KClassRef;

/** ViewModelProvider(store, factory, extras); B = get(modelClass, key). */
public class e3_2 {
    private final ViewModelProvider provider;

    public e3_2(ViewModelStore store, ViewModelProvider.Factory factory, DefaultExtras extras) {
        // Ignores extras, which lifecycle 2.5+ gives the factory.
        this.provider = new ViewModelProvider(store, factory);
    }

    public ViewModel B(KClassRef modelClass, String key) {
        return provider.get(key, (Class<ViewModel>) modelClass.jClass);
    }
}
