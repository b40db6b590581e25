package app.common;

/** Permissions needed to save a picture to shared storage before Android 10. */
public final class StoragePermissions {
    /**
     * The array is public and mutable; callers must not change it.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private StoragePermissions() {
    }
}
