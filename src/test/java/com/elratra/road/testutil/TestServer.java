package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

/**
 * The API stand-in (stubs/api-server) for tests: started once on 127.0.0.1 with a free port, and
 * the app pointed at it through the system property road.server, which ApiService reads when it
 * is first used. So call start() before anything touches ApiService. The seed holds no paid
 * orders; the tests' stand-in has every seeded order paid (test code alone may do that).
 */
public final class TestServer {
    private static ApiServer sServer;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (sServer == null) {
            sServer = startWithSeedPaid(0);
            System.setProperty("road.server", sServer.getBaseUrl());
        }
        return sServer;
    }

    /** A new stand-in on port (0: a free one) with its seeded orders marked paid. */
    static ApiServer startWithSeedPaid(int port) {
        try {
            ApiServer server = ApiServer.start(port);
            for (JsonObject order : server.getOrders()) {
                order.addProperty("status", "1");
            }
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until done holds: requests run on Rx's IO threads and their results are
     * posted to the main looper. Fails after about ten seconds.
     */
    public static void idleMainUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("main looper: condition not met in time");
    }
}
