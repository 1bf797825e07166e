/*
 * Integration test of MetricsUploader against a local MockWebServer. It points uploads at the
 * server, registers a collector that always returns the same object, and uploads twice, first with
 * a user key and then after clearing the keys. Each report is un-gzipped into JSON, and the test
 * checks the key map, the data array, that both reports share one session value, and that the
 * second report starts at the first one's end.
 */
package com.belsaro.mdc.android.util.metrics;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;

public class MetricsUploaderTest {
    private static JsonObject takeReport(MockWebServer server) throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Sequence numbers start at 0, so this holds only when the request taken is the newest one
        // the server has received.
        assertEquals(server.getRequestCount() - 1, request.getSequenceNumber());
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        return JsonParser.parseReader(new InputStreamReader(
                new GZIPInputStream(request.getBody().inputStream()))).getAsJsonObject();
    }

    @Test
    public void uploadsSnapshotsOfOneSession() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            // Set before any upload so that reports go to this server's report path.
            System.setProperty("metrics.url", server.url("/g-telemetry/v0/app/report").toString());
            JsonObject data = new JsonObject();
            data.addProperty("requests", 3);
            MetricsCollectorRegistry.INSTANCE.register(reset -> data);
            server.enqueue(new MockResponse().setBody("ok"));
            MetricsUploader.INSTANCE.addKey("user", "alice");
            MetricsUploader.INSTANCE.uploadSnapshot();
            JsonObject first = takeReport(server);
            // The pause separates the two uploads in time, so the later ts_end/ts_start equality
            // shows the reports are chained and not just stamped by the same clock tick.
            Thread.sleep(500);
            MetricsUploader.INSTANCE.clearKeys();
            MetricsUploader.INSTANCE.uploadSnapshot();
            JsonObject second = takeReport(server);

            assertEquals("alice", first.getAsJsonObject("metric_key").get("user").getAsString());
            // Element 0 is this collector's snapshot only while it is the first one registered in
            // the process-wide registry.
            assertEquals(data, first.getAsJsonArray("data").get(0));
            // After clearKeys the second report must carry an empty metric_key object.
            assertEquals(0, second.getAsJsonObject("metric_key").size());
            assertEquals(first.get("session"), second.get("session"));
            assertEquals(first.get("ts_end"), second.get("ts_start"));
        }
    }
}
