/*
 * Starts the ad platforms listed in FYAdSDK.enabledPlatforms, then the periodic work. Platform
 * startup is posted to the UI thread, while the load checks and AdReporter's scheduled tasks start
 * on the calling thread without waiting for it. Each platform's manager singleton is started only
 * when its id is in the set.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.report.AdReporter;

import java.util.Set;

/**
 * Starts each configured platform on the UI thread (unless onResume has just done so), then the
 * load checks and the reports.
 */
class InitTask implements Runnable {
    final FYAdSDK sdk;

    InitTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            // When needsReinit is set, platform startup is skipped here, but the checks and
            // reports still start.
            if (!sdk.needsReinit) {
                sdk.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPlatforms();
                    }
                });
            }
            sdk.scheduleChecks();
            AdReporter.startScheduledTasks();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void initPlatforms() {
        Set<Integer> p = sdk.enabledPlatforms;
        if (p.contains(FYAdSDK.AdPlatform.ADMOB.getValue())) {
            AdmobManager.getInstance().init();
        }
        if (p.contains(FYAdSDK.AdPlatform.FBADS.getValue())) {
            FacebookAdManager.getInstance().init();
        }
        if (p.contains(FYAdSDK.AdPlatform.UNITYADS.getValue())) {
            UnityAdsLoader.getInstance().init();
        }
        if (p.contains(FYAdSDK.AdPlatform.APPLOVIN.getValue())) {
            AppLovinAdManager.getInstance().init();
        }
        if (p.contains(FYAdSDK.AdPlatform.MOPUB.getValue())) {
            MoPubAdManager.getInstance().init();
        }
        // TTSDK goes through AdRouter, which is handed the activity and the SDK's event listener
        // instead of reading them from FYAdSDK.
        if (p.contains(FYAdSDK.AdPlatform.TTSDK.getValue())) {
            AdRouter.getInstance().init(sdk.getActivity(), sdk.eventListener);
        }
        if (p.contains(FYAdSDK.AdPlatform.ADX.getValue())) {
            AdManager.getInstance().init();
        }
    }
}
