/*
 * Drives phone-number login with an SMS code. The user asks for a code, passes a verification
 * dialog, and the request goes through LoginPresenter. On success, requestSmsCodeResult disables
 * the code label and starts a 120-second countdown. Submitting checks the phone number, the code
 * and the agreement box before the presenter calls login. loginResult then either stores the user
 * and finishes with RESULT_OK, or logs out. Server errors return through vOnFail as a toast. The
 * timer is shared by the code request, a successful login and onDestroy, each of which starts or
 * cancels it.
 */
package com.elratra.road.performance.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.ModelProvider;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.VerifyCationDialog;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_mobile)
    EditText mEtPhone;
    @BindView(R.id.et_sms_code)
    EditText mEtCode;
    @BindView(R.id.cb_agreement)
    CheckBox mCbAgreement;
    @BindView(R.id.tv_time)
    TextView mTvGetCode;

    /**
     * Counts down 120 seconds (120 * 1000 ms) in 1-second ticks. It is created once per activity
     * and started only by requestSmsCodeResult.
     */
    private CountDownTimer timer = new CountDownTimer(120 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119,600 ms remaining shows as "119S".
            String text = millisUntilFinished / 1000 + "S";
            mTvGetCode.setText(text);
        }

        @Override
        public void onFinish() {
            // Re-enables the label that requestSmsCodeResult made unclickable and restores its
            // caption, so another code can be requested.
            mTvGetCode.setClickable(true);
            mTvGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode is inherited from the base activity and picks which of the two layouts is
        // inflated.
        if (isDarkMode) {
            setContentView(R.layout.activity_login_dark);
        } else {
            setContentView(R.layout.activity_login);
        }
        setTitle("登录");
    }

    @Override
    public LoginPresenter initPresenter() {
        // Stores the presenter in the inherited mPresenter as well as returning it, because the
        // click handlers call mPresenter directly.
        mPresenter = new LoginPresenter(ModelProvider.provideLoginModel(), this);
        return mPresenter;
    }

    @OnClick({R.id.tv_time, R.id.tv_finish, R.id.tv_rule})
    void onBtnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_time:
                // Only the phone number is checked here. The code request is sent only once the
                // dialog reports success, using the number trimmed here.
                String mobileCode = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobileCode) || !StringUtils.isPhoneNumerValid(mobileCode)) {
                    showToast("请输入11位手机号码");
                    return;
                }
                VerifyCationDialog dialog = new VerifyCationDialog(LoginActivity.this);
                dialog.setVerifyListener(isSuccess -> {
                    if (isSuccess) {
                        showToast("验证成功");
                        // Success here only sends the request; the label is locked and the
                        // countdown started later, in requestSmsCodeResult, once the server
                        // answers.
                        mPresenter.getSmsCode("", "", mobileCode, "0");
                    } else {
                        showToast("验证失败");
                    }
                });
                dialog.show();
                break;
            case R.id.tv_rule:
                // Opens the user agreement in CommonWebActivity, passing its title, page address
                // and static type as intent extras.
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("web_intent_title", "用户协议");
                intent.putExtra("web_intent_url",
                        "http://203.0.113.10/api/v1/page/getPageInfoByCode/PAGE-USER-REG");
                intent.putExtra("web_static_type", "user_agreement");
                startActivity(intent);
                break;
            case R.id.tv_finish:
                String mobile = mEtPhone.getText().toString().trim();
                String smsCode = mEtCode.getText().toString().trim();
                // Checks run in order: phone, code, agreement. The first failure shows its own
                // toast and returns, so no request is made until all three pass.
                if (TextUtils.isEmpty(mobile) || !StringUtils.isPhoneNumerValid(mobile)) {
                    showToast("请输入11位手机号码");
                    return;
                }
                if (TextUtils.isEmpty(smsCode) || !StringUtils.isCodeValid(smsCode)) {
                    showToast("请输入6位验证码");
                    return;
                }
                if (!mCbAgreement.isChecked()) {
                    showToast("未勾选用户隐私协议");
                    return;
                }
                // The presenter adds the fixed login type before calling the model.
                mPresenter.login("", "", mobile, smsCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void loginResult(RespUserInfo userInfo) {
        // A null user counts as failure even though the request itself completed, so stored login
        // state is cleared through logout.
        if (userInfo != null) {
            showToast("登录成功");
            // User data and the login flag are saved before finish, so the calling screen sees
            // them when it handles RESULT_OK.
            UserUtils.saveUserInfo(LoginActivity.this, userInfo);
            UserUtils.setIsLogin(LoginActivity.this, true);
            // Cancelling stops further ticks from updating the label of a finishing screen.
            timer.cancel();
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showToast("登录失败");
            UserUtils.logout(LoginActivity.this);
        }
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Keeps the base handling and adds a toast of the server message.
        super.vOnFail(code, msg, time);
        showToast(msg);
    }

    @Override
    public void requestSmsCodeResult() {
        showToast("获取成功");
        // Locks the label until the timer's onFinish makes it clickable again, so no second code
        // can be requested during the countdown.
        mTvGetCode.setClickable(false);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps onTick and onFinish from touching views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
