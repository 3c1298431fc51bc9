/*
 * Removes the owning TTAdManager's banner container from its parent view and logs any exception
 * instead of throwing it.
 */
package com.synodex.sdk.ads;

import android.view.ViewGroup;

/**
 * <pre>
 *     desc  : 销毁banner
 * </pre>
 */
class BannerDestroyTask implements Runnable{

    final TTAdManager owner;

    BannerDestroyTask(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 先从view tree中移除
            ViewGroup parent = (ViewGroup) owner.bannerContainer.getParent();
            // A container with no parent is not attached, so there is nothing to remove.
            if (parent != null) parent.removeView(owner.bannerContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
