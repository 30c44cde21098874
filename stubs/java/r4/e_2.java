/** Stand-in for the encoders' JSON settings: object and value encoders by class, fallback, ignore nulls. */
package r4;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class e_2 {
    public final Map<Class<?>, Function<Object, Object>> a = new HashMap<>();
    public final Map<Class<?>, Function<Object, Object>> b = new HashMap<>();
    public Function<Object, Object> c_3 = o -> {
        throw new p4.b_2("No encoder for " + o.getClass().getName());
    };
    public boolean d;
}
