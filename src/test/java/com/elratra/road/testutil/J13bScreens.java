package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.network.ApiService;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared steps of the writer-tools, money and purchases tests: log a member in on the stand-in
 * (SMS code, then login, through ApiService) and keep them as the app's user, bind list rows,
 * and drag a SmartRefreshLayout as a finger would.
 */
public final class J13bScreens {
    private static int sPhone;

    private J13bScreens() {
    }

    /** A phone number no seed member and no other test of this set has. */
    public static synchronized String freshPhone() {
        return String.format("1371313%04d", ++sPhone);
    }

    /** Logs the phone in on the stand-in and saves the member as the app's logged-in user. */
    public static RespUserInfo login(String phone) {
        TestServer.start();
        AtomicReference<Object> sent = new AtomicReference<>();
        ApiService.getInstance().getSmsCode("", "", phone, "0").subscribe(sent::set, sent::set);
        TestServer.idleMainUntil(() -> sent.get() != null);
        String code = TestServer.start().getLastSmsCode(phone);
        AtomicReference<Object> user = new AtomicReference<>();
        ApiService.getInstance().mobileLogin("", "", phone, code, "0").subscribe(user::set, user::set);
        TestServer.idleMainUntil(() -> user.get() != null);
        if (!(user.get() instanceof RespUserInfo)) {
            throw new AssertionError("login failed: " + user.get());
        }
        Context context = RuntimeEnvironment.getApplication();
        UserUtils.saveUserInfo(context, (RespUserInfo) user.get());
        UserUtils.setIsLogin(context, true);
        return (RespUserInfo) user.get();
    }

    /** The row view at position, bound by laying the list out tall enough to hold every row. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the view, then runs the main looper: ButterKnife's click listeners take no further tap
     * until a message they post has run.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the view down far (refresh), or pushing it up (load more at the end). */
    public static void drag(View view, boolean down) {
        float x = view.getWidth() / 2f, from = down ? 5 : view.getHeight() - 5;
        float to = down ? from + 1500 : from - 300;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
    }
}
