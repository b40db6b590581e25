/*
 * Supplies one of two objects, chosen by a type fixed at construction. The constructor picks two
 * providers to go with the context provider, and get combines their results. Type 1 pairs
 * TransportModule's name and version providers, and get builds an SQLiteEventStore. Type 0 pairs
 * ClockModule's wall and monotonic clock providers, and get builds a CreationContext.
 */
package app.transport;

import android.content.Context;

import appcontext.ContextProvider;

import javax.inject.Provider;

import persistence.SQLiteEventStore;
import persistence.TransportModule;

import providers.SingletonProvider;

import time.Clock;
import time.ClockModule;
import time.ClockProvider;

public final class ServiceProvider implements Provider {
    public final int type;
    public final Provider contextProvider;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ServiceProvider(ContextProvider contextProvider, int type) {
        this.type = type;
        // Only type 1 takes the name and version providers; every other type takes the clock
        // providers.
        switch (this.type) {
            case 1: {
                SingletonProvider nameProvider = TransportModule.nameProvider;
                SingletonProvider versionProvider = TransportModule.versionProvider;
                this.contextProvider = contextProvider;
                this.firstProvider = nameProvider;
                this.secondProvider = versionProvider;
                break;
            }
            default: {
                SingletonProvider wallClockProvider = ClockModule.wallClockProvider;
                ClockProvider monotonicClockProvider = ClockModule.monotonicClockProvider;
                this.contextProvider = contextProvider;
                this.firstProvider = wallClockProvider;
                this.secondProvider = monotonicClockProvider;
                break;
            }
        }
    }

    @Override
    public final Object get() {
        // Each call asks all three providers again and returns a new object; two get calls on a
        // type 0 instance give two separate CreationContext objects.
        switch (this.type) {
            case 0:
                Context context = (Context)this.contextProvider.get();
                Clock wallClock = (Clock)this.firstProvider.get();
                Clock monotonicClock = (Clock)this.secondProvider.get();
                return new CreationContext(context, wallClock, monotonicClock);
            default:
                Context storeContext = (Context)this.contextProvider.get();
                String name = (String)this.firstProvider.get();
                // The version arrives boxed and is unboxed here, so a null version would throw
                // NullPointerException.
                int version = (Integer)this.secondProvider.get();
                return new SQLiteEventStore(storeContext, name, version);
        }
    }
}
