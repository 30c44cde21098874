/** Stand-in for the encoders' JSON data encoder: holds its settings. */
package r4;

public class d_2 {
    public final e_2 a;

    public d_2(e_2 a) {
        this.a = a;
    }
}
