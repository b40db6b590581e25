// Stand-in for a deferred result (kotlinx Deferred role), R8-named deferred.Deferred in the app's merged app.core2.ComponentAdapter; only the members it uses.
package deferred;

/** A pending result. */
public interface Deferred {
}
