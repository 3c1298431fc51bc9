/*
 * Renders the owner's stored TT native ad again: it detaches and empties the container, attaches
 * the interaction listener, and calls render, so the view is only added back in the render success
 * callback. nativeAd must already be loaded.
 */
package com.synodex.sdk.ads;

import android.view.ViewGroup;

/**
 * <pre>
 *     desc  : 重新渲染原生广告
 * </pre>
 */
class NativeShowTask implements Runnable {

    final TTAdManager owner;

    NativeShowTask(TTAdManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ViewGroup parent = (ViewGroup) owner.nativeContainer.getParent();
            // Detaching first lets the success callback add the container to the activity again
            // without a second parent.
            if (parent != null) parent.removeView(owner.nativeContainer);

            //清空数据
            owner.nativeContainer.removeAllViews();

            //绑定交互监听
            TTAdManager.attachNativeListener(owner, owner.nativeAd);
            //渲染完成后在回调中添加view
            owner.nativeAd.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
