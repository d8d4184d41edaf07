/*
 * Shows the user's bound withdrawal bank card and lets them bind new card details or change the
 * stored ones. onCreated picks the light or dark layout and asks CardPresenter for the card of the
 * logged-in user. setCard fills the three fields, showing a masked holder name and card number
 * while keeping the real values in fields. On submit, onClickBtn puts the real value back for any
 * field that still shows its mask, requires every field to be non-empty, and sends them to
 * bindCard. The presenter reports back through bindSuc, bindFailed or vOnFail, and each of these
 * only shows a toast.
 */
package com.elratra.road.performance.mine.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespCard;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.utils.UserUtils;

/**
 * @Description:银行卡绑定及编辑页面
 */
public class CardActivity extends BaseMvpActivity<CardPresenter> implements CardContract.View {

    @BindView(R.id.et_card_bank)
    EditText mEtBank;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_num)
    EditText mEtNum;

    /**
     * Real and masked copies of the holder name and card number, set together in setCard. On
     * submit the masked copy is compared with the field text to tell whether the user left that
     * field unedited.
     */
    private String mRealName;
    private String mMaskedName;
    private String mRealNum;
    private String mMaskedNum;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) {
            setContentView(R.layout.activity_card_dark);
        } else {
            setContentView(R.layout.activity_card);
        }

        setTitle("提现银行卡");
        RespUserInfo userInfo = UserUtils.getUserInfo(this);
        // Without user info there is no id to query, so only a toast is shown and the fields stay
        // empty.
        if (userInfo != null) {
            mPresenter.getCard(userInfo.getAdminUserId());
        } else {
            showToast("用户信息为空，无法获取银行卡信息");
        }
    }

    @OnClick(R.id.tv_submit)
    void onClickBtn() {
        RespUserInfo userInfo = UserUtils.getUserInfo(this);
        // Missing user info on submit is treated as a lost session: the user is logged out and
        // sent to LoginActivity before anything is validated.
        if (userInfo == null) {
            showToast("用户信息获取失败");
            UserUtils.logout(this);
            turnToActivity(LoginActivity.class);
            return;
        }

        String name = mEtName.getText().toString().trim();
        // If the field still shows exactly the mask, for example "Z**", the stored real name is
        // submitted instead. Before setCard has stored a mask, mMaskedName is null, equals returns
        // false, and the typed text is kept.
        if (name.equals(mMaskedName)) {
            name = mRealName;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("持卡人信息不能为空！");
            return;
        }

        String num = mEtNum.getText().toString().trim();
        // Same swap as for the name, so an untouched "6222****5678" sends the full stored number.
        if (num.equals(mMaskedNum)) {
            num = mRealNum;
        }
        if (TextUtils.isEmpty(num)) {
            showToast("卡号信息不能为空！");
            return;
        }

        String bank = mEtBank.getText().toString().trim();
        if (TextUtils.isEmpty(bank)) {
            showToast("开户行信息不能为空！");
            return;
        }

        mPresenter.bindCard(userInfo.getAdminUserId(), num, bank, name);
        // The keyboard is hidden only after the bind request has been started.
        hideSoftKeyboard();
    }

    @Override
    public CardPresenter initPresenter() {
        return new CardPresenter(this, new CardModel());
    }

    @Override
    public void setCard(RespCard card) {
        if (card != null) {
            if (!TextUtils.isEmpty(card.getAccountName())) {
                mRealName = card.getAccountName();
                mMaskedName = resetName(mRealName);
                mEtName.setText(mMaskedName);
            }
            if (!TextUtils.isEmpty(card.getBankNo())) {
                mRealNum = card.getBankNo();
                mMaskedNum = resetBankNum(mRealNum);
                mEtNum.setText(mMaskedNum);
            }
            if (!TextUtils.isEmpty(card.getOpenBank()))
                mEtBank.setText(card.getOpenBank());
        } else {
            showToast("当前没有绑定银行卡");
        }
    }

    private String resetName(String name) {
        // Keeps the first character and appends two asterisks whatever the name's length. setCard
        // only calls this for non-empty names, so substring(0, 1) has a character to take.
        return name.substring(0, 1) + "**";
    }

    private String resetBankNum(String num) {
        // Keeps the first and last four characters around "****", for example "6222020012345678"
        // becomes "6222****5678". Numbers of four characters or fewer are returned unmasked.
        return num.length() > 4 ? (num.substring(0, 4) + "****" + num.substring(num.length() - 4)) : num;
    }

    @Override
    public void bindSuc() {
        showToast("绑定成功");
    }

    @Override
    public void bindFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        super.vOnFail(code, msg, time);
        showToast(msg);
    }
}
