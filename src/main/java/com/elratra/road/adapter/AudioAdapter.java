/*
 * Shows RespSourceList items as audio-book rows with title and cover, and opens
 * AudioDetailActivity for the tapped item. getViewHolder picks the dark or light row layout from
 * the isDarkMode flag and inflates it with mInflater; both are inherited rather than declared
 * here. initView then fills the row for a position and replaces its click handler.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AudioAdapter extends BaseRvAdapter<RespSourceList, AudioAdapter.AudioHolder> {

    public AudioAdapter(Context context) {
        super(context);
    }

    @Override
    protected AudioHolder getViewHolder(ViewGroup parent) {
        View view;
        if (isDarkMode) {
            view = mInflater.inflate(R.layout.item_audio_book_list_dark, null);
        } else {
            view = mInflater.inflate(R.layout.item_audio_book_list, null);
        }
        return new AudioHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder viewHolder, int position) {
        AudioHolder holder = (AudioHolder) viewHolder;
        RespSourceList bean = mData.get(position);

        // An empty title clears the text, so a recycled row does not keep the title it showed
        // before.
        if (!TextUtils.isEmpty(bean.getAudioTitle())) {
            holder.mTvTitle.setText(bean.getAudioTitle());
        } else {
            holder.mTvTitle.setText("");
        }

        // Same placeholder-and-rounding setup as the article list, but with the book-cover
        // placeholder. Glide swaps the placeholder for the cover once it has loaded.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_default_book_cover)
                .transform(new RoundedCornersTransformation(18, 0));
        Glide.with(mContext)
                .load(bean.getCoverFileUrl())
                .apply(options)
                .into(holder.mIvImage);
        // Unlike the article list, the id is passed exactly as getId returns it, without
        // converting it to a string, under the key "intent.key.id".
        holder.mLlRoot.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AudioDetailActivity.class);
            intent.putExtra("intent.key.id", bean.getId());
            mContext.startActivity(intent);
        });
    }

    /**
     * Holds the three row views. ButterKnife fills them through
     * AudioAdapter$AudioHolder_ViewBinding when the holder is constructed.
     */
    class AudioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_img)
        ImageView mIvImage;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;

        AudioHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
