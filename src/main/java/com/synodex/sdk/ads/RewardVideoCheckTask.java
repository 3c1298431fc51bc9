package com.synodex.sdk.ads;

/**
 * Periodic check that the reward videos are loaded.
 */
class RewardVideoCheckTask implements Runnable {
    final FYAdSDK sdk;

    RewardVideoCheckTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // Exceptions are printed and swallowed, so none escapes to whatever runs this check.
        try {
            sdk.checkRewardVideoAds();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
