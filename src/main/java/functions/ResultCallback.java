package functions;

/**
 * A one-argument callback (Kotlin's Function1 as the callers use it).
 */
public interface ResultCallback {
    Object invoke(Object value);
}
