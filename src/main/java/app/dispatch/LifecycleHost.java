/*
 * Provides a standalone lifecycle that rests in the CREATED state, for code that needs a
 * LifecycleOwner without an activity or fragment. This class never moves it past CREATED.
 */
package app.dispatch;

public final class LifecycleHost implements androidx.lifecycle.LifecycleOwner {
    public final androidx.lifecycle.LifecycleRegistry registry = new androidx.lifecycle.LifecycleRegistry(this);

    public LifecycleHost() {
        this.registry.setCurrentState(androidx.lifecycle.Lifecycle.State.INITIALIZED);
        this.registry.setCurrentState(androidx.lifecycle.Lifecycle.State.CREATED);
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final androidx.lifecycle.Lifecycle getLifecycle() {
        return this.registry;
    }
}
