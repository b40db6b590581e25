// Stand-in for CctBackendFactory (Google transport-runtime, part of Firebase, not served), R8-named com.google.android.datatransport.cct.CctBackendFactory in the app's
// app.transport classes; only the members they use.
package com.google.android.datatransport.cct;

import app.transport.Backend;
import app.transport.BackendCreationContext;

/** Creates the CCT backend. */
public class CctBackendFactory {
    public Backend create(BackendCreationContext creationContext) {
        return new Backend() {
        };
    }
}
