// Stand-in for a Google transport-runtime internal (part of Firebase, not served) (event metadata row), R8-named store.MetadataEntry in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package store;

import java.util.Objects;

/** One metadata name/value. */
public class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetadataEntry && Objects.equals(name, ((MetadataEntry) o).name) && Objects.equals(value, ((MetadataEntry) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
