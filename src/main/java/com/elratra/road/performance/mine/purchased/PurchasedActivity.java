/*
 * Shows the logged-in user's purchases in four tabs, for articles, materials, audio and video,
 * each backed by a list fragment switched to purchased mode. onCreated builds the fragments, the
 * pager and the tab listeners. It then either asks the presenter for the purchases or, with no
 * user logged in, puts every tab in its empty state. The result comes back through setPurchased,
 * which gives each category's list to its fragment.
 */
package com.elratra.road.performance.mine.purchased;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespPurchased;
import com.elratra.road.performance.article.list.ArticleListFragment;
import com.elratra.road.performance.material.list.MaterialListFragment;
import com.elratra.road.performance.media.audio.list.AudioListFragment;
import com.elratra.road.performance.media.video.list.VideoListFragment;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.NoScrollViewPager;

import java.util.ArrayList;

public class PurchasedActivity extends BaseMvpActivity<PurchasedPresenter> implements PurchasedContract.View, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb_article)
    RadioButton mRbArticle;
    @BindView(R.id.rb_material)
    RadioButton mRbMaterial;
    @BindView(R.id.rb_audio)
    RadioButton mRbAudio;
    @BindView(R.id.rb_video)
    RadioButton mRbVideo;
    @BindView(R.id.vp_purchased)
    NoScrollViewPager mVpPurchased;

    /**
     * Kept as fields so setPurchased and setListEmpty can reach the fragments directly; they stay
     * null until onCreated runs.
     */
    private ArticleListFragment articleListFragment;
    private MaterialListFragment materialListFragment;
    private AudioListFragment audioListFragment;
    private VideoListFragment videoListFragment;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode comes from the base activity and picks one of two layouts, so both must
        // contain every view id bound to the fields above.
        if (isDarkMode) {
            setContentView(R.layout.activity_purchased_dark);
        } else {
            setContentView(R.layout.activity_purchased);
        }
            setTitle("我的已购");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        articleListFragment = new ArticleListFragment();
        articleListFragment.setIsPurchased();
        materialListFragment = new MaterialListFragment();
        materialListFragment.setIsPurchased();
        audioListFragment = new AudioListFragment();
        audioListFragment.setIsPurchased();
        videoListFragment = new VideoListFragment();
        videoListFragment.setIsPurchased();
        // Insertion order fixes the pager positions: article 0, material 1, audio 2, video 3.
        // These are the indices onCheckedChanged selects.
        fragmentList.add(articleListFragment);
        fragmentList.add(materialListFragment);
        fragmentList.add(audioListFragment);
        fragmentList.add(videoListFragment);
        HomeVpAdapter mVpAdapter = new HomeVpAdapter(getSupportFragmentManager());
        mVpAdapter.setFragments(fragmentList);
        mVpPurchased.setAdapter(mVpAdapter);
        // With four pages, a limit of 4 keeps every other page in the retained range of the
        // current one, so switching tabs does not destroy a fragment's page.
        mVpPurchased.setOffscreenPageLimit(4);
        // The listeners are attached before the first setChecked, so checking the article button
        // goes through onCheckedChanged and unchecks the others.
        mRbArticle.setOnCheckedChangeListener(this);
        mRbMaterial.setOnCheckedChangeListener(this);
        mRbAudio.setOnCheckedChangeListener(this);
        mRbVideo.setOnCheckedChangeListener(this);
        mVpPurchased.setCurrentItem(0);
        mRbArticle.setChecked(true);
        // A logged-out user gets no request; every tab is put into its empty state.
        if (UserUtils.isLogin(this)) {
            mPresenter.getPurchased(UserUtils.getUserId(this));
        } else {
            setListEmpty();
        }
    }

    @Override
    public PurchasedPresenter initPresenter() {
        return new PurchasedPresenter(this, new PurchasedModel());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tab buttons are kept exclusive by hand. Each case acts only when its button becomes
        // checked: it moves the pager to that button's page and unchecks the other three. Those
        // unchecks fire this listener again with isChecked false, which just breaks, so nothing
        // recurses. For example, tapping audio shows page 2 and clears article, material and
        // video.
        switch (buttonView.getId()) {
            case R.id.rb_article:
                if (isChecked) {
                    mVpPurchased.setCurrentItem(0);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                }
                break;
            case R.id.rb_material:
                if (isChecked) {
                    mVpPurchased.setCurrentItem(1);
                    mRbArticle.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                }
                break;
            case R.id.rb_audio:
                if (isChecked) {
                    mVpPurchased.setCurrentItem(2);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbVideo.setChecked(false);
                }
                break;
            case R.id.rb_video:
                if (isChecked) {
                    mVpPurchased.setCurrentItem(3);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPurchased(RespPurchased purchased) {
        // Each category is handled on its own. A non-null, non-empty list hides that fragment's
        // purchased-empty state and passes the list in; a null or empty list shows that state. For
        // example, one article and no videos fills the article tab and leaves the video tab empty.
        if (purchased != null) {
            if (purchased.getArticleInfoList() != null && purchased.getArticleInfoList().size() > 0) {
                articleListFragment.hideEmptyPurchased();
                articleListFragment.setPurchasedList(purchased.getArticleInfoList());
            } else {
                articleListFragment.showEmptyPurchased();
            }
            if (purchased.getMaterialList() != null && purchased.getMaterialList().size() > 0) {
                materialListFragment.hideEmptyPurchased();
                materialListFragment.setPurchasedList(purchased.getMaterialList());
            } else {
                materialListFragment.showEmptyPurchased();
            }
            if (purchased.getAudioList() != null && purchased.getAudioList().size() > 0) {
                audioListFragment.hideEmptyPurchased();
                audioListFragment.setPurchasedList(purchased.getAudioList());
            } else {
                audioListFragment.showEmptyPurchased();
            }
            if (purchased.getVideoList() != null && purchased.getVideoList().size() > 0) {
                videoListFragment.hideEmptyPurchased();
                videoListFragment.setPurchasedList(purchased.getVideoList());
            } else {
                videoListFragment.showEmptyPurchased();
            }
        } else {
            setListEmpty();
        }

    }

    /**
     * Calls showEmpty, not the showEmptyPurchased used for a single empty category. It relies on
     * the fragments created in onCreated, so it must not run before that.
     */
    public void setListEmpty() {
        articleListFragment.showEmpty();
        materialListFragment.showEmpty();
        videoListFragment.showEmpty();
        audioListFragment.showEmpty();
    }
}
