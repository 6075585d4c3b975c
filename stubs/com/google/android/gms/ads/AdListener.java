// Stand-in for Google Mobile Ads' AdListener: the events an InterstitialAd stand-in reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad has been closed. Does nothing unless overridden. */
    public void onAdClosed() {
    }
}
