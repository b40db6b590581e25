// Stand-in for Amazon APS perf metrics builder, R8-named perf.PerfBuilder in the app's merged app.core2.ComponentAdapter; only the members it uses.
package perf;

/** APS funnel metrics. */
public class PerfBuilder {
    public Object owner;
    public String label;
    public Object feMetric;
    public Object ceMetric;
    public Object beMetric;
    public Object ieMetric;
    public Object vceMetric;
}
