// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named p_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.l;

/** ListenerSet. */
public class p_2 {
    /** Event. */
    public interface a_2 {
        void invoke(Object listener);
    }

    /** The queued-event lambda: hands the event to every listener of the snapshot (ad SDK DispatchTask 9). */
    public static void b(java.util.concurrent.CopyOnWriteArraySet listeners, int eventFlag, a_2 event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    /** IterationFinishedEvent. */
    public interface b_2 {
        void invoke(Object listener, m_2 flags);
    }
}
