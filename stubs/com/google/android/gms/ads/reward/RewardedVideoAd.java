// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: loadAd answers at once (no fill, error
// 3, when MobileAds.fill is off); show plays opened, started, completed, rewarded, closed; a loaded
// ad is shown once.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    RewardedVideoAdListener listener;
    boolean loaded;
    String adapter;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id is ignored; every unit fills alike.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        MobileAds.lastRequest = request;
        loaded = MobileAds.fill;
        if (listener == null) {
            return;
        }
        if (loaded) {
            adapter = AdMobAdapter.class.getName();
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        l.onRewardedVideoAdOpened();
        l.onRewardedVideoStarted();
        l.onRewardedVideoCompleted();
        l.onRewarded(new RewardItem() {
        });
        l.onRewardedVideoAdClosed();
    }

    public void destroy(Context context) {
        loaded = false;
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }
}
