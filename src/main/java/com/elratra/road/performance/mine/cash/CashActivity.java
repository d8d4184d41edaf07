/*
 * Withdrawal screen. It shows the balance passed in the "extra_money" extra and loads the bound
 * card in onCreated, then again in every onRestart so the card is fresh after returning from
 * CardActivity. Submit checks the amount against the card, the balance and a minimum of 50. It
 * then shows a confirmation dialog with the fee before calling applyWithDraw. mCashMoney carries
 * the confirmed amount until applySuc subtracts it from mRestMoney, or until applyFailed discards
 * it.
 */
package com.elratra.road.performance.mine.cash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespCard;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.mine.card.CardActivity;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UserUtils;

/**
 * @Description:提现页面
 */
public class CashActivity extends BaseMvpActivity<CashPresenter> implements CashContract.View {

    @BindView(R.id.et_cash_num)
    EditText mEtCashNum;
    @BindView(R.id.tv_rest)
    TextView mTvRest;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    /**
     * Set only when setCard receives a card. While it is null, submit is refused.
     */
    private RespCard mCard;
    @BindView(R.id.iv_add_card)
    ImageView mIvAddCard;
    @BindView(R.id.ll_card_more)
    LinearLayout mLlCard;
    /**
     * mRestMoney is the balance as text and defaults to "0". mCashMoney is the amount of the
     * request now pending; it is set just before the dialog and reset to null by applySuc and
     * applyFailed.
     */
    private String mRestMoney;
    private String mCashMoney;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) {
            setContentView(R.layout.activity_cash_dark);
        } else {
            setContentView(R.layout.activity_cash);
        }

        setTitle("我的提现");
        String money = getIntent().getStringExtra("extra_money");
        // An empty or missing extra becomes "0", so the later Float and BigDecimal parsing always
        // gets a number.
        mRestMoney = TextUtils.isEmpty(money) ? "0" : money;
        String text = "当前余额：" + StringUtils.formatPrice(mRestMoney) + "元";
        mTvRest.setText(text);
        RespUserInfo userInfo = UserUtils.getUserInfo(this);
        if (userInfo != null)
            mPresenter.getCard(userInfo.getAdminUserId());
    }

    @OnClick({R.id.iv_add_card, R.id.ll_card_more, R.id.tv_submit})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_card:
            // The add-card icon and the card row both open CardActivity, and onRestart reloads the
            // card when the user comes back.
            case R.id.ll_card_more:
                turnToActivity(CardActivity.class);
                break;
            case R.id.tv_submit:
                String money = mEtCashNum.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入提现金额");
                    return;
                }

                if (mCard == null) {
                    showToast("请先绑定银行卡！");
                    return;
                }

                // If isValidPrice rejects the text, the switch falls through to break and no toast
                // is shown.
                if (StringUtils.isValidPrice(money)) {
                    float mny = Float.valueOf(money);
                    if (mny > Float.valueOf(mRestMoney)) {
                        showToast("提现金额不可大于当前余额");
                        return;
                    }

                    // Example: with a balance of 300, entering 40 fails here, 400 fails the
                    // balance check above, and 120 passes.
                    if (mny < 50) {
                        showToast("提现金额最低50元");
                        return;
                    }

                    mCashMoney = money;
                    // Amounts up to and including 100 show a fee of 2, for example 80 shows 78
                    // paid out, which formatPrice gets as "78.0". Amounts over 100 show the full
                    // amount. The request sends the entered text either way.
                    String msg = mny <= 100 ? ("本次提现收费2元，到账金额为" + StringUtils.formatPrice(String.valueOf(mny - 2)) + "元，是否确认提现?") : ("本次提现免手续费，到账金额为" + StringUtils.formatPrice(money) + "元，是否确认提现?");
                    new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", (v1, v2) -> {
                        // The raw entered string is sent, not the parsed float.
                        mPresenter.applyWithDraw(mCard.getId(), money);
                    }).setNegativeButton("取消", (v1, v2) -> v1.dismiss()).create().show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RespUserInfo userInfo = UserUtils.getUserInfo(this);
        if (userInfo != null)
            mPresenter.getCard(userInfo.getAdminUserId());
    }

    @Override
    public CashPresenter initPresenter() {
        return new CashPresenter(this, new CashModel());
    }

    @Override
    public void setCard(RespCard card) {
        if (card != null) {
            mCard = card;
            // The card row and the add-card icon are switched in opposite directions, so only one
            // of them is visible.
            mLlCard.setVisibility(View.VISIBLE);
            mIvAddCard.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(card.getAccountName()))
                sb.append(resetName(card.getAccountName()));
            if (!TextUtils.isEmpty(card.getBankNo()))
                sb.append("  ").append(resetBankNum(card.getBankNo()));
            // For example "Z**  6222****5678". Either part is left out when its value is empty.
            mTvAccount.setText(sb);
            if (!TextUtils.isEmpty(card.getOpenBank()))
                mTvBank.setText(card.getOpenBank());
        } else {
            mLlCard.setVisibility(View.GONE);
            mIvAddCard.setVisibility(View.VISIBLE);
            showToast("当前没有绑定银行卡");
        }
    }

    private String resetName(String name) {
        return name.substring(0, 1) + "**";
    }

    private String resetBankNum(String num) {
        return num.length() > 4 ? (num.substring(0, 4) + "****" + num.substring(num.length() - 4)) : num;
    }

    /**
     * BigDecimal subtraction is exact, so "120.50" minus "50" gives "70.50" with no float
     * rounding. mCashMoney is the amount confirmed in the dialog.
     */
    @Override
    public void applySuc() {
        showToast("提现申请成功，提现款额将在72小时内划拨至您的提现银行卡内，请注意查收！");
        // The balance is reduced locally instead of being fetched again, and this text uses
        // formatPrice, like onCreated.
        mRestMoney = new BigDecimal(mRestMoney).subtract(new BigDecimal(mCashMoney)).toPlainString();
        String text = "当前余额：" + StringUtils.formatPrice(mRestMoney) + "元";
        mTvRest.setText(text);
        mCashMoney = null;
    }

    @Override
    public void applyFailed(String msg) {
        showToast(msg);
        mCashMoney = null;
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Runs the base failure handling first and then shows the server message.
        super.vOnFail(code, msg, time);
        showToast(msg);
    }
}
