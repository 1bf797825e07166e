/*
 * Singleton registry whose snapshot calls every registered collector and gathers their JSON
 * objects into one array.
 */
package com.belsaro.mdc.android.util.metrics;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MetricsCollectorRegistry {
    public final static MetricsCollectorRegistry INSTANCE = new MetricsCollectorRegistry();

    /**
     * The copy-on-write list lets register run during a snapshot without a
     * ConcurrentModificationException, because iteration sees the list as it stood when it began.
     */
    private final List<MetricsCollector> mCollectors = new CopyOnWriteArrayList<>();

    public void register(MetricsCollector collector) {
        // Duplicates are kept, so a collector registered twice contributes two elements and is
        // asked twice.
        mCollectors.add(collector);
    }

    /**
     * One element for each registered collector's snapshot, in the order they were registered.
     */
    public JsonArray getSnapshot(boolean reset) {
        JsonArray snapshot = new JsonArray();
        for (MetricsCollector collector : mCollectors) {
            // The same reset flag goes to every collector.
            snapshot.add(collector.getSnapshot(reset));
        }
        return snapshot;
    }
}
