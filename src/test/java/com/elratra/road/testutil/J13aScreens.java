package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.TapVerificationView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test steps of the login and Mine screens: a fresh phone number, an SMS login on the API
 * stand-in kept as the app keeps it, taps on the tap-verification characters, a pull to refresh.
 */
public final class J13aScreens {
    private static final AtomicInteger sPhones = new AtomicInteger((int) (System.nanoTime() % 9000));

    private J13aScreens() {
    }

    /** An 11-digit number nobody has logged in with in this JVM. */
    public static String newPhone() {
        return String.format("1371313%04d", sPhones.incrementAndGet() % 10000);
    }

    /** Asks the stand-in for an SMS code through ApiService and answers the code it issued. */
    public static String smsCode(String phone) {
        AtomicReference<Object> sent = new AtomicReference<>();
        ApiService.getInstance().getSmsCode("", "", phone, "0").subscribe(sent::set, sent::set);
        TestServer.idleMainUntil(() -> sent.get() != null);
        return TestServer.start().getLastSmsCode(phone);
    }

    /** Logs phone in on the stand-in and keeps the answer as LoginActivity does. */
    public static RespUserInfo loginAs(String phone) {
        String code = smsCode(phone);
        AtomicReference<RespUserInfo> user = new AtomicReference<>();
        ApiService.getInstance().mobileLogin("", "", phone, code, "0").subscribe(user::set, e -> {
            throw new AssertionError(e);
        });
        TestServer.idleMainUntil(() -> user.get() != null);
        Context app = RuntimeEnvironment.getApplication();
        UserUtils.saveUserInfo(app, user.get());
        UserUtils.setIsLogin(app, true);
        return user.get();
    }

    /**
     * A tap on v, then the main looper idled: ButterKnife's click listeners take the next click
     * only after their re-enabling post has run.
     */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the character at index is drawn. */
    public static PointF charCenter(TapVerificationView view, int index) {
        try {
            Method m = TapVerificationView.class.getDeclaredMethod("getCharCenter", int.class);
            m.setAccessible(true);
            return (PointF) m.invoke(view, index);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the characters in the order given, as a finger would. */
    public static void tapChars(TapVerificationView view, int... indexes) {
        for (int index : indexes) {
            PointF c = charCenter(view, index);
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c.x, c.y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, c.x, c.y, 0));
        }
    }

    /** What a released pull does: the spinner shows and the layout's listener hears onRefresh. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first fragment of the given class the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
