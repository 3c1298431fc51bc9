// Stand-in for the Facebook Audience Network SDK's Ad: the common type of every ad object.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
