/** Stand-in for Play services' Tasks. */
package d3;

public final class l_2 {
    public static <T> i_2 e(T result) {
        j_2<T> source = new j_2<>();
        source.b(result);
        return source.task;
    }
}
