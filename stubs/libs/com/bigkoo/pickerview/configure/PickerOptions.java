// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.configure.PickerOptions), which no
// registry serves: the settings TimePickerBuilder collects for TimePickerView.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    // year, month, day, hour, minute, second
    public boolean[] type = {true, true, true, false, false, false};
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textSizeContent = 18;
    public boolean isDialog;
    public boolean cancelable = true;
    public ViewGroup decorView;
    public int textColorCenter = 0xFF2A2A2A;
}
