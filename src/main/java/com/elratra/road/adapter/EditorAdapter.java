/*
 * Shows a list of editors, one row per RespEditor in mData, with name, article count, profile text
 * and a round avatar. getViewHolder picks a dark or light row layout and wraps it in an
 * EditorHolder. initView then fills that holder for one position. Tapping a row opens
 * EditorDetailActivity for that editor.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespEditor;
import com.elratra.road.performance.editor.detail.EditorDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class EditorAdapter extends BaseRvAdapter<RespEditor, EditorAdapter.EditorHolder> {
    public EditorAdapter(Context context) {
        super(context);
    }

    @Override
    protected EditorHolder getViewHolder(ViewGroup parent) {
        View view ;
        // isDarkMode comes from the base adapter and only picks which layout is inflated, so both
        // layouts must hold the same view ids for the binding to succeed.
        if(isDarkMode){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_editor_list_dark, null);

        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_editor_list, null);

        }
        return new EditorHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        EditorHolder vh = (EditorHolder) holder;
        RespEditor data = mData.get(position);
        // Holders are recycled, so an empty name is set to "" explicitly; otherwise a reused row
        // would keep the previous editor's name.
        if (!TextUtils.isEmpty(data.getRealName())) {
            vh.mTvName.setText(data.getRealName());
        } else {
            vh.mTvName.setText("");
        }

        // The label always shows a number: an empty goods count gives "文章数：0", while a count of
        // "12" gives "文章数：12".
        String countStr = "文章数：0";
        if (!TextUtils.isEmpty(data.getGoodsCount())) {
            countStr = ("文章数：" + data.getGoodsCount());
        }
        vh.mTvCount.setText(countStr);

        if (!TextUtils.isEmpty(data.getPersonalProfile())) {
            vh.mTvDes.setText(data.getPersonalProfile());
        } else {
            vh.mTvDes.setText("");
        }

        // The avatar is cropped to a circle, and the default header image shows until the picture
        // has loaded.
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.ic_editor_default_header);
        Glide.with(mContext).load(data.getHeadPic()).apply(options).into(vh.mIvImage);
        // The listener captures this position's data and is replaced on every bind, so a recycled
        // row never opens the editor shown there before.
        vh.mLlItem.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EditorDetailActivity.class);
            intent.putExtra("editor_id", data.getId());
            mContext.startActivity(intent);
        });
    }

    /**
     * The five fields are set by the generated ViewBinding class when ButterKnife.bind runs in the
     * constructor, and they are null before that.
     */
    class EditorHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_work_count)
        TextView mTvCount;
        @BindView(R.id.tv_des)
        TextView mTvDes;


        EditorHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
