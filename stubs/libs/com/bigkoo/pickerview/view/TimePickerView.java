// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView), which no registry
// serves. The platform's DatePicker, in spinner mode with only the fields the type asks for
// (year, month, day), fills the layout's "timepicker" block, or the default layout's. The picker is
// shown over the decor view (the activity's content unless one is given) above a dimmed backdrop,
// or in a dialog; returnData() hands the chosen date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    /**
     * Only these three fields exist, so the hour, minute and second flags of the type show nothing
     * here, unlike the library, which adds a wheel for each.
     */
    private static final String[] FIELDS = {"year", "month", "day"};

    private final PickerOptions mOptions;
    private final FrameLayout mBackdrop;
    private final View mContent;
    private final DatePicker mDatePicker;
    private Dialog mDialog;

    public TimePickerView(PickerOptions options) {
        mOptions = options;
        Context context = options.context;
        mDatePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.setSpinnersShown(true);
        styleFields();

        ViewGroup block;
        if (options.layoutRes != 0) {
            mContent = LayoutInflater.from(context).inflate(options.layoutRes, null, false);
            int blockId = context.getResources().getIdentifier("timepicker", "id", context.getPackageName());
            View found = blockId == 0 ? null : mContent.findViewById(blockId);
            // The block's own wheels give way to the date spinners.
            block = found instanceof ViewGroup ? (ViewGroup) found : (ViewGroup) mContent;
            if (found instanceof ViewGroup) {
                block.removeAllViews();
            }
        } else {
            mContent = defaultLayout(context);
            block = (ViewGroup) mContent;
        }
        block.addView(mDatePicker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (options.customListener != null) {
            options.customListener.customLayout(mContent);
        }
        // Taps on the picker stay there; taps on the backdrop close it if allowed.
        mContent.setClickable(true);
        mBackdrop = new FrameLayout(context);
        mBackdrop.setBackgroundColor(0x60000000);
        mBackdrop.setOnClickListener(v -> {
            if (mOptions.cancelable) {
                dismiss();
            }
        });
    }

    private void styleFields() {
        Resources system = Resources.getSystem();
        for (int i = 0; i < FIELDS.length; i++) {
            int id = system.getIdentifier(FIELDS[i], "id", "android");
            View field = id == 0 ? null : mDatePicker.findViewById(id);
            if (field == null) {
                continue;
            }
            field.setVisibility(mOptions.type.length > i && mOptions.type[i] ? View.VISIBLE : View.GONE);
            // Below Android 10 the centre colour and text size are not applied, whereas the
            // library's wheels take them on every version.
            if (field instanceof NumberPicker && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NumberPicker picker = (NumberPicker) field;
                picker.setTextColor(mOptions.textColorCenter);
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        mOptions.textSizeContent, mDatePicker.getResources().getDisplayMetrics()));
            }
        }
    }

    private View defaultLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, mOptions.textContentCancel);
        TextView submit = barButton(context, mOptions.textContentConfirm);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        layout.addView(bar);
        return layout;
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        return button;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (mOptions.isDialog) {
            mDialog = new Dialog(mOptions.context);
            mDialog.setContentView(mContent);
            mDialog.setCanceledOnTouchOutside(mOptions.cancelable);
            mDialog.show();
            return;
        }
        ViewGroup decor = mOptions.decorView;
        if (decor == null) {
            decor = ((Activity) mOptions.context).findViewById(android.R.id.content);
        }
        mBackdrop.addView(mContent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        decor.addView(mBackdrop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : mBackdrop.getParent() != null;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        } else if (mBackdrop.getParent() != null) {
            ((ViewGroup) mBackdrop.getParent()).removeView(mBackdrop);
        }
        if (mContent.getParent() != null) {
            ((ViewGroup) mContent.getParent()).removeView(mContent);
        }
    }

    public void returnData() {
        if (mOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // After clear() the hour, minute and second stay zero, so the date always falls at
        // midnight, while the library fills in the time from the hour, minute and second wheels it
        // shows.
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        mOptions.timeSelectListener.onTimeSelect(calendar.getTime(), mContent);
    }
}
