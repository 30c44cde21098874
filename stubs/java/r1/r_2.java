/** Stand-in for the transport's store that records dropped events (part of SQLiteEventStore). */
package r1;

public class r_2 extends r1.c {
    public void g(long count, n1.c.a_2 reason, String logSource) {
        dropped.merge(logSource + ":" + reason, count, Long::sum);
    }

    public interface a_2 {
        Object b(Object o);
    }

    public interface c {
    }
}
