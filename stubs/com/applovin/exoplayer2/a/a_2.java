// Stand-in for AppLovin SDK internals (its bundled ExoPlayer copy, R8-named a_2), not served on Maven;
// only the members the app's decompiled merged classes name. Nothing in the running app reaches them.
package com.applovin.exoplayer2.a;

/** AnalyticsCollector: forwards one event to a listener. */
public class a_2 {
    public Object player;

    public static void s(b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
        listener.a(null, flags);
    }

    public static void q(a_2 collector, com.applovin.exoplayer2.an error, b_2 listener, com.applovin.exoplayer2.l.m_2 flags) {
        listener.a(collector.player, flags);
    }

    public static void g(b_2.a_2 eventTime, com.applovin.exoplayer2.ak payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }

    public static void L(b_2.a_2 eventTime, com.applovin.exoplayer2.m.o_2 payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }

    public static void W(b_2.a_2 eventTime, com.applovin.exoplayer2.am payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }

    public static void V(b_2.a_2 eventTime, com.applovin.exoplayer2.h.m_2 payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }

    public static void S(b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }

    public static void B(b_2.a_2 eventTime, com.applovin.exoplayer2.ac_2 payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }

    public static void u(b_2.a_2 eventTime, com.applovin.exoplayer2.an.a_2 payload, b_2 listener) {
        listener.onEvent(eventTime, payload);
    }
}
