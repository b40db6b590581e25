/*
 * Opens a DatabaseHelper from an OpenHelperConfig, the single operation implementations provide.
 */
package app.db;

import app.config.OpenHelperConfig;

public interface SessionFactory {
    DatabaseHelper open(OpenHelperConfig schema);
}
