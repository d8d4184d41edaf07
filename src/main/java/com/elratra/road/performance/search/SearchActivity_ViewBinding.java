/*
 * Connects SearchActivity's annotated fields and click methods to the views in its content. The
 * constructor looks up each required view, stores it in the activity's field, and attaches
 * debounced click listeners for the search field and the clear icon. unbind reverses this by
 * nulling the fields and removing both listeners, and it may be called only once.
 */
package com.elratra.road.performance.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratra.road.R;
import com.elratra.road.widget.NoScrollViewPager;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View etSearchView;
    private View clearView;

    /**
     * The single-argument form searches the activity's whole decor view, so the content view must
     * already be set when this runs.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted description is used in the exception message. A layout variant without any of
        // these ids therefore fails at bind time.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mRbArticle = Utils.findRequiredViewAsType(source, R.id.rb_article, "field 'mRbArticle'", RadioButton.class);
        target.mRbMaterial = Utils.findRequiredViewAsType(source, R.id.rb_material, "field 'mRbMaterial'", RadioButton.class);
        target.mRbAudio = Utils.findRequiredViewAsType(source, R.id.rb_audio, "field 'mRbAudio'", RadioButton.class);
        target.mRbVideo = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mRbVideo'", RadioButton.class);
        target.mRbNews = Utils.findRequiredViewAsType(source, R.id.rb_news, "field 'mRbNews'", RadioButton.class);
        target.mIvTab1 = Utils.findRequiredViewAsType(source, R.id.iv_tab_1, "field 'mIvTab1'", ImageView.class);
        target.mIvTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab_2, "field 'mIvTab2'", ImageView.class);
        target.mIvTab3 = Utils.findRequiredViewAsType(source, R.id.iv_tab_3, "field 'mIvTab3'", ImageView.class);
        target.mIvTab4 = Utils.findRequiredViewAsType(source, R.id.iv_tab_4, "field 'mIvTab4'", ImageView.class);
        target.mIvTab5 = Utils.findRequiredViewAsType(source, R.id.iv_tab_5, "field 'mIvTab5'", ImageView.class);
        target.mVpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'mVpSearch'", NoScrollViewPager.class);
        // The search field is both a field target and a click target, so it is looked up once,
        // cast separately, and kept in etSearchView so its listener can be removed later.
        View view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onSearchClick'");
        target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
        etSearchView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so a fast double tap calls onSearchClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
        // The clear icon has no field in the activity; it is looked up only to attach onViewClick
        // and is kept in clearView for unbind.
        view = Utils.findRequiredView(source, R.id.iv_search_clear, "method 'onViewClick'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind call throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mRbArticle = null;
        target.mRbMaterial = null;
        target.mRbAudio = null;
        target.mRbVideo = null;
        target.mRbNews = null;
        target.mIvTab1 = null;
        target.mIvTab2 = null;
        target.mIvTab3 = null;
        target.mIvTab4 = null;
        target.mIvTab5 = null;
        target.mVpSearch = null;
        target.mEtSearch = null;

        etSearchView.setOnClickListener(null);
        etSearchView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
