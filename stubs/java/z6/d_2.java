/** Stand-in for a callback run with a scheduled task's owner and its failure. */
package z6;

public interface d_2 {
    void a(Object owner, Throwable t);
}
