/*
 * Modal agreement dialog whose dark or light layout is chosen from the stored dark-mode preference
 * at construction. Tapping the agreement link opens a web activity, passing a title, a page
 * address and a type as extras. Tapping agree stores AGREEMENT_SHOW as false and dismisses the
 * dialog. Tapping the other button only calls the listener set through setListener, if there is
 * one, and leaves the dialog open.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elratra.road.R;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.utils.SharedPreferencesUtils;

public class AgreementDialog extends Dialog {

    private OnAgreementListener mListener;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        boolean darkState = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (darkState) {
            setContentView(R.layout.layout_agreement_dialog_dark);
        } else {
            setContentView(R.layout.layout_agreement_dialog);
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        TextView agreement = findViewById(R.id.tv_agreement);
        agreement.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("web_intent_title", "用户服务协议及隐私政策");
            intent.putExtra("web_intent_url", "http://203.0.113.10/api/v1/page/getPageInfoByCode/PAGE-PRIVACY");
            intent.putExtra("web_static_type", "user_agreement");
            context.startActivity(intent);
        });
        TextView tvAgree = findViewById(R.id.tv_agree);
        TextView tvNotAgree = findViewById(R.id.tv_not_agree);
        tvAgree.setOnClickListener(v -> {
            // Persisting false under AGREEMENT_SHOW is the only record the dialog keeps of the
            // user's answer.
            SharedPreferencesUtils.init(context).putBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, false);
            dismiss();
        });
        tvNotAgree.setOnClickListener(v -> {
            // The null check covers the case where setListener was never called; the tap then does
            // nothing.
            if (mListener != null) {
                mListener.onAgree();
            }
        });
    }

    public void setListener(OnAgreementListener listener) {
        mListener = listener;
    }

    public interface OnAgreementListener {
        void onAgree();
    }
}
