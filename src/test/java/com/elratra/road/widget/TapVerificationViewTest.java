/*
 * Builds a TapVerificationView on its own, gives it a four-character text and a listener that
 * records each verify result, and lays it out at a fixed 800 x 400. The test then sends a
 * finger-down and finger-up pair at the centre of each character, in a chosen order. It expects
 * one recorded result for each run of four taps, in the order the runs happened.
 */
package com.elratra.road.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tapping the code's characters in order passes; another order fails.
 */
@RunWith(RobolectricTestRunner.class)
public class TapVerificationViewTest {
    private TapVerificationView mView;
    /**
     * One entry per verification the view reports, in report order, so toString shows the whole
     * sequence at once.
     */
    private final List<Boolean> mResults = new ArrayList<>();

    @Before
    public void setUp() {
        mView = new TapVerificationView(RuntimeEnvironment.getApplication());
        mView.setVerifyListener(mResults::add);
        mView.setVerifyText("一二三四");
        // Uses exact specs and a layout call so the view has real bounds before any character
        // centre is asked for.
        mView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        mView.layout(0, 0, 800, 400);
    }

    @Test
    public void tapsInOrderPassAndOutOfOrderFail() {
        tapChars(0, 1, 2, 3);
        // The second run swaps the first two taps. The expected list holds exactly two results, so
        // each four-tap run is judged on its own: 0-1-2-3 gives true, 1-0-2-3 gives false.
        tapChars(1, 0, 2, 3);
        assertEquals("[true, false]", mResults.toString());
    }

    private void tapChars(int... indexes) {
        for (int index : indexes) {
            PointF center = mView.getCharCenter(index);
            long now = SystemClock.uptimeMillis();
            // Down and up share one timestamp and one point: a tap with no movement in between.
            mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, center.x, center.y, 0));
            mView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, center.x, center.y, 0));
        }
    }
}
