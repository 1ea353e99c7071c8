/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service that is not rebuilt here): the
 * callbacks an interstitial reports, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
