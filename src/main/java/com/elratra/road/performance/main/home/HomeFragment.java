/*
 * Builds the home screen, which shows a banner carousel, a three-column category grid and a
 * vertical list of recommended sections, and reacts to login state and dark-mode changes. Loading
 * starts in initView with three presenter requests: banner, category and editors. The editor
 * reply, whether it succeeds or fails, then triggers the recommend request, so the editor section
 * always sits ahead of the recommended sections in the shared mRecommendData list. Pull-to-refresh
 * and the retry button clear that list and repeat the same sequence. EventBus delivers logout and
 * mode-change events between registration in initView and unregistration in onDestroy.
 */
package com.elratra.road.performance.main.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.CategoryAdapter;
import com.elratra.road.adapter.HomeAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespBanner;
import com.elratra.road.network.response.RespCategory;
import com.elratra.road.network.response.RespHome;
import com.elratra.road.network.response.RespHomeCategoryItem;
import com.elratra.road.network.response.RespHomeItem;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.article.list.ArticleListActivity;
import com.elratra.road.performance.humanity.list.HumanityListActivity;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.main.MainActivity;
import com.elratra.road.performance.main.ModeChangeEvent;
import com.elratra.road.performance.main.user.LoginOutEvent;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.material.list.MaterialListActivity;
import com.elratra.road.performance.media.MediaActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.performance.news.NewsListActivity;
import com.elratra.road.performance.search.SearchActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View {

    @BindView(R.id.iv_user_login)
    ImageView mIvUser;
    @BindView(R.id.iv_user_login_out)
    ImageView mIvNotLogin;
    @BindView(R.id.rv_home_list)
    RecyclerView mRvList;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;
    @BindView(R.id.sr_refresh)
    SwipeRefreshLayout mSrRefresh;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_category_article)
    TextView mTvCategoryArticle;
    @BindView(R.id.tv_category_material)
    TextView mTvCategoryMaterial;
    @BindView(R.id.tv_category_media)
    TextView mTvCategoryMedia;
    @BindView(R.id.tv_category_news)
    TextView mTvCategoryNews;
    @BindView(R.id.tv_category_humanity)
    TextView mTvCategoryHumanity;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    private HomePresenter mPresenter;
    /**
     * Rows for the home list, built up across two callbacks: setEditors adds at most one editor
     * section, then setRecommend adds the typed recommend sections after it. Callers must clear it
     * before each reload, or sections repeat.
     */
    private ArrayList<RespHomeCategoryItem> mRecommendData;
    /**
     * Read from preferences when the view is created and overwritten by ModeChangeEvent. Only the
     * first value picks the inflated layout.
     */
    private boolean isDarkMode;
    @Nullable
    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = null;
        // The layout is fixed at inflation. A later mode change recolours views in onEventGet
        // instead of inflating again.
        isDarkMode = SharedPreferencesUtils.init(getActivity()).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if(isDarkMode){
            convertView = inflater.inflate(R.layout.fragment_home_dark, container, false);
        }else {
            convertView = inflater.inflate(R.layout.fragment_home, container, false);
        }

        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the avatar reflects a login or logout that happened on another
        // screen.
        initUser();
    }
    @Override
    public void initView() {
        // Paired with unregister in onDestroy. Without it, onLoginOut and onEventGet would never
        // be called.
        EventBus.getDefault().register(this);
        mSrRefresh.setColorSchemeResources(R.color.color_fb7921);
        mSrRefresh.setOnRefreshListener(() -> {
            // Clears before reloading because setEditors and setRecommend only append to the list.
            mRecommendData.clear();
            mPresenter.getBanner();
            mPresenter.getCategory();
            mPresenter.getEditors();
        });
        // Default item params become full width and wrap content, so recommend rows stretch across
        // the list instead of wrapping their width.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvList.setLayoutManager(linearLayoutManager);

        //分类
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRvCategory.setLayoutManager(gridLayoutManager);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            int screenWidth = UiUtils.getScreenWidth(fragmentActivity);
            // Spreads the leftover width of three 60dp cells plus 36dp edge spacing into six gaps.
            // If dip2pix returns 108 for 36 and 180 for 60 on a 1080-wide screen, spaceWidth is
            // (1080 - 216 - 540) / 6 = 54. If the screen width is unknown (0 or less), the code
            // falls back to dip2pix of 72.
            int spaceWidth = screenWidth > 0 ? (screenWidth - UiUtils.dip2pix(fragmentActivity, 36) * 2 - UiUtils.dip2pix(fragmentActivity, 60) * 3) / 6 : UiUtils.dip2pix(fragmentActivity, 72);
            mRvCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int index = parent.getChildLayoutPosition(view);
                    // Shifts each cell right by its column times spaceWidth. With spaceWidth 54,
                    // columns 0, 1 and 2 get offsets of 0, 54 and 108.
                    outRect.left = index % 3 * spaceWidth;
                    // Only rows after the first, meaning positions 3 and up, get the 17dp top gap.
                    if (index / 3 >= 1)
                        outRect.top = UiUtils.dip2pix(fragmentActivity, 17);
                }
            });
        }

        // Created here, after the refresh listener is set up, but before any request can call back
        // into setEditors or setRecommend.
        mRecommendData = new ArrayList<>();
        loading("", 0);
        // The banner and category results arrive independently. Recommend is not requested here
        // because it is chained from setEditors or getEditorFailed.
        mPresenter.getBanner();
        mPresenter.getCategory();
        mPresenter.getEditors();
    }

    private void initUser() {
        // There are three outcomes. A login with stored user info shows the avatar. A login flag
        // without user info logs out and shows the placeholder icon. No login shows the
        // placeholder icon.
        if (UserUtils.isLogin(getActivity())) {
            RespUserInfo mUserModel = UserUtils.getUserInfo(this);
            RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_header);
            if(mUserModel != null){
                mIvUser.setVisibility(View.VISIBLE);
                mIvNotLogin.setVisibility(View.GONE);

                // The writer's head picture takes priority over the user's own picture. Both loads
                // are skipped if the fragment has no activity.
                RespWriter writer = mUserModel.getWriter();
                if (writer != null) {
                    if (getActivity() != null)
                        Glide.with(getActivity()).load(writer.getHeadPic()).apply(options).into(mIvUser);
                } else {
                    if (getActivity() != null)
                        Glide.with(getActivity()).load(mUserModel.getHeadPic()).apply(options).into(mIvUser);
                }
            }else {
                // Resets a login flag that has no user info behind it, so the next isLogin check
                // returns the logged-out case.
                UserUtils.logout(getActivity());
                mIvUser.setVisibility(View.GONE);
                mIvNotLogin.setVisibility(View.VISIBLE);
            }
        } else {
            mIvUser.setVisibility(View.GONE);
            mIvNotLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fl_user, R.id.iv_search, R.id.ll_article, R.id.ll_geography, R.id.ll_material, R.id.ll_media, R.id.ll_news, R.id.tv_retry})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search: {
                turnToAct(SearchActivity.class, null);
                break;
            }
            case R.id.ll_article: {
                turnToAct(ArticleListActivity.class, null);
                break;
            }
            case R.id.ll_geography: {
                turnToAct(HumanityListActivity.class, null);
                break;
            }
            case R.id.ll_material: {
                turnToAct(MaterialListActivity.class, null);
                break;
            }
            case R.id.ll_media: {
                turnToAct(MediaActivity.class, null);
                break;
            }
            case R.id.ll_news: {
                turnToAct(NewsListActivity.class, null);
                break;
            }
            case R.id.tv_retry: {
                // Reloads only when the network is available, using the same clear-then-request
                // sequence as pull-to-refresh. Otherwise it shows a toast and leaves the error
                // view visible.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    mRecommendData.clear();
                    loading("", 0);
                    mPresenter.getBanner();
                    mPresenter.getCategory();
                    mPresenter.getEditors();
                } else {
                    showToast("无网络，请连接网络重试！");
                }
                break;
            }
            case R.id.fl_user: {
                if (UserUtils.isLogin(getActivity())) {
                    // The cast assumes this fragment is hosted by MainActivity. A logged-in user
                    // is switched to tab index 3 there instead of being sent to the login screen.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null) {
                        activity.checkBottom(3);
                    }
                } else {
                    turnToAct(LoginActivity.class, null);
                }
                break;
            }
        }
    }

    @Override
    public HomePresenter initPresenter() {
        // Also kept in a field so that callbacks and click handlers can issue requests.
        mPresenter = new HomePresenter(this, new HomeModel());
        return mPresenter;
    }

    @Override
    public void setBanner(RespListBase<RespBanner> banner) {
        // Each success callback hides the network error view and stops the refresh spinner before
        // handling its own data.
        hideNetError();
        mSrRefresh.setRefreshing(false);
        if (null != banner) {
            List<RespBanner> bannerList = banner.getList();
            // A null or empty banner list leaves the carousel as it was.
            if (null != bannerList && bannerList.size() > 0) {
                initBanner(bannerList);
            }
        }
    }

    private void initBanner(final List<RespBanner> bannerList) {
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(bannerList);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(2500);
        mBanner.setIndicatorGravity(6);
        // Inner banners open a detail screen chosen by related type, each with its own extra key
        // carrying the link id. Outer banners open the web screen at their link URL. Any other
        // type code or related type does nothing on click.
        mBanner.setOnBannerListener(position -> {
            RespBanner resp = bannerList.get(position);
            if (TextUtils.equals(resp.getTypeCode(), "BANNER-IN")) {
                if (TextUtils.equals(resp.getRelatedType(), "RELATED-TYPE-1")) {
                    turnToAct(ArticleDetailActivity.class, "article.key.id", resp.getLinkId());
                } else if (TextUtils.equals(resp.getRelatedType(), "RELATED-TYPE-0")) {
                    turnToAct(MaterialDetailActivity.class, "key_intent_id", resp.getLinkId());
                } else if (TextUtils.equals(resp.getRelatedType(), "RELATED-TYPE-2")) {
                    turnToAct(AudioDetailActivity.class, "intent.key.id", resp.getLinkId());
                } else if (TextUtils.equals(resp.getRelatedType(), "RELATED-TYPE-3")) {
                    turnToAct(VideoDetailActivity.class, "intent.key.id", resp.getLinkId());
                }
            } else if (TextUtils.equals(resp.getTypeCode(), "BANNER-OUT")) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("web_intent_url", resp.getLinkUrl());
                intent.putExtra("web_static_type", "become_editor");
                startActivity(intent);
            }
        });
        mBanner.start();
    }

    /**
     * Starts the given activity with a single string extra stored under key.
     */
    private void turnToAct(Class<? extends Activity> activity, String key, String id) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtra(key, id);
        startActivity(intent);
    }

    @Override
    public void setCategory(RespListBase<RespCategory> category) {
        hideNetError();
        mSrRefresh.setRefreshing(false);
        // A null response shows a failure toast. An empty list keeps the current adapter. A
        // non-empty list replaces the grid adapter.
        if (null != category) {
            List<RespCategory> categories = category.getList();
            if (null != categories && categories.size() > 0) {
                CategoryAdapter mAdapter = new CategoryAdapter(getActivity());
                mAdapter.setData(categories);
                mRvCategory.setAdapter(mAdapter);
            }
        } else {
            showToast("获取分类失败");
        }
    }

    @Override
    public void setEditors(RespListBase<RespHomeItem> editors) {
        hideNetError();
        mSrRefresh.setRefreshing(false);
        // Wraps the editors as one synthetic section of type "type_editor". The recommend request
        // is chained afterwards whatever the result, which keeps this section at the head of the
        // list.
        if (null != editors) {
            List<RespHomeItem> events = editors.getList();
            if (null != events && events.size() > 0) {
                RespHomeCategoryItem resp = new RespHomeCategoryItem();
                resp.setType("type_editor");
                resp.setColumnName("人气编客");
                resp.setChildList(events);
                mRecommendData.add(resp);
            }
        }
        mPresenter.getRecommend();
    }

    @Override
    public void getEditorFailed() {
        // The editor failure still requests recommend, so the home list loads without the editor
        // section.
        mPresenter.getRecommend();
    }

    @Override
    public void setRecommend(RespHome recommend) {
        hideNetError();
        mSrRefresh.setRefreshing(false);
        // A null response changes nothing. Otherwise each item is tagged by goods type: "1"
        // becomes article, "2" audio, "3" video and "0" material. Any other goods type is dropped.
        // An empty list still sets an adapter holding whatever editor section is already present.
        if (null != recommend) {
            HomeAdapter mHomeAdapter = new HomeAdapter(getActivity());
            List<RespHomeCategoryItem> mList = recommend.getList();
            if (null != mList && mList.size() > 0) {
                for (RespHomeCategoryItem item : mList) {
                    if (TextUtils.equals(item.getGoodsType(), "1")) {
                        item.setType("type_article");
                        setChildNumLessThanSix(item);
                        mRecommendData.add(item);
                    } else if (TextUtils.equals(item.getGoodsType(), "2")) {
                        item.setType("type_audio");
                        setChildNumLessThanSix(item);
                        mRecommendData.add(item);
                    } else if (TextUtils.equals(item.getGoodsType(), "3")) {
                        item.setType("type_video");
                        setChildNumLessThanSix(item);
                        mRecommendData.add(item);
                    } else if (TextUtils.equals(item.getGoodsType(), "0")) {
                        item.setType("type_material");
                        setChildNumLessThanSix(item);
                        mRecommendData.add(item);
                    }
                }
                // A new adapter is attached on each load instead of updating the old one.
                mHomeAdapter.setData(mRecommendData);
                mRvList.setAdapter(mHomeAdapter);
            } else {
                mHomeAdapter.setData(mRecommendData);
                mRvList.setAdapter(mHomeAdapter);
            }
        }
    }

    private void setChildNumLessThanSix(RespHomeCategoryItem item) {
        // Keeps at most the first six children of a section. For example, a list of 9 children is
        // cut to positions 0 to 5, and lists of six or fewer are left unchanged.
        List<RespHomeItem> childList = item.getChildList();
        if (null != childList && childList.size() > 6) {
            // subList returns a view backed by the original list, not a copy.
            item.setChildList(childList.subList(0, 6));
        }
    }

    @Override
    public void getRecommendFailed() {
        // Shows whatever has already been collected, which is the editor section if setEditors
        // added one, or an empty list otherwise.
        HomeAdapter mHomeAdapter = new HomeAdapter(getActivity());
        mHomeAdapter.setData(mRecommendData);
        mRvList.setAdapter(mHomeAdapter);
    }

    @Subscribe
    public void onLoginOut(LoginOutEvent event) {
        // Refreshes the avatar area when a logout event arrives while the fragment is registered.
        initUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so the bus no longer holds this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void showNetError() {
        // This is the only place the error overlay becomes visible. Any later success callback
        // hides it again.
        mLlNetError.setVisibility(View.VISIBLE);
    }

    private void hideNetError() {
        mLlNetError.setVisibility(View.GONE);
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventGet(ModeChangeEvent event) {
         // Recolours the already-inflated views for the new mode, choosing between each dark and
         // light colour or icon pair.
         isDarkMode = event.isDark;

         mRlRoot.setBackgroundColor(isDarkMode?getResources().getColor(R.color.dark):getResources().getColor(R.color.white));
         mIvSearch.setImageResource(isDarkMode?R.mipmap.ic_search_dark:R.mipmap.ic_search);
         mIvNotLogin.setImageResource(isDarkMode?R.mipmap.ic_user_dark:R.mipmap.ic_user);
         mTvCategoryArticle.setTextColor(isDarkMode?getResources().getColor(R.color.color_d8dbeb):getResources().getColor(R.color.color_111));
         mTvCategoryMaterial.setTextColor(isDarkMode?getResources().getColor(R.color.color_d8dbeb):getResources().getColor(R.color.color_111));
         mTvCategoryMedia.setTextColor(isDarkMode?getResources().getColor(R.color.color_d8dbeb):getResources().getColor(R.color.color_111));
         mTvCategoryNews.setTextColor(isDarkMode?getResources().getColor(R.color.color_d8dbeb):getResources().getColor(R.color.color_111));
         mTvCategoryHumanity.setTextColor(isDarkMode?getResources().getColor(R.color.color_d8dbeb):getResources().getColor(R.color.color_111));
         mRlTop.setBackgroundColor(isDarkMode?getResources().getColor(R.color.color_1f1f30):getResources().getColor(R.color.white));

         // A fresh adapter over the same mRecommendData makes every row bind again, without
         // reloading data from the network.
         HomeAdapter mHomeAdapter = new HomeAdapter(getActivity());
         mHomeAdapter.setData(mRecommendData);
         mRvList.setAdapter(mHomeAdapter);
    }
}
