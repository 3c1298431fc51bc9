/*
 * Runs FYAdSDK.checkInterstitialAds once, printing any exception so it does not escape the
 * runnable.
 */
package com.synodex.sdk.ads;

/**
 * Periodic check that an interstitial is loaded.
 */
class InterstitialCheckTask implements Runnable {
    final FYAdSDK sdk;

    InterstitialCheckTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            sdk.checkInterstitialAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
