package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

/**
 * The API stand-in (stubs/api-server) for tests: started once on 127.0.0.1 with a free port, and
 * the app pointed at it through the system property road.server, which ApiService reads when it
 * is first used. So call start() before anything touches ApiService.
 */
public final class TestServer {
    private static ApiServer sServer;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (sServer == null) {
            try {
                sServer = ApiServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("road.server", sServer.getBaseUrl());
        }
        return sServer;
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
