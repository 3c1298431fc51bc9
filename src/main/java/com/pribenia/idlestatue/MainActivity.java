/*
 * Hosts the Unity player. On launch it reports analytics events, asks the ad SDK for permissions
 * and may show a full-screen splash ad. initSplash decides whether to load the ad, using a launch
 * counter and a last-shown timestamp kept in the "game_info" preferences. loadSplashAd requests
 * the ad and passes the result to showSplash, which overlays the ad view in a container laid over
 * the content. hideSplash removes that container when the ad errors, times out, is skipped or
 * finishes, and onResume and onPause forward the lifecycle to TeaAgent.
 */
package com.pribenia.idlestatue;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.EventUtils;
import com.synodex.sdk.report.CommonUtils;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Holds this activity so the anonymous listeners and runnables can reach it; it is set in
     * onCreate before initSplash runs.
     */
    MainActivity activity;
    /**
     * Milliseconds given to loadSplashAd; if no ad arrives within 3 s, onTimeout fires instead of
     * onSplashAdLoad.
     */
    private static final int AD_TIME_OUT = 3000;
    String TAG = "IS";
    /**
     * Created in initSplash only when a splash id is configured; while it is null, showSplash and
     * hideSplash do nothing.
     */
    private FrameLayout mSplashContainer;
    /**
     * Full-screen layout params reused each time showSplash adds the container.
     */
    private FrameLayout.LayoutParams flp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        Log.d(TAG, "onCreate");

        // Reports a registration and a purchase with price 1 to the analytics SDK on every
        // onCreate, not only on the first run.
        EventUtils.setRegister("mobile", true);
        int price = 1;
        EventUtils.setPurchase(null, null, null, price, null, null, true, 1);

        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);

        initSplash();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }


    public void initSplash() {
        // A blank splash id skips the splash entirely and leaves mSplashContainer null.
        if (CommonUtils.isBlank(BuildConfig.TTSId)) {

        } else {
            mSplashContainer = new FrameLayout(this);
            flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // getInt returns 0 for a missing key, so the first launch reads 0.
            int enterNum = SharedPreferencesUtils.getInt(this, SharedPreferencesUtils.KEY_GAME_INFO, "enterNum");
            // the splash is never shown on the very first launch
            boolean canShow = false;
            if (enterNum > 0) {
                canShow = true;
            }
            // The counter is stored before the cooldown check, so the next launch sees a positive
            // value even if nothing is shown now: the first launch reads 0 and stores 1, and the
            // second reads 1 and sets canShow.
            SharedPreferencesUtils.setInt(this, SharedPreferencesUtils.KEY_GAME_INFO, "enterNum", ++enterNum);
            if (canShow) {
                // Written by showSplash; a missing key reads 0, which makes cd huge, so the first
                // eligible launch passes the cooldown.
                long time = SharedPreferencesUtils.getLong(this, SharedPreferencesUtils.KEY_GAME_INFO, "splash_show_timestamp");
                long now = System.currentTimeMillis();
                long cd = now - time;

                // One-minute cooldown. If the splash was shown 30 s ago, cd is about 30000, which
                // is not over 60000, so the ad is skipped and the log reads "splash in CD time
                // 30".
                if (cd > 1000 * 60) {
                    canShow = true;
                } else {
                    Log.d(TAG, "splash in CD time " + cd / 1000);
                    canShow = false;
                }
            } else {
                Log.d(TAG, "first open");
            }
            if (canShow) {
                loadSplashAd();
            }
        }
    }

    public void showSplash(View view) {
        try {
            // The cooldown timestamp is written when an ad view arrives, before the UI work is
            // posted.
            SharedPreferencesUtils.setLong(this, SharedPreferencesUtils.KEY_GAME_INFO, "splash_show_timestamp", System.currentTimeMillis());

            if (mSplashContainer != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears any earlier ad view so the container holds only the new one.
                        mSplashContainer.removeAllViews();

                        mSplashContainer.addView(view);

                        // addContentView layers the container over the existing Unity content
                        // instead of replacing it.
                        activity.addContentView(mSplashContainer, flp);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSplash() {
        try {
            if (mSplashContainer != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null parent means the container was never added or was already
                        // removed, so repeated hide calls do nothing.
                        ViewGroup viewGroup = (ViewGroup) mSplashContainer.getParent();
                        if (viewGroup != null) {
                            viewGroup.removeView(mSplashContainer);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadSplashAd() {
        try {
            if (CommonUtils.isBlank(BuildConfig.TTSId)) {

            } else {
                // Requests a 1080x1920 image for the configured splash id; the load is
                // asynchronous and its result arrives on the listener below.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(BuildConfig.TTSId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @MainThread
                    @Override
                    public void onError(int i, String s) {
                        Log.d(TAG, "splash code " + i + " " + s);
                        // Safe even before the container was added, because hideSplash checks for
                        // a parent.
                        hideSplash();
                    }

                    @MainThread
                    @Override
                    public void onTimeout() {
                        Log.d(TAG, "splash onTimeout");
                        hideSplash();
                    }

                    @MainThread
                    @Override
                    public void onSplashAdLoad(TTSplashAd splashAd) {
                        Log.d(TAG, "splash Load");
                        // A null ad returns without hiding, since nothing was added.
                        if (splashAd == null) {
                            return;
                        }
                        // The view is shown before the interaction listener is attached.
                        showSplash(splashAd.getSplashView());
                        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d(TAG, "onAdClicked");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d(TAG, "onAdShow");
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d(TAG, "onAdSkip");
                                // Skipping or the countdown ending (below) both remove the
                                // overlay.
                                hideSplash();
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver");
                                hideSplash();
                            }
                        });
                    }
                }, AD_TIME_OUT);
            }
        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed, so no splash
            // appears.
            e.printStackTrace();
        }
    }


}
