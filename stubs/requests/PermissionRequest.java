// Stand-in for Glide / transport-runtime R8 two-slot holder (context + name), R8-named requests.PermissionRequest in the app's merged app.core2.ComponentAdapter; only the members it uses.
package requests;

/** target = context, tag = name; kind picks the role. */
public class PermissionRequest {
    public final Object target;
    public final Object tag;
    public final int kind;

    public PermissionRequest(Object target, Object tag, int kind, boolean flag) {
        this.target = target;
        this.tag = tag;
        this.kind = kind;
    }
}
