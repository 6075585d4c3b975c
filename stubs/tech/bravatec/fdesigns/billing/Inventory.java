// Stand-in for Google Play in-app billing's Inventory: the SKUs the IabHelper stand-in reports as
// owned when the inventory is queried.
package tech.bravatec.fdesigns.billing;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class Inventory {

    private final Set<String> ownedSkus;

    /** Takes a copy, so the inventory stays as it was when queried. */
    Inventory(Collection<String> ownedSkus) {
        this.ownedSkus = new HashSet<String>(ownedSkus);
    }

    public boolean hasPurchase(String sku) {
        return ownedSkus.contains(sku);
    }
}
