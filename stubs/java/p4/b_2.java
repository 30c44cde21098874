/** Stand-in for the encoders' EncodingException. */
package p4;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
