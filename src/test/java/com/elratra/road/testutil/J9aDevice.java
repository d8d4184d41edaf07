package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;

import stub.api.ApiServer;

/** What a user's device does in the start and Home tests: taps, and losing the network. */
public final class J9aDevice {
    private static int sPort;
    private static NetworkInfo sNetwork;

    private J9aDevice() {
    }

    /**
     * Taps a view, then runs what the tap posted: ButterKnife's @OnClick ignores every further
     * click (app-wide) until its posted re-enable has run, and dialog buttons act through posts.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No active network, and the API stand-in stops listening, so requests are refused. Call
     * online() in a finally block.
     */
    public static void offline() {
        ApiServer server = TestServer.start();
        sPort = server.getPort();
        server.stop();
        ConnectivityManager cm = connectivity();
        sNetwork = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The network back, and the stand-in again on the same port (from its seed), TestServer's. */
    public static void online() {
        try {
            Field field = TestServer.class.getDeclaredField("sServer");
            field.setAccessible(true);
            field.set(null, ApiServer.start(sPort));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(connectivity()).setActiveNetworkInfo(sNetwork);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
