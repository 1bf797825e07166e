/*
 * Command-line demo that stores the area, user and token from the first three arguments in the
 * shared login and session holders. It then registers a collector that counts requests and, for
 * each further URL, builds a request in every header mode and prints the mode with the resulting
 * headers. Last, it attaches the user as a metrics key and uploads one snapshot.
 */
package com.belsaro.mdc.android.network.client;

import com.belsaro.mdc.android.app.AppLogin;
import com.belsaro.mdc.android.util.metrics.MetricsCollectorRegistry;
import com.belsaro.mdc.android.util.metrics.MetricsUploader;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * The library's example (see README). Arguments: AREA USER ACCESS_TOKEN URL...
 */
public class Example {
    public static void main(String[] args) {
        // With fewer than three arguments, this line or the next two throw
        // ArrayIndexOutOfBoundsException.
        AppLogin.getInstance().getConnectionParams().setServerArea(args[0]);
        AppLogin.getInstance().getUserParams().setServerUser(args[1]);
        MdcHttpSessionCache.setSession(new MdcHttpSession(args[2]));
        AtomicInteger requests = new AtomicInteger();
        MetricsCollectorRegistry.INSTANCE.register(reset -> {
            JsonObject snapshot = new JsonObject();
            // With reset, getAndSet(0) returns the count and zeroes it in one atomic step; a count
            // of 6 is reported and the next reset snapshot starts from 0.
            snapshot.addProperty("requests", reset ? requests.getAndSet(0) : requests.get());
            return snapshot;
        });
        for (int i = 3; i < args.length; i++) {
            Request request = new Request.Builder().url(args[i]).build();
            for (MdcHttpRequest.RequestHeader mode : MdcHttpRequest.RequestHeader.values()) {
                Headers headers = new MdcHttpRequest(args[i], request, mode).getHttpRequest().headers();
                requests.incrementAndGet();
                System.out.println(mode);
                for (int h = 0; h < headers.size(); h++) {
                    System.out.println("    " + headers.name(h) + ": " + headers.value(h));
                }
            }
        }
        MetricsUploader.INSTANCE.addKey("user", args[1]);
        MetricsUploader.INSTANCE.uploadSnapshot();
    }
}
