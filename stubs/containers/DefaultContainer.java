// Stand-in for an unidentified library's default container (R8-named), used only by the library residue
// UiUtils.createDefaultContainer; nothing in the app reaches it.
package containers;

public class DefaultContainer {
}
