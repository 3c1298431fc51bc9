// Stand-in for the Facebook Audience Network SDK's banner AdSize.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height;

    AdSize(int heightDp) {
        this.height = heightDp;
    }
}
