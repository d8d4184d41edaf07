/*
 * Reusable centered toast of long duration with a custom view, themed by the stored dark-mode
 * flag. The failure, cancellation and success messages all share one Toast and one view.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elratra.road.R;
import com.elratra.road.utils.SharedPreferencesUtils;

public class PayToast {
    private Toast mToast;
    private ImageView mIvSuc;
    private TextView mTvTip;

    public PayToast(Context context) {
        mToast = new Toast(context);
        boolean isDark = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE,false);
        View view = LayoutInflater.from(context).inflate(isDark?R.layout.layout_cancel_pay_dark:R.layout.layout_cancel_pay,null);
        mIvSuc = view.findViewById(R.id.iv_pay_suc);
        mTvTip = view.findViewById(R.id.tv_result);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER,0,0);
        mToast.setDuration(Toast.LENGTH_LONG);
    }

    public void showFailed(){
        // Hides the success icon, which showSuc may have made visible on this shared view.
        mIvSuc.setVisibility(View.GONE);
        mTvTip.setText("支付失败");
        mToast.show();
    }

    public void showCancel(){
        mIvSuc.setVisibility(View.GONE);
        mTvTip.setText("取消支付");
        mToast.show();
    }

    public void showSuc(){
        // Only the success message shows the icon.
        mIvSuc.setVisibility(View.VISIBLE);
        mTvTip.setText("支付成功");
        mToast.show();
    }
}
