// Stand-in for the Facebook Audience Network SDK's NativeAdBase (native and native banner ads):
// loadAd answers onAdLoaded then onMediaDownloaded (or NO_FILL); registering views logs the
// impression once per load and makes the views report clicks.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBase implements Ad {
    NativeAdListener listener;
    boolean loaded;
    boolean impressed;
    final List<View> views = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loaded = AudienceNetworkAds.fill;
        impressed = false;
        AudienceNetworkAds.answer(this, listener);
        if (loaded && listener != null) listener.onMediaDownloaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Fixed text here, while the real ad returns the loaded ad's own advertiser name and
     * call-to-action.
     */
    public String getAdvertiserName() {
        return "Audience Network";
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(NativeAdBase.this);
            }
        };
        for (View v : clickableViews) {
            v.setOnClickListener(click);
            views.add(v);
        }
        // The impression is logged at registration, whereas the real SDK logs it once the ad's
        // view is actually shown on screen.
        if (loaded && !impressed && listener != null) {
            impressed = true;
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View v : views) {
            v.setOnClickListener(null);
            v.setOnTouchListener(null);
        }
        views.clear();
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        for (View v : views) v.setOnTouchListener(listener);
    }

    @Override
    public void destroy() {
        unregisterView();
        loaded = false;
        listener = null;
    }
}
