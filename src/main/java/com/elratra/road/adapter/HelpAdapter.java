/*
 * Lists help-centre entries as single text rows, one per RespHelpList. Unlike the other adapters
 * here, it uses one layout for both modes and sets the text colour in code instead. Taps are
 * throttled and open CommonWebActivity on the static help-detail page.
 */
package com.elratra.road.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespHelpList;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 帮助中心
 */
public class HelpAdapter extends BaseRvAdapter<RespHelpList, HelpAdapter.HelpHolder> {
    public HelpAdapter(Context context) {
        super(context);
    }

    @Override
    protected HelpHolder getViewHolder(ViewGroup parent) {
        // mInflater comes from the base adapter, and the same layout serves both dark and light
        // mode.
        View view=mInflater.inflate(R.layout.item_rv_help_list,null);
        return new HelpHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        HelpHolder vh= (HelpHolder) holder;
        RespHelpList data=mData.get(position);
        // The title is set to "" when empty, so a recycled row never shows the previous entry's
        // title.
        if(!TextUtils.isEmpty(data.getTitle())){
            vh.mTvItem.setText(data.getTitle());
        } else {
            vh.mTvItem.setText("");
        }
        // The colour is set on every bind because a recycled row may have been drawn under the
        // other mode.
        vh.mTvItem.setTextColor(isDarkMode?mContext.getResources().getColor(R.color.color_d8dbeb):mContext.getResources().getColor(R.color.color_111));
        // throttleFirst lets the first click through and drops any further click within the next 2
        // seconds. For example, clicks at 0 s, 1 s and 2.5 s open the page at 0 s and 2.5 s only.
        RxView.clicks(vh.mTvItem)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    Intent intent = new Intent(mContext, CommonWebActivity.class);
                    // Only the static page type is put in the intent, not this row's data, so
                    // every row opens the same page type.
                    intent.putExtra("web_static_type", "help_detail");
                    mContext.startActivity(intent);
                });
    }

    class HelpHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_item)
        TextView mTvItem;
        HelpHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
