/*
 * A Runnable that reports a failed result for the ad at index to the PlatformAdapter's listener,
 * with -1 as the result code and the given message.
 */
package com.synodex.sdk.ads;

class FailCallbackTask implements Runnable {
    final int index;
    final PlatformAdapter owner;
    final String message;

    FailCallbackTask(PlatformAdapter owner, int index, String message) {
        this.owner = owner;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        owner.listener.onResult(index, -1, message);
    }
}
