package ads;

/**
 * Holds the one ads controller of the process (textfield.ActionDispatcher starts ads through it once the
 * purchases say the user has no subscription).
 */
public final class AdsRegistry {
    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final AdsController controller = new AdsController();

    private AdsRegistry() {
    }

    public static AdsController getController() {
        return controller;
    }
}
