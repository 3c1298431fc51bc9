// Stand-in for the AppLovin SDK's banner view: a plain FrameLayout whose loadNextAd answers its
// listener at once, received, or no-fill (204) when AppLovinSdk.fill is off.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends FrameLayout {
    public interface AdLoadListener {
        void adReceived();

        void failedToReceiveAd(int errorCode);
    }

    AdLoadListener listener;

    public AppLovinAdView(Context context) {
        super(context);
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        if (listener == null) {
            return;
        }
        if (AppLovinSdk.fill) {
            listener.adReceived();
        } else {
            listener.failedToReceiveAd(204);
        }
    }
}
