/*
 * Declares an empty type whose instances carry no data, only their type.
 */
package barcode.scanner.entity;

public class FireBaseSyncEvent {

}
