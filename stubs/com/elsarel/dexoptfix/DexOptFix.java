// Stand-in for the DexOptFix library, which tunes how the device optimises the app's dex files.
// The JVM host has no dex files, so fix does nothing.
package com.elsarel.dexoptfix;

import android.content.Context;

public class DexOptFix {
    public static void fix(Context context) {
    }
}
