package common;

/**
 * Two-slot holder. As the shared instance it keeps the receivers the application registered
 * (first = screen/power, second = package); built from an AppHelper it is the product config
 * (first = subscription ids, second = one-time product ids).
 */
public class SharedState {
    private static SharedState instance;

    public Object first;
    public Object second;

    public SharedState() {
    }

    /**
     * Copies the builder's two references, not the objects they point to.
     */
    public SharedState(AppHelper builder) {
        this.first = builder.first;
        this.second = builder.second;
    }

    /**
     * Synchronized lazy creation keeps one shared instance even when first called from several
     * threads.
     */
    public static synchronized SharedState getInstance() {
        if (instance == null) {
            instance = new SharedState();
        }
        return instance;
    }
}
