// Stand-in for the MoPub SDK's banner view: a plain FrameLayout whose loadAd answers its listener
// at once, loaded, or NO_FILL when the MoPub switch `fill` (here) is off.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public static boolean fill = true;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
    }

    String adUnitId;
    BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Without a listener nothing is fetched, whereas MoPub loads the ad anyway.
        if (listener == null) {
            return;
        }
        if (fill) {
            listener.onBannerLoaded(this);
        } else {
            listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
        }
    }
}
