/*
 * Bridges a Unity game to the FYAdSDK ad layer. The singleton built by getInstance adds settings
 * to the params JSON, registers ad unit ids and then runs initSdk, which sets up the SDK with
 * listener and starts it. Unity calls showAd with a JSON string to play an interstitial or a
 * rewarded video. SDK callbacks arriving on listener become small JSON messages, built by
 * adLoadStatus, adStatus and adReward and sent through SendMessage2u3d. getInstance must run
 * before anything else, because it is the only place that stores activity.
 */
package com.f.a.b.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.synodex.sdk.ads.FYAdSDK;
import com.synodex.sdk.report.CommonUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.text.DecimalFormat;

import notchtools.geek.com.notchtools.NotchTools;

import org.json.JSONObject;

public class UnityAdBridge {
    static String TAG = "IS";
    static String utm_source = "empty";
    Activity activity;
    private static UnityAdBridge instance;
    int gamelevel, viewAdTime2 = 0, viewAdTime1 = 0, adCode = 0;
    String adResult = "";
    boolean isShowingVideo = false;

    /**
     * Base SDK configuration as a JSON string. getInstance parses it, adds bannerHeight and
     * buildType, sets isCommonLog to 0 again, and stores the re-serialized text back in this
     * field.
     */
    public String params = "{\"isShowReview\":0,\"reviewUrl\":\"\",\"isUseUmeng\":1,\"umengAppkey\":\"YOUR_UMENG_APPKEY\",\"umengChannel\":\"is0102\"," +
            "\"isUseGameAnalytics\":1,\"gameAnalyticsGamekey\":\"YOUR_GAMEANALYTICS_GAME_KEY\",\"gameAnalyticsSecretkey\":" +
            "\"YOUR_GAMEANALYTICS_SECRET_KEY\",\"isVerifySign\":0,\"isCommonLog\":0}";


    /**
     * Consent is never offered through this bridge: this returns false for any activity, and
     * initSdk also turns off automatic consent display.
     */
    public boolean canShowConsent(Activity activity){
        return false;
    }

    public void showConsent(){

    }
    
    public boolean isConsentRequired(){
        return false;
    }

    public void onAdStateChanged(int platform) {
    }
    
    public void onAdMessage(String message) {

    }

    /**
     * Passes the pause to FYAdSDK with the activity saved by getInstance, so it needs getInstance
     * to have run first.
     */
    public void onPause2() {
        Log.e(TAG, "abc onPause");
        FYAdSDK.getInstance().onPause(activity);
    }

    public void onResume2() {
        Log.e(TAG, "abc onResume");
        FYAdSDK.getInstance().onResume(activity);
    }
    
    public void onShowMessage(String message) {
        
    }

    public void onStop() {
        
    }


    /**
     * Log output depends on FYAdSDK.isLog. The Unity target object and method are fixed, so Unity
     * tells message kinds apart by msgType inside msg: 0 comes from adLoadStatus, 1 from adReward
     * and 2 from adStatus.
     */
    public static void SendMessage2u3d(String funcName, String msg) {
        if (FYAdSDK.getInstance().isLog()) {
            Log.d(TAG, "SendMessage2u3d " + msg);
        }
        UnityPlayer.UnitySendMessage("SDKSupervisorDemo", "ReceiveMessage", msg);
    }
    
