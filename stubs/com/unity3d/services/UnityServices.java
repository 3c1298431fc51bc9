// Stand-in for Unity Services' UnityServices: only the error enum its listeners receive.
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError { INIT_SANITY_CHECK_FAIL, INVALID_ARGUMENT }
}
