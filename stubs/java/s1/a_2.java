/** Stand-in for the transport's SynchronizationException. */
package s1;

public class a_2 extends RuntimeException {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
