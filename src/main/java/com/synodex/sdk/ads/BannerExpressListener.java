/*
 * Places a rendered TT express ad on screen once rendering succeeds. It builds layout params for
 * the owner's native container from the SDK's native show values and the rendered height, gives
 * the container a white background, and adds it to the activity's content. It then reports the
 * show and records TT native as the native platform. Last it swaps the rendered view into the
 * container. Click, show and render-fail events are ignored.
 */
package com.synodex.sdk.ads;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.synodex.sdk.report.CommonUtils;

/**
 * <pre>
 *     desc  : 原生广告展示的交互监听
 * </pre>
 */
class BannerExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    final TTAdManager owner;

    BannerExpressListener(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLogger.debug(this, "TT Native width " + width + " height " + height);
        // With getNativeShowY() = 0 the width is MATCH_PARENT; with 300 the container is 300 wide.
        int y = FYAdSDK.getInstance().getNativeShowY();
        // The native show Y value is used as the container width. A value of 0 means full width.
        if (y == 0) y = ViewGroup.LayoutParams.MATCH_PARENT;
        // height为dp，转换为px
        owner.nativeParams = new FrameLayout.LayoutParams(y,
                CommonUtils.dpToPx(FYAdSDK.getInstance().getActivity(), height));
        // The native show X value becomes the top margin.
        owner.nativeParams.topMargin = FYAdSDK.getInstance().getNativeShowX();
        owner.nativeParams.gravity = Gravity.CENTER_HORIZONTAL;

        // The background is set before the container is added to the activity.
        owner.nativeContainer.setBackgroundColor(Color.WHITE);

        // Each successful render adds the container again, so a show path must detach it before
        // rendering anew, as NativeShowTask does.
        FYAdSDK.getInstance().getActivity().addContentView(owner.nativeContainer, owner.nativeParams);

        // The show is reported before the view is inside the container; the empty string array
        // carries no adapter names.
        owner.adCallback.onShowAll(FYAdSDK.AdType.NATIVE, FYAdSDK.AdPlatform.TTSDK_NATIVE, "", new String[]{""});
        FYAdSDK.getInstance().setNativePlatform(FYAdSDK.AdPlatform.TTSDK_NATIVE.getValue());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        // Clearing first leaves exactly one rendered view in the container, centred by the
        // wrap-content params.
        owner.nativeContainer.removeAllViews();
        owner.nativeContainer.addView(view, layoutParams);
    }
}
