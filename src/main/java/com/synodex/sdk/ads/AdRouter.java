/*
 * Routes ad calls to one of two backends, chosen once by a class probe: when LGAdManager can be
 * loaded the router uses UnityAdsLoader, otherwise TTAdManager. getInstance creates the single
 * router, probes the classpath, logs the result and creates the chosen backend's singleton up
 * front. Most methods act only on the TTAdManager path and do nothing when the flag is true. init,
 * removeNativeContainer and the two reward-video methods have a branch for each backend.
 */
package com.synodex.sdk.ads;

import android.app.Activity;

public class AdRouter {
    /**
     * Set once by getInstance and not changed afterwards; true selects UnityAdsLoader.
     */
    boolean ttSdkPresent = false;
    static AdRouter instance = null;

    /**
     * Synchronized so concurrent first calls cannot create two routers or probe twice.
     */
    public static synchronized AdRouter getInstance() {
        if (instance == null) {
            instance = new AdRouter();

            try {
                // Only the class's presence matters; Class.forName throws ClassNotFoundException
                // when it is absent, which leaves the flag false.
                Class.forName("com.ss.union.sdk.ad.LGAdManager");
                instance.ttSdkPresent = true;
            }
            catch (ClassNotFoundException ex) {
                instance.ttSdkPresent = false;
            }

            AdLogger.debug("sampleSDKa", "TT SDK " + instance.ttSdkPresent);

            // Called only to create the chosen backend's singleton before any ad call reaches it.
            if (instance.ttSdkPresent) {
                UnityAdsLoader.getInstance();
            }
            else {
                TTAdManager.getInstance();
            }
        }
        return instance;
    }

    public void loadInterstitial(int place) {
        loadInterstitialAd(place);
    }

    /**
     * Reads the flag through the static instance, so getInstance must have run before any routed
     * call or this throws a NullPointerException.
     */
    public void loadInterstitialAd(int place) {
        if (!instance.ttSdkPresent) {
            TTAdManager.getInstance().loadInterstitial(place);
        }
    }

    public void destroyBanner() {
        if (!ttSdkPresent) {
            TTAdManager.getInstance().destroyBanner();
        }
    }

    public void showInterstitial(int place) {
        if (!instance.ttSdkPresent) {
            TTAdManager.getInstance().showInterstitial(place);
        }
    }

    public void loadFullScreen() {
        if (!instance.ttSdkPresent) {
            TTAdManager.getInstance().loadDefaultFullScreen();
        }
    }

    public void removeNativeContainer() {
        if (instance.ttSdkPresent) {
            UnityAdsLoader.getInstance().removeNativeContainer();
        }
        else {
            TTAdManager.getInstance().removeNativeContainer();
        }
    }

    public void showBanner(int place) {
        if (!instance.ttSdkPresent) {
            TTAdManager.getInstance().showBanner(place);
        }
    }

    public void showFullScreen() {
        if (!instance.ttSdkPresent) {
            TTAdManager.getInstance().showFullScreen();
        }
    }

    public void showRewardVideo(int place, String gid) {
        if (instance.ttSdkPresent) {
            UnityAdsLoader.getInstance().showRewardVideo(place, gid);
        }
        else {
            TTAdManager.getInstance().showRewardVideo(place, gid);
        }
    }

    public void init(Activity activity, FYAdSDK.AdEventListener callback) {
        if (instance.ttSdkPresent) {
            UnityAdsLoader.getInstance().init();
        }
        else {
            TTAdManager.getInstance().init(activity, callback);
        }
    }

    public void initBanner(int place) {
        if (!instance.ttSdkPresent) {
            TTAdManager.getInstance().initBanner(place);
        }
    }

    /**
     * place is not forwarded; each backend receives only the code ID gid.
     */
    public void loadRewardVideo(int place, String gid) {
        if (instance.ttSdkPresent) {
            UnityAdsLoader.getInstance().loadRewardVideo(gid);
        }
        else {
            TTAdManager.getInstance().loadRewardVideo(gid);
        }
    }
}
