/*
 * Shows the Facebook native banner held by FacebookAdManager. The first run adds the banner layout
 * to the activity and puts the ad view into it; later runs skip that step, because the
 * bannerAttached flag records it. Each run reports the show, stamps lastShowTime, marks the
 * Facebook native banner as the banner platform, and rebinds clicks to the native ad. Any
 * exception is caught and printed.
 */
package com.synodex.sdk.ads;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.AdChoicesView;

/**
 * <pre>
 *     desc  : 显示banner
 * </pre>
 */
class BannerShowTask3 implements Runnable{

    final FacebookAdManager owner;

    BannerShowTask3(FacebookAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The flag is set before adding the views, so a later run will not add them again even
            // if the add throws.
            if (!owner.bannerAttached){
                owner.bannerAttached = true;
                FYAdSDK.getInstance().getActivity().addContentView(owner.bannerLayout, owner.bannerLayoutParams);
                owner.bannerLayout.addView(owner.adView);
            }
            owner.adCallback.onShowAll(FYAdSDK.AdType.BANNER, FYAdSDK.AdPlatform.FBADS_NATIVEBANNER, "", new String[]{});
            owner.lastShowTime = System.currentTimeMillis();
            FYAdSDK.getInstance().setBannerPlatform(FYAdSDK.AdPlatform.FBADS_NATIVEBANNER.getValue());

            // Release the previous view binding before bindNativeClicks registers the ad view
            // again.
            owner.nativeAd.unregisterView();

            // The AdChoices view is created once and reused; without an adContainer it is created
            // but not added.
            if (owner.adChoicesView == null) {
                owner.adChoicesView = new AdChoicesView(FYAdSDK.getInstance().getActivity(), owner.nativeAd, true);
                if (owner.adContainer != null) owner.adContainer.addView(owner.adChoicesView, 0);
            }
            owner.bindNativeClicks(owner.nativeAd, owner.adView);
            // Returning false lets touches pass through to the usual click handling.
            owner.nativeAd.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
