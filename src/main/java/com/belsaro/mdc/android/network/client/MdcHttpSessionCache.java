package com.belsaro.mdc.android.network.client;

/**
 * Keeps the session that the caller opened; null while there is none.
 */
public final class MdcHttpSessionCache {
    private static volatile MdcHttpSession sSession;

    public static MdcHttpSession getSession() {
        return sSession;
    }

    public static void setSession(MdcHttpSession session) {
        sSession = session;
    }
}
