/*
 * Logs in a new member and opens the article, material, audio and video detail screens on fixed
 * ids. From each screen it buys through the PayDialog and reads back the order the test API server
 * recorded. Orders are created unpaid, and the screens stay locked until WXPayEntryActivity is
 * built with a WeChat result made by the test. Only code 0 unlocks all four screens. The Alipay
 * path ends in a failure toast on every screen. tearDown closes every screen DetailScreens opened.
 */
package com.elratra.road.wxapi;

import static com.elratra.road.testutil.DetailScreens.open;
import static com.elratra.road.testutil.DetailScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.elratra.road.R;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.testutil.DetailScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying on the four detail screens: PayDialog, memberPurchase/createPay with the screen's
 * goodsType, then the real WeChat / Alipay SDK, which can't pay here, so the content stays locked;
 * only a WeChat pay result made by this test unlocks it through WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyContentTest {
    private Context mContext;
    private RespUserInfo mUser;
    private Activity[] mScreens;
    /** Pay button, price shown in PayDialog and goodsType of each screen. */
    private static final int[] PAY = {R.id.tv_pay, R.id.tv_pay, R.id.tv_pay, R.id.tv_pay};
    /**
     * Index i of PAY, PRICE and GOODS_TYPE belongs to mScreens[i] in the order they are opened.
     * For example, index 1 is the material screen, expecting a price of 5.00 and goodsType 0.
     */
    private static final String[] PRICE = {"9.90", "5.00", "19.90", "9.90"};
    private static final String[] GOODS_TYPE = {"1", "0", "2", "3"};

    @Before
    public void setUp() {
        // Started before anything else because it sets the road.server property that ApiService
        // reads on first use.
        TestServer.start();
        mContext = RuntimeEnvironment.getApplication();
        DetailScreens.holdRxClock();
        Screens.audioServiceBinds();
        // The test server lives for the whole JVM and keeps its orders. A phone number not used
        // before in this JVM gives a member with no earlier purchases, so every screen starts
        // locked.
        mUser = Screens.loginAs(Screens.newPhone());
        mScreens = new Activity[]{
                open(ArticleDetailActivity.class, ArticleDetailActivity.INTENT_KEY_ID, "104", R.id.tv_article_title),
                open(MaterialDetailActivity.class, MaterialDetailActivity.INTENT_KEY_ID, "203", R.id.tv_book_name),
                open(AudioDetailActivity.class, AudioDetailActivity.INTENT_KEY_ID, "302", R.id.tv_audio_title),
                open(VideoDetailActivity.class, VideoDetailActivity.INTENT_KEY_ID, "402", R.id.tv_video_title)};
    }

    @After
    public void tearDown() {
        DetailScreens.closeAll();
    }

    /**
     * locked == true means the pay button is expected to be shown. The screen's class name in the
     * message tells which of the four failed.
     */
    private void assertLocked(boolean locked) {
        for (Activity a : mScreens) {
            assertEquals(a.getClass().getSimpleName(), locked, shown(a, R.id.tv_pay));
        }
    }

    @Test
    public void weChatOrdersStayUnpaidUntilWeChatReportsSuccess() {
        for (int i = 0; i < mScreens.length; i++) {
            // The last argument picks WeChat: true here gives payType 1, false in the Alipay test
            // gives payType 2.
            JsonObject order = DetailScreens.pay(mScreens[i].findViewById(PAY[i]), mUser.getId(), PRICE[i], true);
            assertEquals(GOODS_TYPE[i], order.get("goodsType").getAsString());
            assertEquals("1", order.get("payType").getAsString());
            // Status 0 is unpaid: creating a payment alone never marks the order paid.
            assertEquals("0", order.get("status").getAsString());
        }
        assertLocked(true);

        // codes and toasts are parallel: cancel (-2), failure (-1), then success (0), each checked
        // against the toast WXPayEntryActivity shows.
        int[] codes = {-2, -1, 0};
        String[] toasts = {"取消支付", "支付失败", "支付成功"};
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                    DetailScreens.weChatPayResult(mContext, codes[i])).setup().get();
            assertEquals(toasts[i], DetailScreens.payToast());
            assertTrue(entry.isFinishing());
            // The codes run in this order, so the first two checks still find all screens locked,
            // and only after code 0 is each pay button hidden.
            assertLocked(codes[i] != 0);
        }
        // After success, the material screen shows its full content text, and its no-text
        // placeholder view is hidden.
        assertEquals("自五虎门开船，用乙辰针取官塘山，再用辰巽针取东沙山。", DetailScreens.text(mScreens[1], R.id.tv_content));
        assertTrue(shown(mScreens[1], R.id.tv_content) && !shown(mScreens[1], R.id.tv_no_test_word));
        WebView article = mScreens[0].findViewById(R.id.wv_content);
        // The Tencent WebView's getView gives a platform WebView here, whose Robolectric shadow
        // records the last loadDataWithBaseURL call. Its data must no longer contain "......".
        assertFalse(shadowOf((android.webkit.WebView) article.getView()).getLastLoadDataWithBaseURL().data.contains("......"));
    }

    @Test
    public void alipayAnswersUnpaidAndTheScreensSaySo() {
        for (int i = 0; i < mScreens.length; i++) {
            // Taken before paying, so the wait below ends only on a toast this screen shows, not
            // one left from an earlier screen.
            int toasts = ShadowToast.shownToastCount();
            JsonObject order = DetailScreens.pay(mScreens[i].findViewById(PAY[i]), mUser.getId(), PRICE[i], false);
            assertEquals(GOODS_TYPE[i], order.get("goodsType").getAsString());
            assertEquals("2", order.get("payType").getAsString());
            // PayTask answers 5000 or 4000 here: the screens' "else" case
            TestServer.idleMainUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("支付失败", DetailScreens.payToast());
        }
        assertLocked(true);
    }
}
