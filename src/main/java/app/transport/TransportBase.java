/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package app.transport;

public abstract class TransportBase {
}
