package com.c10000.c10000;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.Queue;

/**
 * The toast queue's handler (obfuscated toast library): message 1 shows the next queued text,
 * one toast at a time; b is true while a drain message is pending.
 */
public final class p1000 extends Handler {
    /**
     * Holds at most 3 texts; when full, offer() returns false and add() throws.
     */
    public final Queue<CharSequence> a = new ArrayBlockingQueue<>(3);
    public boolean b;
    public final Context context;

    public p1000(Context context) {
        // Uses the main looper, so toasts show on the UI thread whichever thread posts.
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with other codes are ignored.
        if (msg.what != 1) {
            return;
        }
        CharSequence text = a.poll();
        if (text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        if (a.isEmpty()) {
            // b is cleared only once the queue is empty, so the next enqueue knows to start
            // draining again.
            b = false;
        } else {
            // The next toast comes 2000 ms later, about Toast.LENGTH_SHORT, so toasts do not
            // overlap.
            sendEmptyMessageDelayed(1, 2000);
        }
    }
}
