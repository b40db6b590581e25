/*
 * Empty interface serving as the value type that BackendRegistry caches by name.
 */
package app.transport;

public interface Backend {
}
