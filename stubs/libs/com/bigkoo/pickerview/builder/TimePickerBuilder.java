// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.builder.TimePickerBuilder), which no
// registry serves: collects the options of a TimePickerView. The platform's date spinners draw and
// label their own values, so cyclic wheels, labels, line spacing, offsets and the colour of the
// outer rows have no counterpart there.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final PickerOptions mOptions = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mOptions.context = context;
        mOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        mOptions.layoutRes = res;
        mOptions.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        mOptions.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String textCancel) {
        mOptions.textContentCancel = textCancel;
        return this;
    }

    public TimePickerBuilder setSubmitText(String textSubmit) {
        mOptions.textContentConfirm = textSubmit;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSize) {
        mOptions.textSizeContent = textSize;
        return this;
    }

    /**
     * The value is dropped here; in the library a cyclic wheel wraps from its last value back to
     * its first.
     */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        mOptions.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        mOptions.decorView = decorView;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        mOptions.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        return this;
    }

    /**
     * The labels are dropped here; the library draws each one beside its wheel.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mOptions);
    }
}
