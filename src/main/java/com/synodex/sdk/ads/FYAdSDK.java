package com.synodex.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synodex.sdk.ads.consent.AdConsentStatus;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.ads.model.DeviceInfoManager;
import com.synodex.sdk.ads.model.EventLog;
import com.synodex.sdk.report.AdReporter;
import com.synodex.sdk.report.CipherUtils;
import com.synodex.sdk.report.CommonUtils;
import com.synodex.sdk.report.ConsentManager;
import com.synodex.sdk.report.HashUtil;
import com.gameanalytics.sdk.GameAnalytics;
import com.pribenia.idlestatue.SharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我们的广告sdk
 */
public class FYAdSDK {
    private static boolean bannerInitDone = false;
    private static boolean rewardVideoInitDone = false;
    private static boolean interstitialInitDone = false;
    private static boolean nativeInitDone = false;
    private static int bannerPlatform = -1;
    private static int nativePlatform = -1;
    private static int interstitialPlatform = -1;
    static FYAdSDK instance;

    public static boolean TEST_MODE = false;
    static Activity activity;
    Context appContext;
    Set<Integer> enabledPlatforms = new HashSet<Integer>(20);
    JSONObject adParams = null;
    JSONObject exclusiveConfig = null;
    private int bannerCheckTime = 10000;
    private int nativeCheckTime = 10000;
    private int interstitialCheckTime = 3000;
    private int rewardVideoCheckTime = 5000;
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(8);

    public static String ttsdkFullscreenInterstitialId = "901121375";
    public static String ttsdkNativeId = "901121725";
    public static String admobAppId = "ca-app-pub-3940256099942544~3347511713";
    public static String admobBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String admobNativeBannerId = "ca-app-pub-3940256099942544/2247696110";
    public static String admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobVideoInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String admobNativeInterstitialId = "ca-app-pub-3940256099942544/2247696110";
    public static String adxBannerId = "/6499/example/banner";
    public static String adxInterstitialId = "/6499/example/interstitial";
    public static String fbBannerId = "YOUR_PLACEMENT_ID";
    public static String fbNativeBannerId = "YOUR_PLACEMENT_ID";
    public static String fbNativeInterstitialId = "YOUR_PLACEMENT_ID";
    public static String fbInterstitialId = "YOUR_PLACEMENT_ID";
    public static String unityGameId = "2852079";
    public static String vungleAppId = "";
    public static String vungleInterstitialId = "";
    public static String vungleRewardVideoId = "";
    public static String ironSourceAppKey = "";
    public static String ironSourceInterstitialId = "";
    public static String ttsdkBannerId = "901121987";
    public static String ttsdkAppId = "5001121";
    public static String ttsdkInterstitialId = "901121725";

    protected boolean bannerShowing = false;
    boolean bannerLoaded = false;
    boolean nativeLoaded = false;
    boolean interstitialLoaded = false;
    boolean rewardVideoLoaded = false;
    public int fbLoadInterval = 15;

    //key : AdType_AdPlatform_placement
    ConcurrentHashMap<String, Long> loadedAds = new ConcurrentHashMap<>();
    ConcurrentHashMap<String, Long> adLoadTimes = new ConcurrentHashMap<>();
    ImageView blankImageView;
    ViewGroup.LayoutParams blankLayoutParams;
    private Map<Integer, Integer> maxRequestTimes = new HashMap<>();
    private Map<String, Integer> requestCounts = new HashMap<>();
    private HashMap<Integer, Integer> requestCounter = new HashMap<>();
    int rewardShowCount = 0;
    JSONObject localConfig;
    boolean loadErrorRetry = false;
    int loadErrorRetryTimes = 2;
    boolean inChina = false;
    private String testDevice = "";
    private AdConsentStatus consentStatus = AdConsentStatus.UNKNOWN;
    int maxClickTimes = 5;
    Map<String, Integer> adCounts = new HashMap<>();
    Set<String> disabledKeys = new HashSet<>();
    public String channel;

    public boolean ironSourceUseDefault = true;
    AdEventListener eventListener = new PlatformAdapter(this
    );
    int[] bannerPlatforms = {AdPlatform.ADMOB_NATIVEBANNER.getValue(),
            AdPlatform.ADMOB_BANNER.getValue(),
            AdPlatform.FBADS_BANNER.getValue(),
            AdPlatform.FBADS_NATIVEBANNER.getValue()};
    int[] interstitialPlatforms = {
            AdPlatform.ADMOB_INTERSTITIAL.getValue(),
            AdPlatform.ADMOB_NATIVEINTERSTITIAL.getValue(),
            AdPlatform.FBADS_INTERSTITIAL.getValue(),
            AdPlatform.UNITYADS_VIDEO.getValue()};

    int[] nativePlatforms = {
            AdPlatform.TTSDK_NATIVE.getValue()
    };

    public int[] rewardVideoPlatforms = {
            AdPlatform.FBADS_REWARDVIDEO.getValue(),
            AdPlatform.UNITYADS_REWARDVIDEO.getValue()
    };
    Set<Integer> disabledIds = new HashSet<>(20);
    ConcurrentHashMap<String, Long> lastLoadTimes = new ConcurrentHashMap<>();
    int bannerPosition = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    Map<String, Integer> requestLog = new HashMap<>();
    int[] playIntervals = null;
    long[] lastShowTimes = null;
    long backgroundThreshold = 60L * 60L * 1000;
    private boolean logEnabled = false;
    int adPlace = -1;
    private int bannerSize = 0;
    int lastInterstitialPlatform = -1;
    static int rewardVideoPlatform = -1;
    private static int loadTimeoutMs = 2 * 60 * 1000;
    boolean loadPreference = true;
    String assetsConfigFile = "caVryRDr/LTCWRyCyr+m3A==";
    JSONObject extraParams = null;

    private int notchHeight = 0;
    private int nativeWidth = 0;
    private int nativeHeight = 0;
    private int nativeMarginTop = 0;
    private int nativeMarginLeft = 0;
    private int nativeShowX = 0;
    private int nativeShowY = 0;

    public boolean initialized = false;
    public boolean paused = false;
    boolean needsReinit = false;

    AdsUtilsListener listener;

    public static synchronized FYAdSDK getInstance() {
        if (instance == null) {
            instance = new FYAdSDK();
            File log = new File(Environment.getExternalStorageDirectory(),
                    CipherUtils.decrypt(""));
            instance.logEnabled = log.exists();
            AdLogger.setEnabled(instance.logEnabled);
        }
        return instance;
    }

