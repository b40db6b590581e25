package ia;

/** Cancels a request off the main thread (the handle's cancel runnable). */
public class a_2 implements Runnable {
    public final b_2 handle;
    public final p5000 request;
    public final boolean mayInterrupt;

    public a_2(b_2 handle, p5000 request, boolean mayInterrupt) {
        this.handle = handle;
        this.request = request;
        this.mayInterrupt = mayInterrupt;
    }

    @Override
    public void run() {
        request.e.set(true);
        request.c.j();
    }
}
