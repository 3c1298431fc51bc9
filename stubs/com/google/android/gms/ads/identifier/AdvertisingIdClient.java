// Stand-in for Google Play services' AdvertisingIdClient: a stable id per app (a UUID derived from
// the package name), or GooglePlayServicesNotAvailableException when the switch `available` (here)
// is off, as on a device without Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    public static boolean available = true;

    /**
     * Allowed on the main thread here, unlike the real call.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (!available) {
            throw new GooglePlayServicesNotAvailableException(1);
        }
        return new Info(UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString());
    }

    public static final class Info {
        final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
