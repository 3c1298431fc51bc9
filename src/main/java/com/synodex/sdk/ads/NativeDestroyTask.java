/*
 * Removes the owning TTAdManager's native container from its parent and then requests a new native
 * express ad. Any exception is printed, and if the removal throws, no new ad is requested.
 */
package com.synodex.sdk.ads;

import android.view.ViewGroup;

/**
 * <pre>
 *     desc  : 移除原生广告并重新加载
 * </pre>
 */
class NativeDestroyTask implements Runnable {

    final TTAdManager owner;

    NativeDestroyTask(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // 先从view tree中移除
            ViewGroup parent = (ViewGroup) owner.nativeContainer.getParent();
            if (parent != null) parent.removeView(owner.nativeContainer);
            // The load comes after removal, so the next render can add the container back without
            // a second parent.
            owner.loadNativeExpress(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
