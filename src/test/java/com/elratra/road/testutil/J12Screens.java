package com.elratra.road.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Gestures and rows for list screens: lay a screen out, bind one row of a list, and pull a
 * SmartRefreshLayout down (refresh) or up at the end of its content (load more) the way a finger
 * does.
 */
public final class J12Screens {

    private J12Screens() {
    }

    /** Measures and lays out the whole window at the display's size. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, display.widthPixels, display.heightPixels);
    }

    /**
     * Clicks the view and runs the main looper: ButterKnife's click listeners take no further
     * click (in any screen) until a task they post there has run.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        View content = content(layout);
        for (int i = 0; i < 50 && content.canScrollVertically(1); i++) {
            content.scrollBy(0, 1000);
        }
        drag(layout, layout.getHeight() - 1, -300);
        // the footer (the stand-in's second child) shows while more is loading
        if (layout.getChildAt(1).getVisibility() != View.VISIBLE) {
            throw new AssertionError("pulling up started no load");
        }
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
