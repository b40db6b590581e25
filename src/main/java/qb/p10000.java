package qb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import ia.p7000;
import yb.p4000;

/** The inlined HTTP client's connection: runs a GET with HttpURLConnection under its timeouts. */
public class p10000 {
    public final p4000 params = new p4000();

    public p4000 H() {
        return params;
    }

    /** Runs the request; returns {status, body} as an Object pair. */
    public Object[] execute(p7000 request) throws IOException {
        int timeout = params.getInt("http.connection.timeout", 10000);
        HttpURLConnection connection = (HttpURLConnection) request.x().toURL().openConnection();
        request.connection = connection;
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("GET");
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new Object[]{status, body.toByteArray()};
        } finally {
            connection.disconnect();
        }
    }
}
