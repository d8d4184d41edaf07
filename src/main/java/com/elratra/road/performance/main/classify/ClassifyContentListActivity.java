/*
 * Builds a two-page material list for one category taken from the intent. Both
 * MaterialListFragments share one bundle carrying the category id and a classify flag, and the
 * first one is switched to hot mode.
 */
package com.elratra.road.performance.main.classify;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elratra.road.app.BaseListActivity;
import com.elratra.road.performance.material.list.MaterialListFragment;

import java.util.ArrayList;

public class ClassifyContentListActivity extends BaseListActivity {
    public static final String KEY_CATE_ID = "classify_cate_id";
    public static final String KEY_TITLE = "key_material_title";

    @Override
    protected ArrayList<Fragment> getFragments() {
        String cate_id_from_classify = getIntent().getStringExtra(KEY_CATE_ID);

        Bundle bundle = new Bundle();
        // These bundle keys are plain literals, so they must match the keys the fragment reads.
        bundle.putString("key_cate_id", cate_id_from_classify);
        bundle.putBoolean("key_is_classify",true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        MaterialListFragment hotFragment = new MaterialListFragment();
        hotFragment.setArguments(bundle);
        hotFragment.setHot();

        MaterialListFragment newFragment = new MaterialListFragment();
        newFragment.setArguments(bundle);

        fragments.add(hotFragment);
        fragments.add(newFragment);
        return fragments;
    }

    @Override
    protected String getPageTitle() {
        // Returns null when the launching intent has no title extra, since there is no fallback
        // here.
        return getIntent().getStringExtra(KEY_TITLE);
    }

}
