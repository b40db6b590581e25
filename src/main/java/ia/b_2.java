package ia;

import java.lang.ref.WeakReference;

/** Handle of a submitted request of the inlined HTTP client. */
public class b_2 {
    public final WeakReference<p5000> a;

    public b_2(p5000 request) {
        this.a = new WeakReference<>(request);
    }
}
