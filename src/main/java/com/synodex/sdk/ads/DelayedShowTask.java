package com.synodex.sdk.ads;

/**
 * Shows an ad of the given type again once its play interval has passed.
 */
class DelayedShowTask implements Runnable {
    final FYAdSDK sdk;
    final String[] param;
    final FYAdSDK.AdType type;

    DelayedShowTask(FYAdSDK sdk, String[] param, FYAdSDK.AdType type) {
        this.sdk = sdk;
        this.param = param;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            if (type == FYAdSDK.AdType.REWARDVIDEO) {
                // Only reward videos need the placement parameters.
                sdk.showRewardVideoAd(param);
            } else {
                // Other types are passed as their ordinal, so the AdType order must match what
                // showAds expects.
                sdk.showAds(type.ordinal());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
