/*
 * Shows a centered, cancelable dialog in which the user must tap the characters of a random
 * four-character code on a TapVerificationView. The constructor reads the dark-mode flag before
 * init() runs, because init() uses it to pick the layout. setVerifyText() gives the tap view and
 * the visible label the same code. It runs once at setup, again after each failed attempt, and
 * again on refresh. A successful tap result closes the dialog, and every result, pass or fail, is
 * then passed on to the listener from setVerifyListener.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elratra.road.R;
import com.elratra.road.utils.SharedPreferencesUtils;

import java.util.Random;

public class VerifyCationDialog extends Dialog {

    private TapVerificationView nofTapVerificationView;
    private TapVerificationView.OnVerifyListener listener;
    private TextView tvVerifyCode;
    /**
     * Read once in the constructor, so changing the preference later does not change a dialog that
     * is already built.
     */
    private boolean isDarkMode;

    public VerifyCationDialog(Context context) {
        super(context, R.style.dialog_style);
        isDarkMode = SharedPreferencesUtils.init(context)
                .getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        init();
    }

    private void init() {
        // Window features must be requested before setContentView, or the platform rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isDarkMode) {
            setContentView(R.layout.dialog_verify_dark);
        } else {
            setContentView(R.layout.dialog_verify);
        }

        nofTapVerificationView = findViewById(R.id.tap_verify_view);
        ImageView ivRefresh = findViewById(R.id.iv_refresh);
        tvVerifyCode = findViewById(R.id.verify_text);
        setVerifyText();
        // A failed attempt draws a fresh code, so the user never gets to retry the same
        // characters.
        nofTapVerificationView.setVerifyListener(success -> {
            if (success) {
                dismiss();
            } else {
                setVerifyText();
            }
            // The dialog is dismissed before the listener hears of a success, so the listener sees
            // it already closing.
            if (listener != null) {
                listener.onResult(success);
            }
        });
        ivRefresh.setOnClickListener(v -> {
            setVerifyText();
            // The new text is set first so that reDrew() lays out the new code rather than the old
            // one.
            nofTapVerificationView.reDrew();
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    // Picks four consecutive characters from a fixed pool as the tap-verify code
    private void setVerifyText() {
        Random random = new Random();
        // num is 0 to 70, so the last window is characters 70 to 73, and the pool must hold at
        // least 74 characters or substring throws.
        int num = random.nextInt(71);
        String msg = "\u609b\u918d\u8e9e\u7a02\u6019\u6076\u74dc\u6cb1\u72d6\u72ec\u6cd7\u8581\u81e7\u9f89\u9f83\u814c\u5484\u5704\u782d\u9741\u9488\u5949\u9955\u7023\u572d\u5176\u7f5a\u7acb\u8f6d\u7284\u65f6\u5b53\u6c14\u89ce\u9f2f\u7ef5\u9876\u5a1c\u65ee\u9190\u800b\u5b51\u8621\u5a09\u704c\u74de\u81e2\u81ec\u5f0a\u8885\u9f99\u4e3a\u5476\u8004\u8315\u884c\u8e3d\u89ca\u89d2\u65ef\u867a\u8e40\u992e\u6c86\u6d95\u4f11\u965f\u83a0\u8f69\u6ec2\u56f9\u4e0d\u5a77\u5426\u9f98\u55df".substring(num, num + 4);
        nofTapVerificationView.setVerifyText(msg);
        tvVerifyCode.setText(Html.fromHtml("<font color=\"#FF0000\"><b>" + msg + "</b></font>"));
    }

    public void setVerifyListener(TapVerificationView.OnVerifyListener listener) {
        this.listener = listener;
    }
}
