/*
 * Drives LoginActivity against the ApiServer returned by TestServer.start, which also lets the
 * tests read the last SMS code issued for a phone. The first test asks for a code: the phone
 * length check, the tap verification dialog, the issued code and the 120-second countdown on
 * tv_time. The second checks the order of tv_finish's checks, then logs in with a wrong code and
 * then the issued one. The third opens the user agreement page.
 */
package com.elratra.road.performance.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elratra.road.R;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.LoginMineScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.TapVerificationView;
import com.elratra.road.widget.VerifyCationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.api.ApiServer;

/**
 * SMS login: the code request behind the phone check and the tap verification, the checks of
 * tv_finish, a wrong and the issued code, and the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept from setUp, so tests can read the SMS code issued for a phone.
     */
    private ApiServer mServer;
    private LoginActivity mActivity;
    private EditText mEtPhone;

    @Before
    public void setUp() {
        mServer = TestServer.start();
        mActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        mEtPhone = mActivity.findViewById(R.id.et_mobile);
    }

    @Test
    public void codeIsSentForAGoodPhoneAfterTheRightTapOrder() {
        TextView tvTime = mActivity.findViewById(R.id.tv_time);
        // Seven digits fail the 11-digit check, so no verification dialog is created.
        mEtPhone.setText("1380000");
        Screens.click(tvTime);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        String phone = Screens.newPhone();
        mEtPhone.setText(phone);
        Screens.click(tvTime);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyCationDialog && dialog.isShowing());
        TapVerificationView tapView = dialog.findViewById(R.id.tap_verify_view);
        TextView code = dialog.findViewById(R.id.verify_text);
        // Takes a snapshot of the challenge text plus the first character's center. A failed tap
        // must regenerate the challenge, so an unchanged string would fail the assert below.
        String before = code.getText() + "@" + LoginMineScreens.charCenter(tapView, 0);

        // Wrong order 1, 0, 2, 3: a failure toast, the dialog stays open and no code is issued for
        // the phone.
        LoginMineScreens.tapChars(tapView, 1, 0, 2, 3);
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNotEquals(before, code.getText() + "@" + LoginMineScreens.charCenter(tapView, 0));
        assertNull(mServer.getLastSmsCode(phone));

        // Tapping in order 0 to 3 passes the check, closes the dialog and requests the code.
        LoginMineScreens.tapChars(tapView, 0, 1, 2, 3);
        assertFalse(dialog.isShowing());
        TestServer.idleMainUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mServer.getLastSmsCode(phone).matches("\\d{6}"));
        // The countdown starts at 120S with the button disabled. After 119 s it is still disabled;
        // after 2 s more, 121 s in all, it is enabled and shows its label again.
        assertEquals("120S", tvTime.getText().toString());
        assertFalse(tvTime.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertFalse(tvTime.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tvTime.isClickable());
        assertEquals("获取验证码", tvTime.getText().toString());
    }

    @Test
    public void finishChecksInOrderThenLogsInWithTheIssuedCode() {
        TextView tvFinish = mActivity.findViewById(R.id.tv_finish);
        EditText etCode = mActivity.findViewById(R.id.et_sms_code);
        String phone = Screens.newPhone();
        String issued = Screens.smsCode(phone);

        // A leading 2 keeps 11 digits but still fails the phone check, so the phone error comes
        // first even though the code is valid.
        mEtPhone.setText("2" + phone.substring(1));
        etCode.setText(issued);
        Screens.click(tvFinish);
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        mEtPhone.setText(phone);
        etCode.setText("12345");
        Screens.click(tvFinish);
        // Checks run in this order: phone, then code length (5 digits here), then the agreement
        // box.
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        etCode.setText(issued);
        Screens.click(tvFinish);
        assertEquals("未勾选用户隐私协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) mActivity.findViewById(R.id.cb_agreement)).setChecked(true);
        // A wrong code of the right length: the issued code plus 1, modulo 1000000 and padded to
        // six digits. For example, 123456 becomes 123457 and 999999 becomes 000000. It passes the
        // local checks, so only the server can reject it.
        etCode.setText(String.format("%06d", (Integer.parseInt(issued) + 1) % 1000000));
        Screens.click(tvFinish);
        TestServer.idleMainUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the user logged out and the activity open.
        assertFalse(UserUtils.isLogin(mActivity) || mActivity.isFinishing());

        etCode.setText(issued);
        Screens.click(tvFinish);
        TestServer.idleMainUntil(mActivity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Success finishes with RESULT_OK and stores the user, whose phone must match the one
        // typed.
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(UserUtils.isLogin(mActivity));
        assertEquals(phone, UserUtils.getUserInfo(mActivity).getPhone());
    }

    @Test
    public void ruleOpensTheUserAgreement() {
        Screens.click(mActivity.findViewById(R.id.tv_rule));
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("user_agreement", next.getStringExtra("web_static_type"));
        // Building the started CommonWebActivity from that intent checks that it starts with the
        // agreement extra.
        Robolectric.buildActivity(CommonWebActivity.class, next).setup();
    }
}
