/*
 * Releases the ads held by AdmobManager: it destroys and clears the banner view, clears both
 * interstitial references, and destroys every rewarded video ad in the map. Any exception stops
 * the remaining steps and is printed.
 */
package com.synodex.sdk.ads;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * <pre>
 *     desc  : 销毁广告的操作
 * </pre>
 */
class DestroyAdTask implements Runnable{

    final AdmobManager owner;

    DestroyAdTask(AdmobManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (owner.adView != null) owner.adView.destroy();
            owner.adView = null;
            // Both interstitial references are nulled without a destroy call.
            if (owner.pendingInterstitial != null) owner.pendingInterstitial = null;
            if (owner.interstitialAd != null) owner.interstitialAd = null;
            if (owner.rewardedAds != null) {
                for (String key : owner.rewardedAds.keySet()) {
                    RewardedVideoAd ad = owner.rewardedAds.get(key);
                    // Rewarded ads are destroyed with the current activity, but their entries stay
                    // in the map.
                    if (ad != null) ad.destroy(FYAdSDK.getInstance().getActivity());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
