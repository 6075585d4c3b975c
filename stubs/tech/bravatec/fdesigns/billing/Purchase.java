// Stand-in for Google Play in-app billing's Purchase: a completed purchase of one SKU, as handed
// on by the IabHelper stand-in.
package tech.bravatec.fdesigns.billing;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase: sku=" + sku;
    }
}
