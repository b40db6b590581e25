package com.adsdk.core;

import java.util.HashMap;

/**
 * Keeps one AdInventory per ad unit name.
 */
public class InventoryRegistry {

    public final HashMap controllers = new HashMap();    // ad unit name -> AdInventory

    public synchronized AdInventory getOrCreateController(AdContext adUnit) {
        // A null ad unit yields null and is not stored.
        if (adUnit == null) {
            return null;
        }

        // Keyed by name, so ad units with the same name share one inventory and keep the first
        // one's context.
        AdInventory c = (AdInventory) controllers.get(adUnit.getName());
        if (c != null) {
            return c;
        }

        c = new AdInventory(adUnit);
        controllers.put(adUnit.getName(), c);

        return c;
    }
}
