package app.config;

import android.content.Context;

/**
 * What a SessionFactory opens a database helper with: the context, the database file name (null
 * for an in-memory database) and whether the file lives in the no-backup directory.
 */
public final class OpenHelperConfig {
    public final Context context;
    public final String name;
    public final boolean useNoBackupDirectory;

    /**
     * No checks: a null name is kept and means an in-memory database.
     */
    public OpenHelperConfig(Context context, String name, boolean useNoBackupDirectory) {
        this.context = context;
        this.name = name;
        this.useNoBackupDirectory = useNoBackupDirectory;
    }
}
