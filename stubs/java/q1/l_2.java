/** Stand-in for the transport's Uploader: its event store and client metrics. */
package q1;

public class l_2 {
    public final r1.d_2 c;
    public final r1.c i;

    public l_2(r1.d_2 c, r1.c i) {
        this.c = c;
        this.i = i;
    }
}
