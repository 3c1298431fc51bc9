// Stand-in for the support library's MultiDex, which loads the app's secondary dex files on the
// device. The JVM host has no dex files, so install does nothing.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
