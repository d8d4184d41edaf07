/*
 * Lists news entries from RespSourceList records with a cover image, title and publish date, and
 * routes a tap either to the in-app news screen or to a web page. getViewHolder picks the dark or
 * light layout by isDarkMode. initView loads the cover through Glide, installs the click routing
 * and formats the publish time. The link type decides the route, with the link URL as the deciding
 * value when the type is neither of the two known values.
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
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.news.NewsDetailActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsAdapter extends BaseRvAdapter<RespSourceList, NewsAdapter.NewsHolder> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected NewsHolder getViewHolder(ViewGroup parent) {

        View view;
        if (isDarkMode) {

            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_news_list_dark, null);
        } else {

            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_news_list, null);
        }
        return new NewsHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        NewsHolder newsHolder = (NewsHolder) holder;
        RespSourceList sourceList = mData.get(position);

        // Loading into the recycled ImageView replaces any Glide request still pending for it, and
        // the placeholder shows until the cover arrives. The corners are rounded with radius 18
        // and no margin.
        Glide.with(mContext)
                .load(sourceList.getCoverFileUrl())
                .transform(new RoundedCornersTransformation(18, 0))
                .placeholder(R.mipmap.ic_square_default)
                .into(newsHolder.mIvImage);

        newsHolder.mLlItem.setOnClickListener(v -> {

            // Type "0" opens NewsDetailActivity by id, and "1" opens the link URL in
            // CommonWebActivity. Any other value, null included since TextUtils.equals accepts
            // null, falls back on the URL: an empty or null URL goes to the news screen, and any
            // other URL goes to the web page.
            if (TextUtils.equals(sourceList.getLinkType(), "0")) {
                //app内
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra("news_id", sourceList.getId());
                mContext.startActivity(intent);
            } else if (TextUtils.equals(sourceList.getLinkType(), "1")) {
                //h5
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("web_intent_title", "快讯详情");
                intent.putExtra("web_intent_url", sourceList.getLinkUrl());
                mContext.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(sourceList.getLinkUrl())) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("news_id", sourceList.getId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CommonWebActivity.class);
                    intent.putExtra("web_intent_title", "快讯详情");
                    intent.putExtra("web_intent_url", sourceList.getLinkUrl());
                    mContext.startActivity(intent);
                }
            }
        });

        newsHolder.mTvTitle.setText(sourceList.getTitle());
        // The pattern gives year, month and day joined by hyphens. No time zone is set, so the
        // device default applies.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        String publishTime = sourceList.getPublishTime();

        if (!TextUtils.isEmpty(publishTime)) {
            // publishTime must be a decimal count of milliseconds since the epoch; text that
            // Long.valueOf cannot parse throws NumberFormatException.
            String format = sdf.format(new Date(Long.valueOf(publishTime)));

            newsHolder.mTvTime.setText(format);
            newsHolder.mTvTime.setVisibility(View.VISIBLE);
        } else {

            // A holder hidden here may later show an item that has a time, which is why the branch
            // above sets VISIBLE again.
            newsHolder.mTvTime.setVisibility(View.GONE);
        }
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;

        NewsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
