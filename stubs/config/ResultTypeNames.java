// Stand-in for CameraX Config.Option, R8-named config.ResultTypeNames in the app's merged app.core2.ComponentAdapter; only the members it uses.
package config;

/** An option id. */
public class ResultTypeNames {
    public final String id;

    public ResultTypeNames(String id) {
        this.id = id;
    }
}
