// Stand-in for the old ixbenex SDK's ConfigHelper (remote-config client base, not in this tree).
package com.ixbenex.common.config;

public abstract class ConfigHelper {
    public enum RequestType {
        r_string,
        r_long,
        r_boolean
    }

    /** The item's value now (null when there is none); the listener also gets it. */
    public abstract Object getConfig(String item, RequestType type);
}
