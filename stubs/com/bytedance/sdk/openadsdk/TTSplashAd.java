// Stand-in for the TT ad SDK's splash ad: a plain view that reports onAdShow once it is attached
// to a window, then onAdTimeOver after a 3 s countdown on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    final SplashView view;
    AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new SplashView(context);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        view.start();
    }

    class SplashView extends View implements Runnable {
        boolean shown;

        SplashView(Context context) {
            super(context);
        }

        // Shows once attached and listened to: apps may attach the view before setting the listener
        void start() {
            if (shown || listener == null || !isAttachedToWindow()) return;
            shown = true;
            listener.onAdShow(this, 3);
            postDelayed(this, 3000);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            start();
        }

        @Override
        protected void onDetachedFromWindow() {
            removeCallbacks(this);
            super.onDetachedFromWindow();
        }

        // Countdown over
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    }
}
