/*
 * Immutable holder of a single access token string, fixed when it is constructed.
 */
package com.belsaro.mdc.android.network.client;

public class MdcHttpSession {
    private final String mAccessToken;

    public MdcHttpSession(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
