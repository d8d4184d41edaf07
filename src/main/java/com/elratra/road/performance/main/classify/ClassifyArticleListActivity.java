/*
 * Builds a two-page article list for one category, taking the category id from the launching
 * intent under either the home key or the classify key. Both pages are ArticleListFragments that
 * share one arguments bundle. The first page is switched to hot mode and the second is left as is,
 * in that list order. The title comes from the intent, with a fixed fallback.
 */
package com.elratra.road.performance.main.classify;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.elratra.road.app.BaseListActivity;
import com.elratra.road.performance.article.list.ArticleListFragment;

import java.util.ArrayList;

public class ClassifyArticleListActivity extends BaseListActivity {
    public static final String CATE_ID_FROM_HOME = "cate_id_from_home";
    public static final String CATE_ID_FROM_CLASSIFY = "cate_id_from_classify";
    public static final String KEY_TITLE = "key_title";

    @Override
    protected ArrayList<Fragment> getFragments() {
        // Either extra may be absent, and a null value is stored in the bundle as is, so the
        // fragment decides which id to use.
        String cate_id_from_home = getIntent().getStringExtra(CATE_ID_FROM_HOME);
        String cate_id_from_classify = getIntent().getStringExtra(CATE_ID_FROM_CLASSIFY);

        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID_FROM_HOME,cate_id_from_home);
        bundle.putString(CATE_ID_FROM_CLASSIFY,cate_id_from_classify);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArticleListFragment newFragment = new ArticleListFragment();
        newFragment.setArguments(bundle);
        ArticleListFragment hotFragment = new ArticleListFragment();
        hotFragment.setArguments(bundle);
        hotFragment.setHot();
        fragments.add(hotFragment);
        fragments.add(newFragment);
        return fragments;
    }

    @Override
    protected String getPageTitle() {
        String stringExtra = getIntent().getStringExtra(KEY_TITLE);
        // Falls back to the default title both when the extra is missing and when it is an empty
        // string.
        if (TextUtils.isEmpty(stringExtra)){
            return "文章列表";
        }else {
            return stringExtra;
        }
    }

}
