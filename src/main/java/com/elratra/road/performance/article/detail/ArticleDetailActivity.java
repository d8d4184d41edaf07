/*
 * Shows one article in a web view under a collapsing header, and lets the reader unlock paid
 * content through Alipay or WeChat Pay, share the article or copy its link. onCreated lays out the
 * screen and asks the presenter for the article, and the presenter answers through setArticle or
 * getArticleFailed. setArticle picks one of four display states (free, paid with no trial, paid
 * with trial, bought) from the buy flag, price and read flag. A pay tap opens PayDialog; its
 * callbacks store payType and request an order, and setOrder hands that order to the chosen
 * payment SDK. A successful Alipay result or a BuySucEvent then calls setHaveBuy, which swaps the
 * trial for the full content without a reload.
 */
package com.elratra.road.performance.article.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.elratra.road.R;
import com.elratra.road.mvp.BaseFullImageMvpActivity;
import com.elratra.road.network.response.RespArticleDetail;
import com.elratra.road.network.response.RespOrderData;
import com.elratra.road.network.response.RespPayOrder;
import com.elratra.road.performance.editor.detail.EditorDetailActivity;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.utils.StringUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.PayDialog;
import com.elratra.road.widget.PayToast;
import com.elratra.road.widget.WorksShareDialog;
import com.elratra.road.wxapi.BuySucEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MVP view for ArticleDetailPresenter, and also receives callbacks from the share
 * dialog and the pay dialog, so those dialogs call back into this activity directly.
 */
public class ArticleDetailActivity extends BaseFullImageMvpActivity<ArticleDetailPresenter> implements ArticleDetailContract.View, WorksShareDialog.OnShareListener, PayDialog.OnPayListener {

