/** Stand-in for Play services' Task, on a java.util.concurrent.CompletableFuture. */
package d3;

import java.util.concurrent.CompletableFuture;

public final class i_2 {
    final CompletableFuture<Object> future = new CompletableFuture<>();

    public i_2 b(d_2 listener) {
        future.whenComplete((result, error) -> listener.d(this));
        return this;
    }

    public boolean l() {
        return future.isDone() && !future.isCompletedExceptionally();
    }

    public Exception g() {
        return (Exception) future.handle((result, error) -> error).getNow(null);
    }

    public Object h() {
        return future.handle((result, error) -> result).getNow(null);
    }

    public <X extends Throwable> Object i(Class<X> type) throws X {
        Exception error = g();
        if (type.isInstance(error)) {
            throw type.cast(error);
        }
        if (error != null) {
            throw new RuntimeException(error);
        }
        return h();
    }
}
