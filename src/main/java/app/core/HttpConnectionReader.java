/*
 * Wraps an HttpURLConnection to turn a failed response into a readable error message, and to
 * disconnect it when closed. readErrorBody first checks the status class. Only when the code is
 * not 2xx, or cannot be read, does it read the error stream line by line, with the URL and code
 * placed in front. close() drops the connection through disconnect.
 */
package app.core;

import app.log.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpConnectionReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpConnectionReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    // Returns null for a 2xx response, else a message with the error body.
    public final String readErrorBody() {
        boolean success;
        String str;
        try {
            // Integer division groups codes by hundreds: 204 / 100 is 2, so success, and 404 / 100
            // is 4, so failure. An IOException while reading the code also counts as failure.
            success = this.connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            success = false;
        }
        if (!success) {
            try {
                // getResponseCode is called a second time here; if it throws, the IOException
                // handler below logs the error and returns its message instead.
                StringBuilder header = new StringBuilder().append("Unable to fetch ").append(this.connection.getURL()).append(". Failed with ").append(this.connection.getResponseCode()).append("\n");
                // getErrorStream can be null when the server sent no body; the header alone is
                // returned then.
                InputStream errorStream = this.connection.getErrorStream();
                if (errorStream == null) {
                    return header.toString();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuilder.append(readLine);
                        // The newline is put back because readLine strips line terminators.
                        stringBuilder.append('\n');
                    }
                } finally {
                    // Close errors are swallowed so they cannot replace the body already read, or
                    // an exception already thrown by the read loop.
                    try {
                        bufferedReader.close();
                    } catch (Exception e2) {
                    }
                }
                str = header.append(stringBuilder.toString()).toString();
                return str;
            } catch (IOException e3) {
                Logger.error("get error failed ", e3);
                // This can return null when the exception carries no message.
                return e3.getMessage();
            }
        }
        str = null;
        return str;
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
