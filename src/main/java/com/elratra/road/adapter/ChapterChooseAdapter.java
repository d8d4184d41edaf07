/*
 * Lists audio chapters for picking downloads, marking chapters that are already in the download
 * session and tracking picks through each chapter's checked flag. A chapter counts as downloaded
 * when the session's map has an entry keyed by the MD5 of its file url. Taps on other rows only
 * report the position to the listener. The adapter itself changes the checked flag only to clear
 * it for downloaded chapters, and getDownloadList later collects whatever is still checked.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.performance.media.audio.download.DownloadSession;
import com.elratra.road.utils.StringUtils;
import com.elberex.download.DownloadUtils;
import com.elberex.download.UserDownloadInfo;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterChooseAdapter extends BaseRvAdapter<RespAudioChapter, ChapterChooseAdapter.ChapterChooseViewHolder> {
    private DownloadSession mSession;
    private OnItemSelectListener mListener;

    public ChapterChooseAdapter(Context context) {
        super(context);
        // The session is fetched once here, but its map is read again on every bind, so newly
        // downloaded chapters show up when their rows are rebound.
        mSession = DownloadSession.get(context);
    }

    public void setListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected ChapterChooseViewHolder getViewHolder(ViewGroup parent) {
        View view = null;
        if (isDarkMode) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_choose_chapter_dark, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_choose_chapter, null);
        }

        return new ChapterChooseViewHolder(view);
    }

    /**
     * All binding happens here, and initView is left empty.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChapterChooseViewHolder viewHolder = (ChapterChooseViewHolder) holder;
        final RespAudioChapter respChapter = mData.get(position);
        // A null file name throws here; leading and trailing spaces are dropped.
        viewHolder.mTvChapterName.setText(respChapter.getFileName().trim());

        String size = getInfoSize(respChapter.getSize());
        viewHolder.mTvChapterSize.setText(size);

        ConcurrentHashMap<String, UserDownloadInfo> downloadList = mSession.getDownloadList();
        // Any entry under the MD5 of the file url marks the row as downloaded, whatever that entry
        // holds.
        final UserDownloadInfo info = downloadList.get(DownloadUtils.getMD5(respChapter.getFxFileUrl()));
        if (info != null) {
            viewHolder.mRbDownload.setBackgroundResource(R.mipmap.ic_rb_have_download);
            // Clearing the flag keeps an already-downloaded chapter out of getDownloadList even if
            // it was picked before its download appeared, but only once its row has been bound.
            respChapter.setChecked(false);
            // The empty listener replaces any select listener left on a recycled holder, so
            // tapping a downloaded row does nothing.
            viewHolder.mLlContent.setOnClickListener(v -> {

            });
        } else {
            if (isDarkMode) {
                viewHolder.mRbDownload.setBackgroundResource(R.drawable.sel_choose_item_round_dark);
            } else {
                viewHolder.mRbDownload.setBackgroundResource(R.drawable.sel_choose_item_round);
            }

            // The button's state is set on both branches, so a recycled row cannot keep the
            // previous chapter's tick.
            if (respChapter.isChecked()) {
                viewHolder.mRbDownload.setChecked(true);
            } else {
                viewHolder.mRbDownload.setChecked(false);
            }

            viewHolder.mLlContent.setOnClickListener(v -> {
                if (mListener != null) {
                    // The reported position is the one this row was bound at.
                    mListener.onSelect(position);
                }
            });
        }
    }

    /**
     * Counts the chapters found in the session map and compares the count with the list size. Five
     * chapters with three found gives false, and an empty list gives 0 == 0, which is true.
     */
    public boolean isDownloadAll() {
        boolean download = false;
        ConcurrentHashMap<String, UserDownloadInfo> downloadList = mSession.getDownloadList();

        int num = 0;
        for (RespAudioChapter item : mData) {
            final UserDownloadInfo info = downloadList.get(DownloadUtils.getMD5(item.getFxFileUrl()));
            if (info != null) {
                num++;
            }
        }

        if (num == mData.size()) {
            download = true;
        }

        return download;
    }

    /**
     * Returns a new list holding the checked chapters in list order; an empty result means nothing
     * is picked.
     */
    public ArrayList<RespAudioChapter> getDownloadList() {
        ArrayList<RespAudioChapter> download = new ArrayList<>();
        for (RespAudioChapter item : mData) {
            if (item.isChecked()) {
                download.add(item);
            }
        }
        return download;
    }

    /**
     * An empty or null size shows the unknown label. Any other size is parsed as a long, so a
     * non-numeric string throws NumberFormatException.
     */
    private String getInfoSize(String downloadSize) {
        String size;
        if (TextUtils.isEmpty(downloadSize)) {
            size = "未知";
        } else {
            size = StringUtils.formatFileSize(Long.valueOf(downloadSize));
        }
        return size;
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows here.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
    }

    class ChapterChooseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_download)
        RadioButton mRbDownload;
        @BindView(R.id.tv_chapter_num)
        TextView mTvChapterNum;
        @BindView(R.id.tv_chapter_name)
        TextView mTvChapterName;
        @BindView(R.id.tv_chapter_size)
        TextView mTvChapterSize;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;

        ChapterChooseViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemSelectListener {
        void onSelect(int position);
    }
}
