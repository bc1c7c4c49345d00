package com.qualario.vinikswhatsgroup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.qualario.vinikswhatsgroup.activities.MainActivity;
import com.qualario.vinikswhatsgroup.network.NetworkApiClient;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubserver.GroupServer;

/**
 * Runs the app against the server stand-in, started once on a free port.
 */
public class TestApp {
    public static GroupServer server;

    public static void startServer() throws IOException {
        if (server == null) {
            restartServer(0);
            System.setProperty(NetworkApiClient.BASE_URL_PROPERTY, "http://localhost:" + server.getPort() + "/");
        }
    }

    public static void restartServer(int port) throws IOException {
        server = new GroupServer(port, Paths.get("stubs/server/groups.json"));
    }

    /**
     * Answers each request on the server's port with the JSON made from its query, until
     * restoreServer.
     */
    public static HttpServer replaceServer(Function<String, String> answer) throws IOException {
        int port = server.getPort();
        server.stop();
        HttpServer replacement = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        replacement.createContext("/", exchange -> {
            byte[] body = answer.apply(exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        replacement.start();
        return replacement;
    }

    public static void restoreServer(HttpServer replacement) throws IOException {
        replacement.stop(0);
        restartServer(replacement.getAddress().getPort());
    }

    /**
     * Starts the launcher and waits until the grid shows every type with its image.
     */
    public static MainActivity startApp() throws IOException {
        startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount());
        return main;
    }

    /**
     * Runs the main looper, as a device would, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            LockSupport.parkNanos(10_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * How often the ads stand-in has logged this message.
     */
    public static long adsLogged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.startsWith(message)).count();
    }
}
