// Stand-in for androidx.profileinstaller ProfileInstaller.DiagnosticsCallback (result side), R8-named services.ServiceRegistry in the app's merged app.core2.ComponentAdapter; only the members it uses.
package services;

import java.io.Serializable;

/** Install result callback. */
public interface ServiceRegistry {
    void onInstallResult(int code, Serializable data);
}
