/*
 * Shows one kind of home-feed list in a RecyclerView: editors, articles, audio, video or study
 * material, chosen by the type field rather than by per-row view types. The caller sets the type
 * with setType and hands over rows with setData. onCreateViewHolder then inflates the layout and
 * holder for that type, and onBindViewHolder fills the holder from the RespHomeItem at that
 * position. Every bind reads the dark-mode flag from shared preferences and picks text, border and
 * divider colors from it, and tapping a row opens the detail activity for its kind with the item
 * id as an intent extra.
 */
package com.elratra.road.adapter;

import android.annotation.SuppressLint;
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
import com.elratra.road.network.response.RespHomeItem;
import com.elratra.road.performance.article.detail.ArticleDetailActivity;
import com.elratra.road.performance.editor.detail.EditorDetailActivity;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Raw RecyclerView.Adapter with no holder type parameter, so each bind branch casts the holder to
 * the class its create branch returned.
 */
public class HomeItemAdapter extends RecyclerView.Adapter {

    static final int TYPE_EDITOR = 1000;
    static final int TYPE_AUDIO = 1002;
    static final int TYPE_VIDEO = 1003;
    static final int TYPE_MATERIAL = 1004;
    static final int TYPE_ARTICLE = 1005;
    /**
     * Row list; it stays null until the first setData, and getItemCount treats that as zero rows.
     */
    private List<RespHomeItem> mData;
    private Context mContext;
    /**
     * One display type for all rows; it stays 0 until setType is called, and 0 matches none of the
     * TYPE_ constants.
     */
    private int type;
    private LayoutInflater mInflater;

    public HomeItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The first call keeps the given list object itself and does not notify; later calls clear
     * that same list and copy the new rows into it before notifying, so the list first passed in
     * is changed by later calls.
     */
    public void setData(List<RespHomeItem> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is always 0 and the branch is picked from
        // the type field; a type that matches no branch returns null.
        if (type == TYPE_EDITOR) {
            // With the parent passed and no attach, the layout params on the row root in the XML are applied.
            View view = mInflater.inflate(R.layout.item_rv_editor, parent, false);
            return new EditorItemHolder(view);
        } else if (type == TYPE_ARTICLE) {
            // Article rows reuse the video layout and holder. Inflating with a null parent drops
            // the XML layout params on the row root, so the RecyclerView applies its default ones.
            View view = mInflater.inflate(R.layout.item_videolist, null);
            return new VideoItemHolder(view);
        } else if (type == TYPE_AUDIO) {
            View view = mInflater.inflate(R.layout.item_audio_book_list, null);
            return new AudioItemHolder(view);
        } else if (type == TYPE_VIDEO) {
            View view = mInflater.inflate(R.layout.item_videolist, null);
            return new VideoItemHolder(view);
        } else if (type == TYPE_MATERIAL) {
            View view = mInflater.inflate(R.layout.item_rv_material, null);
            return new MaterialItemHolder(view);
        }
        return null;
    }

