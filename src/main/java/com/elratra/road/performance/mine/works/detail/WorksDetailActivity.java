/*
 * Shows one submitted article by its id. onCreated picks a light or dark layout, reads the id from
 * the intent, asks the presenter for the detail and prepares the WebView, and the presenter later
 * hands the result to setWork. setWork fills in the title, summary, keywords, HTML body and review
 * state, and hides any part whose data is empty. Keywords become underlined, clickable TextViews
 * laid out by addKeyWord, and each one opens SearchActivity with that word. The upload button
 * sends the same id back through the presenter, and uploadSuc reports success.
 */
package com.elratra.road.performance.mine.works.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespWorkDetail;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.utils.UiUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WorksDetailActivity extends BaseMvpActivity<WorksDetailPresenter> implements WorksDetailContract.View {

    /**
     * Intent extra key under which callers pass the article id as a String; onCreated reads it
     * with getStringExtra.
     */
    public static final String INTENT_KEY_ID = "intent_key_id";

    @BindView(R.id.tv_article_title)
    TextView mTvTitle;
    @BindView(R.id.tv_check_state)
    TextView mTvState;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_des)
    TextView mTvSummary;
    @BindView(R.id.ll_reject_reason)
    LinearLayout mLlReason;
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.tv_upload)
    TextView mTvUpload;
    @BindView(R.id.ll_key_word_container)
    LinearLayout mLlKeywords;

    /**
     * Article id taken from the intent and kept so the upload click can send it again; it is null
     * when the extra is absent, which onClick checks before uploading.
     */
    private String id;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) setContentView(R.layout.activity_works_detail_dark);
        else setContentView(R.layout.activity_works_detail);
        if (isDarkMode) getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));  // 设置底部导航栏颜色
        setTitle("文章详情");

        id = getIntent().getStringExtra(INTENT_KEY_ID);
        mPresenter.getWorkDetail(String.valueOf(id));

        WebSettings webSetting = mWvContent.getSettings();
        webSetting.setSupportZoom(false); //支持缩放，默认为true。
        webSetting.setBuiltInZoomControls(false); //设置内置的缩放控件。
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
        webSetting.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSetting.setDisplayZoomControls(false); //隐藏原生的缩放控件
        if (isDarkMode) mWvContent.setBackgroundColor(getResources().getColor(R.color.dark));
        else mWvContent.setBackgroundColor(getResources().getColor(R.color.white));
        // Loads a one-space document so the WebView starts blank over the background colour set
        // just above; setWork replaces it when the content arrives, or hides the WebView if there
        // is none.
        mWvContent.loadDataWithBaseURL(null, " ", "text/html", "utf-8", null);
    }

    @Override
    public WorksDetailPresenter initPresenter() {
        return new WorksDetailPresenter(this, new WorksDetailModel());
    }

    @OnClick(R.id.tv_upload)
    void onClick() {
        // Only a non-empty id is sent for upload; otherwise a toast explains that the article
        // cannot be submitted.
        if (!TextUtils.isEmpty(id))
            mPresenter.uploadWork(String.valueOf(id));
        else showToast("文章状态有误，当前无法提交");
    }

    @Override
    public void setWork(RespWorkDetail work) {
        // A null response leaves the views unchanged, so the page keeps its layout defaults.
        if (work == null) return;
        if (!TextUtils.isEmpty(work.getTitle()))
            mTvTitle.setText(work.getTitle());
        else mTvTitle.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(work.getSummary()))
            mTvSummary.setText(work.getSummary());
        else mTvSummary.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(work.getKeywords()))
            addKeyWord(work.getKeywords());
        else mLlKeywords.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(work.getContent())) {

            if (isDarkMode)
                mWvContent.loadDataWithBaseURL(null, getDarkHtmlData(work.getContent()), "text/html", "utf-8", null);
            else
                mWvContent.loadDataWithBaseURL(null, getHtmlData(work.getContent()), "text/html", "utf-8", null);
        } else {
            mWvContent.setVisibility(View.GONE);
        }

        // Statuses "3" and "5" show the state label and the reason box. Status "0" only shows the
        // upload button and leaves the other two views untouched. Any other status hides all
        // three.
        if (TextUtils.equals(work.getStatus(), "3") || TextUtils.equals(work.getStatus(), "5")) {
            mTvState.setVisibility(View.VISIBLE);
            mLlReason.setVisibility(View.VISIBLE);
            // The first reason wins over the final one; if both are empty the reason box is hidden
            // again, while the state label stays visible.
            if (!TextUtils.isEmpty(work.getFirstReason()))
                mTvReason.setText(work.getFirstReason());
            else if (!TextUtils.isEmpty(work.getFinalReason()))
                mTvReason.setText(work.getFinalReason());
            else mLlReason.setVisibility(View.GONE);
        } else if (TextUtils.equals(work.getStatus(), "0")) mTvUpload.setVisibility(View.VISIBLE);
        else {
            mTvState.setVisibility(View.GONE);
            mLlReason.setVisibility(View.GONE);
            mTvUpload.setVisibility(View.GONE);
        }
    }

    // Lays the keywords out on at most two lines; whatever doesn't fit is dropped.
    private void addKeyWord(String words) {
        String[] keys;
        // Uses whichever separator yields more parts, and "、" wins a tie. For "a,b,c", "、" gives 1
        // part and "," gives 3, so the commas are used; a single word gives 1 part either way and
        // stays whole.
        if (words.split("、").length >= words.split(",").length) keys = words.split("、");
        else keys = words.split(",");
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        mLlKeywords.addView(linearLayout);
        // The line budget is the container's last measured width, in pixels; each item is compared
        // against it.
        int width = mLlKeywords.getMeasuredWidth();
        linearLayout.measure(0, 0);
        int maxLine = 0;
        int currentLineWidth = 0;
        // Added once per item to mirror the 5dp right margin each dot gets, since getMeasuredWidth
        // leaves margins out.
        final int spacing = UiUtils.dip2pix(this, 5);

        for (int i = 0; i < keys.length; i++) {
            String keyword = keys[i];

            final TextView textView;
            if (isDarkMode) textView = getDarkTextView(keyword);
            else textView = getTextView(keyword);
            int itemWidth = textView.getMeasuredWidth();
            TextView dotView = null;
            // Every keyword except the last is followed by a "、" dot, and the dot's width is
            // counted with its keyword so the pair always moves to a new line together.
            if (i < keys.length - 1) {
                if (isDarkMode) dotView = getDarkDotView();
                else dotView = getDotView();
                itemWidth += dotView.getMeasuredWidth();
            }
            boolean childOver = false;
            // The item does not fit on the current line, so it starts the next line, whose width
            // begins at this item plus spacing. With width 300, items of 100 and spacing 10, the
            // third item hits 220 + 100 > 300 and wraps.
            if (currentLineWidth + itemWidth > width) {
                currentLineWidth = itemWidth + spacing;
                childOver = true;
            } else if (currentLineWidth + itemWidth + spacing > width) {
                currentLineWidth += itemWidth + spacing;
                LinearLayout.LayoutParams params_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_child.setMargins(0, 0, 0, 0);
                textView.setLayoutParams(params_child);
            } else {
                currentLineWidth += itemWidth + spacing;
            }

            if (childOver) {
                if (maxLine >= 1) {
                    // A third line would be needed. The last child on the current line is always
                    // the dot after the previous keyword, because that keyword was not the final
                    // one, so removing it ends the visible list without a trailing "、".
                    linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
                    return;
                }
                maxLine++;
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                mLlKeywords.addView(linearLayout);
            }

            linearLayout.addView(textView);
            if (dotView != null)
                linearLayout.addView(dotView);
        }
    }

    private TextView getTextView(String data) {
        final TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color_fb7921));
        textView.setTextSize(13.9f);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView.getPaint().setAntiAlias(true);//抗锯齿
        textView.setText(data);
        // Measuring with an unspecified spec gives the text's natural width, which addKeyWord
        // reads before the view is attached.
        textView.measure(0, 0);
        textView.setOnClickListener(view -> {
            Intent i = new Intent(this, SearchActivity.class);
            // Keywords are not trimmed when split, so for "a, b" the label shows " b" but the
            // search receives "b".
            i.putExtra("intent_search_key", textView.getText().toString().trim());
            startActivity(i);
        });
        return textView;
    }

    private TextView getDotView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UiUtils.dip2pix(this, 5);
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color_fb7921));
        textView.setTextSize(13.9f);
        textView.setText("、");
        textView.setLayoutParams(params);
        textView.measure(0, 0);
        return textView;
    }

    /**
     * Same as getTextView but with the dark-mode text colour; getDarkDotView mirrors getDotView
     * the same way.
     */
    private TextView getDarkTextView(String data) {
        final TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color_52a8f9));
        textView.setTextSize(13.9f);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView.getPaint().setAntiAlias(true);//抗锯齿
        textView.setText(data);
        textView.measure(0, 0);
        textView.setOnClickListener(view -> {
            Intent i = new Intent(this, SearchActivity.class);
            i.putExtra("intent_search_key", textView.getText().toString().trim());
            startActivity(i);
        });
        return textView;
    }

    private TextView getDarkDotView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = UiUtils.dip2pix(this, 5);
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.color_52a8f9));
        textView.setTextSize(13.9f);
        textView.setText("、");
        textView.setLayoutParams(params);
        textView.measure(0, 0);
        return textView;
    }

    @Override
    public void uploadSuc() {
        showToast("提交文章成功");
    }

    /**
     * Wraps the server's HTML fragment unchanged in a page whose viewport matches the device width
     * and blocks user scaling. Its CSS removes default margins and padding and keeps images within
     * the screen width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Same page as getHtmlData, plus a light grey text colour for p and div so body text stays
     * readable on the dark background.
     */
    private String getDarkHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>*{margin:0;padding:0;}img{max-width: 100%; width:auto; height:auto;}p{color:#9ca0b7;}div{color:#9ca0b7;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
