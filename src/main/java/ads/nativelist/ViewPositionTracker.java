/*
 * Remembers the last list position drawn into each view and batches follow-up work into a handler
 * task posted 100 ms later. The scheduled flag keeps at most one such task pending. Positions come
 * from the adapter's getView, and the pre-draw hook on the list view posts the same task.
 */
package ads.nativelist;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewPositionTracker {
    public final Object lock;
    public final Handler handler;
    /**
     * Weak keys let recycled or detached views be garbage-collected without being removed here.
     */
    public final WeakHashMap<View, Number> positions;
    public boolean scheduled;
    public com.google.firebase.remoteconfig.p4000 listener;

    public ViewPositionTracker(final View view) {
        this.positions = new WeakHashMap<>();
        this.lock = new Object();
        // Handler() binds to the constructing thread's Looper, so the tracker must be built on a
        // thread that has one.
        this.handler = new Handler();
        this.scheduled = false;
        new WeakReference<>(view);

        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnPreDrawListener(new PreDrawRelay(this));
        }
    }

    public final void recordPosition(final View view, int position) {
        synchronized (lock) {
            positions.put(view, position);

            if (!scheduled) {
                scheduled = true;
                handler.postDelayed(new com.google.firebase.installations.p2000(this, 22), 100L);
            }

            return;
        }
    }
}
