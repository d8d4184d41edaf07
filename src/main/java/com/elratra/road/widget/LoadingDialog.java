/*
 * Loading dialog with an optional message line. A null or empty message hides the text view, and
 * any other message is shown in it.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elratra.road.R;

public class LoadingDialog extends Dialog{

    TextView tv;
    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        setContentView(R.layout.dialog_loading);
        // Only this constructor inflates the layout and sets tv, which setMessage needs.
        tv = (TextView) findViewById(R.id.tv);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            tv.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(message);
        }
    }

    public void close() {
        // Checking isShowing lets close be called even when the dialog is already hidden.
        if (isShowing()) {
            dismiss();
        }
    }
}
