/*
 * Shows one geography entry. It reads an id from the launching intent, asks the presenter for the
 * detail, and fills a header with the cover, name, full name, capital, features, position,
 * population and description when setHumanityDetail is called back. If the detail reports related
 * content, it builds four list fragments (article, material, audio, video) that share that id.
 * They sit inside a paging view driven by four radio buttons, and a long description is folded to
 * two lines with an arrow that toggles it. Failures show an empty state or a network-error frame,
 * and the retry button reloads the detail and every fragment built so far.
 */
package com.elratra.road.performance.humanity.detail;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespHumanityDetail;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.widget.NoScrollViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * "地理"详情
 */
public class HumanityDetailActivity extends BaseMvpActivity<HumanityDetailPresenter> implements CompoundButton.OnCheckedChangeListener, HumanityDetailContract.View {


    @BindView(R.id.rb_article)
    RadioButton mRbArticle;

    @BindView(R.id.rb_material)
    RadioButton mRbMaterial;

    @BindView(R.id.rb_audio)
    RadioButton mRbAudio;

    @BindView(R.id.rb_video)
    RadioButton mRbVideo;

    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;

    @BindView(R.id.vp_humanity)
    NoScrollViewPager mVpHumanity;

    @BindView(R.id.iv_image)
    ImageView mIvCover;

    @BindView(R.id.tv_country_name)
    TextView mTvCountryName;

