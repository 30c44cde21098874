/** Stand-in for a scheduled task compiled as i_2$a_2$a, with its owner in this$0. */
package z6;

public class i_2$a_2$a {
    public final Object this$0;

    public i_2$a_2$a(Object owner) {
        this.this$0 = owner;
    }
}
