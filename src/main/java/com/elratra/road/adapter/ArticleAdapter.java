/*
 * Shows a list of RespSourceList items as article rows and opens ArticleDetailActivity for the
 * tapped item. The dark or light row layout is chosen from a stored preference read once in the
 * constructor, and getViewHolder inflates that layout. The holder binds its views through
 * ButterKnife, and initView fills them from the item at the given position and sets the tap
 * handler.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ArticleAdapter extends BaseRvAdapter<RespSourceList, ArticleAdapter.ArticleHolder> {
    /**
     * Read only in the constructor, so changing the stored dark-mode preference later has no
     * effect on rows this adapter creates.
     */
    private boolean isDarkMode;

    public ArticleAdapter(Context context) {
        super(context);
        isDarkMode = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
    }

    @Override
    protected ArticleHolder getViewHolder(ViewGroup viewGroup) {
        View view;
        if (isDarkMode) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_article_dark, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_article, null);
        }
        return new ArticleHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder viewHolder, int position) {
        ArticleHolder holder = (ArticleHolder) viewHolder;
        RespSourceList bean = mData.get(position);
        holder.mTvTitle.setText(bean.getTitle());

        holder.mTvAuthor.setText(bean.getAuthor());
        holder.mTvCateName.setText(bean.getCateName());

        // Glide loads the cover asynchronously into the image view. It shows the default rectangle
        // until the cover arrives and rounds the corners with radius 18 and margin 0.
        Glide.with(mContext).load(bean.getCoverFileUrl())
                .placeholder(R.mipmap.ic_rectangle_default)
                .transform(new RoundedCornersTransformation(18, 0))
                .into(holder.mIvImage);

        // The detail screen gets the id as a string under "article.key.id" and the title under
        // "key.title.intent". The listener captures this bind's item, so each bind of a recycled
        // row replaces it.
        holder.mLlItem.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ArticleDetailActivity.class);
            intent.putExtra("article.key.id", String.valueOf(bean.getId()));
            intent.putExtra("key.title.intent", bean.getTitle());
            mContext.startActivity(intent);
        });
    }


    class ArticleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_content)
        LinearLayout mLlItem;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_author)
        TextView mTvAuthor;
        @BindView(R.id.tv_cate_name)
        TextView mTvCateName;
        @BindView(R.id.iv_img)
        ImageView mIvImage;

        ArticleHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
