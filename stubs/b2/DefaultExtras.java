// Stand-in for lifecycle 2.5+ CreationExtras.Empty, R8-named b2.DefaultExtras in the app's merged app.core.TypedHolder; only the members it uses.
package b2;

/** CreationExtras.Empty. */
public final class DefaultExtras {
    public static final DefaultExtras INSTANCE = new DefaultExtras();

    private DefaultExtras() {
    }
}
