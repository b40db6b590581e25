/*
 * Marker interface for the adapter an AdContainer redraws; it declares no methods.
 */
package ads.nativelist;

public interface AdapterDataHost {
}
