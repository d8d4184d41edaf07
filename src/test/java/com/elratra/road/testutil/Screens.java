package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.login.LoginModel;
import com.elratra.road.performance.media.audio.detail.AudioService;
import com.elratra.road.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Steps every screen test shares: a logged-in member, a click, a screen laid out so its lists
 * bind, one row of a list, AudioService bound, and a SmartRefreshLayout pulled down (refresh) or up
 * at the end of its content (load more) the way a finger does.
 */
public final class Screens {
    private static final AtomicInteger sPhones = new AtomicInteger((int) (System.nanoTime() % 9000));

    private Screens() {
    }

    /** An 11-digit number nobody has logged in with in this JVM. */
    public static String newPhone() {
        return String.format("1371313%04d", sPhones.incrementAndGet() % 10000);
    }

    /** Asks the stand-in for an SMS code through the app's login model and answers the code it issued. */
    public static String smsCode(String phone) {
        AtomicReference<Object> sent = new AtomicReference<>();
        new LoginModel().requestSmsCode("", "", phone, "0").subscribe(sent::set, sent::set);
        TestServer.idleMainUntil(() -> sent.get() != null);
        return TestServer.start().getLastSmsCode(phone);
    }

    /** Logs phone in through the app's login model and keeps the answer as LoginActivity does. */
    public static RespUserInfo loginAs(String phone) {
        String code = smsCode(phone);
        AtomicReference<RespUserInfo> user = new AtomicReference<>();
        new LoginModel().login("", "", phone, code, "0").subscribe(user::set, e -> {
            throw new AssertionError(e);
        });
        TestServer.idleMainUntil(() -> user.get() != null);
        Context app = RuntimeEnvironment.getApplication();
        UserUtils.saveUserInfo(app, user.get());
        UserUtils.setIsLogin(app, true);
        return user.get();
    }

    /**
     * Clicks the view and runs the main looper: ButterKnife's click listeners take no further
     * click (in any screen) until a task they post there has run. Answers whether a click
     * listener took the click.
     */
    public static boolean click(View view) {
        boolean handled = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** Measures and lays out the whole window 1080 x 5000, tall enough that lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Measures and lays out the view 1080 x 5000, as layout(Activity) does a window. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /**
     * Robolectric hands bindService a null binder unless told which service answers: this one,
     * built for the test.
     */
    public static AudioService audioServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AudioService.class);
        AudioService service = Robolectric.buildService(AudioService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(intent));
        return service;
    }

    /** The row at position as the list's adapter makes and binds it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Pulls the layout's content down from the top far enough to start a refresh. */
    public static void pullDown(SmartRefreshLayout layout) {
        View content = content(layout);
        for (int i = 0; i < 50 && content.canScrollVertically(-1); i++) {
            content.scrollBy(0, -1000);
        }
        drag(layout, 10, 1200);
        if (!refreshing(layout)) {
            throw new AssertionError("pulling down started no refresh");
        }
    }

    /** Whether the refresh spinner runs (until the screen finishes the refresh). */
    public static boolean refreshing(SmartRefreshLayout layout) {
        return ((SwipeRefreshLayout) layout.getChildAt(0)).isRefreshing();
    }

    /** Scrolls the layout's content to its end and drags it further up, which asks for more. */
    public static void pullUp(SmartRefreshLayout layout) {
        dragUp(layout);
        if (!loading(layout)) {
            throw new AssertionError("pulling up started no load");
        }
    }

    /** The gesture of pullUp, for a list that may have nothing more to load. */
    public static void dragUp(SmartRefreshLayout layout) {
        View content = content(layout);
        for (int i = 0; i < 50 && content.canScrollVertically(1); i++) {
            content.scrollBy(0, 1000);
        }
        drag(layout, layout.getHeight() - 1, -300);
    }

    /** Whether the footer (the stand-in's second child) shows, as it does while more is loading. */
    public static boolean loading(SmartRefreshLayout layout) {
        return layout.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static View content(SmartRefreshLayout layout) {
        // the stand-in keeps the XML child inside its SwipeRefreshLayout (its first child), next
        // to the spinner view
        ViewGroup swipe = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            if (!child.getClass().getName().startsWith("androidx.swiperefreshlayout")) {
                return child;
            }
        }
        throw new IllegalStateException("no content in " + swipe);
    }

    private static void drag(View view, float fromY, float distance) {
        long t = SystemClock.uptimeMillis();
        float x = Math.max(1, view.getWidth() / 2f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, fromY + distance, 0));
    }
}
