package com.elratra.road.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elratra.road.R;
import com.elratra.road.network.ApiService;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.PayDialog;
import com.elratra.road.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cn.jzvd.Jzvd;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Shared steps of the detail, pay and share tests (issue 10). */
public final class DetailScreens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();
    private static TestScheduler sClock;

    private DetailScreens() {
    }

    /**
     * Opens a detail screen on goods id (extra key) and idles until the view titleId shows text
     * from the stand-in's answer. closeAll() destroys what was opened.
     */
    public static <T extends Activity> T open(Class<T> screen, String key, String id, int titleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        T a = c.get();
        TestServer.idleMainUntil(() -> text(a, titleId).length() > 0);
        return a;
    }

    /** Destroys the screens open() opened, stops the player and hands RxJava its clock back. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            c.pause().stop().destroy();
        }
        OPEN.clear();
        Jzvd.releaseAllVideos();
        RxJavaPlugins.reset();
        UserUtils.logout(RuntimeEnvironment.getApplication());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Puts RxJava 2's computation clock in the test's hands, so the screens' 2 s click throttles
     * (RxView.clicks().throttleFirst) can be passed without waiting. Undo with RxJavaPlugins.reset().
     */
    public static void holdRxClock() {
        sClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> sClock);
    }

    public static void passThrottle() {
        sClock.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    /**
     * Counts a view of the goods through the app's ApiService and answers the stand-in's count,
     * which this call raised by one.
     */
    public static int countView(String goodsType, String id) {
        AtomicReference<Object> count = new AtomicReference<>();
        ApiService.getInstance().updateReadCount(id, goodsType).subscribe(count::set, count::set);
        TestServer.idleMainUntil(() -> count.get() != null);
        return ((Number) count.get()).intValue();
    }

    /**
     * Waits until the screen's own view count (sent on an IO thread) has reached the stand-in, and
     * checks it counted exactly one: after it, the k-th further count of ours answers views + 1 + k.
     */
    public static void awaitOneMoreView(String goodsType, String id, int views) {
        int[] reads = {0};
        TestServer.idleMainUntil(() -> countView(goodsType, id) - ++reads[0] == views + 1);
    }

    /** Opens PayDialog with the pay button, checks its price, picks WeChat or Alipay and pays. */
    public static JsonObject pay(View payButton, String memberId, String price, boolean weChat) {
        int before = orders(memberId).size();
        assertTrue(Screens.click(payButton));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_price)).getText().toString().equals("¥" + price));
        ((RadioButton) dialog.findViewById(weChat ? R.id.rb_pay_wx : R.id.rb_pay_zfb)).setChecked(true);
        assertTrue(Screens.click(dialog.findViewById(R.id.tv_goto_pay)));
        TestServer.idleMainUntil(() -> orders(memberId).size() > before);
        return orders(memberId).get(before);
    }

    private static List<JsonObject> orders(String memberId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : TestServer.start().getOrders()) {
            if (memberId.equals(o.get("memberId").getAsString())) {
                r.add(o);
            }
        }
        return r;
    }

    /** The text of the latest PayToast shown (null when the latest toast is another). */
    public static String payToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView result = view == null ? null : view.findViewById(R.id.tv_result);
        return result == null ? null : result.getText().toString();
    }

    /**
     * What the WeChat app hands WXPayEntryActivity after a payment: the SDK's PayResp bundle with
     * the message fields and checksum its handleIntent checks. Only tests make one.
     */
    public static Intent weChatPayResult(Context context, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", appPackage = "com.tencent.mm";
        int sdkVersion = 638058496;
        Intent intent = new Intent(context, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", appPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, appPackage));
        assertNotNull(intent.getByteArrayExtra("_mmessage_checksum"));
        return intent;
    }
}
