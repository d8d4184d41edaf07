/*
 * Loads one video's details by the id passed in the Intent, then sets up the player's access state
 * (bought, free or locked with a trial), the price buttons and an HTML summary in a WebView. Data
 * flows from VideoDetailPresenter into setVideoDetail, which stores mDetail. The pay dialog and
 * rotation handling both need mDetail. Paying records payType, requests an order and, in setOrder,
 * either runs the Alipay SDK on a worker thread with its result posted back to mHandler, or hands
 * a PayReq to WeChat, whose success arrives through EventBus in wxBuySuc. Both paths end in
 * setHaveBuy. Rotation swaps portrait and landscape layouts, and isAudionShow and isCompleteShow
 * carry the visible overlay across.
 */
package com.elratra.road.performance.media.video.detail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alipay.sdk.app.PayTask;
import com.elratra.road.R;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespPayOrder;
import com.elratra.road.network.response.RespVideoDetail;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.PayDialog;
import com.elratra.road.widget.PayToast;
import com.elratra.road.widget.VideoPlayView;
import com.elratra.road.wxapi.BuySucEvent;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频详情
 */
public class VideoDetailActivity extends AppCompatActivity implements VideoDetailContract.View, VideoPlayView.OnAuditionListener, PayDialog.OnPayListener {
    /**
     * Intent extra keys: the video id that is sent to getVideoDetail, and the title that is passed
     * to setTitle.
     */
    public static final String INTENT_KEY_ID = "intent.key.id";
    public static final String KEY_TITLE_INTENT = "key.title.intent";
    /**
     * Request code for the login screen; onActivityResult reloads the detail only for this code
     * and only with RESULT_OK.
     */
    private final int REQUEST_LOGIN = 190;
    /**
     * Message.what value used to post the Alipay result map from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 156;

    private TextView mTvTitle; //标题
    private TextView mTvVideoTitle; //视频标题
    private ImageView mIvBack; //返回
    /**
     * Portrait root, inflated once in onCreate and kept so that onConfigurationChanged can set the
     * same view tree, player included, again on return to portrait.
     */
    private RelativeLayout mRlVerticalView;
    private VideoPlayView mVideoView;

    private VideoDetailPresenter mPresenter;
    private String mVideoId;
    private WebView mWvSummary; //简介
    /**
     * Set by onPayZFB ("2") or onPayWX ("1") before the order request; setOrder reads it to choose
     * the payment branch when the order arrives.
     */
    private String payType;
    private TextView mTvPay; //收费
    private TextView mTvBuy; //收费2

    /**
     * Only onAudition and onComplete set these flags true, and each sets the other false, so at
     * most one is true; onConfigurationChanged uses them to show the right overlay in portrait.
     */
    private boolean isAudionShow = false; //试看结束是否显示
    private boolean isCompleteShow = false; //全部播完结束是否显示
    private ImageView mIvReplay; //重播
    private TextView mTvReplay; //全屏重播
    private RelativeLayout mRlAudition; //试看完成显示

    private RelativeLayout mRlComplete;
    private ImageView mIvAudition;
    private RespVideoDetail mDetail;
    /**
     * Formatted price text set by initVerticalView; initLandView reuses it, so the portrait setup
     * must have run first.
     */
    private String price;

