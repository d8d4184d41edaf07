/*
 * Lists videos from RespSourceList records with a title and cover, and opens VideoDetailActivity
 * on tap. getViewHolder picks the dark or light layout by isDarkMode. initView reads the item at
 * the given position and sets the title. It then loads the cover through Glide with a placeholder
 * and rounded corners, and binds a click listener that sends the video's id and title.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespSourceList;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoAdapter extends BaseRvAdapter<RespSourceList, VideoAdapter.VideoHolder> {

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected VideoHolder getViewHolder(ViewGroup parent) {

        View view;

        if (isDarkMode) {

            view = mInflater.inflate(R.layout.item_videolist_dark, null);
        } else {

            view = mInflater.inflate(R.layout.item_videolist, null);
        }

        return new VideoHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;

        // The item is read by the position argument, not by the holder's layout position. The two
        // can differ while adapter updates are pending.
        int layoutPosition = position;

        RespSourceList sourceList = mData.get(layoutPosition);

        videoHolder.mTvTitle.setText(sourceList.getVideoTitle());

        // The options are built anew on each bind; the placeholder stays in view while the cover
        // loads, and the corners get radius 18 with no margin.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_rectangle_default)
                .transform(new RoundedCornersTransformation(18, 0));

        // Loading into the recycled ImageView replaces any Glide request still pending for it, so
        // a late cover meant for an earlier item does not appear here.
        Glide.with(mContext).load(sourceList.getCoverFileUrl())
                .apply(options)
                .into(videoHolder.mIvImage);

        // The id and title come from this bind's item, so a recycled row opens the video it
        // currently shows. The detail screen receives the title as well, under its own extra key.
        videoHolder.mLlRoot.setOnClickListener(v -> {

            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            intent.putExtra("intent.key.id", sourceList.getId());
            intent.putExtra("key.title.intent", sourceList.getVideoTitle());
            mContext.startActivity(intent);
        });
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_img)
        ImageView mIvImage;
        @BindView(R.id.ll_root)
        View mLlRoot;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
