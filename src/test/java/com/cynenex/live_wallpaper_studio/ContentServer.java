/*
 * A local HTTP server that maps each request path onto a file under a root folder and stores its
 * own address as the app's serverUrl preference, so the app's downloads reach local stubs. Every
 * request first waits on hold, which lets a test stall downloads and later release them. close
 * releases any held request and then stops the server. The static helpers point the app at a dead
 * port, or poll the main looper until a condition holds.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/** Serves stubs/server (or another folder) on an ephemeral port and points the app's serverUrl at it. */
class ContentServer implements AutoCloseable {
    final HttpServer server;
    /** Requests wait until this is counted down. */
    CountDownLatch hold = new CountDownLatch(0);

    ContentServer(String root) throws Exception {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gets 404 with length -1, which means no body, so writing the empty
            // array adds nothing.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit writes synchronously, so the URL is in place before a test builds an activity.
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
                .putString("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    ContentServer() throws Exception {
        this("stubs/server");
    }

    @Override
    public void close() {
        // Releases any held request before stopping, so stop does not wait on a blocked handler.
        hold.countDown();
        server.stop(0);
    }

    /** Points serverUrl at a port where nothing listens. */
    static void down() {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit()
                .putString("serverUrl", "http://127.0.0.1:9").commit();
    }

    /** Runs the main looper until the condition holds, as background work lands; fails after 10 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that is already true returns without
        // running the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
