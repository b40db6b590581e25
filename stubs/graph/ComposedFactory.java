// Stand-in for the Google transport-runtime internals (Firebase, not served) (component factories), R8-named graph.ComposedFactory in the app's merged app.core2.ComponentAdapter; only the members it uses.
package graph;

/** A factory built from its parts. */
public class ComposedFactory {
    public final Object[] parts;

    public ComposedFactory(Object... parts) {
        this.parts = parts;
    }
}
