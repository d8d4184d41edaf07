/*
 * Shows one help entry's HTML content in a WebView. On creation it picks the light or dark layout,
 * turns scripts on and zoom off, reads the entry id from the intent and asks the presenter for the
 * detail. The presenter then calls setHelpDetail, which wraps the returned body in a full page and
 * loads it.
 */
package com.elratra.road.performance.mine.help;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.network.response.RespHelpList;
import com.elratra.road.utils.UiUtils;

public class HelpDetailActivity extends BaseMvpActivity<HelpPresenter> implements HelpContract.View {

    public static final String INTENT_KEY_ID = "intent_key_id";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) {
            setContentView(R.layout.activity_help_detail_dark);
        } else {
            setContentView(R.layout.activity_help_detail);
        }
        setTitle("帮助详情");
        mWvContent.getSettings().setJavaScriptEnabled(true); //启用JS脚本
        WebSettings mwSettings = mWvContent.getSettings(); // 获得设置属性
        mwSettings.setSupportZoom(false); // 禁止缩放
        mwSettings.setBuiltInZoomControls(false); // 不使用内置缩放控件
        mwSettings.setDisplayZoomControls(false); // 不显示缩放按钮
        // If the extra is missing the id is -1, and the request is still sent with the string
        // "-1".
        int id = getIntent().getIntExtra(INTENT_KEY_ID, -1);
        mPresenter.getHelpDetail(String.valueOf(id));
    }

    @Override
    public HelpPresenter initPresenter() {
        return new HelpPresenter(this, new HelpModel());
    }

    /**
     * Left empty because this screen only requests the detail.
     */
    @Override
    public void setHelpList(RespHelp mRespHelp) {
    }


    /**
     * Wraps a body fragment in a page whose viewport width equals the screen width and whose
     * images are limited to 100% width, so wide images shrink to fit the screen.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width="+ UiUtils.getScreenWidth(this)+", initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void setHelpDetail(RespHelpList mRespHelpList) {
        // A null response is ignored, and the WebView keeps whatever it already showed.
        if (mRespHelpList != null){
            mWvContent.loadDataWithBaseURL(null, getHtmlData(mRespHelpList.getAppContent()), "text/html", "utf-8", null);
        }
    }

    @BindView(R.id.wv_content)
    WebView mWvContent;

}
