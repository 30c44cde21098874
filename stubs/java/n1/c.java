/** Stand-in for the transport's log-event-dropped record: why events were dropped. */
package n1;

public class c {
    public enum a_2 { MAX_RETRIES_REACHED }
}
