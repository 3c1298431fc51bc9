/*
 * Drives ad shows through the bridge's JSON requests and through showAds and closeAds. It checks
 * the play messages the game gets, msgType 2 with adPlayStatus 1 at start and 0 at close, and the
 * views left behind. The interstitial, reward, banner and native tests start the SDK so that ads
 * are loaded. The no-ad and bad-request cases use only the bridge. The banner and native tests
 * follow the TTAdManager containers into and out of the view tree.
 */
package com.synodex.sdk.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.f.a.b.unity.UnityAdBridge;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ShowAdsTest extends SdkTestBase {

    @Test
    public void interstitialOnRequest() throws Exception {
        UnityAdBridge bridge = startSdk();
        FYAdSDK sdk = FYAdSDK.getInstance();
        bridge.showAd("{\"adType\":1,\"adPlace\":3}");
        List<JSONObject> play = unity(2, 1);
        assertEquals(2, play.size());
        assertEquals(1, play.get(0).getInt("adPlayStatus"));
        assertEquals(0, play.get(1).getInt("adPlayStatus"));
        assertEquals(3, sdk.getAdPlace());
        // The blank overlay has no parent once the show has closed.
        assertFalse("a shown ad is used up", sdk.hasInterstitialLoaded(34));
        assertNull("the blank overlay is gone", sdk.blankImageView.getParent());

        // Within the play interval the game gets a close without an ad, and a show is scheduled.
        bridge.showAd("{\"adType\":1,\"adPlace\":3}");
        // A second show inside the 30000 ms interstitial interval adds only a close message
        // (status 0), with no start.
        play = unity(2, 1);
        assertEquals(3, play.size());
        assertEquals(0, play.get(2).getInt("adPlayStatus"));
    }

    @Test
    public void interstitialWithNoAdLoadedClosesWithNoad() throws Exception {
        UnityAdBridge bridge = UnityAdBridge.getInstance(activity);
        bridge.showAd("{\"adType\":1,\"adPlace\":4}");
        List<JSONObject> play = unity(2, 1);
        // With nothing loaded, the single message is a close, and the overlay is removed as well.
        assertEquals(1, play.size());
        assertEquals(0, play.get(0).getInt("adPlayStatus"));
        assertNull(FYAdSDK.getInstance().blankImageView.getParent());
    }

    @Test
    public void badRequestShowsNothing() throws Exception {
        UnityAdBridge bridge = UnityAdBridge.getInstance(activity);
        // Neither truncated JSON nor a request without adPlace sets the place, which stays -1, and
        // neither sends play messages.
        bridge.showAd("{\"adType\":1,");
        bridge.showAd("{\"adType\":2}");
        assertEquals(-1, FYAdSDK.getInstance().getAdPlace());
        assertTrue(unity(2, 1).isEmpty());
        assertTrue(unity(2, 2).isEmpty());
    }

    @Test
    public void rewardVideoOnRequest() throws Exception {
        UnityAdBridge bridge = startSdk();
        bridge.showAd("{\"adType\":2,\"adPlace\":5}");
        List<JSONObject> play = unity(2, 2);
        assertEquals(1, play.get(0).getInt("adPlayStatus"));
        assertEquals(0, play.get(1).getInt("adPlayStatus"));
        // The reward of 3 reaches the game as a msgType 1 message during the show.
        assertEquals(3, unity(1, 2).get(0).getInt("reward"));

        // A reward of 0 is not passed to the game.
        FYAdSDK.getInstance().eventListener.onReward(FYAdSDK.AdType.REWARDVIDEO,
                FYAdSDK.AdPlatform.TTSDK_REWARDVIDEO, 0);
        assertEquals(1, unity(1, 2).size());
    }

    @Test
    public void bannerIsShownWhenLoadedAndClosedByCloseAds() throws Exception {
        startSdk();
        FYAdSDK sdk = FYAdSDK.getInstance();
        TTAdManager tt = TTAdManager.getInstance();
        // The banner is attached once it has loaded, so the test waits until its container has a
        // parent.
        waitUntil("banner shown", () -> tt.bannerContainer.getParent() != null, 5000);
        assertEquals(FYAdSDK.AdPlatform.TTSDK_BANNER.getValue(), sdk.getBannerPlatform());
        assertSame(tt.bannerAd.getExpressAdView(), tt.bannerContainer.getChildAt(0));

        // closeAds takes the type ordinal and takes the container out of the view tree.
        sdk.closeAds(FYAdSDK.AdType.BANNER.ordinal());
        assertNull(tt.bannerContainer.getParent());
        assertFalse(sdk.bannerShowing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nativeAdIsShownInItsRoundedContainerAndReloadedOnClose() throws Exception {
        startSdk();
        FYAdSDK sdk = FYAdSDK.getInstance();
        TTAdManager tt = TTAdManager.getInstance();
        TTNativeExpressAd shown = tt.nativeAd;
        sdk.showAds(FYAdSDK.AdType.NATIVE.ordinal());
        assertTrue(tt.nativeContainer instanceof FilletFrameLayout);
        assertNotNull(tt.nativeContainer.getParent());
        View view = tt.nativeContainer.getChildAt(0);
        assertSame(shown.getExpressAdView(), view);
        assertEquals(1, unity(2, 3).get(0).getInt("adPlayStatus"));
        // The canvas clip is narrowed to 10x10 before drawing. The rounded container must leave
        // that clip as it was. The NATIVE graphics mode makes Canvas real, so its clip bounds can
        // be read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        canvas.clipRect(0, 0, 10, 10);
        int exactly100 = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        tt.nativeContainer.measure(exactly100, exactly100);
        tt.nativeContainer.draw(canvas);
        assertEquals("the rounded clip keeps the parent's", new Rect(0, 0, 10, 10), canvas.getClipBounds());

        sdk.closeAds(FYAdSDK.AdType.NATIVE.ordinal());
        assertNull(tt.nativeContainer.getParent());
        // Closing the native ad replaces it with a new one.
        assertNotSame("a new native ad is loaded", shown, tt.nativeAd);
    }
}
