// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named g7.ConfigDefaults in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package g7;

import app.callback.MultiCallbackDispatcher;

import java.util.Collections;
import java.util.Set;

import s.ConfigOption;
import s.ConfigReader;
import s.OptionPriority;

/** ReadableConfig default methods: everything reads the wrapped config, which holds no options here. */
public final class ConfigDefaults {
    private ConfigDefaults() {
    }

    public static void findOptions(ConfigReader reader, MultiCallbackDispatcher matcher) {
    }

    public static Set getPriorities(ConfigReader reader, ConfigOption option) {
        return Collections.emptySet();
    }

    public static boolean hasOption(ConfigReader reader, ConfigOption option) {
        return reader.getConfig().listOptions().contains(option);
    }

    public static Object getOptionOrDefault(ConfigReader reader, ConfigOption option, Object valueIfMissing) {
        return hasOption(reader, option) ? getOption(reader, option) : valueIfMissing;
    }

    public static OptionPriority getOptionPriority(ConfigReader reader, ConfigOption option) {
        if (!hasOption(reader, option)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id);
        }
        return OptionPriority.OPTIONAL;
    }

    /**
     * Throws even for a listed option, unlike CameraX, which returns its value; so
     * getOptionOrDefault throws then too.
     */
    public static Object getOption(ConfigReader reader, ConfigOption option) {
        throw new IllegalArgumentException("Option does not exist: " + option.id);
    }

    public static Set listOptions(ConfigReader reader) {
        return reader.getConfig().listOptions();
    }

    public static Object getOptionWithPriority(ConfigReader reader, ConfigOption option, OptionPriority priority) {
        return getOption(reader, option);
    }
}
