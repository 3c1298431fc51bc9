// Stand-in for the MoPub SDK's error codes: only the no-fill answer is used.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
