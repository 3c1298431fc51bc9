/*
 * Attaches AdManager's ADX banner view to the current activity's content and records the show. It
 * sets the banner platform, stamps the show time, reports an AdEvent whose position is index, and
 * calls adCallback.onShowAll. It works on views, so it has to run on the main thread.
 */
package com.synodex.sdk.ads;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.synodex.sdk.ads.model.AdEvent;
import com.synodex.sdk.report.AdReporter;

class BannerShowTask implements Runnable {
    final AdManager owner;
    final int index;

    BannerShowTask(AdManager owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // A view that already has a parent cannot be added again, and addContentView would
            // throw, so the banner is detached first. This lets the same view be shown more than
            // once.
            ViewParent parent = owner.bannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(owner.bannerView);
            }
            AdLogger.log(this, "admanager bannerAdView " + owner.bannerView.toString());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // FrameLayout gravity comes from the SDK's banner position, so the banner is anchored
            // at the top or bottom as configured.
            layoutParams.gravity = FYAdSDK.getInstance().getBannerPosition();
            FYAdSDK.getInstance().getActivity().addContentView(owner.bannerView, layoutParams);
            FYAdSDK.getInstance().setBannerPlatform(FYAdSDK.AdPlatform.ADX_BANNER.getValue());
            owner.bannerShowTime = System.currentTimeMillis();
            AdEvent data = new AdEvent();
            data.platform = FYAdSDK.AdPlatform.ADX.getValue();
            data.subPlatform = FYAdSDK.AdPlatform.ADX_BANNER.getValue();
            data.place = FYAdSDK.getInstance().getAdPlace();
            data.shown = 1;
            data.position = this.index;
            AdReporter.reportAdLog(data);
            owner.adCallback.onShowAll(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.ADX_BANNER, "", new String[]{owner.bannerView.getMediationAdapterClassName()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