    private PayToast mPayToast;
    private boolean isDarkMode;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> payResultMap = (Map<String, String>) msg.obj;
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResultMap.get("resultStatus");
                    // Only "9000" counts as bought and unlocks the player through setHaveBuy;
                    // "6001" shows the cancel toast, "8000" a pending notice, and any other status
                    // the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayToast.showSuc();
                        setHaveBuy();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "6001")) {
                            mPayToast.showCancel();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            mPayToast.showFailed();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark mode is read once here; the layout, status and navigation bar colors, WebView
        // background and summary HTML all follow this flag.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (isDarkMode) {
            // Inflated with a null parent, so the root is not attached anywhere and can be handed
            // to setContentView again later.
            mRlVerticalView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_video_detail_dark, null);
        } else {
            mRlVerticalView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_video_detail, null);
        }
        setContentView(mRlVerticalView);

        // The player is looked up only here; the landscape layout swap and the return to portrait
        // both keep using this reference.
        mVideoView = mRlVerticalView.findViewById(R.id.video_view);
        if (isDarkMode) {
            setDarkStatusBar();
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        } else {
            LightStatusBarUtils.setLightStatusBar(this);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }
        // findViews reads from mRlVerticalView, so it must run after the layout is inflated and
        // before mWvSummary is configured below.
        findViews();
        setTitle(getIntent().getStringExtra(KEY_TITLE_INTENT));
        mVideoId = getIntent().getStringExtra(INTENT_KEY_ID);
        //简介WebView设置，并屏蔽长按弹窗
        WebSettings webSettings = mWvSummary.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false); //是否显示缩放按钮，默认false
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadWithOverviewMode(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        mWvSummary.setOnLongClickListener(v -> true);
        if (isDarkMode) {
            mWvSummary.setBackgroundColor(getResources().getColor(R.color.dark));
        } else {
            mWvSummary.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // The WebView starts with a blank page in the chosen background color until
        // initVerticalView loads the real summary.
        mWvSummary.loadDataWithBaseURL(null, " ", "text/html", "utf-8", null);
        mPayToast = new PayToast(this);
        // The presenter is created after the views exist, because its response lands in
        // setVideoDetail, which writes into them; the detail is requested with the current user id
        // so buyFlag matches that user.
        mPresenter = new VideoDetailPresenter(this, new VideoDetailModel());
        mPresenter.getVideoDetail(mVideoId, UserUtils.getUserId(this));
        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    @TargetApi(23) // 修改状态栏颜色
    private void setDarkStatusBar() {
        // setStatusBarColor needs API 21, so older devices keep their default status bar; the
        // light-status-bar call is made only where RomUtils reports it available.
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }


    @Override
    public void missLoad() {
    }

    @Override
    public void loading(String msg, long time) {
    }

    @Override
    public void setVideoDetail(RespVideoDetail data) {
        // A null response is ignored, which leaves mDetail and the views as they were.
        if (null != data) {
            // mDetail is kept for onPayZFB, onPayWX and onConfigurationChanged, which read its id
            // and fields later.
            mDetail = data;
            Glide.with(this)
                    .load(data.getCoverFileUrl())
                    .placeholder(R.mipmap.ic_rectangle_default)
                    .into(mVideoView.thumbImageView);
            mVideoView.setUp(data.getVideoFileUrl(), "", 0);
            // With this activity as listener, the player calls onAudition, onComplete and
            // updateCount back here.
            mVideoView.setOnAuditionListener(this);
            initVerticalView(data);
        }
    }

    @Override
    public void setOrder(RespOrderData data) {
        // Nothing happens when the order data or its body is null, or when payType is neither "2"
        // nor "1".
        if (data != null) {
            RespPayOrder body = data.getBody();
            if (body != null) {
                if (TextUtils.equals(payType, "2")) { //支付宝
                    final String payInfo = body.getPayInfo();//获取订单支付信息
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread; its
                    // result map goes to mHandler with what = SDK_PAY_FLAG and is handled on the
                    // main thread.
                    Runnable payRunnable = () -> {
                        PayTask alipay = new PayTask(this);//构造PayTask对象
                        Map<String, String> result = alipay.payV2(payInfo, true);//调用支付接口，获取支付结果
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    };
                    new Thread(payRunnable).start();
                } else if (TextUtils.equals(payType, "1")) { //微信
                    // The PayReq fields are copied from the server's order body, and sendReq hands
                    // them to WeChat; no result comes back here, and only a BuySucEvent reaching
                    // wxBuySuc marks the video as bought.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq payReq = new PayReq();
                    payReq.appId = "YOUR_WECHAT_APP_ID";
                    payReq.partnerId = body.getPartnerId();
                    payReq.prepayId = body.getPrepayId();
                    payReq.nonceStr = body.getNonceStr();
                    payReq.timeStamp = body.getTimeStamp();
                    payReq.packageValue = body.getPackageValue();
                    payReq.sign = body.getSign();
                    api.sendReq(payReq);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void initVerticalView(RespVideoDetail data) {
        mTvTitle.setText("视频详情");
        mTvVideoTitle.setText(data.getVideoTitle());
        // An empty server price becomes "0"; any other value goes through StringUtils.formatPrice,
        // and that text is used both for the button labels and for the free check below.
        price = (TextUtils.isEmpty(data.getPrice()) ? "0" : StringUtils.formatPrice(data.getPrice()));
        String buy = price + "元购买全集";
        String buy2 = price + "元购买"; //全屏
        mTvPay.setText(buy);
        mTvBuy.setText(buy2);
        Glide.with(this)
                .load(data.getCoverFileUrl())
                .placeholder(R.mipmap.ic_rectangle_default)
                .into(mIvAudition);
        // buyFlag "1" means bought; otherwise a price of 0 or less means free; otherwise the
        // player is locked, the pay button shows, and a non-empty readCount is parsed as a long
        // and passed to setAuditionTime.
        if (TextUtils.equals(data.getBuyFlag(), "1")) {
            mVideoView.setIsPay(true); //已购买
            mTvPay.setVisibility(View.GONE);
        } else {
            // Example: an empty price became "0", Float.valueOf gives 0.0, 0.0 <= 0 holds, so the
            // video is marked free and the pay button is hidden.
            if (Float.valueOf(price) <= 0) {
                mVideoView.setIsFree(true); //免费
                mTvPay.setVisibility(View.GONE);
            } else {
                mVideoView.setIsFree(false);
                mVideoView.setIsPay(false); //未购买
                mTvPay.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getReadCount())) {
                    long readCount = Long.valueOf(data.getReadCount());
                    mVideoView.setAuditionTime(readCount);
                }
            }
        }
        String summaryData;
        if (isDarkMode) {
            summaryData = getDarkHtmlData(data.getContent());
        } else {
            summaryData = getHtmlData(data.getContent());
        }
        mWvSummary.loadDataWithBaseURL(null, summaryData, "text/html", "utf-8", null);
        // throttleFirst passes only the first click in each two-second window, so a quick double
        // tap opens a single pay dialog.
        RxView.clicks(mTvPay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showPayDialog(data); //支付弹窗
                });
        RxView.clicks(mTvBuy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showPayDialog(data); //支付弹窗
                });
        // Replay from the trial-end overlay shows and restarts the player, then puts it back in
        // the locked state with readCount as the audition time again.
        RxView.clicks(mTvReplay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //重新播放
                    mRlAudition.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.startVideo();
                    //非购买状态 设置免费和重播
                    mVideoView.setIsFree(false);
                    mVideoView.setIsPay(false);
                    mVideoView.setAuditionTime(Long.valueOf(data.getReadCount()));
                });
        // Replay from the finished overlay just restarts playback; it clears both overlay flags so
        // a later rotation does not bring the overlay back.
        RxView.clicks(mIvReplay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //重新播放
                    mRlComplete.setVisibility(View.GONE);
                    isAudionShow = false;
                    isCompleteShow = false;
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.startVideo();
                });
        mIvBack.setOnClickListener(v -> finish());
    }


    //浅色模式简介HTML
    private String getHtmlData(String bodyHTML) {
        // The viewport meta sets the page to device width with no user scaling, and the style caps
        // images at 100% width; bodyHTML is inserted as it is.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    //深色模式简介HTML
    private String getDarkHtmlData(String bodyHTML) {
        // Same wrapper as getHtmlData, plus a reset of all margins and padding and a grey text
        // color for p and div on the dark background.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}p{color:#9ca0b7;}div{color:#9ca0b7;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    private void showPayDialog(RespVideoDetail data) {
        // Paying needs a login. Without one, the login screen opens for a result, and a successful
        // login only reloads the detail; the pay dialog is not reopened.
        if (UserUtils.isLogin(this)) {
            PayDialog payDialog = new PayDialog(this);
            // The dialog gets the raw server price, not the formatted price field.
            payDialog.setPrice(data.getPrice());
            // PayDialog reports the chosen method through onPayZFB or onPayWX on this activity.
            payDialog.setListener(this);
            payDialog.show();
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These static JzvdStd calls resume and pause the current player along with the activity.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销事件订阅
        EventBus.getDefault().unregister(this);
        // The EventBus registration from onCreate is dropped first, then every Jzvd player is
        // released.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Setting the kept root again restores the portrait tree with mVideoView still in it;
            // findViews then points the overlay fields back at portrait views after the landscape
            // branch had moved them.
            setContentView(mRlVerticalView);
            findViews();
            // The flags decide which overlay comes back; if neither is set, both stay as the
            // layout has them.
            if (isAudionShow) {
                mRlAudition.setVisibility(View.VISIBLE);
            } else if (isCompleteShow) {
                mRlComplete.setVisibility(View.VISIBLE);
            }
            // Rebinds the texts, access state and click handlers from the stored detail, since the
            // re-found views may carry old state from before rotation.
            initVerticalView(mDetail);
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The landscape layout provides only the overlays, the buy and replay buttons and two
            // back icons; the fields below now point into it, while mVideoView keeps the portrait
            // reference.
            if (isDarkMode) {
                setContentView(R.layout.activity_video_detail_land_dark);
            } else {
                setContentView(R.layout.activity_video_detail_land);
            }
            mTvReplay = findViewById(R.id.tv_replay);
            mTvBuy = findViewById(R.id.tv_buy);
            mRlAudition = findViewById(R.id.rl_audition);
            mIvAudition = findViewById(R.id.iv_audition);
            mRlComplete = findViewById(R.id.rl_complete);
            ImageView playBack = findViewById(R.id.iv_back_1);
            ImageView completeBack = findViewById(R.id.iv_back_2);
            // Both landscape back icons call Jzvd.backPress instead of finishing the activity.
            playBack.setOnClickListener(v -> {
                Jzvd.backPress();
            });
            completeBack.setOnClickListener(v -> {
                Jzvd.backPress();
            });
            mIvReplay = findViewById(R.id.iv_replay);
            initLandView(mDetail);
        }
    }

    /**
     * Every lookup goes through mRlVerticalView, not the current content view, so the fields are
     * correct even while a landscape layout is shown.
     */
    private void findViews() {
        mTvTitle = mRlVerticalView.findViewById(R.id.tv_title);
        mIvBack = mRlVerticalView.findViewById(R.id.iv_back);
        mTvReplay = mRlVerticalView.findViewById(R.id.tv_replay);
        mTvVideoTitle = mRlVerticalView.findViewById(R.id.tv_video_title);
        mWvSummary = mRlVerticalView.findViewById(R.id.wv_summary);
        mTvPay = mRlVerticalView.findViewById(R.id.tv_pay);
        mTvBuy = mRlVerticalView.findViewById(R.id.tv_buy);
        mRlAudition = mRlVerticalView.findViewById(R.id.rl_audition);
        mIvAudition = mRlVerticalView.findViewById(R.id.iv_audition);
        mRlComplete = mRlVerticalView.findViewById(R.id.rl_complete);
        mIvReplay = mRlVerticalView.findViewById(R.id.iv_replay);
    }


    @SuppressLint("CheckResult")
    private void initLandView(RespVideoDetail data) {
        // Reuses price from initVerticalView; only the short label is needed here.
        String buy2 = price + "元购买"; //全屏
        mTvBuy.setText(buy2);
        Glide.with(this)
                .load(data.getCoverFileUrl())
                .placeholder(R.mipmap.ic_rectangle_default)
                .into(mIvAudition);
        RxView.clicks(mTvBuy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showPayDialog(data); //支付弹窗
                });
        // Like the portrait trial replay, but it also clears both overlay flags before restarting.
        RxView.clicks(mTvReplay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    mRlAudition.setVisibility(View.GONE);
                    //重新播放
                    isAudionShow = false;
                    isCompleteShow = false;
                    mVideoView.setVisibility(View.VISIBLE);
                    mVideoView.startVideo();
                    //非购买状态 设置免费和重播
                    mVideoView.setIsFree(false);
                    mVideoView.setIsPay(false);
                    mVideoView.setAuditionTime(Long.valueOf(data.getReadCount()));

                });
        RxView.clicks(mIvReplay)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //重新播放
                    mRlComplete.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    isAudionShow = false;
                    isCompleteShow = false;
                    mVideoView.startVideo();
                });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true the player has handled the press itself, and the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onAudition() {
        // Called by the player when the trial time runs out: the player is hidden and only the
        // trial-end overlay shows.
        mVideoView.setVisibility(View.GONE);
        mRlAudition.setVisibility(View.VISIBLE);
        mRlComplete.setVisibility(View.GONE);
        isAudionShow = true;
        isCompleteShow = false;
    }

    @Override
    public void onComplete() {
        // Called when playback finishes: the player is hidden and only the finished overlay shows.
        mVideoView.setVisibility(View.GONE);
        mRlAudition.setVisibility(View.GONE);
        mRlComplete.setVisibility(View.VISIBLE);
        isAudionShow = false;
        isCompleteShow = true;
    }

    @Override
    public void updateCount() {
        // Forwards the player's count update to the presenter for this activity's video id.
        mPresenter.updateCount(mVideoId);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // The toast uses the application context and shows the message followed by " code=[code]";
        // codes 201 and 202 also log the user out.
        Toast.makeText(getApplication(), msg + " code=[" + code + "]", Toast.LENGTH_SHORT).show();
        //201.token错误 202.token过期
        if (code == 201 || code == 202) {
            UserUtils.logout(this);
        }
    }

    /**
     * Shared end point of both payment paths: the Alipay "9000" branch in mHandler and wxBuySuc.
     */
    private void setHaveBuy() {
        //设置为购买状态
        mVideoView.setIsFree(true);
        mVideoView.setIsPay(true);
        mTvPay.setVisibility(View.GONE);
        mRlAudition.setVisibility(View.GONE);
        isAudionShow = false;
        // bought during the audition: the player comes back and plays on
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setAfterPay();
    }

    @Override
    public void onPayZFB() {
        // payType must be set before the request so that setOrder picks the Alipay branch; mDetail
        // is set by then, since the pay buttons are wired only after a detail arrives.
        payType = "2";
        mPresenter.getOrder(UserUtils.getUserId(this), mDetail.getId(), "2");
    }

    @Override
    public void onPayWX() {
        payType = "1";
        mPresenter.getOrder(UserUtils.getUserId(this), mDetail.getId(), "1");
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return counts; a cancelled login leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // Reloading with the now logged-in user id fetches that user's buyFlag, so the
                    // access state is set up again.
                    mPresenter.getVideoDetail(mVideoId, UserUtils.getUserId(this));
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus订阅
     */
    @Subscribe
    public void wxBuySuc(final BuySucEvent event) {
        //微信购买成功
        setHaveBuy();
    }
}
