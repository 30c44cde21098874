/** Stand-in for the component runtime's OptionalProvider: a pending handler until a provider is given once. */
package m4;

public class t_2 {
    public static final w4.a_2 d = () -> null;
    public h1.b_2 a;
    public w4.a_2 b = d;

    public t_2(h1.b_2 a) {
        this.a = a;
    }
}