    @BindView(R.id.iv_header)
    ImageView mIvHead;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.tv_article_title)
    TextView mTvTitle;
    @BindView(R.id.al_content)
    AppBarLayout mAlHeader;
    @BindView(R.id.tv_key_word)
    TextView mTvKeyWord;
    @BindView(R.id.ll_key_word_container)
    LinearLayout mLlKeywords;
    /**
     * Pay button; its visibility is set again on every load and purchase, and it stays hidden
     * whenever the article is free or already bought.
     */
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_goto_editor)
    TextView mTvGoToEditor;
    /**
     * Block marking the end of the trial text; it is visible only in the trial state.
     */
    @BindView(R.id.ll_end_test_read)
    LinearLayout mLlEndRead;
    /**
     * Tip shown in place of the web view when a paid article has no trial text.
     */
    @BindView(R.id.tv_no_test_word)
    TextView mTvNoTestTip;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTop;

    /**
     * Stored as msg.what on the Alipay result message; handleMessage reads only msg.obj and never
     * checks it.
     */
    private static final int SDK_PAY_FLAG = 156;
    /**
     * Comes from the launching intent; it is reused for updateCount and for the reload after a
     * successful login.
     */
    private String mArticleId;
    public static final String INTENT_KEY_ID = "article.key.id";
    /**
     * Formatted price string set by setArticle. hideEmpty parses it with Float.valueOf, so it must
     * be set before hideEmpty sees a non-null mArticleDetail.
     */
    private String price;
    private PayToast mPayToast;
    /**
     * Set to "2" (Alipay) or "1" (WeChat) by the pay callbacks before the order request, and read
     * by setOrder to choose the SDK.
     */
    private String payType;
    /**
     * Stays null until the first successful load, which is why the editor, share and copy actions
     * check it first.
     */
    private RespArticleDetail mArticleDetail;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The map is the result of PayTask.payV2 posted by the runnable in setOrder.
            Map<String, String> result = (HashMap<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            // Only the three listed status codes get their own handling; any other value,
            // including a missing one, shows the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                //支付成功
                mPayToast.showSuc();
                // Shows the full content from the already loaded detail, so there is no reload
                // after paying.
                setHaveBuy();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                //取消支付
                mPayToast.showCancel();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                //等待支付
                showToast("支付结果确认中");
            } else {
                //支付失败
                mPayToast.showFailed();
            }
        }
    };

    @SuppressLint("CheckResult")
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode comes from the base class and also picks the dark helpers below. The layout
        // must be set before initView, which uses its views.
        if (isDarkMode) {
            setContentView(R.layout.activity_article_detail_dark);
        } else {
            setContentView(R.layout.activity_article_detail);
        }
        initView();
        mPayToast = new PayToast(this);
        setTitle("");

        // Looks up the platform's status bar height resource; if it is not found, the id is 0 and
        // the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // For example, if 38.33 dp converts to 115 px and the status bar is 72 px, the top bar is
        // 187 px tall with 72 px of top padding, so its icons sit below the status bar.
        int topH = UiUtils.dip2pix(this, 38.33f) + statusBarHeight;
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(UiUtils.getScreenWidth(this), topH);
        mRlTop.setLayoutParams(layoutParams);
        mRlTop.setPadding(0, statusBarHeight, 0, 0);

        Window window = getWindow();
        //清除透明状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the content is laid out fullscreen behind the status bar, which
            // is why the top bar pads itself by the status bar height above.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (isDarkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        // The current user id goes with the request, so the buy flag in the response belongs to
        // that user.
        mArticleId = getIntent().getStringExtra(INTENT_KEY_ID);
        mPresenter.getArticleDetail(mArticleId, UserUtils.getUserId(this));

        // Registers for BuySucEvent so that wxBuySuc can unlock the content; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // throttleFirst passes only the first click in each two-second window. A tap before the
        // article has loaded does nothing because mArticleDetail is still null.
        addDisposable(RxView.clicks(mTvGoToEditor).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (mArticleDetail != null) {
                Intent intent = new Intent(this, EditorDetailActivity.class);
                intent.putExtra("editor_id", mArticleDetail.getAuthorId());
                startActivity(intent);
            }
        }));
        // The dialog calls back shareWx, sharePyq or copyUrl on this activity.
        addDisposable(RxView.clicks(mIvRight).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            WorksShareDialog dialog = new WorksShareDialog(this);
            dialog.setShareListener(this);
            dialog.show();
        }));

        // Turns zoom off and fits the content to the screen width; the HTML wrappers below add a
        // matching viewport tag.
        WebSettings settings = mWvContent.getSettings();
        {
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            //自适应屏幕
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            //设置不显示缩放按钮
            settings.setDisplayZoomControls(false);
        }
        //长按事件监听(注意此处覆盖的是长按事件 并且处理了此长按事件,如果不处理则会出现系统自带的长按事件框)
        mWvContent.setOnLongClickListener(v -> true);
        if (isDarkMode) {
            mWvContent.setBackgroundColor(getResources().getColor(R.color.dark));
        } else {
            mWvContent.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Loads a near-empty document so the view shows only its background colour until
        // setArticle loads the article.
        mWvContent.loadDataWithBaseURL(null, " ", "text/html", "utf-8", null);


        // verticalOffset is 0 when the header is fully expanded and becomes more negative as it
        // collapses.
        mAlHeader.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            Log.d("appbar_header", verticalOffset + "");
            // At 360 px or more of collapse, light mode switches to the dark icons; dark mode
            // keeps the white ones. Above that point both modes use the white icons.
            if (verticalOffset <= -360) {
                if (!isDarkMode) {
                    mIvRight.setImageResource(R.mipmap.ic_share);
                    iv_back.setImageResource(R.mipmap.ic_go_back);
                }
            } else {
                mIvRight.setImageResource(R.mipmap.ic_share_white);
                iv_back.setImageResource(R.mipmap.ic_back_white);
            }
        });
    }

    @Override
    public ArticleDetailPresenter initPresenter() {
        // Each activity instance builds its own presenter and model.
        return new ArticleDetailPresenter(this, new ArticleDetailModel());
    }

    @SuppressLint("CheckResult")
    @Override
    public void setArticle(RespArticleDetail articleDetail) {
        // A null result is treated like a failed load and shows the empty state.
        if (articleDetail != null) {
            // Runs before mArticleDetail is assigned. On the first load it sees null and hides the
            // pay button; on a reload it sees the previous detail. The branches below set the
            // final visibility either way.
            hideEmpty();
            // Called on every non-null result, including the reload after login.
            mPresenter.updateCount(mArticleId);
            mArticleDetail = articleDetail;
            // Text fields change only when the new value is non-empty, so an empty value keeps
            // whatever the view already showed.
            if (!TextUtils.isEmpty(articleDetail.getTitle())) {
                mTvTitle.setText(articleDetail.getTitle());
            }
            if (!TextUtils.isEmpty(articleDetail.getAuthor())) {
                mTvAuthor.setText(articleDetail.getAuthor());
            }
            if (!TextUtils.isEmpty(articleDetail.getWorkUnit())) {
                mTvCompany.setText(articleDetail.getWorkUnit());
            }
            if (!TextUtils.isEmpty(articleDetail.getSummary())) {
                mTvDes.setText(articleDetail.getSummary());
            } else {
                mTvDes.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(articleDetail.getKeywords())) {
                addKeyWord(articleDetail.getKeywords());
            } else {
                mLlKeywords.setVisibility(View.GONE);
            }

            RequestOptions options = RequestOptions
                    .circleCropTransform()
                    .placeholder(R.mipmap.ic_editor_default_header);
            // Loads the author's head picture cropped to a circle, showing the placeholder until
            // it arrives.
            Glide.with(this).load(articleDetail.getHeadPic()).apply(options).into(mIvHead);

            // A missing price becomes "0", so the string can always be parsed as a float below.
            // The pay label is the price followed by a fixed purchase prompt.
            price = !TextUtils.isEmpty(articleDetail.getPrice()) ? StringUtils.formatPrice(articleDetail.getPrice()) : "0";
            String tip = price + "元" + "购买阅读全文";
            mTvPay.setText(tip);

            // A buy flag of "0" means not bought. Within that, a price of 0 or less shows the full
            // content; an empty or "0" read flag hides the web view and shows the no-trial tip; a
            // read flag of "1" shows the trial text. Any other buy flag, null included, takes the
            // bought branch.
            if (TextUtils.equals(articleDetail.getBuyFlag(), "0")) {
                //未购买
                if (Float.valueOf(price) <= 0) {
                    //免费内容
                    mLlEndRead.setVisibility(View.GONE);
                    mTvPay.setVisibility(View.GONE);
                    mTvNoTestTip.setVisibility(View.GONE);
                    if (isDarkMode) {
                        mWvContent.loadDataWithBaseURL(null, getDarkHtmlData(articleDetail.getContent()), "text/html", "utf-8", null);
                    } else {
                        mWvContent.loadDataWithBaseURL(null, getHtmlData(articleDetail.getContent()), "text/html", "utf-8", null);
                    }
                } else if (TextUtils.isEmpty(articleDetail.getReadFlag()) ||
                        TextUtils.equals(articleDetail.getReadFlag(), "0")) {
                    //无试读
                    mTvPay.setVisibility(View.VISIBLE);
                    // Nothing is loaded here, so the web view keeps its blank document while
                    // hidden.
                    mWvContent.setVisibility(View.GONE);
                    mLlEndRead.setVisibility(View.GONE);
                    mTvNoTestTip.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(articleDetail.getReadFlag(), "1")) {
                    //有试读
                    mTvPay.setVisibility(View.VISIBLE);
                    mTvNoTestTip.setVisibility(View.GONE);
                    if (isDarkMode) {
                        // The trial text comes from readContent rather than content, and the test
                        // wrappers append "......" after it.
                        mWvContent.loadDataWithBaseURL(null, getDarkTestHtmlData(articleDetail.getReadContent()), "text/html", "utf-8", null);
                    } else {
                        mWvContent.loadDataWithBaseURL(null, getTestHtmlData(articleDetail.getReadContent()), "text/html", "utf-8", null);
                    }
                    mLlEndRead.setVisibility(View.VISIBLE);
                }
            } else {
                //已购买
                mLlEndRead.setVisibility(View.GONE);
                mTvPay.setVisibility(View.GONE);
                mTvNoTestTip.setVisibility(View.GONE);
                // Makes the web view visible again in case an earlier no-trial state had hidden
                // it.
                mWvContent.setVisibility(View.VISIBLE);
                if (isDarkMode) {
                    mWvContent.loadDataWithBaseURL(null, getDarkHtmlData(articleDetail.getContent()), "text/html", "utf-8", null);
                } else {
                    mWvContent.loadDataWithBaseURL(null, getHtmlData(articleDetail.getContent()), "text/html", "utf-8", null);
                }
            }
            // Subscribed again on every setArticle call, including reloads. A logged-out user goes
            // to the login screen with request code 190, which onActivityResult matches.
            addDisposable(RxView.clicks(mTvPay).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
                //付费
                if (UserUtils.isLogin(this)) {
                    PayDialog dialog = new PayDialog(this);
                    dialog.setPrice(mArticleDetail.getPrice());
                    dialog.setListener(this);
                    dialog.show();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 190);
                }
            }));
        } else {
            setEmpty();
        }
    }

    @Override
    public void getArticleFailed(String tip) {
        // The tip text is ignored; the screen only switches to the empty layout.
        setEmpty();
    }

    /**
     * Splits the keywords into clickable search links separated by "、" and lays them out in at
     * most two rows, stopping at the first item that would need a third row.
     */
    private void addKeyWord(String keyWord) {
        mLlKeywords.removeAllViews();
        String[] keys;

        // Uses whichever separator gives more pieces, and ties go to "、". For example, "a,b,c"
        // gives 1 piece by "、" and 3 by ",", so the commas are used.
        if (keyWord.split("、").length >= keyWord.split(",").length) {
            keys = keyWord.split("、");
        } else {
            keys = keyWord.split(",");
        }
        // lineW is the width used so far in the current row; lay is the row that new views are
        // added to.
        int lineW = 0;
        LinearLayout lay = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lay.setLayoutParams(params);
        mLlKeywords.addView(lay);
        // This is the container's width from its last measure pass; the fitting below is checked
        // against it.
        int maxWidth = mLlKeywords.getMeasuredWidth();
        // measure(0, 0) is an unspecified measure spec, so each view reports its natural width.
        lay.measure(0, 0);
        int margin = UiUtils.dip2pix(this, 5f);
        // Counts the extra rows added; after one extra row, the next overflow ends the layout.
        int addTime = 0;
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // l becomes true when this item has to start a new row.
            boolean l = false;
            TextView tvKey;
            if (isDarkMode) {
                tvKey = getDarkTextView(key);
            } else {
                tvKey = getTextView(key);
            }
            // The width is already measured by getTextView or getDarkTextView.
            int w = tvKey.getMeasuredWidth();
            //不是最后一个就加分隔符
            TextView dot = null;
            // Every index except the last gets a separator, and the separator's width counts
            // toward the item's width.
            if (i < keys.length - 1) {
                if (isDarkMode) {
                    dot = getDarkDotView();
                } else {
                    dot = getDotView();
                }
                w = w + dot.getMeasuredWidth();
            }
            // An item that does not fit starts the next row with its own width plus the margin.
            // For example, with a maximum of 300, a margin of 10 and items 100 wide, the first row
            // reaches 110 and then 220, and the third item (220 + 100 > 300) opens row two at 110.
            if (lineW + w > maxWidth) {
                l = true;
                lineW = w + margin;
            } else {
                // The item fits without the margin but not with it, so it gets zero margins. lineW
                // still counts the margin, so the next item overflows.
                if (lineW + w + margin > maxWidth) {
                    lineW = lineW + w + margin;
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(0, 0, 0, 0);
                    tvKey.setLayoutParams(p);
                } else {
                    lineW = lineW + w + margin;
                }
            }
            if (l) {
                // Continuing the example, the fifth item overflows row two. The row's last child
                // (the separator after the fourth item) is removed so the row does not end on a
                // separator, and the method returns.
                if (addTime >= 1) {
                    lay.removeViewAt(lay.getChildCount() - 1);
                    return;
                } else {
                    addTime++;
                    lay = new LinearLayout(this);
                    lay.setLayoutParams(params);
                    mLlKeywords.addView(lay);
                }
            }
            // The key goes in before its separator, so removing the last child above drops only
            // that separator.
            lay.addView(tvKey);
            if (dot != null) {
                lay.addView(dot);
            }
        }
    }

    /**
     * Builds a light-theme keyword link: underlined, anti-aliased and pre-measured for addKeyWord.
     * A tap opens SearchActivity with the trimmed keyword.
     */
    private TextView getTextView(String key) {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color_fb7921));
        textView.setTextSize(13.9f);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setText(key);
        textView.measure(0, 0);
        textView.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("intent_search_key", textView.getText().toString().trim());
            startActivity(intent);
        });
        return textView;
    }

    /**
     * Same as getTextView except for the text colour used in dark mode.
     */
    private TextView getDarkTextView(String key) {
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color_52a8f9));
        textView.setTextSize(13.9f);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setText(key);
        textView.measure(0, 0);
        textView.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("intent_search_key", textView.getText().toString().trim());
            startActivity(intent);
        });
        return textView;
    }

    /**
     * Separator with a 5 dp right margin. The margin is not part of its measured width, so
     * addKeyWord adds its own margin when fitting.
     */
    private TextView getDotView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UiUtils.dip2pix(this, 5f);
        TextView dot = new TextView(this);
        dot.setTextColor(getResources().getColor(R.color.color_fb7921));
        dot.setTextSize(13.9f);
        dot.setText("、");
        dot.setLayoutParams(params);
        dot.measure(0, 0);
        return dot;
    }

    private TextView getDarkDotView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UiUtils.dip2pix(this, 5f);
        TextView dot = new TextView(this);
        dot.setTextColor(getResources().getColor(R.color.color_52a8f9));
        dot.setTextSize(13.9f);
        dot.setText("、");
        dot.setLayoutParams(params);
        dot.measure(0, 0);
        return dot;
    }

    /**
     * Wraps the body in a page that fixes the viewport to the device width, turns off user
     * scaling, clears default margins and scales images down to the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}" +
                "</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Same as getHtmlData, plus a muted text colour for paragraphs and divs in dark mode.
     */
    private String getDarkHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}" +
                "p{color:#9ca0b7;}div{color:#9ca0b7;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Trial variant of getHtmlData; the "......" is placed after the body to show that the text
     * continues.
     */
    private String getTestHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}" +
                "</style>" +
                "</head><body>";
        String end = "......</body></html>";
        return head + bodyHTML + end;
    }

    private String getDarkTestHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}" +
                "p{color:#9ca0b7;}div{color:#9ca0b7;}</style>" +
                "</head><body>";
        String end = "......</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * Uses mArticleDetail, so it must only run after a successful load. It is reached from the
     * Alipay success branch and from a BuySucEvent.
     */
    private void setHaveBuy() {
        mTvPay.setVisibility(View.GONE);
        mLlEndRead.setVisibility(View.GONE);
        mTvNoTestTip.setVisibility(View.GONE);
        mWvContent.setVisibility(View.VISIBLE);
        if (isDarkMode) {
            mWvContent.loadDataWithBaseURL(null, getDarkHtmlData(mArticleDetail.getContent()), "text/html", "utf-8", null);
        } else {
            mWvContent.loadDataWithBaseURL(null, getHtmlData(mArticleDetail.getContent()), "text/html", "utf-8", null);
        }
    }

    @Override
    public void setOrder(RespOrderData data) {
        // A null order or a null body does nothing, so the user stays on the pay state.
        if (data == null) return;
        RespPayOrder body = data.getBody();
        if (body != null) {
            // The order's body is read according to payType, which the pay dialog callback set
            // just before the request.
            if (TextUtils.equals(payType, "2")) {
                //支付宝
                String orderInfo = body.getPayInfo();
                // payV2 blocks while the Alipay flow runs, so it is called on a new thread and its
                // result map is handed to mHandler.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (TextUtils.equals(payType, "1")) {
                //微信支付
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
                // The request fields are copied from the server's order body. This screen does not
                // handle the outcome here; it unlocks the content when a BuySucEvent arrives.
                api.registerApp("YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                req.appId = "YOUR_WECHAT_APP_ID";
                req.partnerId = body.getPartnerId();
                req.prepayId = body.getPrepayId();
                req.nonceStr = body.getNonceStr();
                req.timeStamp = body.getTimeStamp();
                req.packageValue = body.getPackageValue();
                req.sign = body.getSign();
                api.sendReq(req);
            }
        }
    }

    @Override
    public void shareWx() {
        // Does nothing before the article has loaded.
        if (mArticleDetail != null) {
            UMImage image = new UMImage(this, mArticleDetail.getCoverFileUrl());
            // The shared link is a fixed base plus the article id, the same link used by sharePyq
            // and copyUrl.
            String url = "http://203.0.113.10/api/v1/articleInfo/getArticleInfo/" + mArticleDetail.getId();
            UMWeb web = new UMWeb(url);
            web.setTitle(mArticleDetail.getTitle());//标题
            web.setThumb(image);  //缩略图
            web.setDescription(mArticleDetail.getSummary());//描述
            // shareListener shows a toast for the result, error or cancel.
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(shareListener).share();
        }
    }

    @Override
    public void sharePyq() {
        // Same as shareWx, but posts to the WeChat Moments platform.
        if (mArticleDetail != null) {
            UMImage image = new UMImage(this, mArticleDetail.getCoverFileUrl());
            String url = "http://203.0.113.10/api/v1/articleInfo/getArticleInfo/" + mArticleDetail.getId();
            UMWeb web = new UMWeb(url);
            web.setTitle(mArticleDetail.getTitle());//标题
            web.setThumb(image);  //缩略图
            web.setDescription(mArticleDetail.getSummary());//描述
            new ShareAction(this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(shareListener).share();
        }
    }

    @Override
    public void copyUrl() {
        if (mArticleDetail != null) {
            // The toast appears only when the clipboard service is available and the copy was
            // attempted.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("text", "http://203.0.113.10/api/v1/articleInfo/getArticleInfo/" + mArticleDetail.getId());
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        }
    }

    /**
     * Receives the share outcome from the ShareAction calls above; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA easyARPlatform, Throwable t) {
            // Shows the throwable's message after the failure text.
            showToast("分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA easyARPlatform) {
            showToast("取消分享");
        }
    };

    @Override
    public void onPayZFB() {
        // payType must be set before getOrder, because setOrder reads it when the order returns.
        payType = "2";
        mPresenter.getOrder(UserUtils.getUserId(this), mArticleDetail.getId(), "2");
    }

    @Override
    public void onPayWX() {
        // Same as onPayZFB, with "1" as both the stored payType and the requested channel.
        payType = "1";
        mPresenter.getOrder(UserUtils.getUserId(this), mArticleDetail.getId(), "1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After a successful login, reloads the article with the new user id so the buy flag and
        // pay state belong to that user.
        if (resultCode == RESULT_OK && requestCode == 190) {
            //登录成功
            mPresenter.getArticleDetail(mArticleId, UserUtils.getUserId(this));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs setHaveBuy when a BuySucEvent is posted, while the activity is registered between
     * onCreated and onDestroy.
     */
    @Subscribe
    public void wxBuySuc(BuySucEvent e) {
        setHaveBuy();
    }

    /**
     * Hides the pay button as well as the content, so the pay button is not shown over the empty
     * view.
     */
    private void setEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        mTvPay.setVisibility(View.GONE);
    }

    /**
     * Sets the pay button's visibility by the same rules as setArticle, based on the previously
     * stored detail.
     */
    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
        mLlContent.setVisibility(View.VISIBLE);
        if (mArticleDetail != null && TextUtils.equals(mArticleDetail.getBuyFlag(), "0")) {
            //未购买
            if (Float.valueOf(price) <= 0) {
                // A price of 0 or less means free content, so there is nothing to pay.
                mTvPay.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(mArticleDetail.getReadFlag()) ||
                    TextUtils.equals(mArticleDetail.getReadFlag(), "0")) {
                //无试读
                mTvPay.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(mArticleDetail.getReadFlag(), "1")) {
                //有试读
                mTvPay.setVisibility(View.VISIBLE);
            }
        } else {
            //已购买
            mTvPay.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the EventBus registration made in onCreated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
