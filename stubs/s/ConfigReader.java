// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central), R8-named s.ConfigReader in the
// app's merged classes; only the members they use. The app's own camera runs through the camera stand-in.
package s;

import app.callback.MultiCallbackDispatcher;

import java.util.Set;

/** ReadableConfig: options read through getConfig(). */
public interface ConfigReader {
    OptionsConfig getConfig();

    void findOptions(MultiCallbackDispatcher matcher);

    Set getPriorities(ConfigOption option);

    boolean hasOption(ConfigOption option);

    Object getOptionOrDefault(ConfigOption option, Object valueIfMissing);

    OptionPriority getOptionPriority(ConfigOption option);

    Object getOption(ConfigOption option);

    Set getSubscribers();

    Object getOptionWithPriority(ConfigOption option, OptionPriority priority);
}
