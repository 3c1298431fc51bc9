// Stand-in for the NotchTools library: the notch height is the window's display-cutout top inset.
package notchtools.geek.com.notchtools;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

public class NotchTools {
    static NotchTools fullScreenTools;

    public static synchronized NotchTools getFullScreenTools() {
        if (fullScreenTools == null) {
            fullScreenTools = new NotchTools();
        }
        return fullScreenTools;
    }

    /**
     * 0 before Android 9, when the decor view is not attached (no insets) or there is no cutout.
     */
    public int getNotchHeight(Window window) {
        // Unlike the library, vendor notches below Android 9 are not detected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
