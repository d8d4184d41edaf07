/*
 * Runs the search screen: it takes a keyword from the launching intent or the keyboard's search
 * action, asks SearchCountPresenter for per-category result counts, and passes the same keyword to
 * five result fragments shown in a non-swiping pager. Five radio buttons act as tabs. Checking one
 * switches the pager to the matching page index and shows that tab's indicator image. Count
 * responses come back through setSearchCount and are written into the button labels, with a
 * smaller text size on the bracketed number.
 */
package com.elratra.road.performance.search;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.HomeVpAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespSearchCount;
import com.elratra.road.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchCountPresenter> implements CompoundButton.OnCheckedChangeListener, SearchContract.ICountView {

    /**
     * Intent extra read in onCreated; when it holds a non-empty keyword, the field is prefilled
     * and a search starts at once.
     */
    public static final String INTENT_SEARCH_KEY = "intent_search_key";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rb_article)
    RadioButton mRbArticle;
    @BindView(R.id.rb_material)
    RadioButton mRbMaterial;
    @BindView(R.id.rb_audio)
    RadioButton mRbAudio;
    @BindView(R.id.rb_video)
    RadioButton mRbVideo;
    @BindView(R.id.rb_news)
    RadioButton mRbNews;
    /**
     * The five indicator images mIvTab1 to mIvTab5 pair with the five radio buttons in order;
     * onCheckedChanged leaves exactly one of them visible.
     */
    @BindView(R.id.iv_tab_1)
    ImageView mIvTab1;
    @BindView(R.id.iv_tab_2)
    ImageView mIvTab2;
    @BindView(R.id.iv_tab_3)
    ImageView mIvTab3;
    @BindView(R.id.iv_tab_4)
    ImageView mIvTab4;
    @BindView(R.id.iv_tab_5)
    ImageView mIvTab5;
    @BindView(R.id.vp_search)
    NoScrollViewPager mVpSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    /**
     * References are kept so that searchCount can push each new keyword into every fragment
     * directly.
     */
    private ArticleFragment articleFragment;
    private MaterialFragment materialFragment;
    private AudioFragment audioFragment;
    private VideoFragment videoFragment;
    private SearchNewsFragment newsFragment;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // isDarkMode is inherited from the base activity and only selects which layout is
        // inflated.
        if (isDarkMode) {
            setContentView(R.layout.activity_search_dark);
        } else {
            setContentView(R.layout.activity_search);
        }
        // The insertion order fixes the pager indices 0 to 4 that onCheckedChanged relies on:
        // article, material, audio, video, news.
        List<Fragment> fragments = new ArrayList<>();
        articleFragment = new ArticleFragment();
        materialFragment = new MaterialFragment();
        audioFragment = new AudioFragment();
        videoFragment = new VideoFragment();
        newsFragment = new SearchNewsFragment();
        fragments.add(articleFragment);
        fragments.add(materialFragment);
        fragments.add(audioFragment);
        fragments.add(videoFragment);
        fragments.add(newsFragment);
        HomeVpAdapter adapter = new HomeVpAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mVpSearch.setAdapter(adapter);
        mVpSearch.setCurrentItem(0);
        // With five pages, a limit of 4 keeps every page alive beside the current one, so
        // switching tabs never discards a fragment's loaded results.
        mVpSearch.setOffscreenPageLimit(4);

        // The first button is checked before any listener is attached, so this call does not run
        // onCheckedChanged and the indicator images keep their layout state.
        mRbArticle.setChecked(true);
        mRbArticle.setOnCheckedChangeListener(this);
        mRbMaterial.setOnCheckedChangeListener(this);
        mRbAudio.setOnCheckedChangeListener(this);
        mRbVideo.setOnCheckedChangeListener(this);
        mRbNews.setOnCheckedChangeListener(this);
        // Only the IME search action is handled and consumed (true); other editor actions return
        // false and fall through to default handling.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = mEtSearch.getText().toString().trim();
                // A blank or whitespace-only entry shows a prompt toast and sends no request, but
                // still consumes the action.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索关键词");
                    return true;
                }
                searchCount(keyword);
                hideSoftKeyboard();
                return true;
            }
            return false;
        });
        // Seeds every tab label with a zero count so the tabs read consistently before the first
        // count response arrives.
        setSearchCount("0", "0", "0", "0", "0");
        String keyword = getIntent().getStringExtra(INTENT_SEARCH_KEY);
        if (!TextUtils.isEmpty(keyword)) {
            mEtSearch.setText(keyword);
            // Hides the caret for a prefilled keyword; onSearchClick turns it back on when the
            // user taps the field.
            mEtSearch.setCursorVisible(false);
            searchCount(keyword);
        }
    }

    /**
     * Starts the count request and gives the keyword to all five fragments; each fragment resets
     * itself to page 1 and issues its own search, so one keyword produces six requests.
     */
    private void searchCount(String keyword) {
        mPresenter.getSearchCount(keyword);
        materialFragment.setSearch(keyword);
        articleFragment.setSearch(keyword);
        audioFragment.setSearch(keyword);
        videoFragment.setSearch(keyword);
        newsFragment.setSearch(keyword);
    }

    @Override
    public SearchCountPresenter initPresenter() {
        return new SearchCountPresenter(this, new SearchModel());
    }

    /**
     * The clear icon empties the field and calls the base class's showInput on it, without
     * starting a new search.
     */
    @OnClick(R.id.iv_search_clear)
    void onViewClick() {
        mEtSearch.setText("");
        showInput(mEtSearch);
    }

    /**
     * Shows the caret again and moves it to the end of the text; for "road" the selection becomes
     * index 4. An empty field skips setSelection.
     */
    @OnClick(R.id.et_search)
    void onSearchClick() {
        mEtSearch.setCursorVisible(true);
        String keyword = mEtSearch.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            mEtSearch.setSelection(keyword.length());
        }
    }

    /**
     * The buttons are kept mutually exclusive by hand here. Unchecking the others calls this
     * method again with isChecked false, and those calls do nothing, so there is no loop. Each
     * case sets the pager index that matches the fragment order in onCreated.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_article:
                if (isChecked) {
                    mVpSearch.setCurrentItem(0);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                    mRbNews.setChecked(false);
                    mIvTab1.setVisibility(View.VISIBLE);
                    mIvTab2.setVisibility(View.GONE);
                    mIvTab3.setVisibility(View.GONE);
                    mIvTab4.setVisibility(View.GONE);
                    mIvTab5.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_material:
                if (isChecked) {
                    mVpSearch.setCurrentItem(1);
                    mRbArticle.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                    mRbNews.setChecked(false);
                    mIvTab1.setVisibility(View.GONE);
                    mIvTab2.setVisibility(View.VISIBLE);
                    mIvTab3.setVisibility(View.GONE);
                    mIvTab4.setVisibility(View.GONE);
                    mIvTab5.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_audio:
                if (isChecked) {
                    mVpSearch.setCurrentItem(2);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbVideo.setChecked(false);
                    mRbNews.setChecked(false);
                    mIvTab1.setVisibility(View.GONE);
                    mIvTab2.setVisibility(View.GONE);
                    mIvTab3.setVisibility(View.VISIBLE);
                    mIvTab4.setVisibility(View.GONE);
                    mIvTab5.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_video:
                if (isChecked) {
                    mVpSearch.setCurrentItem(3);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbNews.setChecked(false);
                    mIvTab1.setVisibility(View.GONE);
                    mIvTab2.setVisibility(View.GONE);
                    mIvTab3.setVisibility(View.GONE);
                    mIvTab4.setVisibility(View.VISIBLE);
                    mIvTab5.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_news:
                if (isChecked) {
                    mVpSearch.setCurrentItem(4);
                    mRbArticle.setChecked(false);
                    mRbMaterial.setChecked(false);
                    mRbAudio.setChecked(false);
                    mRbVideo.setChecked(false);
                    mIvTab1.setVisibility(View.GONE);
                    mIvTab2.setVisibility(View.GONE);
                    mIvTab3.setVisibility(View.GONE);
                    mIvTab4.setVisibility(View.GONE);
                    mIvTab5.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null response is ignored and the previous labels stay. An empty count field is shown as
     * "0" instead of leaving the brackets empty.
     */
    @Override
    public void setSearchCount(RespSearchCount count) {
        if (count != null) {
            setSearchCount(TextUtils.isEmpty(count.getArticlesCount()) ? "0" : count.getArticlesCount(),
                    TextUtils.isEmpty(count.getMaterialsCount()) ? "0" : count.getMaterialsCount(),
                    TextUtils.isEmpty(count.getAudiosCount()) ? "0" : count.getAudiosCount(),
                    TextUtils.isEmpty(count.getVideosCount()) ? "0" : count.getVideosCount(),
                    TextUtils.isEmpty(count.getNewsCount()) ? "0" : count.getNewsCount());
        }
    }

    /**
     * Builds labels of the form two-character name plus full-width brackets around the count. The
     * size span runs from index 2 to the end, so only the brackets and number change size. For
     * "文章（12）" (length 6) it covers indices 2 to 6, that is "（12）".
     */
    private void setSearchCount(String article, String material, String audio, String video, String news) {
        String str1 = "文章（" + article + "）";
        String str2 = "素材（" + material + "）";
        String str3 = "音频（" + audio + "）";
        String str4 = "视频（" + video + "）";
        String str5 = "快讯（" + news + "）";
        SpannableString ss1 = new SpannableString(str1);
        SpannableString ss2 = new SpannableString(str2);
        SpannableString ss3 = new SpannableString(str3);
        SpannableString ss4 = new SpannableString(str4);
        SpannableString ss5 = new SpannableString(str5);
        // AbsoluteSizeSpan with an int argument is in pixels. One span instance is attached to all
        // five labels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(31);
        ss1.setSpan(absoluteSizeSpan, 2, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(absoluteSizeSpan, 2, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(absoluteSizeSpan, 2, str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss4.setSpan(absoluteSizeSpan, 2, str4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss5.setSpan(absoluteSizeSpan, 2, str5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRbArticle.setText(ss1);
        mRbMaterial.setText(ss2);
        mRbAudio.setText(ss3);
        mRbVideo.setText(ss4);
        mRbNews.setText(ss5);
    }
}
