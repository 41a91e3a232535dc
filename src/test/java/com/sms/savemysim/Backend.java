package com.sms.savemysim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.SaveMySimServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * The stubs/ server on the port of R.string.server_url, started once for all tests, and waiting
 * for the app's requests.
 */
public final class Backend {

    private static SaveMySimServer server;

    public static synchronized SaveMySimServer server() {
        if (server == null) {
            try {
                server = new SaveMySimServer(8080);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
        }
        return server;
    }

    /** Posts a JSON body as another client of the server would; answers the body. */
    public static String post(String path, String json) throws IOException {
        server();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Clicks a view and runs what the click posted: ButterKnife's debouncing stays off for every
     * later test until its posted re-enable runs.
     */
    public static void click(Activity activity, int view) throws InterruptedException {
        activity.findViewById(view).performClick();
        idleUntil(() -> true);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