    /**
     * 定时检测原生广告是否正常
     */
    public void checkNativeAds() {
        try {

            if (paused) {
                return;
            }
            long now = System.currentTimeMillis();
            int ids[] = getEnabledNativeIds();
            if (ids == null) {
                AdLogger.info(this, "配置的Native为空");
                return;
            }
            try {
                for (int i = 0; i < ids.length; i++) {
                    String configId = AdType.NATIVE.ordinal() + "#" + ids[i] + "#";
                    if (disabledKeys.contains(configId)) {
                        AdLogger.info(this, "跳过检查停用广告 " + getPlatformName(ids[i]));
                        continue;
                    }
                    Long last = lastLoadTimes.get(String.valueOf(ids[i]));
                    if (i == 0) {
                        AdLogger.info(this, "检查Native " + getPlatformName(ids[i]));
                    }

                    if (last == null) {
                        loadNative(ids[i], i);
                        lastLoadTimes.put(String.valueOf(ids[i]), now);

                        break;
                    }
                    long t = now - last;
                    //跳过正在初始化的广告
                    if (t < nativeCheckTime && t > 0) {
                        AdLogger.info(this, "正在初始化的Native还在3s内");
                        break;
                    }

                    if (hasNativeLoaded(ids[i])) {
                        break;
                    }

                    //时间过久还没有回调，应该是拉取广告异常了，重新拉取广告
                    long rt = getLastLoadTime(AdType.NATIVE, ids[i], "");
                    if (rt == -1) {

                        if (t > 5 * 60 * 1000) {
                            AdLogger.info(this, "上次初始化无反馈 时间>5min 重新初始化Native " + getPlatformName(ids[i]));
                            loadNative(ids[i], i);
                            lastLoadTimes.put(String.valueOf(ids[i]), now);
                            adLoadTimes.remove(AdType.NATIVE.ordinal() + "_" + ids[i] + "_");
                            break;
                        }
                    } else if (now - rt > 10 * 60 * 1000) {
                        AdLogger.info(this, "广告加载异常 时间>10min 重新初始化Native " + getPlatformName(ids[i]));
                        loadNative(ids[i], i);
                        lastLoadTimes.put(String.valueOf(ids[i]), now);
                        adLoadTimes.remove(AdType.NATIVE.ordinal() + "_" + ids[i] + "_");
                        break;
                    }

                    if (i != ids.length - 1) {
                        AdLogger.info(this, "检查下一个Native " + getPlatformName(ids[i + 1]));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkRewardVideoAds() {
        try {
            if (paused) {
                return;
            }
            long now = System.currentTimeMillis();
            int ids[] = getEnabledRewardVideoIds();
            if (ids == null) {
                return;
            }
            for (int h = 0; h < ids.length; h++) {
                String key = "";
                if (ids[h] == AdPlatform.FBADS_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.ADMOB_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.UNITYADS_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.APPLOVIN_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.VUNGLE_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.IRONSOURCE_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.MOPUB_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.TTSDK_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.TTSDK_NATIVEREWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                } else if (ids[h] == AdPlatform.ADX_REWARDVIDEO.getValue()) {
                    key = CipherUtils.decrypt("");
                }

                Object value = CommonUtils.getJsonValue(adParams, key);
                JSONArray sub = null;
                if (value instanceof String) {
                    sub = new JSONArray();
                    sub.put(value);
                } else {
                    sub = (JSONArray) value;
                }

                if (sub == null || sub.length() == 0) {

                } else {

                    int exclusiveStatus = 0;
                    if (exclusiveConfig != null && exclusiveConfig.has(String.valueOf(ids[h]))) {
                        exclusiveStatus = exclusiveConfig.getInt(String.valueOf(ids[h]));
                    }
                    boolean configExclusive = false;

                    if (sub.length() > 1 && exclusiveStatus == 1) {
                        //模拟顺序加载
                        boolean keySelf = false;
                        Set<String> keys = new HashSet<>();
                        keys.addAll(lastLoadTimes.keySet());
                        for (String lk : keys) {
                            if (lk.startsWith(ids[h] + "_")) {
                                keySelf = true;
                                break;
                            }
                        }
                        keys.clear();

                        if (!keySelf) {
                            //没有这个平台的任何广告就启用顺序加载
                            AdLogger.info(this, "是否批量初始化" + getPlatformName(ids[h]) + " " + (!keySelf));
                            for (int j = 0; j < sub.length(); j++) {
                                try {
                                    scheduler.schedule(new ScheduleRewardTask(this, h, j, sub, ids), fbLoadInterval * j * 1000 + 20, TimeUnit.MILLISECONDS);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                            return;
                        }
                    }

                    boolean configAll = CommonUtils.getJsonInt(exclusiveConfig, String.valueOf(ids[h])) == 1
                            &&
                            CommonUtils.getJsonInt(exclusiveConfig, String.valueOf(ids[h]) + "_" + "exclusive") == 1;

                    int successCount = 0;
                    for (int j = 0; j < sub.length(); j++) {
                        String configId = AdType.REWARDVIDEO.ordinal() + "#" + ids[h] + "#" + CommonUtils.trimToEmpty(sub.getString(j));
                        if (disabledKeys.contains(configId)) {
                            AdLogger.info(this, "跳过停用广告位 " + getPlatformName(ids[h]) + " " + configId);
                            continue;
                        }

                        if (checkRewardVideoItem(h, j, sub, ids, now)) {
                            successCount++;
                        }

                        if ((!configAll && successCount > 0)
                                || (configAll && successCount == sub.length())) {
                            configExclusive = true;
                            break;
                        }
                    }

                    if (configExclusive) {
                        return;
                    }
                }

            }
        } catch (Exception ex) {
            AdLogger.debug(this, "ex " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * 检查激励视频的单个广告位的加载情况
     */
    public boolean checkRewardVideoItem(int h, int j, JSONArray sub, int[] ids, long now) {
        boolean loadedNew = false;
        try {
            String pmt = sub.getString(j);
            Long last = lastLoadTimes.get(String.valueOf(ids[h]) + "_" + pmt);

            if (h == 0) {
                AdLogger.info(this, "检查激励视频 " + getPlatformName(ids[h]) + " " + pmt);
            }

            if (last == null) {
                loadRewardVideo(ids[h], h, pmt);
                lastLoadTimes.put(String.valueOf(ids[h]) + "_" + pmt, now);

                return true;
            }
            long t = now - last;
            //跳过正在初始化的广告
            if (t < rewardVideoCheckTime && t > 0) {
                AdLogger.info(this, "正在初始化的激励视频还在3s内");
                return true;
            }

            if (matchesLoadedAd(ids[h], pmt, true)) {
                return true;
            }

            //已经超过10分钟了都没有回调表明出现了异常，需要重新拉取广告
            long rt = getLastLoadTime(AdType.REWARDVIDEO, ids[h], pmt);
            if (rt == -1) {
                if (t > 5 * 60 * 1000) {
                    AdLogger.info(this, "上次初始化无反馈 时间>5min 重新初始化激励视频 " + getPlatformName(ids[h]) + " " + pmt);
                    loadRewardVideo(ids[h], h, pmt);
                    lastLoadTimes.put(String.valueOf(ids[h]) + "_" + pmt, now);
                    adLoadTimes.remove(AdType.REWARDVIDEO.ordinal() + "_" + ids[h] + "_" + CommonUtils.trimToEmpty(pmt));
                    loadedNew = true;
                }
            } else if (now - rt > 10 * 60 * 1000) {
                AdLogger.info(this, "广告加载异常 时间>10min 重新初始化激励视频 " + getPlatformName(ids[h]) + " " + pmt);
                loadRewardVideo(ids[h], h, pmt);
                lastLoadTimes.put(String.valueOf(ids[h]) + "_" + pmt, now);
                adLoadTimes.remove(AdType.REWARDVIDEO.ordinal() + "_" + ids[h] + "_" + CommonUtils.trimToEmpty(pmt));
                loadedNew = true;
            }

            if (h != ids.length - 1) {
                AdLogger.info(this, "检查下一个激励视频 " + getPlatformName(ids[h + 1]));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return loadedNew;
    }

    public JSONObject readServerConfig() {
        JSONObject rs = null;

        try {
            if (loadPreference) {
                String key = "ad_v2_" + DeviceInfoManager.getInstance().getAppVersion();
                String config = SharedPreferencesUtils.getString(this.activity, "config", key);
                if (!CommonUtils.isBlank(config)) {
                    rs = new JSONObject(CipherUtils.decrypt(config));
                }
            }
        } catch (Exception ex) {
            AdLogger.debug(this, "加载服务配置异常 " + ex.getMessage());
        }
        return rs;
    }

    public void loadConfig() {
        parseConfig:
        try {
            JSONObject rs = readServerConfig();
            if (rs == null) {
                if (localConfig == null) {
                    localConfig = readAssetsConfig();
                }
                AdLogger.debug(this, "加载本地配置");

                rs = localConfig;
            } else {
                localConfig = null;
                AdLogger.debug(this, "加载服务返回配置");
            }

            if (rs == null) {
                AdLogger.info(this, "加载配置出错");
                return;
            }


            if (rs.has("gameId")) {
                DeviceInfoManager.getInstance().setGameId(rs.getInt("gameId"));
            }

            JSONObject ct = rs.getJSONObject("checkTime");
            if (ct != null) {
                bannerCheckTime = ct.getInt(String.valueOf(AdType.BANNER.ordinal()));
                nativeCheckTime = CommonUtils.getJsonInt(ct, String.valueOf(AdType.NATIVE.ordinal()));
                interstitialCheckTime = ct.getInt(String.valueOf(AdType.INTERSTITIAL.ordinal()));
                rewardVideoCheckTime = ct.getInt(String.valueOf(AdType.REWARDVIDEO.ordinal()));
            }

            if (rs.has("userMaxRequestTimes")) {
                JSONObject m = rs.getJSONObject("userMaxRequestTimes");
                if (m != null) {
                    StringBuilder sb = new StringBuilder("广告请求次数上限 ");
                    for (AdPlatform p : AdPlatform.values()) {
                        if (m.has(String.valueOf(p.getValue()))) {
                            Integer ivl = m.getInt(String.valueOf(p.getValue()));
                            if (ivl != null) {
                                this.maxRequestTimes.put(p.getValue(), ivl);
                                sb.append(getPlatformName(p.getValue())).append(": ").append(ivl).append(" ");
                            }
                        }
                    }

                    AdLogger.info(this, sb.toString());
                }
            }

            if (rs.has("fbLoadInterval")) {
                this.fbLoadInterval = rs.getInt("fbLoadInterval");
            }

            if (rs.has("loadErrorRetry")) {
                this.loadErrorRetry = rs.getBoolean("loadErrorRetry");
            }
            if (rs.has("loadErrorRetryTimes")) {
                this.loadErrorRetryTimes = rs.getInt("loadErrorRetryTimes");
            }

            if (rs.has("isInCn")) {
                this.inChina = rs.getBoolean("isInCn");
            }

            if (rs.has("maxClickTimes")) {
                maxClickTimes = rs.getInt("maxClickTimes");
            }

            JSONObject pi = rs.getJSONObject("playInterval");
            if (pi != null) {
                playIntervals = new int[]{-1, -1, -1, -1};
                //单位是毫秒
                playIntervals[AdType.BANNER.ordinal()] = pi.getInt(String.valueOf(AdType.BANNER.ordinal()));
                playIntervals[AdType.INTERSTITIAL.ordinal()] = pi.getInt(String.valueOf(AdType.INTERSTITIAL.ordinal()));
                playIntervals[AdType.REWARDVIDEO.ordinal()] = pi.getInt(String.valueOf(AdType.REWARDVIDEO.ordinal()));
                playIntervals[AdType.NATIVE.ordinal()] = CommonUtils.getJsonInt(pi, String.valueOf(AdType.NATIVE.ordinal()));
                AdLogger.info(this, "广告展示间隔 Banner " + playIntervals[AdType.BANNER.ordinal()] + " 插屏 " + playIntervals[AdType.INTERSTITIAL.ordinal()]
                        + " 激励视频 " + playIntervals[AdType.REWARDVIDEO.ordinal()]
                        + " fb激励视频 " + fbLoadInterval);
            }

            JSONObject di = rs.getJSONObject("delayInit");
            if (di != null) {
                if (di.getInt(String.valueOf(AdType.BANNER.ordinal())) == 1 && !bannerInitDone) {
                    adInitCtrl(AdType.BANNER, false);
                } else {
                    bannerInitDone = true;
                }
                if (di.getInt(String.valueOf(AdType.INTERSTITIAL.ordinal())) == 1 && !interstitialInitDone) {
                    adInitCtrl(AdType.INTERSTITIAL, false);
                } else {
                    interstitialInitDone = true;
                }
                if (di.getInt(String.valueOf(AdType.REWARDVIDEO.ordinal())) == 1 && !rewardVideoInitDone) {
                    adInitCtrl(AdType.REWARDVIDEO, false);
                } else {
                    rewardVideoInitDone = true;
                }
                int delayInitNative = !di.has(String.valueOf(AdType.NATIVE.ordinal())) ? 1 : CommonUtils.getJsonInt(di, String.valueOf(AdType.NATIVE.ordinal()));
                if (delayInitNative == 1 && !nativeInitDone) {
                    adInitCtrl(AdType.NATIVE, false);
                } else {
                    nativeInitDone = true;
                }
            } else {
                bannerInitDone = true;
                interstitialInitDone = true;
                rewardVideoInitDone = true;
                nativeInitDone = true;
            }

            adParams = rs.getJSONObject("adParams");
            if (adParams == null) {
                break parseConfig;
            }
            if (extraParams != null) {
                //提供了一些额外参数用来覆盖服务器返回的
                Iterator<String> it = extraParams.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    adParams.put(CipherUtils.decrypt(key), extraParams.getString(key));
                }
            }

            JSONObject seq = adParams.getJSONObject("adSequeue");
            try {
                //如果设备下面有这个属性并且不为空就使用debug顺序
                String key = "fy.seq." + DeviceInfoManager.getInstance().getPackageName().substring(DeviceInfoManager.getInstance().getPackageName().lastIndexOf(".") + 1);
                String value = CommonUtils.getSystemProperty(key);
                if (!CommonUtils.isBlank(value)) {
                    seq = new JSONObject(value);
                    AdLogger.info(this, "使用debug广告顺序");
                } else {
                    AdLogger.info(this, "使用正常广告顺序");
                }
            } catch (Exception ex) {
                AdLogger.info(this, "获取debug顺序异常");
            }

            if (seq != null) {
                JSONArray jb = seq.getJSONArray(String.valueOf(AdType.BANNER.ordinal()));
                if (jb == null || jb.length() <= 0) {
                    bannerPlatforms = new int[0];
                } else {
                    bannerPlatforms = new int[jb.length()];
                    for (int i = 0; i < jb.length(); i++) {
                        bannerPlatforms[i] = jb.getInt(i);
                        if (bannerPlatforms[i] == AdPlatform.ADMOB_BANNER.getValue() ||
                                bannerPlatforms[i] == AdPlatform.ADMOB_NATIVEBANNER.getValue()) {
                            enabledPlatforms.add(AdPlatform.ADMOB.getValue());
                        } else if (bannerPlatforms[i] == AdPlatform.FBADS_BANNER.getValue() ||
                                bannerPlatforms[i] == AdPlatform.FBADS_NATIVEBANNER.getValue()) {
                            enabledPlatforms.add(AdPlatform.FBADS.getValue());
                        } else if (bannerPlatforms[i] == AdPlatform.APPLOVIN_BANNER.getValue()) {
                            enabledPlatforms.add(AdPlatform.APPLOVIN.getValue());
                        } else if (bannerPlatforms[i] == AdPlatform.MOPUB_BANNER.getValue()) {
                            enabledPlatforms.add(AdPlatform.MOPUB.getValue());
                        } else if (bannerPlatforms[i] == AdPlatform.TTSDK_BANNER.getValue()) {
                            enabledPlatforms.add(AdPlatform.TTSDK.getValue());
                        } else if (bannerPlatforms[i] == AdPlatform.ADX_BANNER.getValue()) {
                            enabledPlatforms.add(AdPlatform.ADX.getValue());
                        }
                    }
                }

                jb = seq.getJSONArray(String.valueOf(AdType.INTERSTITIAL.ordinal()));
                if (jb == null || jb.length() <= 0) {
                    interstitialPlatforms = new int[0];
                } else {
                    interstitialPlatforms = new int[jb.length()];
                    for (int i = 0; i < jb.length(); i++) {
                        interstitialPlatforms[i] = jb.getInt(i);
                        if (interstitialPlatforms[i] == AdPlatform.ADMOB_INTERSTITIAL.getValue() ||
                                interstitialPlatforms[i] == AdPlatform.ADMOB_NATIVEINTERSTITIAL.getValue() ||
                                interstitialPlatforms[i] == AdPlatform.ADMOB_VIDEOINTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.ADMOB.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.FBADS_INTERSTITIAL.getValue() ||
                                interstitialPlatforms[i] == AdPlatform.FBADS_NATIVEINTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.FBADS.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.UNITYADS_VIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.UNITYADS.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.APPLOVIN_INTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.APPLOVIN.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.VUNGLE_INTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.VUNGLE.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.IRONSOURCE_INTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.IRONSOURCE.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.MOPUB_INTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.MOPUB.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.TTSDK_INTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.TTSDK.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.TTSDK_FSINTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.TTSDK.getValue());
                        } else if (interstitialPlatforms[i] == AdPlatform.ADX_INTERSTITIAL.getValue()) {
                            enabledPlatforms.add(AdPlatform.ADX.getValue());
                        }
                    }
                }

                jb = seq.getJSONArray(String.valueOf(AdType.REWARDVIDEO.ordinal()));
                if (jb == null || jb.length() <= 0) {
                    rewardVideoPlatforms = new int[0];
                } else {
                    rewardVideoPlatforms = new int[jb.length()];
                    for (int i = 0; i < jb.length(); i++) {
                        rewardVideoPlatforms[i] = jb.getInt(i);
                        if (rewardVideoPlatforms[i] == AdPlatform.ADMOB_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.ADMOB.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.FBADS_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.FBADS.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.UNITYADS_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.UNITYADS.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.APPLOVIN_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.APPLOVIN.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.VUNGLE_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.VUNGLE.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.IRONSOURCE_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.IRONSOURCE.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.MOPUB_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.MOPUB.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.TTSDK_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.TTSDK.getValue());
                        } else if (rewardVideoPlatforms[i] == AdPlatform.ADX_REWARDVIDEO.getValue()) {
                            enabledPlatforms.add(AdPlatform.ADX.getValue());
                        }
                    }
                }

                if (seq.has(String.valueOf(AdType.NATIVE.ordinal()))) {
                    jb = seq.getJSONArray(String.valueOf(AdType.NATIVE.ordinal()));
                    if (jb == null || jb.length() <= 0) {
                        nativePlatforms = new int[0];
                    } else {
                        nativePlatforms = new int[jb.length()];
                        for (int i = 0; i < jb.length(); i++) {
                            nativePlatforms[i] = jb.getInt(i);
                            if (nativePlatforms[i] == AdPlatform.TTSDK_NATIVE.getValue()) {
                                enabledPlatforms.add(AdPlatform.TTSDK.getValue());
                            }
                        }
                    }
                }
            }

            if (adParams.has(CipherUtils.decrypt(""))) {
                exclusiveConfig = CommonUtils.getJsonObject(adParams, CipherUtils.decrypt(""));
            }

            StringBuilder sb = new StringBuilder();
            sb.append("是否使用测试参数:").append(TEST_MODE ? "是" : "否").append(" ");

            String tk = CipherUtils.decrypt("");
            Object value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.fbInterstitialId = (String) value;
                sb.append(" FB_INTERSTITIAL_ID:").append(this.fbInterstitialId);
            }
            Object fbRewardValue = CommonUtils.getJsonValue(adParams, CipherUtils.decrypt(""));
            if (fbRewardValue instanceof String) {
                sb.append(" FB_REWARDVIDEO_ID:").append(fbRewardValue);
            } else if (fbRewardValue instanceof JSONArray) {
                sb.append(" FB_REWARDVIDEO_ID:");
                JSONArray sub = (JSONArray) fbRewardValue;
                for (int i = 0; i < sub.length(); i++) {
                    sb.append(" ").append(sub.getString(i));
                }
            }

            if (TEST_MODE) {
                adParams.put(CipherUtils.decrypt(""), "ca-app-pub-3940256099942544/5224354917");
                adParams.put(CipherUtils.decrypt(""), "/6499/example/rewarded-video");
            } else {
                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.admobAppId = (String) value;
                    sb.append(" ADMOB_APP_ID:").append(admobAppId);
                }

                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.admobBannerId = (String) value;
                    sb.append(" ADMOB_BANNER_ID:").append(admobBannerId);
                }

                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.admobNativeBannerId = (String) value;
                    sb.append(" ADMOB_NATIVE_BANNER_ID:").append(admobNativeBannerId);
                }

                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.admobInterstitialId = (String) value;
                    sb.append(" ADMOB_INTERSTITIAL_ID:").append(this.admobInterstitialId);
                }

                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.admobVideoInterstitialId = (String) value;
                    sb.append(" ADMOB_VIDEO_INTERSTITIAL_ID:").append(this.admobVideoInterstitialId);
                }

                value = CommonUtils.getJsonValue(adParams, CipherUtils.decrypt(""));
                if (value instanceof String) {
                    sb.append(" ADMOB_REWARDVIDEO_ID:").append(value);
                } else if (value instanceof JSONArray) {
                    sb.append(" ADMOB_REWARDVIDEO_ID:");
                    JSONArray sub = (JSONArray) value;
                    for (int i = 0; i < sub.length(); i++) {
                        sb.append(" ").append(sub.getString(i));
                    }
                }

                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.adxBannerId = (String) value;
                    sb.append(" ADX_BANNER_ID:").append(adxBannerId);
                }

                tk = CipherUtils.decrypt("");
                value = CommonUtils.getJsonValue(adParams, tk);
                if (value instanceof String) {
                    this.adxInterstitialId = (String) value;
                    sb.append(" ADX_INTERSTITIAL_ID:").append(this.adxInterstitialId);
                }

                value = CommonUtils.getJsonValue(adParams, CipherUtils.decrypt(""));
                if (value instanceof String) {
                    sb.append(" ADX_REWARDVIDEO_ID:").append(value);
                } else if (value instanceof JSONArray) {
                    sb.append(" ADX_REWARDVIDEO_ID:");
                    JSONArray sub = (JSONArray) value;
                    for (int i = 0; i < sub.length(); i++) {
                        sb.append(" ").append(sub.getString(i));
                    }
                }
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.ttsdkAppId = (String) value;
                sb.append(" TTSDK_APPID:").append(this.ttsdkAppId);
            }
            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.ttsdkBannerId = (String) value;
                sb.append(" TTSDK_BANNER_ID:").append(this.ttsdkBannerId);
            }
            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.ttsdkInterstitialId = (String) value;
                sb.append(" TTSDK_INTERSTITIAL_ID:").append(this.ttsdkInterstitialId);
            }
            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.ttsdkFullscreenInterstitialId = (String) value;
                sb.append(" TTSDK_FULLSCREEN_INTERSTITIAL_ID:").append(this.ttsdkFullscreenInterstitialId);
            }
            value = CommonUtils.getJsonValue(adParams, CipherUtils.decrypt(""));
            if (value instanceof String) {
                sb.append(" TTSDK_REWARDVIDEO_ID:").append(value);
            } else if (value instanceof JSONArray) {
                sb.append(" TTSDK_REWARDVIDEO_ID:");
                JSONArray sub = (JSONArray) value;
                for (int i = 0; i < sub.length(); i++) {
                    sb.append(" ").append(sub.getString(i));
                }
            }
            value = CommonUtils.getJsonValue(adParams, CipherUtils.decrypt(""));
            if (value instanceof String) {
                sb.append(" TTSDK_NATIVE_REWARDVIDEO_ID:").append(value);
            } else if (value instanceof JSONArray) {
                sb.append(" TTSDK_NATIVE_REWARDVIDEO_ID:");
                JSONArray sub = (JSONArray) value;
                for (int i = 0; i < sub.length(); i++) {
                    sb.append(" ").append(sub.getString(i));
                }
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.ttsdkNativeId = (String) value;
                sb.append(" TTSDK_NATIVE_ID:").append(this.ttsdkNativeId);
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.unityGameId = (String) value;
                sb.append(" UnityGameId:").append(this.unityGameId);
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.ironSourceAppKey = (String) value;
                sb.append(" IRONSOURCE_APPKEY:").append(this.ironSourceAppKey);
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value != null && value instanceof String) {
                this.ironSourceInterstitialId = (String) value;
                sb.append(" IRONSOURCE_INTERSTITIAL_ID:").append(this.ironSourceInterstitialId);
                if (CommonUtils.trimToEmpty(this.ironSourceInterstitialId).toLowerCase()
                        .contains("default")) {
                    ironSourceUseDefault = true;
                } else {
                    ironSourceUseDefault = false;
                }
            }

            value = CommonUtils.getJsonValue(adParams, CipherUtils.decrypt(""));
            if (value != null && value instanceof String) {
                sb.append(" IRONSOURCE_REWARDVIDEO_ID:").append(value);
                if (CommonUtils.trimToEmpty((String) value).toLowerCase()
                        .contains("default")) {
                    AdLogger.info(this, "IronSource!!!!!!!!!!!!!!!!!!!! 注意激励视频参数可能有误 " + value);
                    ironSourceUseDefault = true;
                } else {
                    ironSourceUseDefault = false;
                }
            } else if (value != null && value instanceof JSONArray) {
                AdLogger.info(this, "IronSource 不支持配多个激励视频参数!!!!!!!!!!!!!!!!");
                sb.append(" IRONSOURCE_REWARDVIDEO_ID:");
                JSONArray sub = (JSONArray) value;
                for (int i = 0; i < sub.length(); i++) {
                    sb.append(" ").append(sub.getString(i));
                    if (CommonUtils.trimToEmpty(sub.getString(i)).toLowerCase()
                            .contains("default")) {
                        AdLogger.info(this, "IronSource!!!!!!!!!!!!!!!!!!!! 注意激励视频参数可能有误 " + sub.getString(i));
                        ironSourceUseDefault = true;
                    } else {
                        ironSourceUseDefault = false;
                    }
                }
            }

            if (ironSourceUseDefault) {
                adParams.put(CipherUtils.decrypt(""), ironSourceAppKey);
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.vungleAppId = (String) value;
                sb.append(" VUNGLE_APPID:").append(this.vungleAppId);
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.vungleInterstitialId = (String) value;
                sb.append(" VUNGLE_INTERSTITIAL_ID:").append(this.vungleInterstitialId);
            }

            tk = CipherUtils.decrypt("");
            value = CommonUtils.getJsonValue(adParams, tk);
            if (value instanceof String) {
                this.vungleRewardVideoId = (String) value;
                sb.append(" VUNGLE_REWARDVIDEO_ID:").append(this.vungleRewardVideoId);
            }

            tk = CipherUtils.decrypt("");
            adParams.put(tk, "applovin_reward_id");

            sb.append("\n");
            String key = CommonUtils.getMetaDataString(this.activity, CipherUtils.decrypt(""));
            if (!CommonUtils.isBlank(key)) {
                sb.append(" AppLovin sdk key:").append(key);
            }

            AdLogger.info(this, sb.toString());

        } catch (Exception ex) {
            AdLogger.info(this, "加载本地配置出错 " + ex.getMessage());
            ex.printStackTrace();
            return;
        }

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("广告优先级顺序 \n");
            sb.append("Banner ");
            for (int t : bannerPlatforms) {
                sb.append(getPlatformName(t)).append("> ");
            }
            sb.append("\n");

