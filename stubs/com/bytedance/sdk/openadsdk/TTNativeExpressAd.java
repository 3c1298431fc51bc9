// Stand-in for the TT ad SDK's express (banner/native) ad: its view is a plain FrameLayout of the
// slot's express size, and render() answers onRenderSuccess at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    final FrameLayout view;
    final float width;
    final float height;
    ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = slot.expressWidth;
        height = slot.expressHeight;
        float density = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.setMinimumWidth((int) (width * density));
        view.setMinimumHeight((int) (height * density));
    }

    /**
     * Ignored here; the real banner rotates at this interval.
     */
    public void setSlideIntervalTime(int ms) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    // 3: opens a landing page
    public int getInteractionType() {
        return 3;
    }

    // Size in dp, as the real SDK reports it
    public void render() {
        if (listener != null) listener.onRenderSuccess(view, width, height);
    }

    public View getExpressAdView() {
        return view;
    }
}
