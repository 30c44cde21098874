/** Stand-in for the encoders' JSON writer context: writes an object as JSON through android.util.JsonWriter. */
package r4;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

public class f_2 {
    public final JsonWriter b;
    private final Map<Class<?>, Function<Object, Object>> objects;
    private final Map<Class<?>, Function<Object, Object>> values;
    private final Function<Object, Object> fallback;
    private final boolean ignoreNulls;

    public f_2(Writer writer, Map<Class<?>, Function<Object, Object>> objects,
            Map<Class<?>, Function<Object, Object>> values, Function<Object, Object> fallback, boolean ignoreNulls) {
        this.b = new JsonWriter(writer);
        this.objects = objects;
        this.values = values;
        this.fallback = fallback;
        this.ignoreNulls = ignoreNulls;
    }

    public f_2 f(Object o) throws IOException {
        if (o == null) {
            b.nullValue();
        } else if (o instanceof Map) {
            b.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (e.getValue() != null || !ignoreNulls) {
                    b.name(String.valueOf(e.getKey()));
                    f(e.getValue());
                }
            }
            b.endObject();
        } else if (o instanceof Iterable) {
            b.beginArray();
            for (Object item : (Iterable<?>) o) {
                f(item);
            }
            b.endArray();
        } else if (o instanceof String) {
            b.value((String) o);
        } else if (o instanceof Boolean) {
            b.value((boolean) (Boolean) o);
        } else if (o instanceof Number) {
            b.value((Number) o);
        } else if (objects.containsKey(o.getClass())) {
            f(objects.get(o.getClass()).apply(o));
        } else if (values.containsKey(o.getClass())) {
            b.value(String.valueOf(values.get(o.getClass()).apply(o)));
        } else {
            f(fallback.apply(o));
        }
        return this;
    }

    public void h() throws IOException {
        b.flush();
    }
}
