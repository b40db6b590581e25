// Stand-in for androidx.lifecycle.Observer under its R8 name base.ValueObserver (app.dispatch.DispatchRunnable case 20).
package base;

public interface ValueObserver<T> extends androidx.lifecycle.Observer<T> {
}
