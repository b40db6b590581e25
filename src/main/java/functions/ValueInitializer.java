package functions;

/**
 * Produces the value of a lazy property (Kotlin's Function0 as the callers use it).
 */
public interface ValueInitializer {
    Object create();
}
