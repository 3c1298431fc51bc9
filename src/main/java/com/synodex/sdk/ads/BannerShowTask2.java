/*
 * Shows the TTAdManager express banner. The view is moved into the owner's container, and the
 * container is attached to the activity with the owner's layout params only when it has no parent.
 * The task then records the banner platform, notifies the event listener and reports a shown
 * AdEvent. Any exception is printed and the banner stays unshown.
 */
package com.synodex.sdk.ads;

import android.view.View;

import com.synodex.sdk.ads.model.AdEvent;

/**
 * <pre>
 *     desc  : 显示穿山甲banner，须在UI线程运行
 * </pre>
 */
class BannerShowTask2 implements Runnable {

    final TTAdManager owner;

    BannerShowTask2(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The express view moves into the container, which is attached only once.
            View view = owner.bannerAd.getExpressAdView();
            // Removing the view from any previous parent first avoids the error Android raises
            // when adding a view that already has one.
            AdmobManager.removeFromParent(view);
            // Clearing the container leaves only the current express view inside it.
            owner.bannerContainer.removeAllViews();
            owner.bannerContainer.addView(view);
            if (owner.bannerContainer.getParent() == null) {
                FYAdSDK.getInstance().getActivity().addContentView(owner.bannerContainer, owner.bannerParams);
            }
            FYAdSDK.getInstance().setBannerPlatform(FYAdSDK.AdPlatform.TTSDK_BANNER.getValue());
            owner.adCallback.onShowAll(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.TTSDK_BANNER, FYAdSDK.ttsdkBannerId);
            AdEvent event = new AdEvent();
            event.shown = 1;
            // The shown event goes through InterstitialLoadListener.report with the TTSDK banner
            // platform.
            InterstitialLoadListener.report(FYAdSDK.AdPlatform.TTSDK_BANNER, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
