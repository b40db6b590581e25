// Stand-in for a result listener marker, R8-named m8.Listener in the app's merged app.core.TypedHolder; only the members it uses.
package m8;

/** Listener marker. */
public interface Listener {
}
