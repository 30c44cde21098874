/** Stand-in for the transport context (TransportContext) that events are stored and scheduled under. */
package j1;

public class q_2 {
}
