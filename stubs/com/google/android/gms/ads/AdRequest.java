// Stand-in for the Google Mobile Ads SDK's AdRequest: carries only the network extras bundles
// (e.g. {"npa": "1"} for AdMobAdapter), which a test can read back with getNetworkExtrasBundle.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    final Bundle extras;

    AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.getBundle(adapterClass.getName());
    }

    public static final class Builder {
        final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putBundle(adapterClass.getName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(extras));
        }
    }
}
