// Stand-in for the telemetry server: for each POST to /g-telemetry/v0/app/report it un-gzips the body,
// prints the JSON report on a line of its own and answers 200. Run: java stubs/TelemetryServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class TelemetryServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/g-telemetry/v0/app/report", exchange -> {
            try (InputStream body = new GZIPInputStream(exchange.getRequestBody())) {
                System.out.println(new String(body.readAllBytes(), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(200, -1);
            } catch (IOException ex) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.start();
    }
}
