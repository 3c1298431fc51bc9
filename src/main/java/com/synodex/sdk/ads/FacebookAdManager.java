/*
 * Wraps Facebook Audience Network. init() captures the event listener, FYAdSDK's scheduler and the
 * activity. Each banner load creates a new ad object, and the shared bannerListener swaps it in
 * through useBanner or useNativeBanner. The new banner is shown again only if the old one was on
 * screen, and a click starts a refresh. The interstitial object is created once and reloaded; the
 * native interstitial is rebuilt on each load and shown as a full-screen overlay built in code.
 * Delayed reloads go through reloadLater, which waits fbLoadInterval seconds on the scheduler and
 * then runs a load(kind) task on the UI thread. The interstitial and reward show methods report
 * onClose with NOAD when nothing is loaded.
 */
package com.synodex.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;
import com.synodex.sdk.report.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Facebook Audience Network: banner, native banner, interstitial, native interstitial and reward
 * videos (one RewardedVideoAd per placement).
 */
public class FacebookAdManager {
    /**
     * Created on the first getInstance() call.
     */
    static FacebookAdManager instance;
    FYAdSDK.AdEventListener adCallback;
    /**
     * Taken from FYAdSDK in init(); reloadLater schedules on whichever scheduler the latest init()
     * stored.
     */
    ScheduledExecutorService scheduler;
    Activity activity;

    // banner
    AdView bannerView;
    /**
     * Set on each show and each refresh request, and read by the banner check through
     * getBannerRefreshTime.
     */
    long bannerRefreshTime;

    // native banner, shown by BannerShowTask3
    NativeBannerAd nativeAd;
    /**
     * Reset to null whenever a new native banner replaces the old one.
     */
    AdChoicesView adChoicesView;
    /**
     * The row built by nativeView for the current native banner; adContainer is its child 0, the
     * AdChoices slot.
     */
    View adView;
    ViewGroup adContainer;
    /**
     * Created once and reused; the row view is swapped in and out of it.
     */
    FrameLayout bannerLayout;
    /**
     * Rebuilt on every native banner load from the SDK's current banner height and position.
     */
    FrameLayout.LayoutParams bannerLayoutParams;
    /**
     * Cleared by closeNativeBanner; useNativeBanner moves a new row into bannerLayout only while
     * this is true.
     */
    boolean bannerAttached;
    /**
     * Returned by getNativeBannerRefreshTime and set by refreshNativeBanner.
     */
    long lastShowTime;

    InterstitialAd interstitialAd;
    NativeAd nativeInterstitial;
    /**
     * One RewardedVideoAd per placement ID, created on the first load of that placement.
     */
    final Map<String, RewardedVideoAd> rewardAds = new HashMap<>();

    public static synchronized FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /** Also called again on re-init, which replaces FYAdSDK's scheduler. */
    public void init() {
        adCallback = FYAdSDK.getInstance().eventListener;
        scheduler = FYAdSDK.getInstance().scheduler;
        activity = FYAdSDK.getInstance().getActivity();
        AudienceNetworkAds.initialize(activity);
    }

