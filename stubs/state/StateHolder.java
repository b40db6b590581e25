// Stand-in for a CameraX config holder (Config.OptionMatcher owner), R8-named state.StateHolder in the app's merged app.core2.ComponentAdapter; only the members it uses.
package state;

import app.callback.MultiCallbackDispatcher;

import config.ValueStore;

/** Holder of a value store. */
public interface StateHolder {
    void attach(MultiCallbackDispatcher matcher);

    ValueStore asHolder();
}
