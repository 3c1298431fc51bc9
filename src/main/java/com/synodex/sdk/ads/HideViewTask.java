package com.synodex.sdk.ads;

/**
 * Puts the transparent blank view over the game while a full-screen ad plays;
 * PlatformAdapter.onClose removes it.
 */
class HideViewTask implements Runnable {
    final FYAdSDK sdk;

    HideViewTask(FYAdSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        try {
            // The view is added only when it has no parent, because adding a view that already has
            // a parent throws. Repeated runs therefore add it once.
            if (sdk.blankImageView.getParent() == null) {
                sdk.getActivity().addContentView(sdk.blankImageView, sdk.blankLayoutParams);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
