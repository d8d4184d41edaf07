/*
 * Alert dialog wrapping a DatePicker with confirm and cancel buttons. Only confirm reports the
 * picked date to the listener, and both buttons close the dialog as alert buttons do.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.elratra.road.R;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private DatePicker mPicker;
    private OnDateSetListener mListener;

    public DatePickerDialog( Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_picker_dialog, null);
        setView(view);
        mPicker = view.findViewById(R.id.dp_date);
        mPicker.init(2017, 5,4, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Reapplies the changed date and registers this same listener again.
                mPicker.init(year,monthOfYear,dayOfMonth,this);
            }
        });
        setButton(BUTTON_POSITIVE,"确定",this);
        setButton(BUTTON_NEGATIVE,"取消",this);
    }

    public void setListener( OnDateSetListener listener) {
       mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Expects setListener to have run first. The picker's month is zero-based, so adding 1
        // yields 1 to 12: a picker month of 0 is reported as 1.
        if(which == BUTTON_POSITIVE){
            mListener.onDateSet(mPicker,mPicker.getYear(),mPicker.getMonth()+1,mPicker.getDayOfMonth());
        }
    }

    public interface OnDateSetListener{
        void onDateSet(DatePicker datePicker, int year, int month, int day);
    }
}
