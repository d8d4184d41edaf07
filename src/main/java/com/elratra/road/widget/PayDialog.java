/*
 * Bottom-anchored payment dialog with a price line and two mutually exclusive payment options, WX
 * and ZFB. The pay button calls the listener method for whichever option is checked and closes the
 * dialog. With neither option checked, or no listener set, it just closes. The layout follows the
 * stored dark-mode flag, which defaults to false.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elratra.road.R;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.StringUtils;

/**
 * 支付弹窗
 */
public class PayDialog extends Dialog implements CompoundButton.OnCheckedChangeListener{

    private TextView mTvPrice;
    private RadioButton mRbWx,mRbZfb;
    private OnPayListener mListener;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        boolean isDark = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE,false);
        if(isDark){
            setContentView(R.layout.layout_pay_dialog_dark);
        }else {
            setContentView(R.layout.layout_pay_dialog);
        }
        initView();
        Window window = getWindow();
        if(window!=null){
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Call after construction. If formatPrice returns "9.90", the text becomes "¥9.90" with an
     * enlarged sign.
     */
    public void setPrice(String price){
        // The span covers index 0 to 1, only the "¥" sign, and draws it at 69 px; the false flag
        // means pixels, not dp. The formatted number keeps the view's own text size.
        String priceStr = "¥"+ StringUtils.formatPrice(price);
        SpannableString string = new SpannableString(priceStr);
        AbsoluteSizeSpan ransRmb = new AbsoluteSizeSpan(69,false);
        string.setSpan(ransRmb,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(string);
    }

    public void setListener(OnPayListener mListener) {
        this.mListener = mListener;
    }

    private void initView(){
        ImageView ivClose = findViewById(R.id.iv_close);
        mTvPrice = findViewById(R.id.tv_price);
        TextView tvGotoPay = findViewById(R.id.tv_goto_pay);
        mRbWx = findViewById(R.id.rb_pay_wx);
        mRbZfb = findViewById(R.id.rb_pay_zfb);
        // Taps outside the window do not close it.
        this.setCanceledOnTouchOutside(false);
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        tvGotoPay.setOnClickListener(v -> {
            // WX is checked first, so if both were checked only onPayWX would run.
            if(mRbWx.isChecked()){
                if(mListener!=null){
                    mListener.onPayWX();
                }
            }else if(mRbZfb.isChecked()){
                if(mListener!=null){
                    mListener.onPayZFB();
                }
            }
            dismiss();
        });
        mRbWx.setOnCheckedChangeListener(this);
        mRbZfb.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Checking one option unchecks the other. The callback that follows for the unchecked
        // button has isChecked false and does nothing, so the two calls do not loop.
        switch (id){
            case R.id.rb_pay_wx:
                if(isChecked){
                    mRbZfb.setChecked(false);
                }
                break;
            case R.id.rb_pay_zfb:
                if(isChecked){
                    mRbWx.setChecked(false);
                }
                break;
        }
    }

    public interface OnPayListener{
        void onPayWX();
        void onPayZFB();
    }
}
