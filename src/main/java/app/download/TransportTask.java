package app.download;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import co.kr.velbero.app.intopet.ui.MainActivity;

import j1.q_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Multi-role callback. The target must be the type each method casts it to, and e() uses mode to
 * choose its branch.
 */
public final class TransportTask implements ActivityResultCallback<Boolean>, s1.b_2.a_2, d3.a_2, d3.d_2 {
    public final int mode;
    public final Object target;

    public TransportTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final Object sendRequest(Object o) throws IOException {
        h1.c backend = (h1.c) this.target;
        h1.c.a_2 request = (h1.c.a_2) o;
        o1.a_2.e("Making request to: %s", request.a);
        HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
        // The connect timeout is fixed at 30 s; the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.g);
        connection.setDoOutput(true);
        // Redirects are not followed here. 301, 302 and 307 go back to the caller with their
        // Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.6"));
        // The body is written as gzip-compressed JSON to match these headers.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.c;
        if (apiKey != null) {
            // The API key header is sent only when the request carries a key.
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Resources close in reverse order, so the gzip stream writes its trailer before the raw
        // stream closes and before the response is read.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            r4.d_2 encoder = backend.a;
            i1.j_2 batch = request.b;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            r4.e_2 config = encoder.a;
            r4.f_2 jsonWriter = new r4.f_2(writer, config.a, config.b, config.c_3, config.d);
            jsonWriter.f(batch);
            jsonWriter.h();
            jsonWriter.b.flush();
        } catch (ConnectException | UnknownHostException e) {
            o1.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new h1.c.b_2(500, null, 0L);
        } catch (p4.b_2 | IOException e) {
            o1.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new h1.c.b_2(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        o1.a_2.e("Status Code: %d", responseCode);
        o1.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        o1.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Any other non-200 status returns at once with no body parsed and a wait of 0.
            if (responseCode != 200) {
                return new h1.c.b_2(responseCode, null, 0L);
            }
            // The response is gunzipped only when the server's Content-Encoding says gzip.
            try (InputStream inputStream = connection.getInputStream();
                    InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                            ? new GZIPInputStream(inputStream)
                            : inputStream) {
                // Only the wait value in milliseconds is kept from the parsed body.
                long waitMillis = ((i1.h_2) i1.n_2.a(new BufferedReader(new InputStreamReader(stream)))).a;
                return new h1.c.b_2(responseCode, null, waitMillis);
            }
        }
        // Redirect: hand the new location back to the caller
        String headerField = connection.getHeaderField("Location");
        return new h1.c.b_2(responseCode, new URL(headerField), 0L);
    }

    @Override
    public final Object c(d3.i_2 task) throws IOException {
        Bundle bundle = (Bundle) task.i(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String token = bundle.getString("registration_id");
        if (token == null) {
            token = bundle.getString("unregistered");
            if (token == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }
                if (error != null) {
                    throw new IOException(error);
                }
                Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        }
        return token;
    }

    @Override
    public final Object e() {
        switch (this.mode) {
            case 2:
                return ((r1.d_2) this.target).i();
            case 3:
                ((q1.l_2) this.target).i.a();
                return null;
            case 4:
                return ((r1.c) this.target).h();
            default:
                q1.n_2 uploader = (q1.n_2) this.target;
                for (q_2 entry : uploader.b.U()) {
                    uploader.c.a(entry, 1);
                }
                return null;
        }
    }

    /**
     * Permission result for the camera. The target must be a MainActivity.
     */
    @Override
    public final void onActivityResult(Boolean result) {
        MainActivity activity = (MainActivity) this.target;
        activity.openCameraOrCancel(result);
    }

    @Override
    public final void d(d3.i_2 task) {
        ((ScheduledFuture) this.target).cancel(false);
    }
}