    /**
     * Registered with the SDK in initSdk. The adType sent to Unity is the ordinal of
     * FYAdSDK.AdType, so reordering that enum changes the numbers Unity receives.
     */
    FYAdSDK.AdsUtilsListener listener = new FYAdSDK.AdsUtilsListener() {
        @Override
        public void onLoaded(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
        }

        @Override
        public void onSkipped(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
            Log.d(TAG, "onSkipped " + type.name());
        }

        @Override
        public void onRequest(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform, String unitId) {
            // A failure to record the Umeng event is swallowed, so ad handling goes on. The event
            // name is built from the enum name, for example REQ_INTERSTITIAL.
            try {
                UMGameAgent.onEvent(activity, "REQ_" + type.name());
            } catch (Exception e) {

            }
        }

        @Override
        public void onError(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform, String error) {

        }

        @Override
        public void onReward(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform, int amount) {
            // Rewards of zero or less never reach Unity.
            if (amount > 0) {
                try {
                    adReward(type.ordinal(), amount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClose(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
            try {
                adStatus(type.ordinal(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImpression(FYAdSDK.AdType type, FYAdSDK.AdPlatform platform) {
            try {
                // Banners report no play status on impression; other types send adPlayStatus 1. If
                // sending fails, the return also skips the IMP_ event.
                if (type != FYAdSDK.AdType.BANNER) {
                    adStatus(type.ordinal(), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                UMGameAgent.onEvent(activity, "IMP_" + type.name());
            } catch (Exception e) {

            }
        }

        @Override
        public void onAdStatus(FYAdSDK.AdType type, int hasAd, String extra) {
            try {
                // Every type reports its load status. A banner is shown at once, with place -1,
                // before hasAd is checked, so this happens even when hasAd is not 1. Only hasAd ==
                // 1 goes on to log a FILL_ event.
                adLoadStatus(type.ordinal(), hasAd);
                if (type == FYAdSDK.AdType.BANNER) {
                    FYAdSDK.getInstance().setAdPlace(-1);
                    FYAdSDK.getInstance().showBannerAd();
                    Log.d(TAG, "auto show banner");
                }
                if (hasAd != 1) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                UMGameAgent.onEvent(activity, "FILL_" + type.name());
            } catch (Exception e) {

            }
        }
    };

    /**
     * With adType 2 and reward 10, Unity receives
     * {"msgType":1,"adType":2,"reward":10,"function":"receivedAdMsg"}.
     */
    public void adReward(int adType, int reward) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 1);
            jsonObject.put("adType", adType);
            jsonObject.put("reward", reward);
            jsonObject.put("function", "receivedAdMsg");
            SendMessage2u3d("receivedAdMsg", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * adPlatform is always 0 here, whatever platform produced the event, and adPlayStatus is 1 on
     * impression and 0 on close.
     */
    public void adStatus(int adType, int adStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 2);
            jsonObject.put("adType", adType);
            jsonObject.put("adPlatform", 0);
            jsonObject.put("adPlayStatus", adStatus);
            jsonObject.put("function", "receivedAdMsg");
            SendMessage2u3d("ReceiveMessage", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void adLoadStatus(int adType, int hasAd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", 0);
            jsonObject.put("adType", adType);
            jsonObject.put("hasAd", hasAd);
            jsonObject.put("function", "receivedAdMsg");
            SendMessage2u3d("ReceiveMessage", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string for any platform id.
     */
    public String platformName(int platformId) {
        return "";
    }

    /**
     * data must hold integer adType and adPlace. If either key is missing or the text is not JSON,
     * an exception is thrown and printed, and no ad is shown. Here adType is Unity's own code (1
     * for interstitial, 2 for rewarded video; other values do nothing), not the enum ordinal used
     * in outgoing messages. The place is set on the SDK before each show so that the SDK's reports
     * carry it.
     */
    public void showAd(String data)    {
        try {
            Log.d(TAG, "showAds " + data);
            reward = 0;
            JSONObject jsonObject = new JSONObject(data);
            int adType = jsonObject.getInt("adType");
            adPlace = jsonObject.getInt("adPlace");
            if (adType == 1) {
                FYAdSDK.getInstance().setAdPlace(adPlace);
                FYAdSDK.getInstance().showInterstitialAd();
            } else if (adType == 2) {
                FYAdSDK.getInstance().setAdPlace(adPlace);
                FYAdSDK.getInstance().showRewardVideoAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only checks that data parses and has an integer adType. The value is thrown away, and a
     * failure is just printed.
     */
    public void checkAdType(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.getInt("adType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean flag = false;
    int adPlace = 0;
    int reward = 0, viewAdTime = 0;
    String eventJsonStr = "";
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Synchronized so that concurrent first calls create one instance. Only the first caller's
     * activity is kept; later arguments are ignored.
     */
    public static synchronized UnityAdBridge getInstance(Activity activity) {
        if (instance == null) {
            instance = new UnityAdBridge();
            instance.activity = activity;

            try {
                JSONObject jsonObject = new JSONObject(instance.params);
                // A 60 dp banner height is converted to pixels for this device.
                jsonObject.put("bannerHeight", CommonUtils.dpToPx(activity, 60.0F));
                jsonObject.put("buildType", 0);
                jsonObject.put("isCommonLog", 0);
                instance.params = jsonObject.toString();

                JSONObject acJson = new JSONObject();
                // Each ad type is registered with adInitCtrl only when its id literal is not blank
                // according to CommonUtils.isBlank.
                if (!CommonUtils.isBlank("YOUR_BANNER_AD_ID")) {
                    acJson.put("DI3vaeFX1YHAp5HVpMe1Nw==", "YOUR_BANNER_AD_ID");
                    FYAdSDK.getInstance().adInitCtrl(FYAdSDK.AdType.BANNER, true);
                }
                if (!CommonUtils.isBlank("YOUR_INTERSTITIAL_AD_ID")) {
                    acJson.put("sZqKhlruO1qKRRG1FB1Lj/bBHswMlagF", "YOUR_INTERSTITIAL_AD_ID");
                    FYAdSDK.getInstance().adInitCtrl(FYAdSDK.AdType.INTERSTITIAL, true);
                }

                // The rewarded video id is added without a blank check and without an adInitCtrl
                // call.
                acJson.put("YVYS0VM0vsT5JGSYoGcq0IgDQZtEoSCU", "YOUR_REWARD_VIDEO_AD_ID");

                FYAdSDK.getInstance().setExtraParams(acJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // instance is already set by this point, so this call returns it without recursing
            // again, and initSdk runs once.
            getInstance(activity).initSdk();

        }
        return instance;
    }

    /**
     * The listener, notch height and other settings are applied before init(activity), so they are
     * already in place when the SDK starts.
     */
    public void initSdk() {
        FYAdSDK.getInstance().setBannerSize(0);
        FYAdSDK.getInstance().setAutoShowConsent(false);
        FYAdSDK.getInstance().setPrivacyAndTermsOfService("https://docs.example/privacy",
                "https://docs.example/terms");
        FYAdSDK.getInstance().setListener(listener);
        FYAdSDK.getInstance().setAssetsConfigFileName("caVryRDr/LTCWRyCyr+m3A==");
        FYAdSDK.getInstance().setNotchHeight(getNotchHeight2());
        FYAdSDK.getInstance().init(activity);
    }



    /**
     * The vibration length is fixed at 30 ms, and it runs on a new thread. The surrounding try
     * covers only creating and starting the thread, not errors thrown inside run.
     */
    public void vibrator(int val) {
        try {
            new Thread() {
                @Override
                public void run() {
                    ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30L);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the advertising id first. getAdvertisingIdInfo blocks and throws IllegalStateException
     * when called on the main thread, which ends up in the first catch. A blank result falls back
     * to ANDROID_ID. If both fail, the returned string may be blank, and the caller has to supply
     * its own id.
     */
    public String getDeviceId() {
        String deviceId = "";
        try {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                deviceId = adInfo.getId();
                Log.d(TAG, "deviceId google ad id " + deviceId);
            } catch (IllegalStateException e) {
                Log.e(TAG, "de IllegalStateException " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "de IOException " + e.getMessage());
            } catch (GooglePlayServicesRepairableException e) {
                Log.e(TAG, "de GooglePlayServicesRepairableException " + e.getMessage());
            } catch (GooglePlayServicesNotAvailableException e) {
                Log.e(TAG, "de GooglePlayServicesNotAvailableException " + e.getMessage());
            }

            try {
                if (CommonUtils.isBlank(deviceId)) {
                    deviceId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    Log.d(TAG, "deviceId android id " + deviceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonUtils.isBlank(deviceId)) {
            Log.d(TAG, "deviceId use unity uuid");
        }
        return deviceId;
    }

    /**
     * Returns 0 when NotchTools throws, so the SDK then gets no notch offset.
     */
    public int getNotchHeight2() {
        int notchHeight = 0;
        try {
            notchHeight = NotchTools.getFullScreenTools().getNotchHeight(activity.getWindow());
            Log.d(TAG, "notch height " + notchHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notchHeight;
    }

}