    /**
     * CheckResult is suppressed because the Disposable returned by each subscribe call below is
     * dropped.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RespHomeItem item = mData.get(position);

        // Read on every bind, so a dark-mode change shows up the next time a row is bound.
        boolean isDark = SharedPreferencesUtils.init(mContext).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);

        if (type == TYPE_EDITOR) {

            EditorItemHolder editorItemHolder = (EditorItemHolder) holder;
            // Headers are cropped to a circle and show the default editor header image while
            // loading.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.ic_editor_default_header);
            Glide.with(mContext).load(item.getHeadPic()).apply(options).into(editorItemHolder.mIvHeader);
            // An empty name clears the view's current text.
            if (!TextUtils.isEmpty(item.getRealName())) {
                editorItemHolder.mTvName.setText(item.getRealName());
            } else {
                editorItemHolder.mTvName.setText("");
            }
            editorItemHolder.mTvName.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_d8dbeb)
                    : mContext.getResources().getColor(R.color.color_333));

            // Editor rows use a plain click listener with no throttling, unlike the other types;
            // setOnClickListener replaces any listener left by a previous bind of this recycled
            // holder.
            editorItemHolder.mLlItem.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, EditorDetailActivity.class);
                // Each detail screen gets the id under its own extra key: editor_id here,
                // article.key.id for articles, intent.key.id for video and audio, and
                // key_intent_id for material.
                intent.putExtra("editor_id", item.getId());
                mContext.startActivity(intent);
            });

        } else if (type == TYPE_ARTICLE) {

            VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
            // RoundedCornersTransformation(18, 0) rounds the cover corners with an 18-pixel radius
            // and no margin.
            Glide.with(mContext).load(item.getCoverFileUrl())
                    .placeholder(R.mipmap.ic_rectangle_default)
                    .transform(new RoundedCornersTransformation(18, 0))
                    .into(videoItemHolder.mIvImage);
            // The article holder shares the video layout, so its video tag icon is hidden.
            videoItemHolder.mIvVideoTag.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getTitle())) {
                videoItemHolder.mTvTitle.setText(item.getTitle());
            } else {
                videoItemHolder.mTvTitle.setText("");
            }

            // The border is shown only in light mode.
            videoItemHolder.mViewBorder.setVisibility(isDark ? View.GONE : View.VISIBLE);
            videoItemHolder.mTvTitle.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_d8dbeb)
                    : mContext.getResources().getColor(R.color.color_111));

            // throttleFirst lets the first click in each two-second window through and drops the
            // rest: taps at 0 s, 0.5 s and 2.1 s open the article twice, at 0 s and at 2.1 s.
            RxView.clicks(videoItemHolder.mLlRoot).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        intent.putExtra("article.key.id", item.getId());
                        mContext.startActivity(intent);
                    });

        } else if (type == TYPE_VIDEO) {

            VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
            Glide.with(mContext).load(item.getCoverFileUrl())
                    .placeholder(R.mipmap.ic_rectangle_default)
                    .transform(new RoundedCornersTransformation(18, 0))
                    .into(videoItemHolder.mIvImage);
            // Video rows take their title from videoTitle, not from title as article rows do.
            if (!TextUtils.isEmpty(item.getVideoTitle())) {
                videoItemHolder.mTvTitle.setText(item.getVideoTitle());
            } else {
                videoItemHolder.mTvTitle.setText("");
            }
            videoItemHolder.mViewBorder.setVisibility(isDark ? View.GONE : View.VISIBLE);
            videoItemHolder.mTvTitle.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_d8dbeb)
                    : mContext.getResources().getColor(R.color.color_111));

            RxView.clicks(videoItemHolder.mLlRoot).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                        intent.putExtra("intent.key.id", item.getId());
                        mContext.startActivity(intent);
                    });

        } else if (type == TYPE_AUDIO) {

            // Audio rows use the book-cover placeholder rather than the rectangle one.
            AudioItemHolder audioItemHolder = (AudioItemHolder) holder;
            Glide.with(mContext).load(item.getCoverFileUrl())
                    .placeholder(R.mipmap.ic_default_book_cover)
                    .transform(new RoundedCornersTransformation(18, 0))
                    .into(audioItemHolder.mIvImage);
            if (!TextUtils.isEmpty(item.getAudioTitle())) {
                audioItemHolder.mTvTitle.setText(item.getAudioTitle());
            } else {
                audioItemHolder.mTvTitle.setText("");
            }
            audioItemHolder.mViewBorder.setVisibility(isDark ? View.GONE : View.VISIBLE);
            audioItemHolder.mTvTitle.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_d8dbeb)
                    : mContext.getResources().getColor(R.color.color_111));

            RxView.clicks(audioItemHolder.mLlRoot).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Intent intent = new Intent(mContext, AudioDetailActivity.class);
                        intent.putExtra("intent.key.id", item.getId());
                        mContext.startActivity(intent);
                    });

        } else if (type == TYPE_MATERIAL) {

            // Material rows show no image; the title comes from the directory field, the source
            // line from bookTitle and the body from content.
            MaterialItemHolder materialItemHolder = (MaterialItemHolder) holder;
            String title = item.getDirectory();
            if (!TextUtils.isEmpty(title)) {
                materialItemHolder.mTvTitle.setText(title);
            } else {
                materialItemHolder.mTvTitle.setText("");
            }

            // Title, source and body each get their own light and dark color pair, and the
            // divider's background switches too.
            materialItemHolder.mTvTitle.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_d8dbeb)
                    : mContext.getResources().getColor(R.color.color_111));
            materialItemHolder.mTvBookFrom.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_9ca0b7)
                    : mContext.getResources().getColor(R.color.color_999));
            materialItemHolder.mTvContent.setTextColor(isDark
                    ? mContext.getResources().getColor(R.color.color_9ca0b7)
                    : mContext.getResources().getColor(R.color.color_666));
            materialItemHolder.mViewDivide.setBackgroundColor(isDark
                    ? mContext.getResources().getColor(R.color.color_33ffffff)
                    : mContext.getResources().getColor(R.color.color_e5e5e5));

            String bookContentFrom = item.getBookTitle();
            if (!TextUtils.isEmpty(bookContentFrom)) {
                materialItemHolder.mTvBookFrom.setText(bookContentFrom);
            } else {
                materialItemHolder.mTvBookFrom.setText("");
            }

            String content = item.getContent();
            if (!TextUtils.isEmpty(content)) {
                materialItemHolder.mTvContent.setText(content);
            } else {
                materialItemHolder.mTvContent.setText("");
            }

            // Same two-second click throttle as the media rows.
            RxView.clicks(materialItemHolder.mLlRoot).throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(o -> {
                        Intent intent = new Intent(mContext, MaterialDetailActivity.class);
                        intent.putExtra("key_intent_id", item.getId());
                        mContext.startActivity(intent);
                    });

        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData, so the list can be attached before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    class EditorItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        ImageView mIvHeader;
        @BindView(R.id.tv_nick_name)
        TextView mTvName;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        EditorItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for both article and video rows; the tag icon is hidden for articles only.
     */
    class VideoItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_img)
        ImageView mIvImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_video_tag)
        ImageView mIvVideoTag;
        @BindView(R.id.view_border)
        View mViewBorder;

        VideoItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the same ids as VideoItemHolder except the video tag.
     */
    class AudioItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;
        @BindView(R.id.iv_img)
        ImageView mIvImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.view_border)
        View mViewBorder;

        AudioItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for material rows, bound by id to the five views that onBindViewHolder colors and
     * fills.
     */
    class MaterialItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_material_title)
        TextView mTvTitle;
        @BindView(R.id.tv_material_content)
        TextView mTvContent;
        @BindView(R.id.ll_material_list_root)
        LinearLayout mLlRoot;
        @BindView(R.id.tv_book_from)
        TextView mTvBookFrom;
        @BindView(R.id.view_divide)
        View mViewDivide;

        MaterialItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
