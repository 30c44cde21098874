/** Stand-in for the transport's parsed log response: the wait before the next request, in ms. */
package i1;

public class h_2 extends n_2 {
    public final long a;

    public h_2(long a) {
        this.a = a;
    }
}
