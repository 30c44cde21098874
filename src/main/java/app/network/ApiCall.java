/*
 * Runs one HTTP GET on a new thread for each enqueue and reports back on the main thread, so
 * callbacks may touch views. Exactly one of onResponse or onFailure is posted per call. A 200
 * reply gives the whole body as UTF-8 text; any other status, a timeout or an I/O error goes to
 * onFailure.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A GET request run off the main thread; its answer is posted to the main looper. */
public final class ApiCall {
    public interface Callback {
        void onResponse(String body);

        void onFailure(Exception e);
    }

    public final String url;

    public ApiCall(String url) {
        this.url = url;
    }

    public final void enqueue(Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading are each capped at 5000 ms, so an unreachable server ends
                // in onFailure instead of holding the thread forever.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    // body is read in full before posting, so the main thread never does network
                    // I/O.
                    main.post(() -> callback.onResponse(body));
                }
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
