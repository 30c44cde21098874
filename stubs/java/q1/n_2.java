/** Stand-in for the transport's WorkInitializer: reschedules every stored context under the guard. */
package q1;

public class n_2 {
    public final r1.d_2 b;
    public final Scheduler c;
    public final s1.b_2 d;

    public n_2(r1.d_2 b, Scheduler c, s1.b_2 d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public interface Scheduler {
        void a(j1.q_2 context, int attempt);
    }
}
