package com.synodex.sdk.ads;

/**
 * Closes the banner on the UI thread.
 */
class HideBannerTask implements Runnable {
    final FYAdSDK sdk;

    HideBannerTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // Any exception is printed and dropped, so none leaves this task.
        try {
            sdk.closeBannerAd();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
