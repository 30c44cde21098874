/** Stand-in for the transport's log response (LogResponse): read from the server's JSON answer. */
package i1;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public abstract class n_2 {
    public static n_2 a(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long wait = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                wait = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        return new h_2(wait);
    }
}
