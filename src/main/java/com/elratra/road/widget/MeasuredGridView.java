/*
 * GridView whose height grows to fit all its rows rather than scrolling.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeasuredGridView extends GridView {
    public MeasuredGridView(Context context) {
        super(context);
    }

    public MeasuredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs keep the mode in the top two bits, so MAX_VALUE>>2 is the largest size
        // that fits. AT_MOST with that bound lets the grid take its full content height.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST));
    }
}
