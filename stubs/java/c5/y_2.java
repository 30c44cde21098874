/** Stand-in for Firebase's RequestDeduplicator: b holds the in-flight requests by key. */
package c5;

import java.util.HashMap;
import java.util.Map;

public final class y_2 {
    public final Map<String, d3.i_2> b = new HashMap<>();
}
