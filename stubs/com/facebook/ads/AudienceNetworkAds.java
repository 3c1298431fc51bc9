// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds: initialisation, and the
// SDK's one fill switch (tests turn it off to make every load answer NO_FILL).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean fill = true;

    public static void initialize(Context context) {
    }

    /** Answers a load at once: loaded, or NO_FILL when fill is off. */
    static void answer(Ad ad, AdListener listener) {
        if (listener == null) return;
        if (fill) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, AdError.NO_FILL);
        }
    }
}
