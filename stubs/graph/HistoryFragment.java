// Stand-in for transport-runtime ExecutionModule executor factory (R8 name), R8-named graph.HistoryFragment in the app's merged app.core2.ComponentAdapter; only the members it uses.
package graph;

/** Executor factory singleton. */
public final class HistoryFragment {
    public static final HistoryFragment INSTANCE = new HistoryFragment();

    private HistoryFragment() {
    }
}
