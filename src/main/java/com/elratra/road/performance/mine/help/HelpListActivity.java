/*
 * Shows the help center list. On creation it picks the light or dark layout, asks the presenter
 * for the list and gives the RecyclerView a vertical layout manager. When the presenter delivers
 * the response, setHelpList builds a new HelpAdapter from its items.
 */
package com.elratra.road.performance.mine.help;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elratra.road.R;
import com.elratra.road.adapter.HelpAdapter;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.response.RespHelp;
import com.elratra.road.network.response.RespHelpList;

public class HelpListActivity extends BaseMvpActivity<HelpPresenter> implements HelpContract.View {

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) {
            setContentView(R.layout.activity_help_list_dark);
        } else {
            setContentView(R.layout.activity_help_list);
        }
        setTitle("帮助中心");

        mPresenter.getHelpList();
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvHelp.setLayoutManager(manager);
    }

    @Override
    public HelpPresenter initPresenter() {
        return new HelpPresenter(this, new HelpModel());
    }

    @BindView(R.id.rv_help_list)
    RecyclerView mRvHelp;

    @Override
    public void setHelpList(RespHelp mRespHelp) {
        // A null response or an empty item list sets no adapter, so the list stays blank and no
        // empty message is shown.
        if (mRespHelp != null && mRespHelp.getItems() != null && mRespHelp.getItems().size() > 0) {
            HelpAdapter helpAdapter = new HelpAdapter(this);
            helpAdapter.setData(mRespHelp.getItems());
            mRvHelp.setAdapter(helpAdapter);
        }
    }

    /**
     * Left empty because this screen only requests the list.
     */
    @Override
    public void setHelpDetail(RespHelpList mRespHelpList) {

    }
}
