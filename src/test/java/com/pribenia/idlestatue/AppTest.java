/*
 * Robolectric tests of the app on top of SdkTestBase, which supplies the activity and waitUntil
 * used here. Each test checks behaviour through log lines, view counts or stored state. The areas
 * covered are application start-up and the per-process WebView directory, the splash rule across
 * launches, the bridge's device id and vibration, and the preferences helper.
 */
package com.pribenia.idlestatue;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebViewFactory;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.f.a.b.unity.UnityAdBridge;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.synodex.sdk.ads.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends SdkTestBase {

    /**
     * Returns true when any line logged under the tag starts with the prefix. Lines are kept for
     * the whole test, so their order is not checked.
     */
    static boolean logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads WebViewFactory's private static suffix by reflection; null means no suffix has been
     * set.
     */
    static String webViewSuffix() {
        return ReflectionHelpers.callStaticMethod(WebViewFactory.class, "getDataDirectorySuffix");
    }

    /**
     * Counts the children of the content frame. The tests read 1 as a splash on screen and 0 as
     * none.
     */
    static int contentViews(MainActivity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void appStartsAnalyticsAndGivesOtherProcessesTheirOwnWebViewDirectory() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(logged("AppLog", "init"));
        assertNull("the main process keeps the default directory", webViewSuffix());

        // An entry with this process's pid but a ":ad" name makes the app see itself as a non-main
        // process when onCreate runs again.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":ad", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(other));
        // onCreate is called again by hand so that the new process list is read.
        app.onCreate();
        assertEquals(app.getPackageName() + ":ad", webViewSuffix());
    }

    @Test
    public void splashFromTheSecondLaunchAtMostOncePerMinute() throws Exception {
        // The base setup's launch is the first open, so it adds no view.
        assertTrue(logged("IS", "first open"));
        assertEquals(0, contentViews(activity));

        // The second launch puts one view up, and its onAdShow line is logged.
        final MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, contentViews(second));
        assertTrue(logged("IS", "onAdShow"));
        // The splash removes itself. 6000 ms is only the wait limit, not the splash length.
        waitUntil("the splash's time-over", () -> contentViews(second) == 0, 6000);

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A third launch inside the cool-down is refused with the "splash in CD time" line.
        assertTrue(logged("IS", "splash in CD time"));
        assertEquals(0, contentViews(third));

        // Past the cool-down, a splash that fails to load is reported.
        SharedPreferencesUtils.setLong(third, SharedPreferencesUtils.KEY_GAME_INFO, "splash_show_timestamp", 0);
        // With fill turned off, the next splash load fails, and that failure logs a line starting
        // with "splash code".
        TTAdSdk.fill = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("IS", "splash code"));
    }

    @Test
    public void deviceHelpers() throws Exception {
        UnityAdBridge bridge = UnityAdBridge.getInstance(activity);
        // Before an Android id is stored, getDeviceId is the type-3 UUID of the package name's
        // bytes.
        assertEquals(UUID.nameUUIDFromBytes(activity.getPackageName().getBytes()).toString(), bridge.getDeviceId());
        // With the advertising id unavailable, the next call returns the stored Android id.
        AdvertisingIdClient.available = false;
        // The bridge reads it through Settings.System, which a device answers from Secure; Robolectric keeps the two apart.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", bridge.getDeviceId());

        final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A request of 500 ends as 30 ms, so the bridge does not pass the number through. The wait
        // covers the vibration starting later than the call.
        bridge.vibrator(500);
        waitUntil("vibration", () -> shadowOf(vibrator).getMilliseconds() > 0, 3000);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void preferences() {
        String prefs = SharedPreferencesUtils.KEY_CONFIG;
        SharedPreferencesUtils.setString(activity, prefs, "k", "");
        assertFalse("an empty string is not stored", SharedPreferencesUtils.exists(activity, prefs, "k"));
        SharedPreferencesUtils.setString(activity, prefs, "k", "v");
        assertTrue(SharedPreferencesUtils.exists(activity, prefs, "k"));
        assertEquals("v", SharedPreferencesUtils.getString(activity, prefs, "k"));
        // After delete, getString returns "" rather than null.
        SharedPreferencesUtils.delete(activity, prefs, "k");
        assertFalse(SharedPreferencesUtils.exists(activity, prefs, "k"));
        assertEquals("", SharedPreferencesUtils.getString(activity, prefs, "k"));
    }
}
