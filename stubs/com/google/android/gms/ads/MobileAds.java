// Stand-in for the Google Mobile Ads SDK's MobileAds. Holds the SDK's one switch `fill` (off: every
// load answers no fill, error 3) and `lastRequest`, the request of the latest load, for tests.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static boolean fill = true;
    public static AdRequest lastRequest;

    public static void initialize(Context context, String appId) {
    }

    // A new instance each call: the project keeps one per placement.
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