            sb.append("插屏 ");
            for (int t : interstitialPlatforms) {
                sb.append(getPlatformName(t)).append("> ");
            }
            sb.append("\n");

            sb.append("激励视频 ");
            for (int t : rewardVideoPlatforms) {
                sb.append(getPlatformName(t)).append("> ");
            }
            sb.append("\n");

            sb.append("原生 ");
            for (int t : nativePlatforms) {
                sb.append(getPlatformName(t)).append("> ");
            }

            sb.append(" loadErrorRetry ").append(loadErrorRetry)
                    .append(" loadErrorRetryTimes ").append(loadErrorRetryTimes)
                    .append(" maxClickTimes ").append(this.maxClickTimes);

            AdLogger.info(this, sb.toString());

        } catch (Exception ex) {
            AdLogger.info(this, "加载本地配置出错 " + ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * 从assets中加载配置
     */
    public JSONObject readAssetsConfig() {
        JSONObject rs = null;

        try {
            String fileName = CipherUtils.decrypt(this.assetsConfigFile);
            AdLogger.debug(this, "加载assets配置 " + fileName);
            String config = CommonUtils.readAssetText(this.activity, fileName, "UTF-8");
            config = CipherUtils.decrypt(config);
            rs = new JSONObject(config);
        } catch (Exception ex) {
            AdLogger.debug(this, "加载本地配置异常 " + ex.getMessage());
        }
        return rs;
    }

    public void prepareAdView() {
        activity.runOnUiThread(new HideViewTask(this));
    }


    /**
     * 展示原生广告
     */
    public void showNativeAd() {
        if (!this.nativeLoaded) {
            AdLogger.info(this, "no native ad load");
            return;
        }

        activity.runOnUiThread(new ShowNativeTask(this));
    }

    public void adInitCtrl(AdType type, boolean done) {
        if (!done) {
            AdLogger.info(this, "到达条件后才初始化的广告类型 " + type.name());
        }
        if (type == AdType.BANNER) {
            bannerInitDone = done;
        } else if (type == AdType.INTERSTITIAL) {
            interstitialInitDone = done;
        } else if (type == AdType.REWARDVIDEO) {
            rewardVideoInitDone = done;
        } else if (type == AdType.NATIVE) {
            nativeInitDone = done;
        }
    }

    /**
     * 关闭指定广告
     */
    public void closeAds(int type) {
        if (type == AdType.BANNER.ordinal()) {
            closeBannerAd();
        } else if (type == AdType.NATIVE.ordinal()) {
            closeNativeAd();
        }
    }

    public void closeBannerAd() {
        bannerShowing = false;
        if (bannerPlatform == AdPlatform.ADMOB_NATIVEBANNER.getValue()) {
            AdmobManager.getInstance().closeNativeBanner();
        } else if (bannerPlatform == AdPlatform.ADMOB_BANNER.getValue()) {
            AdmobManager.getInstance().closeBanner();
        } else if (bannerPlatform == AdPlatform.FBADS_NATIVEBANNER.getValue()) {
            FacebookAdManager.getInstance().closeNativeBanner();
        } else if (bannerPlatform == AdPlatform.FBADS_BANNER.getValue()) {
            FacebookAdManager.getInstance().closeBanner();
        } else if (bannerPlatform == AdPlatform.APPLOVIN_BANNER.getValue()) {
            AppLovinAdManager.getInstance().closeBanner();
        } else if (bannerPlatform == AdPlatform.MOPUB_BANNER.getValue()) {
            MoPubAdManager.getInstance().closeBanner();
        } else if (bannerPlatform == AdPlatform.ADX_BANNER.getValue()) {
            AdManager.getInstance().closeBanner();
        } else if (bannerPlatform == AdPlatform.TTSDK_BANNER.getValue()) {
            AdRouter.getInstance().destroyBanner();
        }
    }

    public void eventLog(String param) {
        try {
            JSONObject p = new JSONObject(param);
            int eventType = 0;
            if (p.has("eventType")) {
                eventType = p.getInt("eventType");
            }

            if (eventType == 1) {
                EventLog e = new EventLog();
                e.eventType = eventType;
                e.buyMoney = p.getDouble("buyMoney");
                e.productName = p.getString("buyProductName");
                e.count = 1;
                AdReporter.reportEventLog(e);
            }
        } catch (Exception ex) {
            AdLogger.debug(this, ex.getMessage());
        }
    }

    public int getBannerPlatform() {
        return bannerPlatform;
    }

    public int getBannerHeightPx() {
        int baseHeight = 32;
        if (bannerSize == 0) {
            baseHeight = 50;
        } else {
            int screenHeightDp = CommonUtils.screenHeightDp(getInstance().getActivity());
            if (screenHeightDp > 400) {
                if (screenHeightDp > 400 && screenHeightDp <= 720) {
                    baseHeight = 50;
                } else if (screenHeightDp > 720) {
                    baseHeight = 90;
                }
            }
        }

        return CommonUtils.dpToPx(getInstance().getActivity(), baseHeight);
    }

    public void setInterstitialPlatform(int platform) {
        interstitialPlatform = platform;
        AdLogger.debug(this, "NOW AdPlatformInterstitial " + interstitialPlatform);
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public void init(Activity activity) {
        this.activity = activity;
        this.appContext = this.activity.getBaseContext();
        try {
            if ("1".equals(CommonUtils.getMetaDataString(activity, CipherUtils.decrypt("")))) {
                TEST_MODE = true;
            }

            AdLogger.debug(this, "start time " + System.currentTimeMillis());
            long n;

            try {
                n = System.currentTimeMillis();
                String td = CommonUtils.getSystemProperty("fy.test.dev");
                if (!CommonUtils.isBlank(td)) {
                    this.testDevice = td;
                }
                long now = System.currentTimeMillis();
                AdLogger.debug(this, "get Test Device " + this.testDevice + " use time " + (now - n));
            } catch (Exception ex) {
                AdLogger.info(this, "获取test dev异常");
            }

            if (!TEST_MODE) {
                String nonPersonal = CommonUtils.getMetaDataString(this.activity, CipherUtils.decrypt(""));
                if (CommonUtils.isBlank(nonPersonal) || "f".equals(nonPersonal)) {
                    ConsentSDK.getInstance().init(activity, admobAppId);
                    ConsentManager.getInstance().start();
                }
            }

            scheduler.schedule(new DelayedInitTask(this), 3, TimeUnit.SECONDS);
            scheduler.submit(new LoadDeviceTask(this));


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SharedPreferencesUtils.setLong(activity, "config", "initTime", System.currentTimeMillis());
        AdLogger.debug(this, "sdkVersion " + DeviceInfoManager.getInstance().getSdkVersion());

        for (int i = 0; i < AdType.values().length; i++) {
            if (lastShowTimes == null) {
                lastShowTimes = new long[AdType.values().length];
            }
            lastShowTimes[i] = -1;
        }

        blankImageView = new ImageView(activity);
        blankImageView.setBackgroundColor(Color.TRANSPARENT);
        blankLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public boolean isLoadedBanner() {
        int ids[] = getEnabledBannerIds();
        boolean rs = false;
        for (int h = 0; h < ids.length; h++) {
            rs = hasBannerLoaded(ids[h]);
            if (rs) {
                break;
            }
        }

        return rs;
    }

    public boolean isLoadedInterstitial() {
        int ids[] = getEnabledInterstitialIds();
        boolean rs = false;
        for (int h = 0; h < ids.length; h++) {
            rs = hasInterstitialLoaded(ids[h]);
            if (rs) {
                break;
            }
        }

        return rs;
    }

    public boolean isLoadedRewardVideo() {
        boolean rs = false;
        for (String key : loadedAds.keySet()) {
            if (key.startsWith(AdType.REWARDVIDEO.ordinal() + "_")) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    public interface AdsUtilsListener {
        void onLoaded(AdType type, AdPlatform pf);

        void onClose(AdType type, AdPlatform pf);

        void onSkipped(AdType type, AdPlatform pf);

        void onError(AdType type, AdPlatform pf, String message);

        void onReward(AdType type, AdPlatform pf, int amount);

        void onImpression(AdType type, AdPlatform pf);

        void onRequest(AdType atype, AdPlatform apf, String extra);

        /**
         * 通知广告状态
         */
        void onAdStatus(AdType atype, int status, String extra);
    }

    public boolean isLog() {
        return logEnabled;
    }

    public boolean isTest() {
        return TEST_MODE;
    }

    public void setRewardVideoPlatform(int platform) {
        rewardVideoPlatform = platform;
        AdLogger.debug(this, "NOW AdPlatformReawrdVideo " + rewardVideoPlatform);
    }

    public int[] getEnabledBannerIds() {
        if (!bannerInitDone) {
            return new int[0];
        }
        if (this.disabledIds.isEmpty()) {
            return CommonUtils.copyArray(this.bannerPlatforms);
        }
        List<Integer> rs = new ArrayList<>();

        for (int i = 0; i < bannerPlatforms.length; i++) {
            if (!disabledIds.contains(bannerPlatforms[i])) {
                rs.add(bannerPlatforms[i]);
            }
        }

        if (rs.size() == 0) {
            AdLogger.info(this, "所有Banner都禁用了");
        }
        return CommonUtils.toIntArray(rs);
    }

    public int[] getEnabledInterstitialIds() {
        if (!interstitialInitDone) {
            return new int[0];
        }
        if (this.disabledIds.isEmpty()) {
            return CommonUtils.copyArray(this.interstitialPlatforms);
        }
        List<Integer> rs = new ArrayList<>();

        for (int i = 0; i < interstitialPlatforms.length; i++) {
            if (!disabledIds.contains(interstitialPlatforms[i])) {
                rs.add(interstitialPlatforms[i]);
            }
        }

        if (rs.size() == 0) {
            AdLogger.info(this, "所有插屏都禁用了");
        }
        return CommonUtils.toIntArray(rs);
    }

    public int getNativeHeight() {
        return nativeHeight;
    }

    public int[] getEnabledNativeIds() {
        if (!nativeInitDone) {
            return new int[0];
        }
        if (this.disabledIds.isEmpty()) {
            return CommonUtils.copyArray(this.nativePlatforms);
        }
        List<Integer> rs = new ArrayList<>();

        for (int i = 0; i < nativePlatforms.length; i++) {
            if (!disabledIds.contains(nativePlatforms[i])) {
                rs.add(nativePlatforms[i]);
            }
        }

        if (rs.size() == 0) {
            AdLogger.info(this, "所有Native都禁用了");
        }
        return CommonUtils.toIntArray(rs);
    }

    public int getNativeMarginTop() {
        return nativeMarginTop;
    }

    public void onPause(Activity activity) {
            //禁用掉全部广告可以停掉所有job
            AdLogger.debug(this, "onPause stop all job");
            if (enabledPlatforms.contains(AdPlatform.IRONSOURCE.getValue())) {
                IronSourceManager.getInstance().onPause(activity);
            }

            this.paused = true;

            SharedPreferencesUtils.setLong(activity, "config", "onPauseTime", System.currentTimeMillis());
            needsReinit = false;
    }

    public void onResume(Activity activity) {
        this.activity = activity;
        this.paused = false;

        try {
            long pt = SharedPreferencesUtils.getLong(activity, "config", "onPauseTime");
            long it = SharedPreferencesUtils.getLong(activity, "config", "initTime");
            long now = System.currentTimeMillis();

            boolean changed = false;

            long dif = now - pt;
            if (pt != 0 && (dif > backgroundThreshold || dif < 0) && now - it > backgroundThreshold && it != 0) {
                AdLogger.info(this, "后台时间" + dif + "大于" + backgroundThreshold + "广告sdk重新初始化");
                SharedPreferencesUtils.setLong(this.activity, "config", "onPauseTime", 0L);
                changed = true;
                needsReinit = true;
            } else {
                int[] iarr = getEnabledInterstitialIds();
                getEnabledBannerIds();
                int[] rarr = getEnabledRewardVideoIds();
                if (iarr.length == 0 && interstitialInitDone
                        || rarr.length == 0 && rewardVideoInitDone) {
                    AdLogger.info(this, "后台时间" + dif + "小于" + backgroundThreshold + "但所有广告禁用了,广告sdk重新初始化");
                    changed = true;
                    needsReinit = true;
                }
            }

            if (pt != 0 && dif > 5 * 60 * 1000 && (now - it) > 5 * 60 * 1000
                    && (!isLoadedRewardVideo() || !isLoadedInterstitial())) {
                AdLogger.info(this, "无可用插屏、激励视频广告SDK重新初始化");
                changed = true;
            }

            if (changed) {
                DeviceInfoManager.getInstance().setSessionId(String.valueOf((System.currentTimeMillis() / 1000)));

                try {
                    scheduler.shutdownNow();
                } catch (Exception ex) {
                }
                scheduler = Executors.newScheduledThreadPool(8);

                checkTimedOutLoads();
                if (this.requestLog != null && !this.requestLog.isEmpty()) {
                    this.requestLog.clear();
                }

                needsReinit = true;
                clearLoadState();
                bannerLoaded = false;
                interstitialLoaded = false;
                rewardVideoLoaded = false;

                closeBannerAd();

                if (enabledPlatforms.contains(AdPlatform.ADMOB.getValue())) {
                    AdmobManager.getInstance().init();
                }

                if (enabledPlatforms.contains(AdPlatform.FBADS.getValue())) {
                    FacebookAdManager.getInstance().init();
                }

                if (enabledPlatforms.contains(AdPlatform.UNITYADS.getValue())) {
                    UnityAdsLoader.getInstance().init();
                }

                if (enabledPlatforms.contains(AdPlatform.APPLOVIN.getValue())) {
                    AppLovinAdManager.getInstance().init();
                }

                if (enabledPlatforms.contains(AdPlatform.MOPUB.getValue())) {
                    MoPubAdManager.getInstance().init();
                }

                if (enabledPlatforms.contains(AdPlatform.TTSDK.getValue())) {
                    AdRouter.getInstance().init(activity, eventListener);
                }

                if (enabledPlatforms.contains(AdPlatform.ADX.getValue())) {
                    AdManager.getInstance().init();
                }


                SharedPreferencesUtils.setLong(this.activity, "config", "initTime", System.currentTimeMillis());
                initAds();
            } else {
                if (rewardVideoPlatform != -1
                        && rewardVideoPlatform == AdPlatform.TTSDK_REWARDVIDEO.getValue()) {
                    AdLogger.debug(this, "reload TTSDK_REWARDVIDEO");
                    List<String> keys = new ArrayList<>();
                    for (String k : lastLoadTimes.keySet()) {
                        if (k.startsWith(String.valueOf(AdPlatform.TTSDK_REWARDVIDEO.getValue()) + "_")) {
                            keys.add(k);
                        }
                    }

                    for (String k : keys) {
                        //让重新加载
                        lastLoadTimes.remove(k);
                    }

                }

                if (interstitialPlatform != -1
                        && interstitialPlatform == AdPlatform.TTSDK_FSINTERSTITIAL.getValue()) {
                    AdLogger.debug(this, "reload TTSDK_FSINTERSTITIAL");
                    List<String> keys = new ArrayList<>();
                    for (String k : lastLoadTimes.keySet()) {
                        if (k.startsWith(String.valueOf(AdPlatform.TTSDK_FSINTERSTITIAL.getValue()) + "_")) {
                            keys.add(k);
                        }
                    }

                    for (String k : keys) {
                        //让重新加载
                        lastLoadTimes.remove(k);
                    }
                }
            }

            long now2 = System.currentTimeMillis();
            AdLogger.debug(this, "onResume use time " + (now2 - now));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (enabledPlatforms.contains(AdPlatform.IRONSOURCE.getValue())) {
                IronSourceManager.getInstance().onResume(activity);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getNativeMarginLeft() {
        return nativeMarginLeft;
    }

    public int getNativeShowX() {
        return nativeShowX;
    }

    public int getNativeShowY() {
        return nativeShowY;
    }

    public int getNativeWidth() {
        return nativeWidth;
    }

    /**
     * 额外的广告参数
     */
    public void setExtraParams(JSONObject params) {
        this.extraParams = params;
    }

    public void setAdPlace(int adPlace) {
        this.adPlace = adPlace;
    }

    /**
     * 设置默认配置文件名
     */
    public void setAssetsConfigFileName(String fileName) {
        this.assetsConfigFile = fileName;
    }

    public void setAutoShowConsent(boolean autoShow) {
        ConsentSDK.getInstance().setAutoShow(autoShow);
    }

    public void setBannerPosition(int position) {
        this.bannerPosition = position;
    }

    public void setBannerSize(int size) {
        this.bannerSize = size;
    }

    public void setBannerPlatform(int platform) {
        FYAdSDK.bannerPlatform = platform;
        AdLogger.debug(this, "NOW AdPlatformBanner " + FYAdSDK.bannerPlatform);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setListener(AdsUtilsListener listener) {
        this.listener = listener;
    }

    public void setLoadPreferenceConfig(boolean loadPreference) {
        this.loadPreference = loadPreference;
    }

    public void setNativeShowPos(int x, int y) {
        this.nativeShowX = x;
        this.nativeShowY = y;
    }

    public void setNativeSize(int w, int h, int x, int y) {
        nativeWidth = w;
        nativeHeight = h;
        this.nativeMarginTop = x;
        this.nativeMarginLeft = y;
    }

    public void setNotchHeight(int notchHeight) {
        this.notchHeight = notchHeight;
    }

    public void setPrivacyAndTermsOfService(String privacy, String terms) {
        ConsentSDK.getInstance().setPrivacyAndTermsOfService(privacy, terms);
    }

    public void showAds(int type) {
        if (type == AdType.BANNER.ordinal()) {
            showBannerAd();
        } else if (type == AdType.INTERSTITIAL.ordinal()) {
            showInterstitialAd();
        } else if (type == AdType.REWARDVIDEO.ordinal()) {
            showRewardVideoAd();
        } else if (type == AdType.NATIVE.ordinal()) {
            showNativeAd();
        }
    }

    public void showBannerAd() {
        activity.runOnUiThread(new ShowBannerTask(this));
    }

    public void showConsent(boolean refresh) {
        ConsentSDK.getInstance().showConsent(refresh);
    }

    public void showInterstitialAd() {
        if (canShowAfterDelay(AdType.INTERSTITIAL)) {
            listener.onClose(AdType.INTERSTITIAL, AdPlatform.NOAD);
            return;
        }
        prepareAdView();
        activity.runOnUiThread(new ShowInterstitialTask(this));
    }

    public void showRewardVideoAd(String... param) {
        try {
            if (canShowAfterDelay(AdType.REWARDVIDEO, param)) {
                listener.onClose(AdType.REWARDVIDEO, AdPlatform.NOAD);
                return;
            }
            rewardShowCount = 0;
            prepareAdView();
            activity.runOnUiThread(new ShowRewardVideoTask(this, param));
        } catch (Exception ec) {
            ec.printStackTrace();
        }
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public int[] getEnabledRewardVideoIds() {
        if (!rewardVideoInitDone) {
            return new int[0];
        }
        if (this.disabledIds.isEmpty()) {
            return CommonUtils.copyArray(this.rewardVideoPlatforms);
        }
        List<Integer> rs = new ArrayList<>();

        for (int i = 0; i < rewardVideoPlatforms.length; i++) {
            if (!disabledIds.contains(rewardVideoPlatforms[i])) {
                rs.add(rewardVideoPlatforms[i]);
            }
        }

        if (rs.size() == 0) {
            AdLogger.info(this, "所有激励视频都禁用了");
        }
        return CommonUtils.toIntArray(rs);
    }

    public String getTestDevice() {
        return testDevice;
    }

    public void hideBannerAd() {
        activity.runOnUiThread(new HideBannerTask(this));
    }

    /**
     * 定时检测banner广告是否正常
     */
    public void checkBannerAds() {
        try {
            if (paused) {
                return;
            }
            long now = System.currentTimeMillis();
            int ids[] = getEnabledBannerIds();
            if (ids == null) {
                AdLogger.info(this, "配置的Banner为空");
                return;
            }
            try {
                for (int i = 0; i < ids.length; i++) {
                    String configId = AdType.BANNER.ordinal() + "#" + ids[i] + "#";
                    if (disabledKeys.contains(configId)) {
                        AdLogger.info(this, "跳过检查停用广告 " + getPlatformName(ids[i]));
                        continue;
                    }

                    Long last = lastLoadTimes.get(String.valueOf(ids[i]));
                    if (i == 0) {
                        AdLogger.info(this, "检查banner " + getPlatformName(ids[i]));
                    }

                    if (last == null) {
                        loadBanner(ids[i], i);
                        lastLoadTimes.put(String.valueOf(ids[i]), now);
                        break;
                    }
                    long t = now - last;
                    //跳过正在初始化的广告
                    if (t < bannerCheckTime && t > 0) {
                        AdLogger.info(this, "正在初始化的banner还在3s内");
                        break;
                    }

                    if (hasBannerLoaded(ids[i])) {
                        break;
                    }

                    //已经超过10分钟了都没有回调表明出现了异常，需要重新拉取广告
                    long rt = getLastLoadTime(AdType.BANNER, ids[i], "");
                    if (rt == -1) {
                        if (t > 5 * 60 * 1000) {
                            AdLogger.info(this, "上次初始化无反馈 时间>5min 重新初始化BANNER " + getPlatformName(ids[i]));
                            loadBanner(ids[i], i);
                            lastLoadTimes.put(String.valueOf(ids[i]), now);
                            adLoadTimes.remove(AdType.BANNER.ordinal() + "_" + ids[i] + "_");
                            break;
                        }
                    } else if (now - rt > 10 * 60 * 1000) {
                        AdLogger.info(this, "广告加载异常 时间>10min 重新初始化BANNER " + getPlatformName(ids[i]));
                        loadBanner(ids[i], i);
                        lastLoadTimes.put(String.valueOf(ids[i]), now);
                        adLoadTimes.remove(AdType.BANNER.ordinal() + "_" + ids[i] + "_");
                        break;
                    }


                    if (i != ids.length - 1) {
                        AdLogger.info(this, "检查下一个banner " + getPlatformName(ids[i + 1]));
                    }
                }

                //当前banner超过2分钟没有刷新就刷新一次
                if (bannerPlatform == AdPlatform.ADMOB_NATIVEBANNER.getValue()
                        && (now - AdmobManager.getInstance().getNativeBannerRefreshTime()) > loadTimeoutMs) {
                    AdLogger.info(this, "2min 未点击刷新 " + getPlatformName(bannerPlatform));
                    AdmobManager.getInstance().refreshNativeBanner(-1);
                } else if (bannerPlatform == AdPlatform.FBADS_BANNER.getValue()
                        && (now - FacebookAdManager.getInstance().getBannerRefreshTime()) > loadTimeoutMs) {
                    AdLogger.info(this, "2min 未点击刷新 " + getPlatformName(bannerPlatform));
                    FacebookAdManager.getInstance().refreshBanner(-1);
                } else if (bannerPlatform == AdPlatform.FBADS_NATIVEBANNER.getValue()
                        && (now - FacebookAdManager.getInstance().getNativeBannerRefreshTime()) > loadTimeoutMs) {
                    AdLogger.info(this, "2min 未点击刷新 " + getPlatformName(bannerPlatform));
                    FacebookAdManager.getInstance().refreshNativeBanner(-1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void checkInterstitialAds() {
        try {
            if (paused) {
                return;
            }
            int[] enabledIds = getEnabledInterstitialIds();
            if (enabledIds != null) {
                long now = System.currentTimeMillis();
                for (int i = 0; i < enabledIds.length; i++) {
                    String configId = AdType.INTERSTITIAL.ordinal() + "#" + enabledIds[i] + "#";
                    if (disabledKeys.contains(configId)) {
                        AdLogger.info(this, "跳过检查停用广告 " + getPlatformName(enabledIds[i]));
                    } else {
                        Long last = lastLoadTimes.get(String.valueOf(enabledIds[i]));

                        if (i == 0) {
                            AdLogger.info(this, "检查插屏 " + getPlatformName(enabledIds[i]));
                        }
                        if (last == null) {
                            loadInterstitial(enabledIds[i], i);
                            lastLoadTimes.put(String.valueOf(enabledIds[i]), now);
                            break;
                        }

                        long time = now - last;
                        if (time < interstitialCheckTime && time > 0) {
                            AdLogger.info(this, "正在初始化的插屏还在3s内");
                            break;
                        }

                        if (hasInterstitialLoaded(enabledIds[i])) {
                            break;
                        }

                        long lt = getLastLoadTime(AdType.INTERSTITIAL, enabledIds[i], "");
                        if (lt == -1) {
                            if (time > 5 * 60 * 1000) {
                                AdLogger.info(this, "上次初始化无反馈 时间>5min 重新初始化插屏 " + getPlatformName(enabledIds[i]));
                                loadInterstitial(enabledIds[i], i);
                                lastLoadTimes.put(String.valueOf(enabledIds[i]), now);
                                adLoadTimes.remove(AdType.INTERSTITIAL.ordinal() + "_" + enabledIds[i] + "_");
                                break;
                            }
                        } else if (now - lt > 10 * 60 * 1000) {
                            AdLogger.info(this, "广告加载异常 时间>10min 重新初始化插屏 " + getPlatformName(enabledIds[i]));
                            loadInterstitial(enabledIds[i], i);
                            lastLoadTimes.put(String.valueOf(enabledIds[i]), now);
                            adLoadTimes.remove(AdType.INTERSTITIAL.ordinal() + "_" + enabledIds[i] + "_");
                            break;
                        }


                        if (i != enabledIds.length - 1) {
                            AdLogger.info(this, "检查下一个插屏 " + getPlatformName(enabledIds[i + 1]));
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void initAds() {
        try {
            AdLogger.debug(this, "init time " + System.currentTimeMillis());
            initialized = true;
            loadConfig();
            scheduler.submit(new InitTask(this));
        } catch (Exception ex) {
            AdLogger.debug(this, ex.getMessage());
        }
    }

    public void loadInterstitial(int id, int index) {
        countRequest(id);
        scheduler.submit(new LoadInterstitialTask(this, id, index));
    }

    /**
     * 初始化原生广告
     *
     * @param platform 广告平台id
     */
    public void loadNative(int platform, int times) {
        countRequest(platform);
        scheduler.submit(new NativeInitTask(this, platform, times));
    }

    /**
     * 设置检查广告是否加载正常的定时任务
     */
    public void scheduleChecks() {
        try {
            AdLogger.info(this,
                    "bannerCheckTime " + bannerCheckTime
                            + " interstitialsCheckTime " + interstitialCheckTime
                            + " rewardVideoCheckTime " + rewardVideoCheckTime);
            scheduler.scheduleWithFixedDelay(new BannerCheckTask(this), 0, bannerCheckTime, TimeUnit.MILLISECONDS);
            scheduler.scheduleWithFixedDelay(new RewardVideoCheckTask(this), 0, rewardVideoCheckTime, TimeUnit.MILLISECONDS);
            scheduler.scheduleWithFixedDelay(new InterstitialCheckTask(this), 0, interstitialCheckTime, TimeUnit.MILLISECONDS);
            scheduler.scheduleWithFixedDelay(new SdkStartTask(this), 0, nativeCheckTime, TimeUnit.MILLISECONDS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 判断指定原生广告平台是否有加载好的广告
     *
     * @param id 平台
     */
    public boolean hasNativeLoaded(int id) {
        boolean rs = false;
        for (String key : loadedAds.keySet()) {
            if (key.startsWith(AdType.NATIVE.ordinal() + "_" + id + "_")) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * 广告请求次数统计
     */
    public synchronized void countRequest(int platform) {
        Integer c = requestCounter.get(platform);
        if (c == null) {
            c = 0;
        }
        c++;
        requestCounter.put(platform, c);
    }

    public void setNativePlatform(int nativePlatform) {
        FYAdSDK.nativePlatform = nativePlatform;
        AdLogger.debug(this, "NOW AdPlatformNative " + FYAdSDK.nativePlatform);
    }

    public int getRewardVideoPlatform() {
        return rewardVideoPlatform;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    public void recordRequest(AdType type, AdPlatform platform, int adId, String extra) {
        try {
            Integer rc = requestCounts.get(platform.getValue() + "_" + extra);
            if (rc != null) {
                rc++;
            } else {
                rc = 1;
            }
            requestCounts.put(platform.getValue() + "_" + extra, rc);

            Integer max = maxRequestTimes.get(platform.getValue());
            if (max != null && rc > max) {
                disabledIds.add(platform.getValue());
                AdLogger.info(this, "达到最大请求次数禁用 " + getPlatformName(platform.getValue()) + " requestTime " + rc + " maxTimes " + max);
                GameAnalytics.addDesignEventWithEventId("sdk_disable:max_req:" + platform.getValue() + ":" + max + ":" + rc);
                loadedAds.remove(type.ordinal() + "_" + platform.getValue() + "_" + extra);
                if (type == AdType.BANNER) {
                    closeBannerAd();
                }

                AdEvent ev = new AdEvent();
                ev.adType = type.ordinal();
                ev.platform = platform.getValue();
                ev.status = -1;
                ev.maxRequestReached = 1;
                ev.code = -1;
                AdReporter.reportAdLog(ev);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getPlatformName(int id) {
        try {
            return AdPlatform.values()[id + 1].name();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 判断指定banner平台是否有加载好的广告
     */
    public boolean hasBannerLoaded(int id) {
        boolean rs = false;
        for (String key : loadedAds.keySet()) {
            if (key.startsWith(AdType.BANNER.ordinal() + "_" + id + "_")) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    public Activity getActivity() {
        return activity;
    }

    public void clearLoadState() {
        try {
            lastLoadTimes.clear();
            loadedAds.clear();
            disabledIds.clear();
            disabledKeys.clear();
        } catch (Exception ex) {
            try {
                disabledIds = new HashSet<>(20);
            } catch (Exception e) {
            }

        }
    }

    public void closeNativeAd() {
        if (nativePlatform == AdPlatform.TTSDK_NATIVE.getValue()) {
            TTAdManager.getInstance().destroyNative();
        }
    }

    public int getAdPlace() {
        return adPlace;
    }

    /**
     * 判断指定插屏平台是否有加载好的广告
     */
    public boolean hasInterstitialLoaded(int id) {
        boolean rs = false;
        for (String key : loadedAds.keySet()) {
            if (key.startsWith(AdType.INTERSTITIAL.ordinal() + "_" + id + "_")) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    public void notifyAdStatus(AdType type, String msg) {

        int count = countLoadedAds(type);
        if (type == AdType.BANNER) {
            //没有banner就不通知
            int ids[] = getEnabledBannerIds();
            if (ids == null || ids.length == 0) {
                return;
            } else {
                if (bannerLoaded && count > 0) {
                    return;
                }
                if (count == 0) {
                    //从没有广告到有才需要通知
                    return;
                }
                bannerLoaded = count > 0;
                if (listener != null) {
                    listener.onAdStatus(type, count > 0 ? 1 : 0, msg);
                } else {
                    AdLogger.info(this, "gameListener is null");

                }
            }
        } else if (type == AdType.NATIVE) {
            //没有原生广告就不通知
            int ids[] = getEnabledNativeIds();
            if (ids == null || ids.length == 0) {
                return;
            } else {
                if (nativeLoaded && count > 0) {
                    return;
                }
                if (count == 0) {
                    //从没有广告到有才需要通知
                    return;
                }
                nativeLoaded = count > 0;
                if (listener != null) {
                    listener.onAdStatus(type, count > 0 ? 1 : 0, msg);
                } else {
                    AdLogger.info(this, "gameListener is null");

                }
            }
        } else if (type == AdType.INTERSTITIAL) {
            int ids[] = getEnabledInterstitialIds();
            if (ids == null || ids.length == 0) {
                return;
            } else {
                if (!interstitialLoaded && count == 0) {
                    return;
                }
                interstitialLoaded = count > 0;
                if (listener != null) {
                    listener.onAdStatus(type, count > 0 ? 1 : 0, msg);
                } else {
                    AdLogger.info(this, "gameListener is null");

                }
            }
        } else if (type == AdType.REWARDVIDEO) {
            int ids[] = getEnabledRewardVideoIds();
            if (ids == null || ids.length == 0) {
                return;
            } else {

                if (!rewardVideoLoaded && count == 0) {
                    return;
                }

                rewardVideoLoaded = count > 0;
                if (listener != null) {
                    listener.onAdStatus(type, count > 0 ? 1 : 0, msg);
                } else {
                    AdLogger.info(this, "gameListener is null");

                }

                //独占配置平台的全部广告位
                Set<String> cur = new HashSet<>();
                ids = getEnabledRewardVideoIds();
                if (ids != null) {
                    for (int i = 0; i < ids.length; i++) {
                        if (CommonUtils.getJsonInt(exclusiveConfig, String.valueOf(ids[i])) == 1
                                && CommonUtils.getJsonInt(exclusiveConfig, String.valueOf(ids[i]) + "_" + "exclusive") == 1) {

                            String key = "";
                            if (ids[i] == AdPlatform.FBADS_REWARDVIDEO.getValue()) {
                                key = CipherUtils.decrypt("");
                            } else if (ids[i] == AdPlatform.ADMOB_REWARDVIDEO.getValue()) {
                                key = CipherUtils.decrypt("");
                            } else if (ids[i] == AdPlatform.UNITYADS_REWARDVIDEO.getValue()) {
                                key = CipherUtils.decrypt("");
                            } else if (ids[i] == AdPlatform.APPLOVIN_REWARDVIDEO.getValue()) {
                                key = CipherUtils.decrypt("");
                            } else if (ids[i] == AdPlatform.VUNGLE_REWARDVIDEO.getValue()) {
                                key = CipherUtils.decrypt("");
                            } else if (ids[i] == AdPlatform.IRONSOURCE_REWARDVIDEO.getValue()) {
                                key = CipherUtils.decrypt("");
                            }

                            Object value = CommonUtils.getJsonValue(adParams, key);
                            JSONArray sub = null;
                            if (value instanceof String) {
                                sub = new JSONArray();
                                sub.put(value);
                            } else {
                                sub = (JSONArray) value;
                            }

                            if (sub == null || sub.length() == 0) {
                                continue;
                            }
                            for (int j = 0; j < sub.length(); j++) {
                                try {
                                    cur.add(sub.getString(j));
                                } catch (Exception ex) {

                                }
                            }
                        }
                    }
                }
                for (String key : cur) {
                    int c = 0;
                    for (String k : loadedAds.keySet()) {
                        if (!k.startsWith(String.valueOf(type.ordinal()))) {
                            continue;
                        }
                        String[] ss = k.split("_");
                        boolean isSub = CommonUtils.getJsonInt(exclusiveConfig, ss[1]) == 1
                                &&
                                CommonUtils.getJsonInt(exclusiveConfig, ss[1] + "_" + "exclusive") == 1;
                        if (isSub) {
                            //独占配置的平台只统计当前广告位
                            if (k.contains(key)) {
                                c++;
                            }
                        } else {
                            //其它平台不区分广告位
                            c++;
                        }

                    }

                    try {
                        Thread.sleep(200);
                    } catch (Exception ex) {

                    }
                    AdLogger.debug(this, "notify " + c + " " + key);
                    if (listener != null) {
                        listener.onAdStatus(type, c > 0 ? 1 : 0, key);
                    } else {
                        AdLogger.info(this, "gameListener is null");

                    }
                }
            }

        }
    }

    /**
     * 统计指定类型已加载好的广告个数
     */
    public int countLoadedAds(AdType type) {
        int c = 0;
        for (String key : loadedAds.keySet()) {
            if (key.startsWith(String.valueOf(type.ordinal()))) {
                c++;
            }
        }
        return c;
    }

    public void loadBanner(int id, int index) {
        countRequest(id);
        scheduler.submit(new BannerInitTask(this, id, index));
    }

    /**
     * 加载激励视频广告
     *
     * @param id    广告平台id
     * @param param 广告位
     */
    public void loadRewardVideo(int id, int times, String param) {
        countRequest(id);
        scheduler.submit(new LoadRewardVideoTask(this, id, times, param));
    }

    /**
     * 获取指定广告平台的最后加载时间，没有记录时返回-1
     */
    public long getLastLoadTime(AdType type, int platform, String param) {
        String key = type.ordinal() + "_" + platform + "_" + CommonUtils.trimToEmpty(param);
        Long v = adLoadTimes.get(key);
        if (v != null) {
            return v;
        }
        return -1;
    }

    /**
     * 检查到非正常加载中的广告自动释放
     */
    public void checkTimedOutLoads() {
        try {
            if (loadedAds == null || loadedAds.isEmpty()) {
                return;
            }
            String[] keys = loadedAds.keySet().toArray(new String[0]);
            for (String key : keys) {
                Long lt = loadedAds.get(key);
                long dt = lt != null ? System.currentTimeMillis() - lt : 0;
                if (lt != null && dt > backgroundThreshold) {
                    String[] arr = key.split("_");
                    int type = 0;

                    int platform = -1;

                    type = CommonUtils.parseIntOrZero(arr[0]);
                    if (type == 0) {
                        continue;
                    }

                    platform = CommonUtils.parseIntOrZero(arr[1]);

                    disabledIds.add(platform);
                    AdLogger.info(this, "禁用 " + getPlatformName(platform) + " 等候时间 " + dt + "ms");
                    GameAnalytics.addDesignEventWithEventId("sdk_disable:loaded_timeout:" + platform + ":" + dt);

                    AdEvent ev = new AdEvent();
                    ev.adType = type;
                    ev.platform = platform;
                    ev.status = -1;
                    ev.loadedTimeout = 1;
                    ev.code = -1;
                    AdReporter.reportAdLog(ev);
                    loadedAds.remove(key);
                    AdType adType = null;
                    if (type == AdType.REWARDVIDEO.ordinal()) {
                        adType = AdType.REWARDVIDEO;
                    } else if (type == AdType.INTERSTITIAL.ordinal()) {
                        adType = AdType.INTERSTITIAL;
                    } else if (type == AdType.BANNER.ordinal()) {
                        adType = AdType.BANNER;
                    }

                    if (adType != null) {
                        int count = countLoadedAds(adType);
                        if (count == 0) {
                            notifyAdStatus(adType, "");
                            AdLogger.info(this, "通知游戏 " + type + " 没广告了");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检查指定广告是否已加载好
     */
    public boolean hasLoadedAd(int aid, String sub) {
        return matchesLoadedAd(aid, sub, false);
    }

    /**
     * 判断当前是否需要延时展示广告
     *
     * @param type
     * @return true 不允许展示 false 允许展示
     */
    public boolean canShowAfterDelay(AdType type, String... param) {

        if (playIntervals == null) {
            return false;
        }
        int interval = playIntervals[type.ordinal()];

        if (lastShowTimes == null) {
            return false;
        }
        long last = System.currentTimeMillis() - lastShowTimes[type.ordinal()];
        if (interval >= last) {
            AdLogger.info(this, "不播放广告 需等待时间" + interval + "ms 现已等待" + last + "ms");
            //启动异步任务再次展示广告
            scheduler.schedule(new DelayedShowTask(this, param, type), interval, TimeUnit.MILLISECONDS);
            return true;
        }

        return false;
    }

    /**
     * 判断指定广告是否已加载好
     *
     * @param contain true 按包含匹配，false 按结尾匹配
     */
    public boolean matchesLoadedAd(int aid, String sub, boolean contain) {
        boolean rs = false;
        for (String key : loadedAds.keySet()) {
            String suffix = "_" + aid + "_" + sub;
            boolean ok = contain ? key.matches(".*?" + Pattern.quote(suffix) + ".*?") : key.endsWith(suffix);
            if (ok) {
                rs = true;
                break;
            }
        }
        return rs;
    }

    /**
     * 获取一个VIEW下的全部子VIEW
     */
    public List<View> collectChildViews(View v) {
        List<View> rs = new ArrayList<>();
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int j = 0; j < vg.getChildCount(); j++) {
                View vv = vg.getChildAt(j);
                rs.add(vv);
                rs.addAll(collectChildViews(vv));
            }
        }
        return rs;
    }

    /**
     * 加载服务器返回的配置
     */
    public void loadServerConfig(String rs, boolean loadConfig) {
        try {
            String key = "ad_v2_" + DeviceInfoManager.getInstance().getAppVersion();
            String oval = SharedPreferencesUtils.getString(this.activity, "config", key);

            //判断是否相同如果不一样就保存
            if (CommonUtils.isBlank(oval) || !HashUtil.hash(oval).equals(HashUtil.hash(rs))) {
                SharedPreferencesUtils.setString(this.activity, "config", key, CipherUtils.encrypt(rs));
                AdLogger.info(this, "load Server config");
                if (loadConfig) {
                    loadConfig();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 根据mediation适配器类名解析实际广告平台
     */
    public AdPlatform resolvePlatform(String mediationAdapterClassName, AdPlatform ad) {
        try {

            if (CommonUtils.isBlank(mediationAdapterClassName)) {
                return ad;
            }

            int type = 0;
            if (!ad.name().contains("BANNER")) {
                if (ad.name().contains("INTERSTITIAL")
                        || ad.name().contains("UNITYADS_VIDEO")) {
                    type = 1;
                } else if (ad.name().contains("REWARDVIDEO")) {
                    type = 2;
                }
            }

            if (CommonUtils.trimToEmpty(mediationAdapterClassName).toLowerCase(Locale.US).contains("facebook")) {
                if (type == 0) {
                    return AdPlatform.FBADS_BANNER;
                } else if (type == 1) {
                    return AdPlatform.FBADS_INTERSTITIAL;
                } else if (type == 2) {
                    return AdPlatform.FBADS_REWARDVIDEO;
                }
            } else if (CommonUtils.trimToEmpty(mediationAdapterClassName).toLowerCase(Locale.US).contains("ironsource")) {
                if (type == 0) {
                    return AdPlatform.IRONSOURCE_BANNER;
                } else if (type == 1) {
                    return AdPlatform.IRONSOURCE_INTERSTITIAL;
                } else if (type == 2) {
                    return AdPlatform.IRONSOURCE_REWARDVIDEO;
                }
            } else if (CommonUtils.trimToEmpty(mediationAdapterClassName).toLowerCase(Locale.US).contains("unity")) {
                if (type == 0) {
                    return AdPlatform.UNITYADS_BANNER;
                } else if (type == 1) {
                    return AdPlatform.UNITYADS_VIDEO;
                } else if (type == 2) {
                    return AdPlatform.UNITYADS_REWARDVIDEO;
                }
            } else if (CommonUtils.trimToEmpty(mediationAdapterClassName).toLowerCase(Locale.US).contains("vungle")) {
                if (type == 1) {
                    return AdPlatform.VUNGLE_INTERSTITIAL;
                } else if (type == 2) {
                    return AdPlatform.VUNGLE_REWARDVIDEO;
                }
            } else if (CommonUtils.trimToEmpty(mediationAdapterClassName).toLowerCase(Locale.US).contains("applovin")) {
                if (type == 0) {
                    return AdPlatform.APPLOVIN_BANNER;
                } else if (type == 1) {
                    return AdPlatform.APPLOVIN_INTERSTITIAL;
                } else if (type == 2) {
                    return AdPlatform.APPLOVIN_REWARDVIDEO;
                }
            }

            AdLogger.info(this, "mediationAdapterClassName " + mediationAdapterClassName + " " + ad.name());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ad;
    }

    public void onConsentChanged(AdConsentStatus status) {
        if (getInstance().initialized) {
            if (enabledPlatforms.contains(AdPlatform.ADMOB.getValue())) {
                AdmobManager.getInstance().setConsentStatus(status);
            }
            if (enabledPlatforms.contains(AdPlatform.ADX.getValue())) {
                AdManager.getInstance().setConsentStatus(status);
            }
        }
    }

    public interface AdEventListener {
        void onShow(AdType atype, AdPlatform apf, String key);

        void onShowPlacement(AdType atype, AdPlatform apf, String key, String pmt);

        void onShowAll(AdType atype, AdPlatform apf, String key, String... pmts);

        void onFail(AdType atype, AdPlatform apf, String key, String pmt);

        void onLoaded(AdType atype, AdPlatform apf, String key);

        void onClick(AdType atype, AdPlatform apf, String key);

        void onClose(AdType atype, AdPlatform apf);

        void onRequest(AdType atype, AdPlatform apf, String extra);

        void onReward(AdType atype, AdPlatform apf, int reward);

        void onSkipped(AdType atype, AdPlatform apf);
    }

    public enum AdPlatform {
        NOAD(-1),
        ADMOB(0),
        ADMOB_BANNER(1),
        ADMOB_NATIVEBANNER(2),
        ADMOB_INTERSTITIAL(3),
        ADMOB_NATIVEINTERSTITIAL(4),
        UNITYADS_REWARDVIDEO(5),
        FBADS_NATIVEBANNER(6),
        FBADS_INTERSTITIAL(7),
        FBADS_REWARDVIDEO(8),
        UNITYADS(9),
        FBADS(10),
        UNITYADS_VIDEO(11),
        FBADS_NATIVEINTERSTITIAL(12),
        FBADS_BANNER(13),
        ADMOB_REWARDVIDEO(14),
        ADMOB_VIDEOINTERSTITIAL(15),
        APPLOVIN(16),
        APPLOVIN_BANNER(17),
        APPLOVIN_INTERSTITIAL(18),
        APPLOVIN_REWARDVIDEO(19),
        VUNGLE(20),
        VUNGLE_INTERSTITIAL(21),
        VUNGLE_REWARDVIDEO(22),
        UNITYADS_BANNER(23),
        IRONSOURCE(24),
        IRONSOURCE_BANNER(25),
        IRONSOURCE_INTERSTITIAL(26),
        IRONSOURCE_REWARDVIDEO(27),
        MOPUB(28),
        MOPUB_BANNER(29),
        MOPUB_INTERSTITIAL(30),
        MOPUB_REWARDVIDEO(31),
        TTSDK(32),
        TTSDK_BANNER(33),
        TTSDK_INTERSTITIAL(34),
        TTSDK_REWARDVIDEO(35),
        TTSDK_FSINTERSTITIAL(36),
        ADX(37),
        ADX_BANNER(38),
        ADX_INTERSTITIAL(39),
        ADX_REWARDVIDEO(40),
        TTSDK_NATIVEREWARDVIDEO(41),
        TTSDK_NATIVE(42);

        private int value;

        private AdPlatform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AdType {
        BANNER,
        INTERSTITIAL,
        REWARDVIDEO,
        NATIVE
    }
}
