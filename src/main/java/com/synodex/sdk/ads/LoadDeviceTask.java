package com.synodex.sdk.ads;

import com.synodex.sdk.ads.model.DeviceInfoManager;

/**
 * Reads the device and app description used by the reports.
 */
class LoadDeviceTask implements Runnable {
    final FYAdSDK sdk;

    LoadDeviceTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            // A failure is printed and swallowed, so it never reaches the thread running this
            // task.
            DeviceInfoManager.getInstance().load(sdk.getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
