package ia;

import java.util.concurrent.atomic.AtomicBoolean;

import qb.p10000;

/** One asynchronous request of the inlined HTTP client; run() sends it and reports to the handler. */
public class p5000 implements Runnable {
    public final p10000 client;
    public final zb.p5000 context;
    public final p7000 c;
    public final p6000 handler;
    public final AtomicBoolean e = new AtomicBoolean(false);

    public p5000(p10000 client, zb.p5000 context, p7000 request, p6000 handler) {
        this.client = client;
        this.context = context;
        this.c = request;
        this.handler = handler;
    }

    /** Whether the request was cancelled. */
    public boolean a() {
        return e.get();
    }

    @Override
    public void run() {
        if (a()) {
            return;
        }
        try {
            Object[] response = client.execute(c);
            if (!a()) {
                int status = (Integer) response[0];
                byte[] body = (byte[]) response[1];
                if (status >= 200 && status < 300) {
                    handler.onSuccess(status, body);
                } else {
                    handler.onFailure(status, body, null);
                }
            }
        } catch (Exception error) {
            if (!a()) {
                handler.onFailure(0, null, error);
            }
        }
    }
}
