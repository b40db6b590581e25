// Stand-in for an unidentified library's container registry (R8-named), used only by the library residue
// UiUtils.createDefaultContainer; nothing in the app reaches it.
package registry;

import java.util.ArrayList;
import java.util.List;

public class ContainerRegistry {
    public final List<Object> containers;

    public ContainerRegistry(List<?> containers) {
        this.containers = new ArrayList<Object>(containers);
    }
}
