/** Stand-in for the transport's batched log request: the log requests it carries. */
package i1;

import java.util.List;

public class j_2 {
    public final List<?> a;

    public j_2(List<?> a) {
        this.a = a;
    }
}
