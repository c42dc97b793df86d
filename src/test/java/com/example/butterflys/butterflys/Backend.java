package com.example.butterflys.butterflys;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.example.butterflys.butterflys.http.HttpApi;
import com.example.butterflys.butterflys.prefs.UserSession;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test rule: starts the backend stand-in for each test, points HttpApi at it and signs seed user
 * "1" in; stops the stand-in afterwards, and drops the process-wide LocalBroadcastManager, which
 * would otherwise outlive the test and hand later tests' broadcasts to the receivers of this
 * test's screens, which are never destroyed.
 */
public class Backend extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() {
        server = BackendServer.start();
        HttpApi.serverUrl = server.url();
        signIn("1");
    }

    @Override
    protected void after() {
        server.stop();
        try {
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores the seed user with this id in UserSession, as signing in does. */
    public void signIn(String id) {
        for (JsonObject u : server.rows("users")) {
            if (u.get("id").getAsString().equals(id)) {
                UserSession.save(id, u.get("nickname").getAsString(), u.get("avatar").getAsString(),
                        u.get("sex").getAsInt(), u.get("name").getAsString(), u.get("phone").getAsString());
            }
        }
    }

    /** Points HttpApi at a closed port, so requests fail with -1; returns the address it had. */
    public static String down() throws java.io.IOException {
        String url = HttpApi.serverUrl;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            HttpApi.serverUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        return url;
    }

    /** Runs the main looper until no request is in flight and every reply has been handled. */
    public static void settle() {
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "kjhttp".equals(t.getName())));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no reply within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
