/*
 * Shows one material's details, keywords and text, and lets the user buy the full text. onCreated
 * asks the presenter for the detail. setMaterialDetail then fills the views and picks a state from
 * the buy flag, price and read flag: full text, a trial excerpt with a buy button, or a buy button
 * with a no-trial tip. A logged-in buyer picks a method in PayDialog, and onPayZFB or onPayWX
 * stores payType and requests an order. setOrder then hands the order to the Alipay or WeChat SDK.
 * Both success paths end in setHaveBuy: Alipay through mHandler, WeChat through a BuySucEvent on
 * EventBus.
 */
package com.elratra.road.performance.material.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespMaterialDetail;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespPayOrder;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.PayDialog;
import com.elratra.road.widget.PayToast;
import com.elratra.road.widget.WorksShareDialog;
import com.elratra.road.wxapi.BuySucEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MaterialDetailActivity extends BaseMvpActivity<MaterialDetailPresenter> implements MaterialDetailContract.View, PayDialog.OnPayListener {

    /**
     * Extra key for the material id read in onCreated. If the caller leaves it out, getStringExtra
     * gives null and that null id goes to the presenter.
     */
    public static final String INTENT_KEY_ID = "key_intent_id";

    @BindView(R.id.tv_press)
    TextView mTvPress;

    @BindView(R.id.tv_publish_time)
    TextView mTvPublishTime;

    @BindView(R.id.tv_word_count)
    TextView mTvCount;

    @BindView(R.id.tv_kay_word)
    TextView mTvKeyWord;

    @BindView(R.id.tv_pay)
    TextView mTvPay;

    @BindView(R.id.tv_book_name)
    TextView mTvBookName;

    @BindView(R.id.tv_cate_name)
    TextView mTvCateName;

    /**
     * setMaterialDetail only hides this view, in the no-trial state. The material text itself goes
     * to mTvContent.
     */
    @BindView(R.id.wv_content)
    WebView mWvContent;//数据内容

    /**
     * Visible only in the trial-read state.
     */
    @BindView(R.id.ll_end_test_read)
    LinearLayout mLlEndRead;

    @BindView(R.id.ll_key_word_container)
    LinearLayout mLlKeywords;

    @BindView(R.id.tv_no_test_word)
    TextView mTvNoTestTip;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    private PayToast mPayToast;
    /**
     * Formatted price, or "0" when the server sends none. It is parsed as a float to decide
     * whether the material is free.
     */
    private String price;
    /**
     * Kept so the detail can be reloaded after a login.
     */
    private String materialId;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreated(Bundle savedInstanceState) {
        // Either layout may be inflated, so both must contain every id bound above.
        if (isDarkMode) {
            setContentView(R.layout.activity_material_detail_dark);
        } else {
            setContentView(R.layout.activity_material_detail);
        }
        // The right title icon is hidden here, so its click wiring below only matters if the icon
        // is made visible.
        iv_right.setVisibility(View.GONE);
        setTitle("素材详情");
        mPayToast = new PayToast(this);

        // throttleFirst lets through only the first click in each two-second window, so rapid taps
        // open a single share dialog.
        addDisposable(RxView.clicks(iv_right)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    WorksShareDialog dialog = new WorksShareDialog(this);
                    dialog.show();
                }));

        // Returning true from the long-click listener consumes the event, so the WebView never
        // opens its text selection and copy menu.
        WebSettings settings = mWvContent.getSettings();
        settings.setJavaScriptEnabled(true);//支持JS
        //关闭webview中缩放按钮
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        settings.setDisplayZoomControls(false);//隐藏缩放按钮
        //禁止长按的时候复制
        mWvContent.setOnLongClickListener(v -> true);

        // The current user id goes with the request. onActivityResult repeats the same call after
        // a successful login.
        materialId = getIntent().getStringExtra(INTENT_KEY_ID);
        mPresenter.getMaterialDetail(materialId, UserUtils.getUserId(this));

        // Needed for wxBuySuc. onDestroy unregisters, which keeps this in balance.
        EventBus.getDefault().register(this);
    }

    @Override
    public MaterialDetailPresenter initPresenter() {
        return new MaterialDetailPresenter(this, new MaterialDetailModel());
    }

    /**
     * Null until the first detail arrives. The pay click handler, onPayZFB, onPayWX and setHaveBuy
     * all read it, and the pay click subscription is created only after it is set.
     */
    private RespMaterialDetail mDetail;

    @Override
    public void setMaterialDetail(RespMaterialDetail detail) {
        // A null response leaves the screen as it was.
        if (detail != null) {
            // Every non-null response reports a read, including the reload that follows a login.
            mPresenter.updateCount(materialId);
            mDetail = detail;
            String catName = mDetail.getDirectory();
            mTvCateName.setText(catName);
            String bookName = "来源书籍：" + mDetail.getBookTitle();
            mTvBookName.setText(bookName);
            String press = "出版社：" + mDetail.getPublisher();
            mTvPress.setText(press);
            String publishTime = "出版时间：" + mDetail.getPublishYear() + "年";
            mTvPublishTime.setText(publishTime);
            if (!TextUtils.isEmpty(mDetail.getTags())) {
                addKeyWord(mDetail.getTags());
            } else {
                mLlKeywords.setVisibility(View.GONE);
            }
            // An empty price becomes "0" so the Float parse below succeeds. An unbought material
            // with no price is therefore treated as free and shows its full text.
            price = TextUtils.isEmpty(mDetail.getPrice()) ? "0" : StringUtils.formatPrice(mDetail.getPrice());
            String btnText = price + "元购买阅读全文";
            mTvPay.setText(btnText);
            // Login is checked at click time. Logged-out users go to LoginActivity for a result;
            // logged-in users get PayDialog with this activity as its listener.
            addDisposable(RxView.clicks(mTvPay)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        boolean isLogin = UserUtils.isLogin(this);
                        if (isLogin) {
                            PayDialog payDialog = new PayDialog(this);
                            // The dialog receives the raw server price, not the formatted string
                            // shown on the button.
                            payDialog.setPrice(mDetail.getPrice());
                            payDialog.setListener(this);
                            payDialog.show();
                        } else {
                            Intent loginIntent = new Intent(MaterialDetailActivity.this, LoginActivity.class);
                            startActivityForResult(loginIntent, REQUEST_LOGIN);
                        }
                    }));
            String count = "素材字数：" + mDetail.getContentCount();
            mTvCount.setText(count);
            // Any buy flag other than "0", null included, counts as bought. Example: buyFlag "0",
            // price "9.90", readFlag "1" gives the trial excerpt plus the buy button. With
            // readFlag null or "0" it gives the no-trial tip instead.
            if (TextUtils.equals(mDetail.getBuyFlag(), "0")) {//未购买
                if (Float.valueOf(price) <= 0) {//免费
                    mLlEndRead.setVisibility(View.GONE);
                    mTvPay.setVisibility(View.GONE);
                    mTvNoTestTip.setVisibility(View.GONE);
                    mTvContent.setText(mDetail.getContent());
                } else {//需要付费
                    if (TextUtils.isEmpty(mDetail.getReadFlag())
                            || TextUtils.equals(mDetail.getReadFlag(), "0")) {//不允许试读
                        mTvPay.setVisibility(View.VISIBLE);
                        // In the no-trial state both content views are hidden and only the tip and
                        // the buy button remain.
                        mWvContent.setVisibility(View.GONE);
                        mLlEndRead.setVisibility(View.GONE);
                        mTvNoTestTip.setVisibility(View.VISIBLE);
                        mTvContent.setVisibility(View.GONE);
                    } else {//允许试读
                        mLlEndRead.setVisibility(View.VISIBLE);
                        mTvPay.setVisibility(View.VISIBLE);
                        mTvNoTestTip.setVisibility(View.GONE);
                        mTvContent.setText(mDetail.getReadContent());
                    }
                }
            } else {//已购买
                // The bought state also forces mTvContent visible, because an earlier no-trial
                // render may have hidden it.
                mLlEndRead.setVisibility(View.GONE);
                mTvPay.setVisibility(View.GONE);
                mTvNoTestTip.setVisibility(View.GONE);
                mTvContent.setText(mDetail.getContent());
                mTvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lays out the space-separated tags as clickable words joined by separator views, wrapping by
     * hand into at most two horizontal rows. Each item adds its pre-measured width plus spacing to
     * the row total. Example with a width of 300, spacing 10 and 120 per word plus separator: the
     * first word brings currentWidth to 130 and the second to 260. The third would reach 380,
     * which is over 300, so it starts a new row at 130.
     */
    private void addKeyWord(String tags) {
        // Clears old rows so that reloading the detail does not duplicate the keywords.
        mLlKeywords.removeAllViews();
        String[] array = tags.split(" ");
        LinearLayout parent = new LinearLayout(this);
        LinearLayout.LayoutParams parentParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(parentParams);
        mLlKeywords.addView(parent);
        // Taken from the container's last measure pass; the new rows have not been laid out yet.
        int parentWidth = mLlKeywords.getMeasuredWidth();
        parent.measure(0, 0);
        int spacing = UiUtils.dip2pix(this, 5);//间距

        int currentWidth = 0;
        int currentRow = 0;
        for (int i = 0; i < array.length; i++) {
            int tempWidth = 0;
            String word = array[i];
            // Runs of spaces produce empty tokens, which are skipped.
            if (TextUtils.isEmpty(word)) continue;
            TextView tv = isDarkMode ? getDarkTextView(word) : getTextView(word);
            int tvWidth = tv.getMeasuredWidth();

            tempWidth += tvWidth;

            TextView dot = null;
            // Every element except the last array entry gets a separator, and the separator's
            // width counts toward the row.
            if (i < array.length - 1) {
                dot = isDarkMode ? getDarkDotView() : getDotView();
                tempWidth += dot.getMeasuredWidth();
            }

            int changeWidth = tempWidth + currentWidth;

            boolean isAppendNextLayout = false;
            // On overflow the item moves to a new row, whose running width restarts at spacing
            // plus this item.
            if (changeWidth > parentWidth) {
                //换行后从新行开头计算宽度
                currentWidth = spacing + tempWidth;
                isAppendNextLayout = true;
            } else {
                if (changeWidth + spacing > parentWidth) {
                    currentWidth = currentWidth + spacing + tempWidth;
                    LinearLayout.LayoutParams tvSpan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvSpan.setMargins(0, 0, 0, 0);
                    tv.setLayoutParams(parentParams);
                } else {
                    currentWidth = currentWidth + spacing + tempWidth;
                }
            }
            if (isAppendNextLayout) {
                // Only one extra row is allowed. When a third would be needed, the second row's
                // trailing separator is removed and the remaining tags are dropped.
                if (currentRow < 1) {
                    currentRow++;
                    parent = new LinearLayout(this);
                    parent.setLayoutParams(parentParams);
                    mLlKeywords.addView(parent);
                } else {
                    parent.removeViewAt(parent.getChildCount() - 1);
                    break;
                }
            }
            parent.addView(tv);
            if (dot != null) {
                parent.addView(dot);
            }
        }
    }

    /**
     * measure(0,0) uses UNSPECIFIED specs, so getMeasuredWidth returns the word's natural width
     * before layout; addKeyWord relies on this. Tapping opens SearchActivity with the trimmed word
     * under "intent_search_key".
     */
    private TextView getTextView(String word) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.color_fb7921));
        tv.setTextSize(12.2f);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线,设置后文字带下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        tv.setText(word);
        tv.measure(0, 0);
        tv.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("intent_search_key", tv.getText().toString().trim());
            startActivity(intent);
        });
        return tv;
    }

    /**
     * Same as getTextView, with the dark color resource and a 13.9 text size.
     */
    private TextView getDarkTextView(String word) {
        TextView tv = new TextView(this);
        tv.setTextColor(getResources().getColor(R.color.color_52a8f9));
        tv.setTextSize(13.9f);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线,设置后文字带下划线
        tv.getPaint().setAntiAlias(true);//抗锯齿
        tv.setText(word);
        tv.measure(0, 0);
        tv.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("intent_search_key", tv.getText().toString().trim());
            startActivity(intent);
        });
        return tv;
    }

    /**
     * The 5dp right margin is not part of getMeasuredWidth, so addKeyWord's width sums leave it
     * out.
     */
    private TextView getDotView() {
        LinearLayout.LayoutParams tvSecondi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvSecondi.rightMargin = UiUtils.dip2pix(this, 5);
        TextView dot = new TextView(this);
        dot.setTextColor(getResources().getColor(R.color.color_fb7921));
        dot.setTextSize(12.2f);
        dot.setText("、");
        dot.setLayoutParams(tvSecondi);
        dot.measure(0, 0);
        return dot;
    }

    /**
     * Dark separator that matches getDarkTextView's color and size.
     */
    private TextView getDarkDotView() {
        LinearLayout.LayoutParams tvSecondi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvSecondi.rightMargin = UiUtils.dip2pix(this, 5);
        TextView dot = new TextView(this);
        dot.setTextColor(getResources().getColor(R.color.color_52a8f9));
        dot.setTextSize(13.9f);
        dot.setText("、");
        dot.setLayoutParams(tvSecondi);
        dot.measure(0, 0);
        return dot;
    }

    /**
     * Chooses the SDK from the payType stored by onPayZFB or onPayWX. A null order, a null body or
     * any other payType does nothing.
     */
    @Override
    public void setOrder(RespOrderData order) {
        if (order != null) {
            RespPayOrder payOrder = order.getBody();
            if (payOrder != null) {
                if (TextUtils.equals(payType, "2")) {//支付宝支付
                    String orderInfo = payOrder.getPayInfo();
                    // payV2 blocks until the payment UI finishes, so it runs on a new thread. Its
                    // result map is posted to mHandler so the UI is updated on the main thread.
                    Runnable runnable = () -> {
                        PayTask alipay = new PayTask(MaterialDetailActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };
                    Thread payThread = new Thread(runnable);
                    payThread.start();
                } else if (TextUtils.equals(payType, "1")) {//微信支付
                    // No result comes back here. This screen learns of a WeChat success only
                    // through wxBuySuc.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
                    api.registerApp("YOUR_WX_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    // Every signing field is copied unchanged from the server's order body.
                    request.partnerId = payOrder.getPartnerId();
                    request.prepayId = payOrder.getPrepayId();
                    request.nonceStr = payOrder.getNonceStr();
                    request.timeStamp = payOrder.getTimeStamp();
                    request.packageValue = payOrder.getPackageValue();
                    request.sign = payOrder.getSign();
                    api.sendReq(request);
                }
            }
        }
    }

    /**
     * Wraps an HTML body fragment in a page with a non-scalable device-width viewport and images
     * capped at the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Same as getHtmlData, but also resets margins and padding and recolors p and div text.
     */
    private String getDarkHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}p{color:#9ca0b7;}div{color:#9ca0b7;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Light page with margins reset and an ellipsis appended after the body.
     */
    private String getTestHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "......</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Dark counterpart of getTestHtmlData.
     */
    private String getDarkTestHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}p{color:#9ca0b7;}div{color:#9ca0b7;}</style>" +
                "</head><body>";
        String end = "......</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * payType must be set before the request, because setOrder reads it when the order response
     * arrives.
     */
    @Override
    public void onPayZFB() {
        payType = "2";
        mPresenter.getOrder(UserUtils.getUserId(this), mDetail.getId(), "2");
    }

    /**
     * Same ordering rule as onPayZFB, with "1".
     */
    @Override
    public void onPayWX() {
        payType = "1";
        mPresenter.getOrder(UserUtils.getUserId(this), mDetail.getId(), "1");
    }

    /**
     * Set as msg.what on the Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 156;

    /**
     * The field is initialized on the thread that creates the activity, so this no-argument
     * Handler uses that thread's looper, and handleMessage can update views. It expects msg.obj to
     * be a HashMap.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> resultMap = (HashMap<String, String>) msg.obj;
            String resultStatus = resultMap.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                // 判断resultStatus 为9000则代表支付成功
                mPayToast.showSuc();
                setHaveBuy();
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                // "6001"代表取消支付
                if (TextUtils.equals(resultStatus, "6001")) {
                    mPayToast.showCancel();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // A pending result shows only a toast, and the content stays locked.
                    showToast("支付结果确认中");
                } else {
                    mPayToast.showFailed();
                }
            }
        }
    };
    /**
     * "2" for Alipay, "1" for WeChat. Null until a pay option is chosen.
     */
    private String payType;

    /**
     * Switches to the bought state without a reload, using mDetail's full content.
     */
    private void setHaveBuy() {
        mTvPay.setVisibility(View.GONE);
        mLlEndRead.setVisibility(View.GONE);
        mTvNoTestTip.setVisibility(View.GONE);
        mTvContent.setVisibility(View.VISIBLE);
        mTvContent.setText(mDetail.getContent());
    }

    /**
     * Any BuySucEvent posted while this activity is registered unlocks its content.
     */
    @Subscribe
    public void wxBuySuc(BuySucEvent event) {
        setHaveBuy();
    }

    /**
     * Links LoginActivity's result back to onActivityResult.
     */
    private final int REQUEST_LOGIN = 193;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful login reloads the detail, so that the buy flag reflects the signed-in
        // user.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            mPresenter.getMaterialDetail(materialId, UserUtils.getUserId(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreated.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