    @BindView(R.id.tv_country_full_name)
    TextView mTvCountryFullName;
    @BindView(R.id.tv_capital)
    TextView mTvCapital;
    @BindView(R.id.tv_features)
    TextView mTvFeatures;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_population)
    TextView mTvPopulation;
    @BindView(R.id.tv_des_part)
    TextView mTvDes;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.fl_net_error)
    FrameLayout mFlNetError;
    @BindView(R.id.view_divide_middle)
    View mVDivide;
    @BindView(R.id.view_divide_line)
    View mVDivideLine;
    @BindView(R.id.ll_position)
    LinearLayout mLlPosition;

    @BindView(R.id.ll_feature)
    LinearLayout mLlFeature;

    /**
     * Id from the intent extra "id". It is sent to the presenter and passed to each child fragment
     * under "humanity_id".
     */
    private String humanityId;
    /**
     * True while mTvDes shows longStr. Only taps on the summary area flip it.
     */
    private boolean isShowLong = false;

    //摘要 ， 全文
    private String shortStr, longStr;

    /**
     * Each of these four fragments stays null until a detail with related content arrives, which
     * is why onClick checks every one for null before asking it to reload.
     */
    private ArticleFragment articleListFragment;
    private MaterialFragment materialListFragment;
    private AudioFragment audioListFragment;
    private VideoFragment videoListFragment;


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode is inherited. The dark layout must offer the same view ids, because the
        // binding looks up every bound view as required.
        if (isDarkMode) {
            setContentView(R.layout.activity_humanity_detail_dark);
        } else {
            setContentView(R.layout.activity_humanity_detail);
        }
        setTitle("地理详情");

        humanityId = getIntent().getStringExtra("id");
        // The loading indicator stays up until setHumanityDetail or getDetailFailed calls
        // missLoad.
        loading("", 0L);
        //请求详情
        mPresenter.getHumanityDetail(humanityId);
    }

    @Override
    public HumanityDetailPresenter initPresenter() {
        return new HumanityDetailPresenter(this, new HumanityDetailModel());
    }

    /**
     * 把详情 id 作为参数传给子 fragment
     */
    private void setExtraId(Fragment fragment, String Id) {
        // Arguments have to be set before the fragment is attached, which is why setHumanityDetail
        // calls this right after each constructor.
        Bundle bundle = new Bundle();
        bundle.putString("humanity_id", Id);
        fragment.setArguments(bundle);
    }

    @OnClick({R.id.fl_sum, R.id.tv_retry})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                // Without a network nothing is requested and only a toast is shown.
                if (CommonUtils.isNetworkAvailable(this)) {
                    mPresenter.getHumanityDetail(humanityId);
                    // The four fragments exist only after a detail whose related flag is not "0".
                    // After a failed first load, only the detail is requested again.
                    if (articleListFragment != null) {
                        articleListFragment.getData();
                    }
                    if (materialListFragment != null) {
                        materialListFragment.getData();
                    }
                    if (audioListFragment != null) {
                        audioListFragment.getData();
                    }
                    if (videoListFragment != null) {
                        videoListFragment.getData();
                    }
                } else {
                    showToast("无网络，请连接网络重试！");
                }
                break;
            case R.id.fl_sum:
                // mIvArrow stays visible only when related content is present and the layout
                // listener found more than two lines. For short descriptions a tap does nothing.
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
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The buttons are kept exclusive here by hand. Checking one selects its page (article 0,
        // material 1, audio 2, video 3) and unchecks the other three. Those unchecks call back
        // into this method with isChecked false, which the guards ignore, so there is no loop.
        switch (buttonView.getId()) {
            case R.id.rb_article:
                if (isChecked) {
                    mVpHumanity.setCurrentItem(0);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                }
                break;
            case R.id.rb_material:
                if (isChecked) {
                    mVpHumanity.setCurrentItem(1);
                    mRbArticle.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                }
                break;
            case R.id.rb_audio:
                if (isChecked) {
                    mVpHumanity.setCurrentItem(2);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbVideo.setChecked(false);
                }
                break;
            case R.id.rb_video:
                if (isChecked) {
                    mVpHumanity.setCurrentItem(3);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void setHumanityDetail(final RespHumanityDetail detail) {
        missLoad();
        // A null detail only dismisses the loading indicator, and the header keeps whatever the
        // layout started with.
        if (detail != null) {
            mFlNetError.setVisibility(View.GONE);
            // The transformation is given 18 as its corner radius and 0 as its margin.
            Glide.with(this)
                    .load(detail.getCoverFileUrl())
                    .placeholder(R.mipmap.ic_default_national_flag)
                    .transform(new RoundedCornersTransformation(18, 0))
                    .into(mIvCover);

            // An empty field is skipped, so the view keeps its existing text rather than showing a
            // bare label such as "首都：".
            if (!TextUtils.isEmpty(detail.getCountryName())) {
                mTvCountryName.setText(detail.getCountryName());
            }

            if (!TextUtils.isEmpty(detail.getCountryFullName())) {
                String fullName = "全称：" + detail.getCountryFullName();
                mTvCountryFullName.setText(fullName);
            }

            if (!TextUtils.isEmpty(detail.getCapital())) {
                String capital = "首都：" + detail.getCapital();
                mTvCapital.setText(capital);
            }

            if (!TextUtils.isEmpty(detail.getFeatures())) {
                // The feature and position rows are only ever made visible here. A row hidden in
                // the layout stays hidden when its field is empty.
                mLlFeature.setVisibility(View.VISIBLE);
                String features = detail.getFeatures();
                mTvFeatures.setText(features);
            }

            if (!TextUtils.isEmpty(detail.getPosition())) {
                mLlPosition.setVisibility(View.VISIBLE);
                String position = detail.getPosition();
                mTvPosition.setText(position);
            }

            if (!TextUtils.isEmpty(detail.getPopulation())) {
                String population = "人口：" + detail.getPopulation();
                mTvPopulation.setText(population);
            }

            mTvDes.setText(detail.getCountryDesc());

            // "0" means there is no related content. The tabs, pager, dividers and arrow are
            // hidden, and the description is never folded because the layout listener below is not
            // added.
            if (TextUtils.equals(detail.getRelatedFlag(), "0")) {//0：没有关联内容
                mVpHumanity.setVisibility(View.GONE);
                mLlTab.setVisibility(View.GONE);
                mVDivide.setVisibility(View.GONE);
                mIvArrow.setVisibility(View.GONE);
                mVDivideLine.setVisibility(View.GONE);
            } else {
                mVpHumanity.setVisibility(View.VISIBLE);
                mLlTab.setVisibility(View.VISIBLE);
                mVDivide.setVisibility(View.VISIBLE);
                mIvArrow.setVisibility(View.VISIBLE);
                // In dark mode the divider line keeps the visibility the layout gave it.
                if (!isDarkMode) {
                    mVDivideLine.setVisibility(View.VISIBLE);
                }

                ArrayList<Fragment> list = new ArrayList<>();
                articleListFragment = new ArticleFragment();
                setExtraId(articleListFragment, humanityId);
                materialListFragment = new MaterialFragment();
                setExtraId(materialListFragment, humanityId);
                audioListFragment = new AudioFragment();
                setExtraId(audioListFragment, humanityId);
                videoListFragment = new VideoFragment();
                setExtraId(videoListFragment, humanityId);
                list.add(articleListFragment);
                list.add(materialListFragment);
                list.add(audioListFragment);
                list.add(videoListFragment);

                HomeVpAdapter adapter = new HomeVpAdapter(getSupportFragmentManager());
                adapter.setFragments(list);
                mVpHumanity.setAdapter(adapter);
                // With four pages, a limit of 4 keeps every fragment alive. Switching tabs then
                // does not recreate them, and retry can reach each one.
                mVpHumanity.setOffscreenPageLimit(4);
                // Listeners are attached before the article button is checked, so that check
                // passes through onCheckedChanged and unchecks the others.
                mRbArticle.setOnCheckedChangeListener(this);
                mRbMaterial.setOnCheckedChangeListener(this);
                mRbAudio.setOnCheckedChangeListener(this);
                mRbVideo.setOnCheckedChangeListener(this);
                mVpHumanity.setCurrentItem(0);
                mRbArticle.setChecked(true);

                mTvDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(16)
                    public void onGlobalLayout() {
                        // This runs once the description has been laid out with its full text, so
                        // the line count reflects the real width.
                        int curLineCount = mTvDes.getLineCount();
                        Layout layout = mTvDes.getLayout();

                        //超过两行时折叠成摘要
                        if (curLineCount > 2) {
                            // getLineVisibleEnd(1) is the character offset where the second line
                            // ends. Five characters are dropped to leave room for "...". For
                            // example, if the second line ends at offset 40, endPosition is 35 and
                            // shortStr is the first 35 characters plus "...". Math.max keeps the
                            // offset from going below 0.
                            int endPosition = Math.max(0, layout.getLineVisibleEnd(1) - 5);

                            shortStr = detail.getCountryDesc().substring(0, endPosition) + "...";
                            longStr = detail.getCountryDesc();

                            mIvArrow.setBackgroundResource(R.mipmap.ic_des_arrow_down);
                            mIvArrow.setVisibility(View.VISIBLE);

                            mTvDes.setText(shortStr);
                        } else {
                            mIvArrow.setVisibility(View.GONE);
                        }

                        // Removing the listener stops the relayout caused by setText(shortStr)
                        // from folding the text again. removeOnGlobalLayoutListener needs API 16,
                        // hence the annotation.
                        mTvDes.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                });
            }
        }
    }

    @Override
    public void getDetailFailed(int code, String msg) {
        missLoad();
        // With a network, a failure is shown as the empty state. Without one, it is shown as the
        // error frame with its retry button.
        if (CommonUtils.isNetworkAvailable(this)) {
            showEmpty();
        } else {
            showNetError();
        }
    }


    @Override
    public void setHumanityDetailList(RespListBase<RespSourceList> sourceList) {

    }

    /**
     * 数据列表获取失败
     */
    @Override
    public void getDetailListFailed(int code, String msg) {

    }

    @Override
    protected void showNetError() {
        // setHumanityDetail hides this frame again when a non-null detail arrives.
        mFlNetError.setVisibility(View.VISIBLE);
    }

}
