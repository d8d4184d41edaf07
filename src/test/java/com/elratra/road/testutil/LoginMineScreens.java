package com.elratra.road.testutil;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.road.widget.TapVerificationView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Test steps of the login and Mine screens: taps on the tap-verification characters, a pull to
 * refresh of a SwipeRefreshLayout, a fragment of a screen.
 */
public final class LoginMineScreens {
    private LoginMineScreens() {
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
