/*
 * Holds a single mutable PushData reference, which is null until something assigns it.
 */
package app.common;

import barcode.scanner.entity.PushData;

public final class PushDataHolder {
    public PushData data;
}
