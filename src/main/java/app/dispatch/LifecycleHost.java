package app.dispatch;

public final class LifecycleHost implements androidx.lifecycle.k_2 {
    public final androidx.lifecycle.m_2 registry = new androidx.lifecycle.m_2(this);

    /**
     * Moves the registry to INITIALIZED and then CREATED at construction. Nothing in this class
     * advances it further.
     */
    public LifecycleHost() {
        this.registry.g(androidx.lifecycle.e_2.INITIALIZED);
        this.registry.g(androidx.lifecycle.e_2.CREATED);
    }

    @Override // androidx.lifecycle.k_2
    public final androidx.lifecycle.f_2 getLifecycle() {
        return this.registry;
    }
}
