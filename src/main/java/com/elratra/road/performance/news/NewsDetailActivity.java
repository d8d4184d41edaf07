/*
 * Shows one news item: it reads the news_id extra, asks the presenter for that item's detail, and
 * shows the title in a TextView and the HTML body in a WebView. The isDarkMode flag chooses the
 * layout, the WebView background and the HTML template. setNewsList is left empty because this
 * screen only requests a detail.
 */
package com.elratra.road.performance.news;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespNews;
import com.elratra.road.network.response.RespNewsList;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/*
 * 文件名称：NewsDetailActivity.java
 * 内容摘要：快讯详情页
 */

public class NewsDetailActivity extends BaseMvpActivity<NewsListPresenter> implements NewsListContract.View {

    @BindView(R.id.wv_news)
    WebView mWvNews;
    @BindView(R.id.tv_news_title)
    TextView mTvTitle;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode){
            setContentView(R.layout.activity_news_detail_dark);
        }else {
            setContentView(R.layout.activity_news_detail);
        }
        setTitle("快讯详情");

        // Zoom is off for both gestures and on-screen controls; the HTML template's viewport also
        // sets user-scalable=no.
        WebSettings webSettings = mWvNews.getSettings();
        webSettings.setSupportZoom(false);  //不支持放大缩小
        webSettings.setBuiltInZoomControls(false);  //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false); //隐藏放大缩小按钮

        // A missing extra gives a null id, which is passed on to the presenter unchanged.
        String newsId = getIntent().getStringExtra("news_id");
        mPresenter.getNewsDetail(newsId);
        if (isDarkMode){
            mWvNews.setBackgroundColor(getResources().getColor(R.color.dark));
        }else {
            mWvNews.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // A blank page is loaded so the WebView shows the chosen background colour until
        // setNewsDetail replaces the page.
        mWvNews.loadDataWithBaseURL(null, " ", "text/html", "utf-8", null);

    }

    @OnClick(R.id.iv_back)
    void onBtnClick(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears down the activity.
        mWvNews.destroy();
        super.onDestroy();
    }

    @Override
    public NewsListPresenter initPresenter() {
        return new NewsListPresenter(this, new NewsListModel());
    }

    @Override
    public void setNewsList(RespNews respNewsLis) {
    }

    @Override
    public void setNewsDetail(RespNewsList news) {
        // A null response leaves the blank page and the title unchanged. The content is loaded
        // with no base URL, so relative URLs in it do not point at any server.
        if (news != null){
            mTvTitle.setText(news.getTitle());
            if (isDarkMode){
                mWvNews.loadDataWithBaseURL(null, getDarkHtmlData(news.getContent()), "text/html", "utf-8", null);
            }else {
                mWvNews.loadDataWithBaseURL(null, getHtmlData(news.getContent()), "text/html", "utf-8", null);
            }
        }
    }
    /**
     * Wraps the body in a page whose viewport matches the device width and whose images are capped
     * at 100% width. For example, "<p>Hi</p>" becomes the head, then "<p>Hi</p>", then
     * "</body></html>". The body is inserted as-is, and a null body becomes the text "null".
     */
    private String getHtmlData(String bodyHTML) {
        // HTML模板头部，图片宽度不超过屏幕
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "+
                "<style>*{margin:0;padding:0;}" +
                "img{max-width: 100%; width:auto; height:auto;}" +
                "</style>" +
                "</head><body>";
        // 根据传递进来的参数构建一个完整的HTML代码内容
        String html = head + bodyHTML + "</body></html>";
        return html;
    }
    /**
     * Uses the same template as getHtmlData plus a grey text colour for p and div elements, so
     * text in other tags keeps the default colour.
     */
    private String getDarkHtmlData(String bodyHTML) {
        // HTML模板头部，图片宽度不超过屏幕，文字使用暗色模式颜色
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "+
                "<style>*{margin:0;padding:0;}" +
                "img{max-width: 100%; width:auto; height:auto;}" +
                "p{color:#9ca0b7;}div{color:#9ca0b7;}" +
                "</style>" +
                "</head><body>";
        // 根据传递进来的参数构建一个完整的HTML代码内容
        String html = head + bodyHTML + "</body></html>";
        return html;
    }
}
