// Stand-in for Google Play in-app billing's IabHelper: no store is reached here; it answers unpaid.
// Setup succeeds, the inventory holds no purchase and a purchase flow ends as canceled by the
// user. Results are posted to the main thread, as a real asynchronous store would deliver them.
package tech.bravatec.fdesigns.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /**
     * Only test code sets this. When true, launchPurchaseFlow accepts the payment: the SKU is
     * added to ownedSkus and the purchase answers success.
     */
    static boolean paymentAccepted = false;

    /** SKUs the user owns, reported by queryInventoryAsync. Test code clears it between tests. */
    static final Set<String> ownedSkus = new HashSet<String>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog = false;
    private String debugTag = "IabHelper";
    private boolean disposed = false;

    /** No store is bound and no key is made or checked, so neither argument is kept. */
    public IabHelper(Context context, String publicKey) {
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (disposed) return;
        logDebug("Starting in-app billing setup.");
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onIabSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        if (disposed) return;
        logDebug("Querying inventory.");
        final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        final Inventory inventory = new Inventory(ownedSkus);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData) {
        if (disposed) return;
        logDebug("Launching purchase flow for " + sku + ".");
        final IabResult result;
        final Purchase purchase;
        if (paymentAccepted) {
            ownedSkus.add(sku);
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            purchase = new Purchase(sku);
        } else {
            result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase did not complete");
            purchase = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    /** No store activity is ever started, so no result is ours to handle. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        logDebug("Disposing.");
        disposed = true;
    }

    /** Delivers on the main thread later; nothing is delivered once the helper is disposed. */
    private void post(final Runnable callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) callback.run();
            }
        });
    }

    private void logDebug(String msg) {
        if (debugLog) Log.d(debugTag, msg);
    }
}
