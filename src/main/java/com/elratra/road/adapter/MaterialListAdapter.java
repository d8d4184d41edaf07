/*
 * Lists material entries from RespSourceList records and opens a detail screen when one is tapped.
 * getViewHolder picks the dark or light row layout from the base adapter's isDarkMode flag.
 * initView fills the row's title with the entry's directory, the source line with its book title
 * and the body with its content. It also attaches a click handler that carries the entry id to
 * MaterialDetailActivity.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;

public class MaterialListAdapter extends BaseRvAdapter<RespSourceList, MaterialListAdapter.MaterialHolder> {

    public MaterialListAdapter(Context context) {
        super(context);
    }

    @Override
    protected MaterialHolder getViewHolder(ViewGroup parent) {

        View view;

        // isDarkMode is read only when a holder is created, so a holder that has already been
        // built keeps the layout it was inflated with.
        if (isDarkMode) {
            view = mInflater.inflate(R.layout.item_rv_material_dark, null);
        } else {
            view = mInflater.inflate(R.layout.item_rv_material, null);
        }

        return new MaterialHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        MaterialHolder materialHolder = (MaterialHolder) holder;
        RespSourceList sourceList = mData.get(position);

        materialHolder.mTvTitle.setText(sourceList.getBookTitle());

        String directory = sourceList.getDirectory();

        // The title ends up showing the directory, not the book title; an empty or null directory
        // leaves it blank.
        if (!TextUtils.isEmpty(directory)) {
            materialHolder.mTvTitle.setText(directory);
        } else {
            materialHolder.mTvTitle.setText("");
        }

        // Book source and content are cleared when the value is empty.
        String bookTitle = sourceList.getBookTitle();
        if (!TextUtils.isEmpty(bookTitle)) {
            materialHolder.mTvBookFrom.setText(bookTitle);
        } else {
            materialHolder.mTvBookFrom.setText("");
        }

        String content = sourceList.getContent();
        if (!TextUtils.isEmpty(content)) {
            materialHolder.mTvContent.setText(sourceList.getContent());
        } else {
            materialHolder.mTvContent.setText("");
        }

        // Each bind replaces the listener, so a recycled row opens the entry it now shows, taken
        // from this call's sourceList.
        materialHolder.mLlRoot.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, MaterialDetailActivity.class);
            intent.putExtra("key_intent_id", sourceList.getId());
            mContext.startActivity(intent);
        });
    }

    class MaterialHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_material_title)
        TextView mTvTitle;
        @BindView(R.id.tv_material_content)
        TextView mTvContent;
        @BindView(R.id.ll_material_list_root)
        LinearLayout mLlRoot;
        @BindView(R.id.tv_book_from)
        TextView mTvBookFrom;

        MaterialHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
