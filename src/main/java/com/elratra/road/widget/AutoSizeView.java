/*
 * Frame layout whose height follows its measured width times a scale factor. The factor comes from
 * the first auto_size attribute or from setScale at runtime, and with no attribute it stays 1.0,
 * which gives a square.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elratra.road.R;

/**
 * 自身按照比例自适应大小
 */
public class AutoSizeView extends FrameLayout {
    private float scale = 1.0f;

    public AutoSizeView(Context context) {
        super(context);
    }

    public AutoSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto_size);
        scale = a.getFloat(0, 1.0f);
        a.recycle();
    }

    public AutoSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.auto_size);
        scale = a.getFloat(0, 1.0f);
        a.recycle();
    }

    /**
     * 设置比例
     */
    public void setScale(float scale) {
        this.scale = scale;
        // Remeasures so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = resolveSize(width, widthMeasureSpec);
        // The cast truncates toward zero: a width of 1080 with scale 0.5625 gives 607.5, measured
        // as 607. The height is forced EXACTLY, whatever the parent offered.
        int height = (int) (width * scale);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY));

    }
}
