/** Stand-in for the transport's event store (SQLiteEventStore): events kept in memory by context. */
package r1;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    public final Map<j1.q_2, List<Object>> a = new LinkedHashMap<>();

    public boolean O(j1.q_2 context) {
        List<Object> events = a.get(context);
        return events != null && !events.isEmpty();
    }

    public void m(Iterable<?> events) {
        for (Object event : events) {
            for (List<Object> list : a.values()) {
                list.remove(event);
            }
        }
    }

    public Iterable<j1.q_2> U() {
        return a.keySet();
    }

    /** Drops the contexts left without events; returns how many. */
    public int i() {
        int n = 0;
        for (Iterator<List<Object>> it = a.values().iterator(); it.hasNext(); ) {
            if (it.next().isEmpty()) {
                it.remove();
                n++;
            }
        }
        return n;
    }
}
