// Stand-in for com.google.firebase.inject.Deferred of firebase-components 16.1+ (the served 16.0.0 lacks it).
package com.google.firebase.inject;

/** Deferred (firebase-components 16.1+, newer than the served 16.0.0). */
public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }

    void whenAvailable(DeferredHandler<T> handler);
}
