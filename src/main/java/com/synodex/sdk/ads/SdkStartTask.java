/*
 * A Runnable that calls checkNativeAds on the given FYAdSDK instance when it runs.
 */
package com.synodex.sdk.ads;

class SdkStartTask implements Runnable {
    final FYAdSDK sdk;

    SdkStartTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        sdk.checkNativeAds();
    }
}
