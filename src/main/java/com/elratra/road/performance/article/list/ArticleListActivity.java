/*
 * Hosts two article list pages in the base class's pager: a hot list at position 0 and the full
 * list at position 1. Both get the same category ids, read from this activity's intent, so the two
 * pages differ only in the list type each fragment requests.
 */
package com.elratra.road.performance.article.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elratra.road.R;
import com.elratra.road.app.BaseFullImageListActivity;

import java.util.ArrayList;

public class ArticleListActivity extends BaseFullImageListActivity {
    public static final String CATE_ID_FROM_HOME = "cate_id_from_home";
    public static final String CATE_ID_FROM_CLASSIFY = "cate_id_from_classify";
    public static final String KEY_TITLE = "key_title";

    @Override
    protected int getBackgroundImageResource() {
        return R.mipmap.ic_article_list_top_background;
    }

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        String parentId = getIntent().getStringExtra(CATE_ID_FROM_HOME);
        String cateId = getIntent().getStringExtra(CATE_ID_FROM_CLASSIFY);
        // Both fragments share this one bundle; they only read from it.
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID_FROM_HOME, parentId);
        bundle.putString(CATE_ID_FROM_CLASSIFY, cateId);
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArticleListFragment allListFragment = new ArticleListFragment();
        allListFragment.setArguments(bundle);
        ArticleListFragment hotListFragment = new ArticleListFragment();
        hotListFragment.setArguments(bundle);
        // setHot switches this fragment's type to "0", while the other fragment keeps the default
        // "1".
        hotListFragment.setHot();
        // The positions given here must match the order in which the fragments are added below.
        hotListFragment.setViewPager(mVpList, 0);
        allListFragment.setViewPager(mVpList, 1);
        fragments.add(hotListFragment);
        fragments.add(allListFragment);
        return fragments;
    }
}
