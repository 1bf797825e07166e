/*
 * Builds a gzip-compressed JSON report of the collected metrics and posts it asynchronously over
 * HTTP. uploadSnapshot calls sendSnapshot, which serializes getSnapshot's object, compresses it
 * and enqueues a POST on a client with five-second timeouts. Each report spans from the previous
 * snapshot time to now and carries a per-instance random session id plus the keys set through
 * addKey. Keys stay in every later report until clearKeys replaces them.
 */
package com.belsaro.mdc.android.util.metrics;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belsaro.android.lib.util.GZipUtils;
import com.belsaro.mdc.android.log.Logger;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class MetricsUploader {
    public final static MetricsUploader INSTANCE = new MetricsUploader();
    private final OkHttpClient mOkHttpClient;
    private final String session = UUID.randomUUID().toString();
    /**
     * Start of the first reporting interval, so the first report covers the time since this
     * instance was created.
     */
    private long lastSnapshotTs = System.currentTimeMillis();
    private JsonObject metricKeys = new JsonObject();

    public MetricsUploader() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    public void clearKeys() {
        metricKeys = new JsonObject();
    }
    public void addKey(final String key, final String value) {
        metricKeys.addProperty(key, value);
    }

    /**
     * Catches only exceptions thrown while building or enqueueing the request; network errors
     * arrive later through onFailure.
     */
    public void uploadSnapshot() {
        try {
            sendSnapshot();
        } catch(Exception ex) {
            Logger.e("unable to upload metrics: "+ex.getMessage());
        }
    }

    private void sendSnapshot() throws IOException {
        final byte[] payload = GZipUtils.compress(getSnapshot().toString());
        Request request = new Request.Builder()
                .url(System.getProperty("metrics.url", "https://telemetry.example/g-telemetry/v0/app/report"))
                .header("Content-Encoding", "gzip")
                .header("Authentication", "MDC-HS256 YOUR_API_TOKEN")
                .post(RequestBody.create(payload))
                .build();

        Call call = mOkHttpClient.newCall(request);

        // enqueue returns at once, and one of the two callbacks runs later on the client's own
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("unable to upload metrics: "+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d("metrics upload result: "+response.code());
                // Closing the response releases its body and connection.
                response.close();
            }
        });
    }

    private JsonObject getSnapshot() {
        final long now = System.currentTimeMillis();
        final JsonArray metrics = MetricsCollectorRegistry.INSTANCE.getSnapshot(true);
        JsonObject json = new JsonObject();
        // If the last snapshot was at 1000 and now is 6000, this report covers 1000 to 6000 and
        // the next one starts at 6000.
        json.addProperty("ts_start", lastSnapshotTs);
        json.addProperty("ts_end", now);
        json.addProperty("session", session);
        json.add("metric_key", metricKeys);
        json.add("data", metrics);

        // the next snapshot covers the interval starting from here
        lastSnapshotTs = now;

        return json;
    }
}
