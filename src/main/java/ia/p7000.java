package ia;

import java.net.HttpURLConnection;
import java.net.URI;

/** A GET request of the inlined HTTP client: x() its URI, t() its headers, j() aborts it. */
public class p7000 {
    private final URI uri;
    public volatile HttpURLConnection connection;
    public volatile boolean aborted;

    public p7000(String url) {
        this.uri = URI.create(url);
    }

    public URI x() {
        return uri;
    }

    public String[] t() {
        return new String[0];
    }

    public void j() {
        aborted = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }
}
