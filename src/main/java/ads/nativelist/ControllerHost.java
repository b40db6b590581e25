/*
 * Marker interface for the controller AdLoadCallback calls back; it declares no methods.
 */
package ads.nativelist;

public interface ControllerHost {
}