    public void loadBanner(int index) {
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.FBADS_BANNER, FYAdSDK.fbBannerId);
        // A new AdView is made on each load; the previous one is destroyed only when this one
        // loads, in useBanner.
        AdView view = new AdView(activity, FYAdSDK.fbBannerId, AdSize.BANNER_HEIGHT_50);
        view.setAdListener(bannerListener(FYAdSDK.AdPlatform.FBADS_BANNER));
        view.loadAd();
    }

    public void loadNativeBanner(int index) {
        adCallback.onRequest(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.FBADS_NATIVEBANNER, FYAdSDK.fbNativeBannerId);
        if (bannerLayout == null) bannerLayout = new FrameLayout(activity);
        bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                FYAdSDK.getInstance().getBannerHeightPx(), FYAdSDK.getInstance().getBannerPosition());
        // As with the plain banner, the previous native ad is destroyed only after this one loads.
        NativeBannerAd ad = new NativeBannerAd(activity, FYAdSDK.fbNativeBannerId);
        ad.setAdListener(bannerListener(FYAdSDK.AdPlatform.FBADS_NATIVEBANNER));
        ad.loadAd();
    }

    /**
     * Listener of both banners: a loaded banner replaces the old one and is shown at once if the
     * old one was showing; a click loads a new one.
     */
    NativeAdListener bannerListener(final FYAdSDK.AdPlatform pf) {
        // Decides which cast and which show path the callbacks take; each listener is attached
        // only to its own ad type.
        final boolean plain = pf == FYAdSDK.AdPlatform.FBADS_BANNER;
        return new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A null error message becomes an empty string through trimToEmpty.
                adCallback.onFail(FYAdSDK.AdType.BANNER, pf, CommonUtils.trimToEmpty(adError.getErrorMessage()), "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                boolean showing = plain ? useBanner((AdView) ad) : useNativeBanner((NativeBannerAd) ad);
                report(pf, false);
                adCallback.onLoaded(FYAdSDK.AdType.BANNER, pf, "");
                // Only a replaced banner that was on screen is shown again, so a hidden banner
                // stays hidden when a new one loads.
                if (showing && plain) showBanner();
                if (showing && !plain) showNativeBanner();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // The click is reported with the current ad place, then a new banner of the same
                // kind is requested with index -1.
                report(pf, true);
                adCallback.onClick(FYAdSDK.AdType.BANNER, pf, "");
                if (plain) refreshBanner(-1);
                else refreshNativeBanner(-1);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
    }

    /** Replaces the banner view; true if the old one was showing. */
    boolean useBanner(AdView view) {
        // Checked before removal, because removing the view clears its parent.
        boolean showing = bannerView != null && bannerView.getParent() != null;
        if (bannerView != null) {
            AdmobManager.removeFromParent(bannerView);
            // The old view is taken off screen and destroyed before the new one takes its place.
            bannerView.destroy();
        }
        bannerView = view;
        return showing;
    }

    /** Replaces the native banner and its view (swapped into bannerLayout if attached). */
    boolean useNativeBanner(NativeBannerAd ad) {
        // The old native ad is destroyed before the new one is stored.
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = ad;
        adChoicesView = null;
        adView = nativeView(ad, LinearLayout.HORIZONTAL);
        // Child 0 is the empty FrameLayout that nativeView puts first, used as the AdChoices slot.
        adContainer = (ViewGroup) ((ViewGroup) adView).getChildAt(0);
        if (bannerAttached) {
            bannerLayout.removeAllViews();
            bannerLayout.addView(adView);
        }
        return bannerAttached;
    }

    public void showBanner() {
        if (bannerView == null) return;
        // Same placement as AdmobManager.showBanner, but no shown AdEvent is reported, and
        // onShowAll gets an empty String array as its last argument.
        AdmobManager.removeFromParent(bannerView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = FYAdSDK.getInstance().getBannerPosition();
        activity.addContentView(bannerView, params);
        // A show counts as a refresh for the banner check.
        bannerRefreshTime = System.currentTimeMillis();
        FYAdSDK.getInstance().setBannerPlatform(FYAdSDK.AdPlatform.FBADS_BANNER.getValue());
        adCallback.onShowAll(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.FBADS_BANNER, "", new String[0]);
    }

    public void closeBanner() {
        AdmobManager.detach(bannerView);
    }

    public long getBannerRefreshTime() {
        return bannerRefreshTime;
    }

    /** Called by the banner check off the UI thread: loads a banner that replaces the shown one. */
    public void refreshBanner(int index) {
        bannerRefreshTime = System.currentTimeMillis();
        // Kind 3 in load() is loadBanner; the load is posted to the UI thread while the time is
        // set at once.
        ui(load(3, index, null));
    }

    /** [AdChoices container][advertiser][call to action]; the container is child 0. */
    LinearLayout nativeView(NativeAdBase ad, int orientation) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(orientation);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(Color.WHITE);
        // Side of the square AdChoices slot: 20 dp converted to pixels.
        int s = CommonUtils.dpToPx(activity, 20);
        box.addView(new FrameLayout(activity), new LinearLayout.LayoutParams(s, s));
        TextView title = new TextView(activity);
        title.setText(ad.getAdvertiserName());
        title.setTextColor(Color.BLACK);
        // Weight 1 lets the advertiser name take the width left between the AdChoices slot and the
        // button.
        box.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button cta = new Button(activity);
        cta.setText(ad.getAdCallToAction());
        box.addView(cta);
        return box;
    }

    public void showNativeBanner() {
        // Does nothing until a native banner has loaded and its row has been built.
        if (nativeAd == null || adView == null) return;
        activity.runOnUiThread(new BannerShowTask3(this));
    }

    public void closeNativeBanner() {
        ui(new Runnable() {
            @Override
            public void run() {
                // Closing before any native banner load does nothing; otherwise the layout is
                // detached and emptied and the attached flag is cleared.
                if (bannerLayout == null) return;
                AdmobManager.removeFromParent(bannerLayout);
                bannerLayout.removeAllViews();
                bannerAttached = false;
            }
        });
    }

    public long getNativeBannerRefreshTime() {
        return lastShowTime;
    }

    public void refreshNativeBanner(int index) {
        lastShowTime = System.currentTimeMillis();
        // Kind 4 in load() is loadNativeBanner.
        ui(load(4, index, null));
    }

    /** Registers the view and all its children as the native ad's clickable views. */
    void bindNativeClicks(NativeAdBase ad, View view) {
        List<View> views = FYAdSDK.getInstance().collectChildViews(view);
        // The root view is added to the collected children, so a tap anywhere in the view counts
        // as an interaction.
        views.add(view);
        ad.registerViewForInteraction(view, views);
    }

    public void loadFBInterstitialAd(int index) {
        adCallback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_INTERSTITIAL, FYAdSDK.fbInterstitialId);
        // The object and its FbInterstitialListener are created once; later loads reuse them.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, FYAdSDK.fbInterstitialId);
            interstitialAd.setAdListener(new FbInterstitialListener(this));
        }
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            // onClose with NOAD tells the caller no interstitial was shown.
            adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.NOAD);
            return;
        }
        FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.FBADS_INTERSTITIAL.getValue());
        interstitialAd.show();
    }

    public void loadNativeInterstitial(int index) {
        adCallback.onRequest(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL,
                FYAdSDK.fbNativeInterstitialId);
        // Each load destroys the previous native ad and replaces it with a new object and
        // listener.
        if (nativeInterstitial != null) nativeInterstitial.destroy();
        nativeInterstitial = new NativeAd(activity, FYAdSDK.fbNativeInterstitialId);
        nativeInterstitial.setAdListener(new FbNativeListener(this));
        nativeInterstitial.loadAd();
    }

    /** Full-screen view: the native ad's views and a close control. */
    public void showNativeInterstitial() {
        final NativeAd ad = nativeInterstitial;
        if (ad == null || !ad.isAdLoaded()) {
            adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.NOAD);
            return;
        }
        // The field is cleared, so the same ad cannot be shown twice; the next one comes from the
        // reload scheduled when this one closes.
        nativeInterstitial = null;
        FYAdSDK.getInstance().setInterstitialPlatform(FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL.getValue());
        final FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xE0000000);
        // A clickable root takes all touches, so taps on the overlay do not reach the views
        // beneath it.
        root.setClickable(true);
        // Vertical layout of the same row; the AdChoicesView goes into its child 0 slot.
        LinearLayout body = nativeView(ad, LinearLayout.VERTICAL);
        ((ViewGroup) body.getChildAt(0)).addView(new AdChoicesView(activity, ad, true));
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(24);
        // Top padding is 20 plus the SDK's notch height.
        close.setPadding(20, FYAdSDK.getInstance().getNotchHeight() + 20, 20, 20);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On close: the ad is destroyed, the overlay removed, the listener told, and a
                // reload scheduled after fbLoadInterval seconds.
                ad.destroy();
                AdmobManager.removeFromParent(root);
                adCallback.onClose(FYAdSDK.AdType.INTERSTITIAL, FYAdSDK.AdPlatform.FBADS_NATIVEINTERSTITIAL);
                scheduleNativeReload(-1);
            }
        });
        activity.addContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Clicks are registered after the body is added to the screen.
        bindNativeClicks(ad, body);
    }

    public void loadRewardVideo(String placementId, int index) {
        adCallback.onRequest(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.FBADS_REWARDVIDEO, placementId);
        RewardedVideoAd ad = rewardAds.get(placementId);
        // The ad and its listener are created once per placement; later loads reuse both.
        if (ad == null) {
            ad = new RewardedVideoAd(activity, placementId);
            ad.setAdListener(new FbRewardListener(this, placementId));
            rewardAds.put(placementId, ad);
        }
        ad.loadAd();
    }

    public void showRewardVideo(String placement) {
        RewardedVideoAd ad = rewardAds.get(placement);
        if (ad == null || !ad.isAdLoaded()) {
            // onClose with NOAD tells the caller no video was shown for this placement.
            adCallback.onClose(FYAdSDK.AdType.REWARDVIDEO, FYAdSDK.AdPlatform.NOAD);
            return;
        }
        FYAdSDK.getInstance().setRewardVideoPlatform(FYAdSDK.AdPlatform.FBADS_REWARDVIDEO.getValue());
        ad.show();
    }

    /**
     * These three helpers map to load kinds 0, 1 and 2; only the reward reload carries a
     * placement.
     */
    void scheduleReload(int index) {
        reloadLater(load(0, index, null));
    }

    void scheduleNativeReload(int index) {
        reloadLater(load(1, index, null));
    }

    void scheduleRewardReload(int index, String placementId) {
        reloadLater(load(2, index, placementId));
    }

    /** Runs the load on the UI thread after fbLoadInterval seconds. */
    void reloadLater(final Runnable load) {
        // The delay is fbLoadInterval read when scheduling, in seconds; when the delay ends, the
        // load is posted to the UI thread.
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                ui(load);
            }
        }, FYAdSDK.getInstance().fbLoadInterval, TimeUnit.SECONDS);
    }

    /** A load: 0 interstitial, 1 native interstitial, 2 reward video, 3 banner, 4 native banner. */
    Runnable load(final int kind, final int index, final String placementId) {
        return new Runnable() {
            @Override
            public void run() {
                // Any kind other than 0 to 3 falls through to loadNativeBanner; for example, 4 and
                // 7 both load a native banner.
                if (kind == 0) loadFBInterstitialAd(index);
                else if (kind == 1) loadNativeInterstitial(index);
                else if (kind == 2) loadRewardVideo(placementId, index);
                else if (kind == 3) loadBanner(index);
                else loadNativeBanner(index);
            }
        };
    }

    void ui(Runnable r) {
        // The activity is looked up from FYAdSDK at each call instead of using the stored field.
        FYAdSDK.getInstance().getActivity().runOnUiThread(r);
    }

    /** Reports a load, or a click with the current ad place. */
    static void report(FYAdSDK.AdPlatform sub, boolean click) {
        AdEvent event = new AdEvent();
        event.platform = FYAdSDK.AdPlatform.FBADS.getValue();
        event.subPlatform = sub.getValue();
        // Only click events carry the ad place; load events report the platforms and loaded = 1.
        if (click) {
            event.place = FYAdSDK.getInstance().getAdPlace();
            event.clicked = 1;
        } else {
            event.loaded = 1;
        }
        AdReporter.reportAdLog(event);
    }
}
