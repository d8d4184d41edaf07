/*
 * Screen that shows one editor's profile header and a two-column grid of that editor's works, with
 * pull-to-refresh and paged load-more. initView reads "editor_id" from the intent and asks the
 * presenter for page 1 of the works first, then for the profile. The presenter calls back
 * setEditor, setWriterWorks or getWorksFailed. The page field is shared between the refresh and
 * load-more listeners and these callbacks: it decides whether a result replaces or appends adapter
 * data, and it is rolled back on failure. The setEmpty and hideEmpty methods switch between the
 * empty view and the list and turn refresh and load-more off or on together.
 */
package com.elratra.road.performance.editor.detail;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.EditorDetailAdapter;
import com.elratra.road.mvp.BaseFullImageMvpActivity;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.network.response.RespEditorWorks;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.utils.UiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class EditorDetailActivity extends BaseFullImageMvpActivity<EditorDetailPresenter> implements EditorDetailContract.View {
    @BindView(R.id.rv_works)
    RecyclerView mRvWorks;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_works_count)
    TextView mTvCount;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTop;
    @BindView(R.id.al_content)
    AppBarLayout mAlHeader;

    /**
     * shortStr and longStr are set only once the description runs past three lines; onClick swaps
     * between them, and isShowLong records which one is shown.
     */
    private String shortStr;
    private String longStr;
    private boolean isShowLong = false;
    private EditorDetailAdapter mAdapter;

    private String writerId;
    /**
     * The page number of the last requested works page. It starts at 1, is reset to 1 on refresh
     * and goes up by one on each load-more.
     */
    private int page = 1;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode picks between the dark and light layout, and this must run before initView so
        // the views it touches exist.
        if (isDarkMode) {
            setContentView(R.layout.activity_etidor_detail_dark);
        } else {
            setContentView(R.layout.activity_etidor_detail);
        }
        initView();

    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        setTitle("编客空间");
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //内容延伸到状态栏下方
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (isDarkMode) {
            window.setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system "status_bar_height" dimension is used when it exists; otherwise 0 is used, so
        // the bar gets no extra top padding.
        int status_height = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        //重置toolbar布局实现状态栏渲染
        int height = UiUtils.dip2pix(this, 38.33F) + status_height;
        int width = UiUtils.getScreenWidth(this);
        // The top bar is made the full screen width and 38.33dp plus the status bar height tall,
        // and that height is then padded back out at the top so the bar's content sits below the
        // status bar.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(width, height);
        mRlTop.setLayoutParams(params);
        mRlTop.setPadding(0, status_height, 0, 0);

        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvWorks.setLayoutManager(manager);
        int layoutWidth = UiUtils.getScreenWidth(this);
        float dpWidth = UiUtils.getScreenDpWidth(this);
        // offset is the horizontal gap given to the right-hand column: the screen width minus two
        // 13.66dp side margins and two card widths, halved. The card width is 173.66dp on screens
        // wider than 390dp and 159dp otherwise. If the screen width reads as 0, a fixed 14.66dp is
        // used. For example, 60px left over after the margins and cards gives an offset of 30px.
        int offset;
        if (dpWidth > 390) {
            if (layoutWidth > 0) {
                offset = (layoutWidth - UiUtils.dip2pix(this, 13.66F) * 2 - UiUtils.dip2pix(this, 173.66F) * 2) / 2;
            } else {
                offset = UiUtils.dip2pix(this, 14.66F);
            }
        } else {
            if (layoutWidth > 0) {
                offset = (layoutWidth - UiUtils.dip2pix(this, 13.66F) * 2 - UiUtils.dip2pix(this, 159) * 2) / 2;
            } else {
                offset = UiUtils.dip2pix(this, 14.66F);
            }
        }

        mRvWorks.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Even layout positions (the left column) get a left inset of 0, and odd positions
                // get offset. For example, position 3 gives 3 % 2 = 1, so its left inset is
                // offset. Every item gets a 17dp top gap.
                outRect.left = parent.getChildLayoutPosition(view) % 2 * offset;
                outRect.top = UiUtils.dip2pix(EditorDetailActivity.this, 17.0F);
            }
        });
        writerId = getIntent().getStringExtra("editor_id");
        // The works request goes out before the profile request; the presenter tracks only the
        // works one separately, so later page requests can cancel it.
        mPresenter.getWriterWroks(writerId, String.valueOf(page));
        mPresenter.getEditor(writerId);
        mSrRefresh.setEnableScrollContentWhenLoaded(true);//加载完成时滚动列表显示新的内容
        //下拉时内容跟随 Header 移动
        mSrRefresh.setEnableHeaderTranslationContent(true);
        //上拉时内容跟随 Footer 移动
        mSrRefresh.setEnableFooterTranslationContent(true);
        mSrRefresh.setEnableLoadmore(true);
        // A refresh resets page to 1 and turns load-more back on, because a short earlier page may
        // have disabled it.
        mSrRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mSrRefresh.setEnableLoadmore(true);
            mPresenter.getWriterWroks(writerId, String.valueOf(page));
        });
        //加载更多
        mSrRefresh.setOnLoadmoreListener(refreshLayout -> {
            // page is raised before the request; getWorksFailed lowers it again if that page
            // fails, so the next load-more asks for the same page.
            page++;
            mPresenter.getWriterWroks(writerId, String.valueOf(page));
        });
        mAlHeader.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Once the app bar has scrolled 360px or more, the light theme switches to the dark
            // back icon and black title. In dark mode they stay white.
            if (verticalOffset <= -360) {
                if (!isDarkMode) {
                    iv_back.setImageResource(R.mipmap.ic_go_back);
                    mTvTitle.setTextColor(getResources().getColor(R.color.black));
                }
            } else {
                iv_back.setImageResource(R.mipmap.ic_back_white);
                mTvTitle.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    @Override
    public EditorDetailPresenter initPresenter() {
        return new EditorDetailPresenter(this, new EditorDetailModel());
    }

    @OnClick(R.id.fl_sum)
    void onClick() {
        // The arrow is visible only when setEditor found more than three lines, so taps do nothing
        // for short descriptions.
        if (mIvArrow.getVisibility() == View.VISIBLE) {
            if (isShowLong) {
                mTvDes.setText(shortStr);
                mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_down);
                isShowLong = false;
            } else {
                mTvDes.setText(longStr);
                mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_up);
                isShowLong = true;
            }
        }
    }

    @Override
    public void setEditor(RespEditor respEditor) {
        if (respEditor != null) {
            // The avatar is loaded with a circle crop and shows the default editor header image
            // until it loads.
            RequestOptions optionscc = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_editor_default_header);
            Glide.with(this).load(respEditor.getHeadPic()).apply(optionscc).into(mIvHeader);
            if (!TextUtils.isEmpty(respEditor.getRealName())) {
                mTvName.setText(respEditor.getRealName());
            }
            // The count string must be a decimal integer, because Integer.valueOf throws
            // NumberFormatException otherwise; an empty or null count shows 0.
            if (!TextUtils.isEmpty(respEditor.getGoodsCount())) {
                setEditorCount(Integer.valueOf(respEditor.getGoodsCount()));
            } else {
                setEditorCount(0);
            }
            String desc = respEditor.getPersonalProfile();
            if (!TextUtils.isEmpty(desc)) {
                mTvDes.setText(desc);
                ViewTreeObserver viewTreeObserver = mTvDes.getViewTreeObserver();
                // The line count is known only after layout, so the full text is set first and
                // measured in a one-time global layout listener.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        int count = mTvDes.getLineCount();
                        Layout layout = mTvDes.getLayout();
                        if (count > 3) {
                            // The cut point is the visible end of the second line minus five
                            // characters, floored at 0. For example, a second line ending at
                            // character 48 keeps characters 0 to 42 and adds "...".
                            int index = Math.max(0, layout.getLineVisibleEnd(1) - 5);
                            shortStr = desc.substring(0, index) + "...";
                            longStr = desc;
                            mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_down);
                            mIvArrow.setVisibility(View.VISIBLE);
                            mTvDes.setText(shortStr);
                        } else {
                            mIvArrow.setVisibility(View.GONE);
                        }
                        // The listener removes itself after its first run, so setting shortStr and
                        // the relayout it causes do not measure and shorten the text again.
                        mTvDes.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
    public void setWriterWorks(RespListBase<RespEditorWorks> items) {
        // Both spinners are stopped before the result is checked, so a refresh or load-more never
        // stays spinning, whatever the response holds.
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
        hideEmpty();
        if (items != null) {
            if (items.getItems() != null && items.getItems().size() > 0) {
                hideEmpty();
                List<RespEditorWorks> workList = items.getItems();
                // The first non-empty response creates the adapter with its data, whatever the
                // page. Later responses replace the data on page 1 and append it on any other
                // page.
                if (mAdapter == null) {
                    mAdapter = new EditorDetailAdapter(this);
                    mAdapter.setData(workList);
                    mRvWorks.setAdapter(mAdapter);
                } else {
                    if (page == 1) {
                        mAdapter.setData(workList);
                    } else {
                        mAdapter.appendData(workList);
                    }
                    if (workList.size() < 10) {
                        mSrRefresh.finishLoadmoreWithNoMoreData();
                    }
                }
                // The presenter asks for 10 items a page, so fewer than 10 means this was the last
                // page and load-more is turned off.
                if (workList.size() < 10) {
                    mSrRefresh.setEnableLoadmore(false);
                }
            } else {
                // An empty page shows the empty view only if nothing is displayed yet; a load-more
                // that returns no items leaves the existing list in place.
                if (mAdapter == null || mAdapter.getData().size() <= 0) {
                    setEmpty();
                }
            }
        } else {
            setEmpty();
        }

    }

    @Override
    public void getWorksFailed() {
        // This undoes the increment made by load-more, so page never drops below 1.
        if (page > 1) {
            page--;
        }
        mSrRefresh.finishRefresh();
        mSrRefresh.finishLoadmore();
    }

    private void setEditorCount(int count) {
        String str = "全部文章（" + count + "）";
        SpannableString spannableString = new SpannableString(str);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(36);
        // The 36px size span starts at index 4, just after the four-character label, so only the
        // bracketed count is enlarged. For example, a count of 12 enlarges "（12）".
        spannableString.setSpan(sizeSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvCount.setText(spannableString);
    }

    protected void setEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mRvWorks.setVisibility(View.GONE);
        // The empty state turns off both refresh and load-more; hideEmpty turns both back on.
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setEnableRefresh(false);
    }

    private void hideEmpty() {
        mLlEmpty.setVisibility(View.GONE);
        mRvWorks.setVisibility(View.VISIBLE);
        mSrRefresh.setEnableLoadmore(true);
        mSrRefresh.setEnableRefresh(true);
    }
}
