// Stand-in for kotlin.jvm.internal.ClassReference (its class and the primitive-name table are not public), R8-named bc.KClassRef in the app's merged app.core.TypedHolder; only the members it uses.
package bc;

import java.util.HashMap;

/** A class reference: the Java class and the Kotlin names of primitives. */
public class KClassRef {
    public static final HashMap classNames = new HashMap();

    static {
        classNames.put("boolean", "kotlin.Boolean");
        classNames.put("char", "kotlin.Char");
        classNames.put("byte", "kotlin.Byte");
        classNames.put("short", "kotlin.Short");
        classNames.put("int", "kotlin.Int");
        classNames.put("float", "kotlin.Float");
        classNames.put("long", "kotlin.Long");
        classNames.put("double", "kotlin.Double");
    }

    public final Class jClass;

    public KClassRef(Class jClass) {
        this.jClass = jClass;
    }
}
