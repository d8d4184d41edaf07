/*
 * Drives one seeded writer's withdrawal screens against the test server: the history list with its
 * balance and paging, the amount form on the cash screen with its checks and fee dialogs, and card
 * binding for a newly made writer. Each test starts the server, logs a member in, builds
 * activities with Robolectric and pumps the main looper through TestServer.idleMainUntil until the
 * awaited view state appears, because every load is asynchronous. The history test keeps one
 * HistoryActivity controller across a trip to CashActivity, so the withdrawal made there must show
 * up when that history resumes.
 */
package com.elratra.road.performance.mine.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.adapter.CashHistoryAdapter;
import com.elratra.road.network.ApiService;
import com.elratra.road.network.request.ReqAuthentication;
import com.elratra.road.network.response.RespCard;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.mine.card.CardActivity;
import com.elratra.road.performance.mine.cash.history.HistoryActivity;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.UserUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Withdrawals of writer 691 (member 13800000091): balance 726.00 (21 sales × 56 less 9 withdrawals
 * of 50 not refused), eleven withdrawals, card 6217000010001234. The card binding uses a writer of
 * its own, made by a fresh member's application.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() {
        // Runs before each test, so the server is up before any activity is built and sends its
        // first request.
        TestServer.start();
    }

    /**
     * Reads the text of the TextView with that id under the given root; the cast throws
     * ClassCastException if the id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so it reaches views anywhere in the activity's
     * layout.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Reads the dialog's message through the platform id android.R.id.message inside the dialog
     * window, which holds the fee confirmation text.
     */
    private static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    @Test
    public void historyRowWithoutAFeeShowsTheWholeAmount() {
        Screens.loginAs("13800000091");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_cash_out_history);
        // Waits for the first page of ten withdrawals so that load has finished and cannot replace
        // the single row set next.
        TestServer.idleMainUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // The parsed row has only an amount and a status and no fee field, which is the case under
        // test: the 50 is shown whole as ¥50.00 and the fee line is hidden.
        RespCash noFee = new Gson().fromJson("{\"amount\": \"50\", \"status\": \"1\"}", RespCash.class);
        ((CashHistoryAdapter) rv.getAdapter()).setData(Collections.singletonList(noFee));
        View row = Screens.row(rv, 0);
        assertEquals("¥50.00", text(row, R.id.tv_price));
        assertEquals(View.GONE, row.findViewById(R.id.tv_poundage).getVisibility());
    }

    @Test
    public void historyShowsBalanceAndWithdrawalsAndApplyWithdraws() {
        Screens.loginAs("13800000091");
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        HistoryActivity activity = history.get();
        RecyclerView rv = activity.findViewById(R.id.rv_cash_out_history);
        // Both conditions are needed because the list and the balance load separately; ¥726.00 is
        // 21 × 56 − 9 × 50 = 1176 − 450.
        TestServer.idleMainUntil(() -> rv.getAdapter() != null && "¥726.00".equals(text(activity, R.id.tv_rest_of_account)));
        // A page holds ten rows, so the eleventh withdrawal waits for the next page.
        assertEquals(10, rv.getAdapter().getItemCount());
        View newest = Screens.row(rv, 0);
        assertEquals("2024-11-01 09:00", text(newest, R.id.tv_time));
        assertEquals("¥48.00", text(newest, R.id.tv_price));
        // The newest withdrawal shows 48.00 paid out with its 2.00 fee on a line of its own, 50 in
        // all.
        assertEquals("（手续费¥2.00)", text(newest, R.id.tv_poundage));
        assertEquals("成功", text(newest, R.id.tv_state));
        // Row 3 carries the refused state.
        assertEquals("失败", text(Screens.row(rv, 3), R.id.tv_state));
        // the rest on the next page
        Screens.pullUp((SmartRefreshLayout) activity.findViewById(R.id.sr_refresh));
        // 10 + 1 = 11 rows once the second page is appended.
        TestServer.idleMainUntil(() -> rv.getAdapter().getItemCount() == 11);
        // back at the top: a list left at its end loads more by itself on return, and that load
        // drops the balance request then under way (HistoryPresenter.getCashList clears them)
        rv.scrollToPosition(0);
        TestServer.idleMainUntil(() -> !rv.canScrollVertically(-1));

        // apply hands the balance to CashActivity
        activity.findViewById(R.id.tv_apply_for_cash).performClick();
        // Under Robolectric the click only records the intent; the test starts CashActivity itself
        // from it further down.
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals("726.00", apply.getStringExtra("extra_money"));
        // Pausing and stopping moves the history to the background, so it can be restarted later
        // as if the user came back from the cash screen.
        history.pause().stop();

        CashActivity cash = Robolectric.buildActivity(CashActivity.class, apply).setup().get();
        // The card section turns visible once the bound card has loaded, the sign that the screen
        // is ready for input.
        TestServer.idleMainUntil(() -> cash.findViewById(R.id.ll_card_more).getVisibility() == View.VISIBLE);
        assertEquals("当前余额：726.00元", text(cash, R.id.tv_rest));
        // The card is shown masked: the holder's name after its first character, and the number as
        // its first four and last four digits.
        assertEquals("方**  6217****1234", text(cash, R.id.tv_account));
        assertEquals("中国建设银行敦煌支行", text(cash, R.id.tv_bank));

        EditText amount = cash.findViewById(R.id.et_cash_num);
        View submit = cash.findViewById(R.id.tv_submit);
        // The checks run in order, each answered by a toast and no dialog: an empty amount, then
        // 800 above the 726.00 balance, then 40 under the 50 minimum.
        Screens.click(submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        amount.setText("800");
        Screens.click(submit);
        assertEquals("提现金额不可大于当前余额", ShadowToast.getTextOfLatestToast());
        amount.setText("40");
        Screens.click(submit);
        assertEquals("提现金额最低50元", ShadowToast.getTextOfLatestToast());
        Dialog before = ShadowDialog.getLatestDialog();
        amount.setText("60.125");
        Screens.click(submit);
        // An amount with three decimal places gets neither a dialog nor a toast: the latest dialog
        // is the same object and the toast count stays at the three above.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(3, ShadowToast.shownToastCount());
        amount.setText("150");
        Screens.click(submit);
        AlertDialog free = (AlertDialog) ShadowDialog.getLatestDialog();
        // 150 is over 100, so no fee is charged and the whole 150.00 arrives.
        assertEquals("本次提现免手续费，到账金额为150.00元，是否确认提现?", message(free));
        // Cancelling only dismisses the dialog without submitting, so the balance is still 726.00
        // for the next step.
        Screens.click(free.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(free.isShowing());

        // 100 or less pays 2 yuan; confirmed, the stand-in takes the application
        amount.setText("60");
        Screens.click(submit);
        AlertDialog fee = (AlertDialog) ShadowDialog.getLatestDialog();
        // 60 is 100 or less, so 2 yuan is taken and 60 − 2 = 58.00 arrives.
        assertEquals("本次提现收费2元，到账金额为58.00元，是否确认提现?", message(fee));
        Screens.click(fee.getButton(DialogInterface.BUTTON_POSITIVE));
        // After the submit succeeds the screen reloads its balance: 726 − 60 = 666.00.
        TestServer.idleMainUntil(() -> "当前余额：666.00元".equals(text(cash, R.id.tv_rest)));
        assertEquals("提现申请成功，提现款额将在72小时内划拨至您的提现银行卡内，请注意查收！", ShadowToast.getTextOfLatestToast());

        // back in the history, from its first page: the new balance and the application on top, in process
        history.restart().start().resume();
        TestServer.idleMainUntil(() -> "¥666.00".equals(text(activity, R.id.tv_rest_of_account))
                && "处理中".equals(text(Screens.row(rv, 0), R.id.tv_state)));
        // The new row shows the 58.00 paid out after the fee.
        assertEquals("¥58.00", text(Screens.row(rv, 0), R.id.tv_price));
        // Twelve withdrawals now, still ten to a page.
        assertEquals(10, rv.getAdapter().getItemCount());
        // and pages on again to the last one
        Screens.pullUp((SmartRefreshLayout) activity.findViewById(R.id.sr_refresh));
        // 10 + 2 = 12 once the second page arrives.
        TestServer.idleMainUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void cardIsCheckedBoundAndShownMasked() {
        // A new member has no card; uploadAuthInfo turns the member into a writer and returns the
        // writer record the screens need.
        RespUserInfo member = Screens.loginAs(Screens.newPhone());
        ReqAuthentication req = new ReqAuthentication();
        req.setRealName("张三");
        req.setWorkUnit("河西学院");
        req.setProfession("教师");
        req.setGoodField("地理");
        req.setPersonalProfile("教地理的老师。");
        req.setIndustryId("1");
        req.setIndustryName("教育");
        // The AtomicReference carries the asynchronous result out of the subscriber lambda, and
        // the next wait pumps the looper until it is set.
        AtomicReference<RespUserInfo> writer = new AtomicReference<>();
        ApiService.getInstance().uploadAuthInfo(member.getId(), req).subscribe(writer::set);
        TestServer.idleMainUntil(() -> writer.get() != null);
        // Saving the writer as the current user makes the cash and card screens load that writer's
        // card.
        UserUtils.saveUserInfo(RuntimeEnvironment.getApplication(), writer.get());

        // the cash screen asks for a card first, and binding one from it lets the withdrawal on
        ActivityController<CashActivity> cashing = Robolectric.buildActivity(CashActivity.class,
                new Intent().putExtra("extra_money", "100")).setup();
        // Opening the cash screen with no card bound raises the no-card toast.
        TestServer.idleMainUntil(() -> "当前没有绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) cashing.get().findViewById(R.id.et_cash_num)).setText("60");
        Screens.click(cashing.get().findViewById(R.id.tv_submit));
        // Even a valid amount of 60 is refused until a card is bound.
        assertEquals("请先绑定银行卡！", ShadowToast.getTextOfLatestToast());
        Screens.click(cashing.get().findViewById(R.id.iv_add_card));
        assertEquals(CardActivity.class.getName(), shadowOf(cashing.get()).getNextStartedActivity().getComponent().getClassName());
        cashing.pause().stop();
        // Clearing the toasts makes the next wait see a new no-card toast from the card screen,
        // not the one the cash screen already showed.
        ShadowToast.reset();

        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        TestServer.idleMainUntil(() -> "当前没有绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        View submit = card.findViewById(R.id.tv_submit);
        // Empty fields are reported one per submit in a fixed order: holder, then number, then
        // bank.
        Screens.click(submit);
        assertEquals("持卡人信息不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_name)).setText("张三");
        Screens.click(submit);
        assertEquals("卡号信息不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_card_num)).setText("6228480012345678");
        Screens.click(submit);
        assertEquals("开户行信息不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.et_card_bank)).setText("中国农业银行张掖分行");
        Screens.click(submit);
        TestServer.idleMainUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Returning to the cash screen reloads its card; the 60 typed earlier is still in the
        // field.
        cashing.restart().start().resume();
        TestServer.idleMainUntil(() -> cashing.get().findViewById(R.id.ll_card_more).getVisibility() == View.VISIBLE);
        Screens.click(cashing.get().findViewById(R.id.tv_submit));
        // With a card bound the same 60 now reaches the fee dialog: 2 yuan fee, 58.00 arrives.
        assertEquals("本次提现收费2元，到账金额为58.00元，是否确认提现?", message(ShadowDialog.getLatestDialog()));

        CardActivity again = Robolectric.buildActivity(CardActivity.class).setup().get();
        // Waits for the bound card to fill the form, since it loads asynchronously.
        TestServer.idleMainUntil(() -> text(again, R.id.et_name).length() > 0);
        assertEquals("张**", text(again, R.id.et_name));
        // The number keeps its first four and last four digits, 6228480012345678 becoming
        // 6228****5678.
        assertEquals("6228****5678", text(again, R.id.et_card_num));
        assertEquals("中国农业银行张掖分行", text(again, R.id.et_card_bank));

        // a new branch only: the masked name and number stand for the bound ones
        ((EditText) again.findViewById(R.id.et_card_bank)).setText("中国农业银行甘州支行");
        // Cleared so the earlier success toast cannot satisfy the next wait.
        ShadowToast.reset();
        Screens.click(again.findViewById(R.id.tv_submit));
        TestServer.idleMainUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        AtomicReference<RespCard> bound = new AtomicReference<>();
        // Reads the card straight from the API with the writer's admin user id, to check what the
        // server stored rather than what the form shows.
        ApiService.getInstance().getBindCard(writer.get().getAdminUserId()).subscribe(bound::set);
        TestServer.idleMainUntil(() -> bound.get() != null);
        // Only the bank changed; the holder and number on the server are still the unmasked
        // values.
        assertEquals("张三", bound.get().getAccountName());
        assertEquals("6228480012345678", bound.get().getBankNo());
        assertEquals("中国农业银行甘州支行", bound.get().getOpenBank());
    }
}
