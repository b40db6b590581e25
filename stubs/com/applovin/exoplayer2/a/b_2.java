// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named b_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.a;

/** AnalyticsListener. */
public interface b_2 {
    default void a(Object player, com.applovin.exoplayer2.l.m_2 events) {
    }

    /** One analytics callback: the event time and what happened. */
    default void onEvent(a_2 eventTime, Object payload) {
    }

    /** EventTime. */
    class a_2 {
        public long realtimeMs;
    }
}
