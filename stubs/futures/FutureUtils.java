// Stand-in for a CameraX internal (androidx.camera is not served on Maven Central) (Futures), R8-named futures.FutureUtils in the app's merged app.callback.MultiCallbackDispatcher; only the members
// it uses (library internals, not public API or not served).
package futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import future.FutureListener;

/** Transform, callback and combine, built on CallbackToFutureAdapter. */
public final class FutureUtils {
    private FutureUtils() {
    }

    private static Throwable causeOf(Throwable t) {
        return t instanceof ExecutionException && t.getCause() != null ? t.getCause() : t;
    }

    /**
     * Cancelling the returned future cancels neither input nor the future fn returns in this stub,
     * whereas CameraX's transformAsync passes the cancel on to both.
     */
    public static ListenableFuture transform(ListenableFuture input, AsyncTransform fn, Executor executor) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            input.addListener(() -> {
                try {
                    ListenableFuture next = fn.apply(input.get());
                    next.addListener(() -> {
                        try {
                            completer.set(next.get());
                        } catch (Throwable t) {
                            completer.setException(causeOf(t));
                        }
                    }, executor);
                } catch (Throwable t) {
                    completer.setException(causeOf(t));
                }
            }, executor);
            return "transform";
        });
    }

    public static void addCallback(ListenableFuture future, FutureListener callback, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = future.get();
            } catch (Throwable t) {
                callback.onFailure(causeOf(t));
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /**
     * Cancelling the combined future leaves the input futures running here, unlike the CameraX
     * list future, which cancels every input it holds.
     */
    public static ListenableFuture combine(List futures) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            List<ListenableFuture> all = new ArrayList<>((List<ListenableFuture>) futures);
            Object[] results = new Object[all.size()];
            int[] left = {all.size()};
            if (all.isEmpty()) {
                completer.set(new ArrayList<>());
            }
            for (int i = 0; i < all.size(); i++) {
                final int index = i;
                ListenableFuture f = all.get(i);
                f.addListener(() -> {
                    try {
                        results[index] = f.get();
                    } catch (Throwable t) {
                        completer.setException(causeOf(t));
                        return;
                    }
                    synchronized (results) {
                        if (--left[0] == 0) {
                            List<Object> list = new ArrayList<>();
                            for (Object r : results) {
                                list.add(r);
                            }
                            completer.set(list);
                        }
                    }
                }, Runnable::run);
            }
            return "combine";
        });
    }
}
