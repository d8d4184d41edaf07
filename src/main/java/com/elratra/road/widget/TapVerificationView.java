package com.elratra.road.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elratra.road.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 点选验证：验证码的字被打散画在面板上，按顺序点中全部字即验证成功
 * Each character sits in its own column, columns shuffled, at a random height and angle. Taps
 * that miss every character, or hit one already tapped, are ignored. Once every character has
 * been tapped the listener hears whether the taps followed the code's order; the taps are then
 * cleared, and after a wrong order the characters are scattered again.
 */
public class TapVerificationView extends View {
    private static final int PANEL_COLOR = Color.parseColor("#F4F4F5");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int MARK_COLOR = Color.parseColor("#FB7921");

    private final Random mRandom = new Random();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPanel = new RectF();
    private final List<PointF> mCenters = new ArrayList<>();
    private final List<Float> mAngles = new ArrayList<>();
    // Character index of each tap, in tap order
    private final List<Integer> mTapped = new ArrayList<>();
    private final float mTextSize;
    private String mVerifyText = "";
    private OnVerifyListener mListener;

    public TapVerificationView(Context context) {
        this(context, null);
    }

    public TapVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = UiUtils.dip2pix(context, 26);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setVerifyListener(OnVerifyListener listener) {
        mListener = listener;
    }

    /**
     * The characters to tap, in order. Clears the taps and scatters the new characters.
     */
    public void setVerifyText(String text) {
        mVerifyText = text == null ? "" : text;
        reDrew();
    }

    /**
     * Clears the taps and scatters the current characters anew.
     */
    public void reDrew() {
        mTapped.clear();
        scatter();
        invalidate();
    }

    /**
     * Centre of the character at index, or null before the view has a size.
     */
    PointF getCharCenter(int index) {
        return index < mCenters.size() ? mCenters.get(index) : null;
    }

    private void scatter() {
        mCenters.clear();
        mAngles.clear();
        int count = mVerifyText.length();
        if (count == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        List<Integer> columns = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            columns.add(i);
        }
        Collections.shuffle(columns, mRandom);
        float columnWidth = (float) getWidth() / count;
        float half = mTextSize / 2;
        for (int i = 0; i < count; i++) {
            float x = columnWidth * columns.get(i) + half + mRandom.nextFloat() * Math.max(columnWidth - mTextSize, 0);
            float y = half + mRandom.nextFloat() * Math.max(getHeight() - mTextSize, 0);
            mCenters.add(new PointF(x, y));
            mAngles.add(mRandom.nextFloat() * 60 - 30);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(UiUtils.dip2pix(getContext(), 260), widthMeasureSpec),
                resolveSize(UiUtils.dip2pix(getContext(), 150), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reDrew();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPanel.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(PANEL_COLOR);
        canvas.drawRoundRect(mPanel, mTextSize / 4, mTextSize / 4, mPaint);
        // The glyph's vertical centre sits on the point's y
        float baseline = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;
        mTextPaint.setColor(TEXT_COLOR);
        for (int i = 0; i < mCenters.size(); i++) {
            PointF center = getCharCenter(i);
            canvas.save();
            canvas.rotate(mAngles.get(i), center.x, center.y);
            canvas.drawText(mVerifyText, i, i + 1, center.x, center.y + baseline, mTextPaint);
            canvas.restore();
        }
        // Numbered marks on the tapped characters, in tap order
        for (int n = 0; n < mTapped.size(); n++) {
            PointF center = getCharCenter(mTapped.get(n));
            mPaint.setColor(MARK_COLOR);
            canvas.drawCircle(center.x + mTextSize / 2, center.y - mTextSize / 2, mTextSize / 3, mPaint);
            mTextPaint.setColor(Color.WHITE);
            float textSize = mTextPaint.getTextSize();
            mTextPaint.setTextSize(mTextSize / 2);
            canvas.drawText(String.valueOf(n + 1), center.x + mTextSize / 2,
                    center.y - mTextSize / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            mTextPaint.setTextSize(textSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The whole gesture is taken; only its release counts as a tap
        if (event.getAction() != MotionEvent.ACTION_UP || mCenters.isEmpty()) {
            return true;
        }
        int hit = findChar(event.getX(), event.getY());
        if (hit < 0 || mTapped.contains(hit)) {
            return true;
        }
        mTapped.add(hit);
        invalidate();
        if (mTapped.size() == mCenters.size()) {
            boolean success = true;
            for (int i = 0; i < mTapped.size(); i++) {
                success &= mTapped.get(i) == i;
            }
            mTapped.clear();
            if (!success) {
                scatter();
            }
            if (mListener != null) {
                mListener.onResult(success);
            }
        }
        return true;
    }

    /**
     * Index of the nearest character within one text size of the point, or -1.
     */
    private int findChar(float x, float y) {
        int found = -1;
        float best = mTextSize;
        for (int i = 0; i < mCenters.size(); i++) {
            PointF center = mCenters.get(i);
            float distance = (float) Math.hypot(x - center.x, y - center.y);
            if (distance <= best) {
                best = distance;
                found = i;
            }
        }
        return found;
    }

    public interface OnVerifyListener {
        void onResult(boolean success);
    }
}
