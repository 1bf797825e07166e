/*
 * Process-wide singleton holding a device id. The id is a random UUID drawn once at class load, so
 * it stays the same within a run and changes each run.
 */
package com.belsaro.mdc.android.app;

import java.util.UUID;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private final String mDeviceId = UUID.randomUUID().toString();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return mDeviceId;
    }
}
