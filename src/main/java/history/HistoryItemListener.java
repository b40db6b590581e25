package history;

/**
 * R8-merged helper of several roles, selected by sel. The application start constructs
 * sel 24 (twice, unused: class-init residue of the merged roles).
 */
public class HistoryItemListener {
    public final Object source;
    public final int sel;

    public HistoryItemListener(int sel) {
        this(null, sel);
    }

    public HistoryItemListener(Object source, int sel) {
        this.source = source;
        this.sel = sel;
    }

    /** sel 23: the APS perf-metric properties of its source (app.core2.ComponentAdapter.buildPerfMetrics). */
    public org.json.JSONObject build() throws org.json.JSONException {
        return source instanceof perf.PerfSource ? ((perf.PerfSource) source).toJson() : new org.json.JSONObject();
    }
}
