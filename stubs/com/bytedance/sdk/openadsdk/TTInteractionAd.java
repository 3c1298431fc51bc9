// Stand-in for the TT ad SDK's interstitial (interaction) ad: show plays onAdShow then onAdDismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onAdDismiss();
    }
}
