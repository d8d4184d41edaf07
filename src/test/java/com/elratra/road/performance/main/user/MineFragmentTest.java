/*
 * Exercises the Mine tab of MainActivity under Robolectric against the test server. openMine
 * builds MainActivity, taps the mine tab and keeps the controller and the tab's root view, which
 * the v, text and assertVisible helpers search. Tests that change account after opening use
 * resumeAs: it logs in with the writer record cleared, then pauses and resumes the activity so the
 * tab fetches the writer again. Login state is read back through UserUtils on the application, and
 * most checks wait on header text before asserting.
 */
package com.elratra.road.performance.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elberex.download.UserDownloadInfo;
import com.elratra.road.R;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.performance.media.audio.download.DownloadActivity;
import com.elratra.road.performance.media.audio.download.DownloadSession;
import com.elratra.road.performance.mine.authentication.AuthenticationActivity;
import com.elratra.road.performance.mine.card.CardActivity;
import com.elratra.road.performance.mine.cash.history.HistoryActivity;
import com.elratra.road.performance.mine.help.HelpListActivity;
import com.elratra.road.performance.mine.income.IncomeActivity;
import com.elratra.road.performance.mine.purchased.PurchasedActivity;
import com.elratra.road.performance.mine.works.list.WorksListActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.testutil.LoginMineScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UserUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The Mine tab in MainActivity: the header by account state, writer messages and refresh, the
 * rows, dark mode, logout and a new avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private Application mApp;
    /**
     * Set by openMine: the controller is used for pause and resume, and the activity for its own
     * views and started intents.
     */
    private ActivityController<MainActivity> mController;
    private MainActivity mMain;
    /**
     * Root of every v lookup, so it is null until openMine runs.
     */
    private View mMine;

    @Before
    public void setUp() {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        // Writes false under AGREEMENT_SHOW before any MainActivity is built in the test; the same
        // init(mApp) call is used later to read the dark-mode flag.
        SharedPreferencesUtils.init(mApp).putBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, false);
    }

    @Test
    public void headerFollowsTheAccountAndTheWriterStatus() {
        // Logged out, the login prompt and the become-author row show, and every account or writer
        // view is hidden.
        openMine();
        assertVisible(true, R.id.tv_login_now, R.id.ll_become_author);
        assertVisible(false, R.id.tv_name, R.id.tv_user_tag, R.id.tv_login_out, R.id.iv_author_tag,
                R.id.ll_author_about, R.id.ll_my_works, R.id.ll_writer_certification, R.id.ll_my_income);

        // A fresh phone has no writer record, so the header shows the tag checked next, the logout
        // link and the become-author row, and no writer rows.
        String phone = Screens.newPhone();
        resumeAs(phone);
        TestServer.idleMainUntil(() -> text(R.id.tv_name).equals(phone));
        assertEquals("普通用户", text(R.id.tv_user_tag));
        assertVisible(true, R.id.tv_login_out, R.id.ll_become_author);
        assertVisible(false, R.id.tv_login_now, R.id.ll_author_about, R.id.ll_my_works);

        // Each row holds a phone, the expected status tag, the expected label of the certification
        // row and the expected name. The four phones give four different status tags.
        String[][] writers = {{"13800000001", "认证编客", "编客信息", "林远"}, {"13800000006", "认证驳回", "编客认证", "程沙"},
                {"13800000007", "认证待审", "编客认证", "石青"}, {"13800000008", "未认证", "编客认证", "雁行"}};
        for (String[] w : writers) {
            resumeAs(w[0]);
            // resumeAs cleared the writer, so the tag changes to the expected value only after the
            // tab has fetched the writer again.
            TestServer.idleMainUntil(() -> text(R.id.tv_user_tag).equals(w[1]));
            assertEquals(w[2], text(R.id.tv_writer_certification));
            assertEquals(w[3], text(R.id.tv_name));
            assertVisible(true, R.id.iv_author_tag, R.id.ll_author_about, R.id.ll_my_works, R.id.ll_my_income);
            assertVisible(false, R.id.ll_become_author, R.id.tv_login_now);
            // The rejection reason shows for the rejected status and stays hidden for the other
            // three.
            assertEquals(w[1].equals("认证驳回"), v(R.id.tv_not_qualification_reason).getVisibility() == View.VISIBLE);
            if (w[1].equals("认证驳回")) {
                assertEquals("资质证明不清晰，请重新上传", text(R.id.tv_not_qualification_reason));
            }
            if (w[1].equals("认证编客")) {
                // The writer read back is the one saved after the fetch. A non-zero goods count
                // keeps the next check from passing on all-zero defaults.
                RespWriter fresh = UserUtils.getUserInfo(mApp).getWriter();
                assertNotEquals("0", fresh.getGoodsCount());
                // The expected string joins the four counts, with ¥ before the sale and income
                // amounts, and matches four TextViews read in the same order.
                assertEquals(fresh.getGoodsCount() + fresh.getSaleCount() + "¥" + fresh.getSaleAmount() + "¥" + fresh.getIncomeAmount(),
                        text(R.id.tv_goods_count) + text(R.id.tv_sold_count) + text(R.id.tv_pay_amount) + text(R.id.tv_income));
            }
        }
    }

    @Test
    public void refreshLoadsWriterAndMessagesAndDismissingShowsTheNext() {
        // Logs in as the rejected writer with no local writer record; the user object is kept so
        // its writer can be replaced below.
        RespUserInfo user = withoutWriter(Screens.loginAs("13800000006"));
        openMine();
        TestServer.idleMainUntil(() -> text(R.id.tv_user_tag).equals("认证驳回"));
        assertVisible(false, R.id.ll_author_message);

        SwipeRefreshLayout refresh = v(R.id.sr_mine_refresh);
        // A local writer with goods count 99 is saved. After the refresh the stored count reads 0,
        // which shows the pull fetched the writer from the server and saved it over the local one.
        user.setWriter(new Gson().fromJson("{\"status\":\"0\",\"goodsCount\":\"99\"}", RespWriter.class));
        UserUtils.saveUserInfo(mApp, user);
        LoginMineScreens.pullToRefresh(refresh);
        // The wait covers all three conditions (banner shown, server writer saved, spinner
        // stopped) so that none is asserted before it has happened.
        TestServer.idleMainUntil(() -> v(R.id.ll_author_message).getVisibility() == View.VISIBLE
                && "0".equals(UserUtils.getUserInfo(mApp).getWriter().getGoodsCount()) && !refresh.isRefreshing());
        TextView marquee = v(R.id.tv_author_msg);
        // Count label and marquee text joined: two unread messages, with the first one in the
        // marquee.
        assertEquals("2条" + "您的编客认证未通过，请查看原因。", text(R.id.tv_msg_count) + marquee.getText());
        // A TextView scrolls a marquee only while it is selected, so both the selection and the
        // MARQUEE ellipsize are checked.
        assertTrue(marquee.isSelected());
        assertEquals(android.text.TextUtils.TruncateAt.MARQUEE, marquee.getEllipsize());

        // Closing the message moves to the next one and drops the count to one.
        Screens.click(v(R.id.iv_close_msg));
        TestServer.idleMainUntil(() -> text(R.id.tv_msg_count).equals("1条"));
        assertEquals("认证资料可在编客认证中重新提交。", marquee.getText().toString());
        // a reload answers only the unread one: the stand-in marked the first read
        v(R.id.ll_author_message).setVisibility(View.GONE);
        // The banner was hidden just before this, so the wait below passes only once the reload
        // has shown it again.
        LoginMineScreens.pullToRefresh(refresh);
        TestServer.idleMainUntil(() -> v(R.id.ll_author_message).getVisibility() == View.VISIBLE);
        assertEquals("1条" + "认证资料可在编客认证中重新提交。", text(R.id.tv_msg_count) + marquee.getText());

        Screens.click(v(R.id.iv_close_msg));
        // Closing the last message hides the banner.
        TestServer.idleMainUntil(() -> v(R.id.ll_author_message).getVisibility() == View.GONE);
    }

    @Test
    public void rowsOpenTheirScreensBehindTheLoginCheck() {
        openMine();
        // Nine rows that need an account; while logged out, every one must start LoginActivity.
        // The first eight line up by index with the screens array below, and ll_user is checked
        // last on its own.
        int[] guarded = {R.id.ll_purchased, R.id.ll_download, R.id.ll_become_author, R.id.ll_my_works, R.id.ll_my_income,
                R.id.ll_writer_certification, R.id.ll_my_cash_out, R.id.ll_cash_out, R.id.ll_user};
        for (int id : guarded) {
            assertEquals(LoginActivity.class.getName(), clickAndNext(id).getComponent().getClassName());
        }
        // Help and about open without logging in; about opens the web screen with web_static_type
        // set to about_us.
        assertEquals(HelpListActivity.class.getName(), clickAndNext(R.id.ll_help_center).getComponent().getClassName());
        Intent about = clickAndNext(R.id.ll_about_us);
        assertEquals(CommonWebActivity.class.getName() + "about_us",
                about.getComponent().getClassName() + about.getStringExtra("web_static_type"));

        // As an approved writer, the eight guarded rows open their own screens. Become-author and
        // writer certification both lead to AuthenticationActivity.
        resumeAs("13800000001");
        TestServer.idleMainUntil(() -> text(R.id.tv_user_tag).equals("认证编客"));
        Class<?>[] screens = {PurchasedActivity.class, DownloadActivity.class, AuthenticationActivity.class, WorksListActivity.class,
                IncomeActivity.class, AuthenticationActivity.class, HistoryActivity.class, CardActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent next = clickAndNext(guarded[i]);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (guarded[i] == R.id.ll_become_author) {
                // Become-author passes normal_user as true, along with the name shown in the
                // header.
                assertTrue(next.getBooleanExtra("normal_user", false));
                assertEquals("林远", next.getStringExtra("user_name"));
            } else if (guarded[i] == R.id.ll_my_income) {
                // The income screen receives the stored writer's income amount as key_all_income.
                assertEquals(UserUtils.getUserInfo(mApp).getWriter().getIncomeAmount(), next.getStringExtra("key_all_income"));
            }
        }
        Screens.click(v(R.id.ll_user));
        // For a logged-in user, ll_user starts no activity at all.
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void darkModeRecoloursTheTabAndMainAndIsKept() {
        openMine();
        Switch dark = v(R.id.switch_dark_mode);
        // Set pressed before the click, as a touch would leave it.
        dark.setPressed(true);
        dark.performClick();
        // The choice is stored under IS_DARK_MODE. The checks then cover the tab background, the
        // title colour, the bottom bar, the divider, the mine label and icon, and the navigation
        // bar, all recoloured in place.
        assertTrue(SharedPreferencesUtils.init(mApp).getBoolean(SharedPreferencesUtils.IS_DARK_MODE));
        int darkColor = mApp.getColor(R.color.dark);
        assertEquals(darkColor, ((ColorDrawable) v(R.id.sr_mine_refresh).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) v(R.id.tv_user_center_title)).getCurrentTextColor());
        assertEquals(mApp.getColor(R.color.color_f2191b2a),
                ((ColorDrawable) mMain.findViewById(R.id.ll_bottom_tab).getBackground()).getColor());
        assertEquals(View.GONE, mMain.findViewById(R.id.view_divide).getVisibility());
        assertEquals(Color.parseColor("#52a8f9"), ((TextView) mMain.findViewById(R.id.tv_mine)).getCurrentTextColor());
        assertEquals(R.mipmap.ic_mine_on_dark,
                shadowOf(((ImageView) mMain.findViewById(R.id.iv_mine)).getDrawable()).getCreatedFromResId());
        assertEquals(darkColor, mMain.getWindow().getNavigationBarColor());

        // A new MainActivity reads the stored flag, so its navigation bar is dark from the start
        // and the tab's switch is already checked.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(darkColor, again.getWindow().getNavigationBarColor());
        assertTrue(((Switch) LoginMineScreens.fragment(again, MineFragment.class).getView()
                .findViewById(R.id.switch_dark_mode)).isChecked());
    }

    @Test
    public void logoutAsksThenClearsUserAndDownloadsAndHomeFollows() {
        Screens.loginAs(Screens.newPhone());
        openMine();
        // The logged-in icon on MainActivity shows before logout, so hiding it below is a real
        // change.
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.iv_user_login).getVisibility());
        // One download entry is added, so an empty list after logout proves that logout cleared
        // it.
        DownloadSession.get(mApp).getDownloadList().put("md5", new UserDownloadInfo());

        Screens.click(v(R.id.tv_login_out));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Still logged in while the dialog waits: nothing is cleared before the positive button is
        // pressed.
        assertTrue(UserUtils.isLogin(mApp));
        Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming clears the login and the stored user, empties the downloads, restores the
        // login prompt and swaps MainActivity's login icon for the logged-out one.
        assertFalse(UserUtils.isLogin(mApp));
        assertNull(UserUtils.getUserInfo(mApp));
        assertTrue(DownloadSession.get(mApp).getDownloadList().isEmpty());
        assertVisible(true, R.id.tv_login_now);
        assertEquals(View.GONE, mMain.findViewById(R.id.iv_user_login).getVisibility());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.iv_user_login_out).getVisibility());
    }

    @Test
    public void pickedAvatarIsCompressedUploadedSetAndShown() throws IOException {
        String phone = Screens.newPhone();
        Screens.loginAs(phone);
        // Both storage permissions are granted up front, so tapping the header goes straight to
        // the image picker checked below.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        openMine();
        v(R.id.iv_header).performClick();
        Intent pick = shadowOf(mMain).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + "image/*", pick.getAction() + pick.getType());

        // a 700 x 700 noise PNG of about 1.4 MB, a large picture
        BufferedImage image = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same image on every run.
        Random random = new Random(13);
        for (int x = 0; x < 700; x++) {
            for (int y = 0; y < 700; y++) {
                // nextInt(0x1000000) yields 0 to 0xFFFFFF, any 24-bit RGB colour. Per-pixel noise
                // leaves PNG little to compress, which keeps the file large.
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File picked = new File(mApp.getCacheDir(), "picked.png");
        ImageIO.write(image, "png", picked);
        // Answers the picker with the PNG's file uri. The success toast waited for next marks the
        // end of compression, upload and the user update.
        shadowOf(mMain).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestServer.idleMainUntil(() -> "更改头像成功".equals(ShadowToast.getTextOfLatestToast()));

        // The compressed copy is written under Luban/image in external storage, and at least one
        // non-empty file must be there.
        File[] compressed = new File(Environment.getExternalStorageDirectory(), "Luban/image").listFiles();
        assertTrue(compressed.length > 0 && compressed[0].length() > 0);
        String headPic = UserUtils.getUserInfo(mApp).getHeadPic();
        // The new head picture is a URL under the test server's upload path.
        assertTrue(headPic.startsWith(TestServer.start().getBaseUrl() + "/upload/"));
        // Glide keeps its request as a tag on the target view, and the request's string form names
        // the model, so this checks that the header loads the uploaded URL.
        Object request = v(R.id.iv_header).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request).contains("[model=" + headPic));
        // Logging in again returns the user from the server, so the same head picture there shows
        // the change was saved remotely.
        assertEquals(headPic, Screens.loginAs(phone).getHeadPic());
    }

    private void openMine() {
        // The controller is kept so resumeAs can pause and resume this same activity.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mController.get();
        Screens.click(mMain.findViewById(R.id.rl_mine));
        // Every later v, text and assertVisible call searches this view, so openMine must run
        // before them.
        mMine = LoginMineScreens.fragment(mMain, MineFragment.class).getView();
    }

    /** Logs phone in as a user whose writer record the Mine tab must fetch itself, then resumes. */
    private void resumeAs(String phone) {
        withoutWriter(Screens.loginAs(phone));
        // Pausing then resuming is how these tests make the tab pick up the new login without
        // building a new activity.
        mController.pause().resume();
    }

    private RespUserInfo withoutWriter(RespUserInfo user) {
        // With the writer cleared and saved, the header can show writer data only after the tab
        // fetches it.
        user.setWriter(null);
        UserUtils.saveUserInfo(mApp, user);
        return user;
    }

    private Intent clickAndNext(int id) {
        Screens.click(v(id));
        // Null when the click started nothing.
        return shadowOf(mMain).getNextStartedActivity();
    }

    private <T extends View> T v(int id) {
        return mMine.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private void assertVisible(boolean visible, int... ids) {
        for (int id : ids) {
            // The view's resource entry name is the failure message, so a failing check names its
            // view.
            assertEquals(mMine.getResources().getResourceEntryName(id), visible, v(id).getVisibility() == View.VISIBLE);
        }
    }
}
