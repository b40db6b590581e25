/*
 * Pairs an app's package name and label, both fixed at construction, with a mutable lock flag. The
 * flag starts false until the presenter sets it from AppLockHelper.
 */
package barcode.scanner.entity;

/**
 * One lockable app: its package, label and whether it is locked.
 */
public class CommLockInfo {
    private final String packageName;
    private final String appName;
    private boolean locked;

    public CommLockInfo(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
