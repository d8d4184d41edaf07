/*
 * Shows a full-width dialog anchored to the bottom of the window, with share targets and a cancel
 * button. The constructor picks a light or dark layout from the stored dark-mode flag before
 * initView finds the views, since views exist only once content is set. initView sends all six
 * buttons' clicks to the single onClick. There, rl_copy_url, rl_pyq and rl_weixin forward to
 * OnShareListener and then dismiss, and tv_cancel only dismisses.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elratra.road.R;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;

public class WorksShareDialog extends Dialog implements View.OnClickListener {

    private OnShareListener mListener;

    public WorksShareDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);

        // Defaults to the light layout when the flag was never stored.
        boolean isDarkMode = SharedPreferencesUtils.init(context)
                .getBoolean(SharedPreferencesUtils.IS_DARK_MODE, false);

        if (isDarkMode) {
            setContentView(R.layout.layout_my_works_share_dialog_dark);
        } else {
            setContentView(R.layout.layout_my_works_share_dialog);
        }
        // Must follow setContentView; before it, findViewById finds nothing and the listener calls
        // would fail.
        initView(context);

        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with MATCH_PARENT width makes the dialog span the screen width along
            // the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private void initView(Context context) {
        RelativeLayout rlWeixin = findViewById(R.id.rl_weixin);
        RelativeLayout rlPyq = findViewById(R.id.rl_pyq);
        RelativeLayout rlQq = findViewById(R.id.rl_qq);
        RelativeLayout rlSina = findViewById(R.id.rl_sina);
        RelativeLayout rlCopyUrl = findViewById(R.id.rl_copy_url);

        TextView tvCancel = findViewById(R.id.tv_cancel);

        rlWeixin.setOnClickListener(this);
        rlPyq.setOnClickListener(this);
        rlQq.setOnClickListener(this);
        rlSina.setOnClickListener(this);
        rlCopyUrl.setOnClickListener(this);

        tvCancel.setOnClickListener(this);
    }

    private void makeSpace(Context context, RelativeLayout view) {
        int width = UiUtils.getScreenWidth(context);
        int space = (width - UiUtils.dip2pix(context, 14.0F) * 2
                - UiUtils.dip2pix(context, 44.0F) * 3) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.rightMargin = space;
        view.setLayoutParams(params);
    }

    public void setShareListener(OnShareListener listener){
        mListener = listener;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_copy_url:
                // The dismiss is inside the null check, so with no listener set, these taps leave
                // the dialog open; tv_cancel closes it either way.
                if (mListener != null) {
                    mListener.copyUrl();
                    dismiss();
                }
                break;
            case R.id.rl_pyq:
                if (mListener != null) {
                    mListener.sharePyq();
                    dismiss();
                }
                break;
            case R.id.rl_weixin:
                if (mListener != null) {
                    mListener.shareWx();
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each callback matches one button: copyUrl to rl_copy_url, sharePyq to rl_pyq and shareWx to
     * rl_weixin. The dialog dismisses itself after each call, so implementations need not.
     */
    public interface OnShareListener{
        void copyUrl();

        void sharePyq();

        void shareWx();
    }
}
