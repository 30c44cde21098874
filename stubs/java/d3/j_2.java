/** Stand-in for Play services' TaskCompletionSource. */
package d3;

public class j_2<T> {
    public final i_2 task = new i_2();

    public void b(T result) {
        task.future.complete(result);
    }

    public void a(Exception e) {
        task.future.completeExceptionally(e);
    }
}
