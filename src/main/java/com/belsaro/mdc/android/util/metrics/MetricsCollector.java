package com.belsaro.mdc.android.util.metrics;

import com.google.gson.JsonObject;

/**
 * A source of metrics; the library's caller implements it and registers it with MetricsCollectorRegistry.
 */
public interface MetricsCollector {
    /**
     * @param reset when true, collecting starts over after this snapshot
     */
    JsonObject getSnapshot(boolean reset);
}
