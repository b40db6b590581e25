package ia;

import java.net.URI;

/**
 * Response handler of the inlined HTTP client: k() synchronous mode, j() may run on a pool
 * thread, s/t receive the request's URI and headers; the on* callbacks receive the outcome.
 */
public interface p6000 {
    boolean k();

    boolean j();

    void s(URI uri);

    void t(String[] headers);

    void onSuccess(int status, byte[] body);

    void onFailure(int status, byte[] body, Throwable error);
}
