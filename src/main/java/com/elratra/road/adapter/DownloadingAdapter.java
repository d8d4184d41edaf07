/*
 * Binds rows of a download cursor to themed list items. newView inflates the row and caches its
 * child views in a tag holder. bindView reads one cursor row into a new UserDownloadInfo, fills in
 * the title, reader, size and status text, and sets click actions. Delete asks for confirmation,
 * then removes the DownloadManager record and the file. Tapping the chapter area opens the audio
 * detail screen for the row's book id.
 */
package com.elratra.road.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elratra.road.R;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.StringUtils;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.UserDownloadInfo;

public class DownloadingAdapter extends CursorAdapter {

    private DownloadManager mDownloadManager;
    private Activity mActivity;
    private boolean isDarkMode;

    public DownloadingAdapter(Activity context, Cursor c, DownloadManager manager) {
        super(context, c);
        mActivity = context;
        // The dark-mode flag is read once, so a theme change needs a new adapter before it shows.
        isDarkMode=SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        mDownloadManager = manager;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = isDarkMode?LayoutInflater.from(context).inflate(R.layout.item_downloading_task2_dark, null):LayoutInflater.from(context).inflate(R.layout.item_downloading_task2, null);
        CursorHolder holder = new CursorHolder();
        holder.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        holder.mTvActor = (TextView) view.findViewById(R.id.tv_actor);
        holder.mTvSize = (TextView) view.findViewById(R.id.tv_size);
        holder.mTvState = (TextView) view.findViewById(R.id.tv_state);
        holder.mIvDel = (ImageView) view.findViewById(R.id.iv_del);
        holder.mLlChapter = (LinearLayout) view.findViewById(R.id.llty_chapter_msg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        CursorHolder holder = (CursorHolder) view.getTag();
        // A fresh object per bind lets the click lambdas keep this row's values after the cursor
        // moves to other rows.
        UserDownloadInfo info = new UserDownloadInfo();
        // Each column name must exist in the cursor's projection, or getColumnIndex returns -1 and
        // the read fails.
        info.chapter = cursor.getString(cursor.getColumnIndex("chapter"));
        info.reader = cursor.getString(cursor.getColumnIndex("book_reader"));
        info.size = cursor.getString(cursor.getColumnIndex("book_size"));
        info.id = cursor.getInt(cursor.getColumnIndex("_id"));
        info.mFilePath = cursor.getString(cursor.getColumnIndex("_data"));
        info.mStatus = cursor.getInt(cursor.getColumnIndex("status"));
        info.mCurrentSize = cursor.getInt(cursor.getColumnIndex("current_bytes"));
        info.mTotalSize = cursor.getInt(cursor.getColumnIndex("total_bytes"));
        info.book_id = cursor.getString(cursor.getColumnIndex("_book_id"));
        String actor = info.reader + "演播";
        String size = "文件大小：" + getInfoSize(info.size);
        holder.mTvTitle.setText(info.chapter);
        holder.mTvActor.setText(actor);
        holder.mTvSize.setText(size);
        holder.mIvDel.setOnClickListener(v -> {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("确定删除？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        // No list update is made here; the row disappears only when the cursor
                        // behind the adapter is re-queried or swapped.
                        mDownloadManager.remove(info.id);
                        DownloadUtils.deleteFile(info.mFilePath);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {

                    })
                    .create()
                    .show();
        });
        holder.mLlChapter.setOnClickListener(view1 -> {
            Intent intent = new Intent(mActivity, AudioDetailActivity.class);
            intent.putExtra("intent.key.id", info.book_id);
            mActivity.startActivity(intent);
        });
        // Statuses are checked in order: running, paused, error, pending. For running rows,
        // current 512 of total 2048 gives 0.25 * 100 = 25, shown as "25%", with the fraction
        // truncated by the int cast.
        if (DownloadManager.Impl.isStatusRunning(info.mStatus)) {
            String state = (int) ((double) info.mCurrentSize / (double) info.mTotalSize * 100) + "%";
            holder.mTvState.setText(state);
        } else if (DownloadManager.Impl.isStatusPaused(info.mStatus)) {
            holder.mTvState.setText("已暂停");
        } else if (DownloadManager.Impl.isStatusError(info.mStatus)) {
            holder.mTvState.setText("下载失败");
        } else if (DownloadManager.Impl.isStatusPending(info.mStatus)) {
            holder.mTvState.setText("排队中...");
        } else {
            // Status 200 leaves the state text unchanged, and any other unmatched status shows the
            // failure text.
            if (info.mStatus != 200) {
                holder.mTvState.setText("下载失败");
            }
        }
    }

    private String getInfoSize(String size) {
        return TextUtils.isEmpty(size) ? "未知" : StringUtils.formatFileSize(Long.valueOf(size));
    }

    /**
     * Caches the row's child views so bindView can skip findViewById on every bind.
     */
    private class CursorHolder {
        TextView mTvTitle;
        TextView mTvActor;
        TextView mTvSize;
        TextView mTvState;
        ImageView mIvDel;
        LinearLayout mLlChapter;
    }
}
