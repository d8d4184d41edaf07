/*
 * Shows the chapters of an audio book, marking the playing chapter and, when enabled, each
 * chapter's download state. initView reads the chapter's play, animation and trial flags, and
 * looks up its entry in the shared download session by the MD5 of its file URL. It then updates
 * the row and the chapter's downloaded flag. Taps on the row or the download area go to the
 * OnChapterClickListener set by the caller. setShowDownload and the chapter flags take effect only
 * when rows are bound again.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.performance.media.audio.download.DownloadSession;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.UserDownloadInfo;

public class AudioListAdapter extends BaseRvAdapter<RespAudioChapter, AudioListAdapter.AudioListHolder> {
    /**
     * May stay null; both click handlers check it and then ignore the tap.
     */
    private OnChapterClickListener mListener;

    /**
     * Source of download records, looked up for each chapter on every bind.
     */
    private DownloadSession mSession;
    /**
     * False until setShowDownload(true). While false, the download area is hidden and no download
     * lookup runs.
     */
    private boolean isShowDownload;

    public void setListener(OnChapterClickListener listener) {
        this.mListener = listener;
    }

    public AudioListAdapter(Context context) {
        super(context);
        mSession = DownloadSession.get(context);
    }

    @Override
    protected AudioListHolder getViewHolder(ViewGroup parent) {
        View view;
        if (isDarkMode) {
            view = mInflater.inflate(R.layout.item_audio_list_dark, null);
        } else {
            view = mInflater.inflate(R.layout.item_audio_list, null);
        }
        return new AudioListHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        AudioListHolder holder = (AudioListHolder) viewHolder;
        final RespAudioChapter chapter = mData.get(position);
        if (isShowDownload) {
            holder.mRlDownload.setVisibility(View.VISIBLE);
        } else {
            holder.mRlDownload.setVisibility(View.GONE);
        }
        holder.mTvTitle.setText(chapter.getFileName());


        // Both branches set the title color and the status icon, so a recycled row never keeps the
        // previous chapter's play styling. The animated icon runs only while the chapter's isAnim
        // flag is true.
        if (chapter.isPlay()) {
            String color;
            if (isDarkMode) {
                color = "#52a8f9";
            } else {
                color = "#fb7921";
            }
            holder.mTvTitle.setTextColor(Color.parseColor(color));
            AnimationDrawable drawable;
            if (isDarkMode) {
                drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_audio_play_state_dark);
            } else {
                drawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_audio_play_state);
            }

            holder.mIvStatus.setBackground(drawable);
            if (chapter.isAnim()) {
                drawable.start();
            } else {
                if (drawable.isRunning()) {
                    drawable.stop();
                }
            }
        } else {
            String color;
            if (isDarkMode) {
                color = "#9ca0b7";
            } else {
                color = "#111111";
            }
            holder.mTvTitle.setTextColor(Color.parseColor(color));
            holder.mIvStatus.setBackgroundResource(R.mipmap.ic_chapter_not_play);
        }
        if (chapter.isTestRead()) {
            holder.mTvAudition.setVisibility(View.VISIBLE);
        } else {
            holder.mTvAudition.setVisibility(View.GONE);
        }
        if (isShowDownload) {
            holder.mRlDownload.setVisibility(View.VISIBLE);
            // true while a download of this chapter is still in progress
            boolean downloading = true;

            // Records are keyed by the MD5 of the chapter's file URL, so chapters with the same
            // URL share one record. When there is no record, the row shows the download icon and
            // accepts taps.
            UserDownloadInfo info = mSession.getDownloadList().get(DownloadUtils.getMD5(chapter.getFxFileUrl()));
            if (info != null) {
                // Status 200 is the only value treated as downloaded. It shows the downloaded
                // icon, marks the chapter downloaded and leaves taps enabled.
                if (info.mStatus == 200) {
                    holder.mIvDownloadStatus.setImageResource(R.mipmap.ic_downloaded_chapter);
                    chapter.setDownloaded(true);
                    downloading = false;
                } else {

                    // A failed download offers the download again and lets the tap through; pending,
                    // paused and every other status show the in-progress icon and ignore taps.
                    if (DownloadManager.Impl.isStatusPending(info.mStatus)) {
                        holder.mIvDownloadStatus.setImageResource(
                                isDarkMode ? R.mipmap.ic_downloading_chapter_dark : R.mipmap.ic_downloading_chapter);
                        chapter.setDownloaded(false);
                    } else if (DownloadManager.Impl.isStatusPaused(info.mStatus)) {
                        holder.mIvDownloadStatus.setImageResource(
                                isDarkMode ? R.mipmap.ic_downloading_chapter_dark : R.mipmap.ic_downloading_chapter);
                        chapter.setDownloaded(false);
                    } else if (DownloadManager.Impl.isStatusError(info.mStatus)) {
                        holder.mIvDownloadStatus.setImageResource(R.mipmap.ic_download_chapter);
                        chapter.setDownloaded(false);
                        downloading = false;
                    } else {
                        holder.mIvDownloadStatus.setImageResource(
                                isDarkMode ? R.mipmap.ic_downloading_chapter_dark : R.mipmap.ic_downloading_chapter);
                        chapter.setDownloaded(false);
                    }
                }
            } else {
                holder.mIvDownloadStatus.setImageResource(R.mipmap.ic_download_chapter);
                chapter.setDownloaded(false);
                downloading = false;
            }
            // downloading is reassigned above, so the lambda needs this final copy.
            final UserDownloadInfo finalInfo = info;
            final boolean finalDownloading = downloading;
            // The flag is stored on the view and read at tap time, so the listener sees the state
            // from the latest bind of this row. Taps are ignored while the flag is true. Otherwise
            // onDownload receives the record (null when none), the chapter and its bound position.
            holder.mRlDownload.setTag(finalDownloading);
            holder.mRlDownload.setOnClickListener(view -> {
                if ((boolean) view.getTag()) return;
                if (mListener != null) {
                    mListener.onDownload(finalInfo, chapter, position);
                }
            });
        } else {
            holder.mRlDownload.setVisibility(View.GONE);
        }
        // Tapping the row reports the position captured at bind time to onClick.
        holder.mLlContent.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(position);
            }
        });

    }

    /**
     * Only sets the flag; rows already on screen change when they are next bound, for example
     * after notifyDataSetChanged.
     */
    public void setShowDownload(boolean showDownload) {
        isShowDownload = showDownload;
    }

    /**
     * Receives row taps and download requests. onDownload is called only when the download area is
     * shown and no download of that chapter is in progress.
     */
    public interface OnChapterClickListener {

        void onClick(int position);

        void onDownload(UserDownloadInfo info, RespAudioChapter chapter, int position);
    }

    class AudioListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;
        @BindView(R.id.rl_content)
        LinearLayout mLlContent;
        @BindView(R.id.rl_download)
        RelativeLayout mRlDownload;
        @BindView(R.id.tv_audition)
        TextView mTvAudition;
        @BindView(R.id.iv_download_status)
        ImageView mIvDownloadStatus;

        AudioListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
