/** Stand-in for the transport's client-health metrics store: dropped-event counts by source and reason. */
package r1;

import java.util.HashMap;
import java.util.Map;

public class c {
    protected final Map<String, Long> dropped = new HashMap<>();

    public void a() {
        dropped.clear();
    }

    public Map<String, Long> h() {
        return new HashMap<>(dropped);
    }
}
