package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener: the stand-in ads only ever call onAdFailedToLoad.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
