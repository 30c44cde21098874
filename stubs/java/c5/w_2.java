/** Stand-in for Firebase's RemoteMessage: A() is the message data. */
package c5;

import java.util.Map;

public final class w_2 {
    private final Map<String, String> data;

    public w_2(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> A() {
        return data;
    }
}
