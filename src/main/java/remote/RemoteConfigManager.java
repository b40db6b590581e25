package remote;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Holds the app's Remote Config client (fetched once at start when a default Firebase app exists). */
public class RemoteConfigManager {
    public static RemoteConfigManager instance;

    /**
     * Obtained when the manager is built; getInstance needs the default Firebase app to be
     * initialised.
     */
    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
}
