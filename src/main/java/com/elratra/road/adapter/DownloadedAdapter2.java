/*
 * Lists downloaded chapters (UserDownloadInfo) and supports a multi-select delete mode. setShowDel
 * shows or hides the per-row radio buttons and clears every selection when the mode is turned off.
 * In delete mode, a row tap toggles selection; otherwise it asks the listener to play the chapter.
 * The trash button asks for confirmation, deletes the file, removes the DownloadManager record and
 * then reports the chapter id. setDownloadManager must be called before any delete is confirmed,
 * because mDownloadManager is used without a null check.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.utils.StringUtils;
import com.elberex.download.DownloadManager;
import com.elberex.download.DownloadUtils;
import com.elberex.download.UserDownloadInfo;

public class DownloadedAdapter2 extends BaseRvAdapter<UserDownloadInfo, DownloadedAdapter2.DownloadViewHolder> {

    private OnItemOptionListener listener;
    private DownloadManager mDownloadManager;
    private boolean isShow = false;

    public DownloadedAdapter2(Context context) {
        super(context);
    }

    public void setDownloadManager(DownloadManager manager) {
        this.mDownloadManager = manager;
    }

    @Override
    protected DownloadViewHolder getViewHolder(ViewGroup parent) {
        View view = isDarkMode? LayoutInflater.from(mContext).inflate(R.layout.item_download_task2_dark, parent, false): LayoutInflater.from(mContext).inflate(R.layout.item_download_task2, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        UserDownloadInfo info = mData.get(position);
        DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        viewHolder.tvTitle.setText(info.chapter);
        String actor = info.reader + "演播";
        String size = "文件大小：" + getInfoSize(info.size);
        viewHolder.tvActor.setText(actor);
        viewHolder.tvSize.setText(size);
        if (isShow) {
            viewHolder.mRbDel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRbDel.setVisibility(View.GONE);
        }
        // The checked state is set on every bind because holders are recycled and would otherwise
        // keep the previous row's state.
        if (info.isSelect()) {
            viewHolder.mRbDel.setChecked(true);
        } else {
            viewHolder.mRbDel.setChecked(false);
        }
        // Toggles the model flag and then rebinds only this row, so the radio button shows the
        // stored state.
        viewHolder.mRbDel.setOnClickListener(v -> {
            info.setSelect(!info.isSelect());
            notifyItemChanged(position);
        });
        viewHolder.mLlItem.setOnClickListener(v -> {
            if (isShow) {
                info.setSelect(!info.isSelect());
                notifyItemChanged(position);
            } else {
                if (listener != null) {
                    // The second argument is always -1 here; only pos and info carry this row's
                    // data.
                    listener.onPlay(position, -1, info);
                }
            }
        });
        viewHolder.ibDel.setTag(info);
        viewHolder.ibDel.setOnClickListener(v -> {
            new AlertDialog.Builder(mContext)
                    .setMessage("确定删除？")
                    .setPositiveButton("确定", (dialog, which) -> {
                        //删除文件
                        DownloadUtils.deleteFile(info.mFilePath);
                        //数据库删除
                        mDownloadManager.remove(info.id);
                        // The file and the database record are already gone when the listener
                        // hears about it, so the listener only needs to update the visible list.
                        if (listener != null) {
                            listener.onDelete(info.chapter_id);
                        }
                    })
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        });
    }

    private String getInfoSize(String size) {
        // Null or empty gives the unknown-size text; otherwise the string is parsed as a byte
        // count, so "1048576" is formatted by StringUtils.formatFileSize, and a non-numeric value
        // throws NumberFormatException.
        return TextUtils.isEmpty(size) ? "未知" : StringUtils.formatFileSize(Long.valueOf(size));
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids change when rows are inserted or removed.
        return position;
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_actor)
        TextView tvActor;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.ib_del)
        ImageButton ibDel;
        @BindView(R.id.rb_delete)
        RadioButton mRbDel;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // DownloadedAdapter2$DownloadViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemOptionListener {
        void onPlay(int pos, int position, UserDownloadInfo info);

        void onDelete(String chapter_id);
    }

    public void setPlayDownload(OnItemOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Turning the mode off deselects every item first, so turning it back on starts with nothing
     * selected; a full refresh then shows or hides all radio buttons. mData must be non-null.
     */
    public void setShowDel(boolean isShow) {
        this.isShow = isShow;
        if (!isShow) {
            for (UserDownloadInfo download : mData) {
                download.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
