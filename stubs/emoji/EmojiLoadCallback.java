// Stand-in for an emoji2 internal (EmojiCompatInitializer.BackgroundDefaultLoader's callback; androidx.emoji2 is not in this build), R8-named emoji.EmojiLoadCallback in
// app.dispatch.DispatchRunnable's default case; only the members it uses.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import zc.EmojiFutureResult;

/** Passes the result on and then ends the loader thread pool. */
public class EmojiLoadCallback extends EmojiFutureResult {
    private final EmojiFutureResult callback;
    private final ThreadPoolExecutor executor;

    public EmojiLoadCallback(EmojiFutureResult callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable t) {
        try {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}
