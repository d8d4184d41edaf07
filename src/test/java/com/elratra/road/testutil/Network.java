package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stub.api.ApiServer;

/** A device that loses its network and gets it back (Home's network-error job). */
public final class Network {
    private static int sPort;
    private static NetworkInfo sNetwork;

    private Network() {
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

    /** The network back, and the stand-in again on the same port (from its seed, paid as TestServer's). */
    public static void online() {
        try {
            Field field = TestServer.class.getDeclaredField("sServer");
            field.setAccessible(true);
            field.set(null, TestServer.startWithSeedPaid(sPort));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(connectivity()).setActiveNetworkInfo(sNetwork);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
