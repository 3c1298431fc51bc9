package com.synodex.sdk.ads;

/**
 * Starts the ads once the SDK's start delay has passed.
 */
class DelayedInitTask implements Runnable {
    final FYAdSDK sdk;

    DelayedInitTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            // Any exception is printed, not thrown to the thread running this task.
            sdk.initAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
