/*
 * Lists an editor's works as RespEditorWorks rows, each with a title and a cover image with
 * rounded corners. getViewHolder inflates the dark or light works layout into a DetailHolder, and
 * initView binds one position's data to it. A tap opens ArticleDetailActivity, passing the work's
 * id and title as extras.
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
import com.elratra.road.network.response.RespEditorWorks;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EditorDetailAdapter extends BaseRvAdapter<RespEditorWorks, EditorDetailAdapter.DetailHolder> {
    public EditorDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected DetailHolder getViewHolder(ViewGroup parent) {
        View view ;
        // Both layouts must share the ids ll_root, iv_img and tv_title, or the binding fails when
        // the holder is built.
        if(isDarkMode){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_recommend_works_dark, null);

        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_recommend_works, null);

        }
        return new DetailHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        RespEditorWorks data = mData.get(position);
        DetailHolder vh = (DetailHolder) holder;
        // The title is set to "" when empty, so a recycled row does not keep the previous title.
        if (!TextUtils.isEmpty(data.getTitle())) {
            vh.mTvTitle.setText(data.getTitle());
        } else {
            vh.mTvTitle.setText("");
        }

        // RoundedCornersTransformation takes a radius of 18 and a margin of 0, so the corners are
        // rounded and the image is not inset; the rectangle placeholder shows while loading.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransformation(18, 0))
                .placeholder(R.mipmap.ic_rectangle_default);
        Glide.with(mContext).load(data.getCoverFileUrl()).apply(options).into(vh.mIvImage);

        vh.mLlItem.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            // The id is passed as a String built by String.valueOf. The title is passed unchanged,
            // even when it is empty or null.
            intent.putExtra("article.key.id", String.valueOf(data.getId()));
            intent.putExtra("key.title.intent", data.getTitle());
            mContext.startActivity(intent);
        });
    }

    /**
     * The fields are filled by the generated binding class during ButterKnife.bind, and they stay
     * null until the constructor has run.
     */
    class DetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlItem;
        @BindView(R.id.iv_img)
        ImageView mIvImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        DetailHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
