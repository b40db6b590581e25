// Stand-in for kotlin.jvm.internal.Reflection, R8-named bc.ClassRefs in the app's merged app.core.TypedHolder; only the members it uses.
package bc;

/** Reflection.getOrCreateKotlinClass. */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static KClassRef of(Class cls) {
        return new KClassRef(cls);
    }
}
