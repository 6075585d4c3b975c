package tech.bravatec.fdesigns.billing;

/**
 * Test code alone sets the billing stand-in to paid; every test that does so resets it.
 */
public final class TestStore {

    private TestStore() {
    }

    /** From now on the user pays: a purchase completes and the inventory holds it. */
    public static void payForPurchases() {
        IabHelper.paymentAccepted = true;
    }

    /** Back to the unpaid store with nothing owned. */
    public static void reset() {
        IabHelper.paymentAccepted = false;
        IabHelper.ownedSkus.clear();
    }
}
