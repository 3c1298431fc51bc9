/*
 * Tracks ad state for FYAdSDK from platform callbacks and passes each callback on to the game's
 * listener when one is set. A load puts a timestamp into loadedAds and adLoadTimes. A failure
 * drops that entry and, when retries are on, clears the last-load times so the next check asks
 * again. A show removes ads that cannot be shown twice, and clicks are counted per key until
 * maxClickTimes disables the key.
 */
package com.synodex.sdk.ads;

import com.synodex.sdk.report.CommonUtils;

/**
 * The callback every platform manager reports to. It keeps FYAdSDK's load state, keyed
 * AdType_AdPlatform_placement, and passes each event on to the game's listener.
 */
class PlatformAdapter implements FYAdSDK.AdEventListener {
    final FYAdSDK sdk;
    ResultListener listener;

    interface ResultListener {
        void onResult(int index, int code, String message);
    }

    PlatformAdapter(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Example: type ordinal 1, platform value 12 and placement "daily" give "1_12_daily"; the
     * placement goes through trimToEmpty first.
     */
    static String key(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String placement) {
        return type.ordinal() + "_" + pf.getValue() + "_" + CommonUtils.trimToEmpty(placement);
    }

    @Override
    public void onRequest(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String extra) {
        AdLogger.info(this, "request " + pf.name() + " " + extra);
        sdk.recordRequest(type, pf, 1, extra);
        if (sdk.listener != null) {
            sdk.listener.onRequest(type, pf, extra);
        }
    }

    @Override
    public void onLoaded(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String key) {
        AdLogger.info(this, "loaded " + pf.name() + " " + key);
        long now = System.currentTimeMillis();
        sdk.loadedAds.put(key(type, pf, key), now);
        sdk.adLoadTimes.put(key(type, pf, key), now);
        if (sdk.listener != null) {
            sdk.listener.onLoaded(type, pf);
        }
        sdk.notifyAdStatus(type, CommonUtils.trimToEmpty(key));
    }

    /**
     * key is the error message, pmt the placement that failed.
     */
    @Override
    public void onFail(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String key, String pmt) {
        AdLogger.info(this, "load failed " + pf.name() + " " + pmt + " " + key);
        String k = key(type, pf, pmt);
        sdk.adLoadTimes.put(k, System.currentTimeMillis());
        sdk.loadedAds.remove(k);
        if (sdk.listener != null) {
            sdk.listener.onError(type, pf, key);
        }
        sdk.notifyAdStatus(type, CommonUtils.trimToEmpty(pmt));

        // requestLog keeps the retry count per key. With loadErrorRetryTimes 2, the first two
        // failures clear the last-load times; the third computes 3 and stores nothing, so every
        // later failure stops there too.
        if (sdk.loadErrorRetry) {
            Integer times = sdk.requestLog.get(k);
            times = times == null ? 1 : times + 1;
            if (times <= sdk.loadErrorRetryTimes) {
                // 让下次检查重新加载
                sdk.requestLog.put(k, times);
                sdk.lastLoadTimes.remove(String.valueOf(pf.getValue()));
                sdk.lastLoadTimes.remove(pf.getValue() + "_" + CommonUtils.trimToEmpty(pmt));
            }
        }
    }

    @Override
    public void onShow(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String key) {
        onShowAll(type, pf, key);
    }

    @Override
    public void onShowPlacement(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String key, String pmt) {
        onShowAll(type, pf, key, pmt);
    }

    /**
     * pmts[0], when given, is the mediation adapter that served the ad.
     */
    @Override
    public void onShowAll(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String key, String... pmts) {
        AdLogger.info(this, "show " + pf.name() + " " + key);
        // lastShowTimes is indexed by type ordinal and may be null, in which case no show time is
        // kept.
        if (sdk.lastShowTimes != null) {
            sdk.lastShowTimes[type.ordinal()] = System.currentTimeMillis();
        }
        // A shown ad cannot be used again: the shown placement of a reward video, the platform's ad otherwise
        if (type == FYAdSDK.AdType.REWARDVIDEO) {
            sdk.loadedAds.remove(key(type, pf, key));
        } else if (type != FYAdSDK.AdType.BANNER) {
            // For non-banner types, every loaded entry of this type and platform is dropped,
            // whatever its placement, because the prefix is the key built with an empty placement.
            String prefix = key(type, pf, "");
            for (String k : sdk.loadedAds.keySet()) {
                if (k.startsWith(prefix)) {
                    sdk.loadedAds.remove(k);
                }
            }
        }
        // A missing or empty varargs array gives an empty adapter name, which resolvePlatform
        // receives along with pf.
        String adapter = pmts != null && pmts.length > 0 ? pmts[0] : "";
        if (sdk.listener != null) {
            sdk.listener.onImpression(type, sdk.resolvePlatform(adapter, pf));
        }
    }

    @Override
    public void onClick(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, String key) {
        String k = key(type, pf, key);
        Integer count = sdk.adCounts.get(k);
        count = count == null ? 1 : count + 1;
        sdk.adCounts.put(k, count);
        // The count starts at 1, so with maxClickTimes 3 the third click on the same key disables
        // it; disabledKeys uses # separators, not the _ of the count key.
        if (count >= sdk.maxClickTimes) {
            AdLogger.info(this, "点击次数达到上限 停用 " + k);
            sdk.disabledKeys.add(type.ordinal() + "#" + pf.getValue() + "#" + CommonUtils.trimToEmpty(key));
        }
    }

    @Override
    public void onClose(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf) {
        AdLogger.info(this, "close " + type.name() + " " + pf.name());
        // The blank view over the game is detached only while an activity is present, and before
        // the game's listener hears of the close.
        if (sdk.getActivity() != null) {
            AdmobManager.detach(sdk.blankImageView);
        }
        if (sdk.listener != null) {
            sdk.listener.onClose(type, pf);
        }
    }

    @Override
    public void onReward(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf, int reward) {
        AdLogger.info(this, "reward " + pf.name() + " " + reward);
        if (sdk.listener != null) {
            sdk.listener.onReward(type, pf, reward);
        }
    }

    @Override
    public void onSkipped(FYAdSDK.AdType type, FYAdSDK.AdPlatform pf) {
        if (sdk.listener != null) {
            sdk.listener.onSkipped(type, pf);
        }
    }
}
