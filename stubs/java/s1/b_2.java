/** Stand-in for the transport's SynchronizationGuard: runs one critical section at a time. */
package s1;

public class b_2 {
    public synchronized Object f(a_2 section) {
        return section.e();
    }

    public interface a_2 {
        Object e();
    }
}
