// Stand-in for Amazon APS perf metrics source, R8-named perf.PerfSource in the app's merged app.core2.ComponentAdapter; only the members it uses.
package perf;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns the builder into event properties. */
public class PerfSource {
    public final PerfBuilder builder;

    public PerfSource(PerfBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        if (builder.label != null) {
            o.put("label", builder.label);
        }
        return o;
    }
}
