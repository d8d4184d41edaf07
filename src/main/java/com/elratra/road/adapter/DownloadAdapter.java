/*
 * Lists downloaded audio books in a RecyclerView built on BaseRvAdapter, which supplies mData,
 * mInflater, mContext and isDarkMode. Each row shows the title, an optional reader line, the
 * number of downloaded chapters and a Glide-loaded cover with rounded corners. Tapping the row
 * opens the detail screen with the whole RespAudioDetail as an extra. The delete icon only
 * forwards the item to the listener set through setDeleteListener.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespAudioDetail;
import com.elratra.road.performance.media.audio.download.DownloadDetailActivity;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DownloadAdapter extends BaseRvAdapter<RespAudioDetail, DownloadAdapter.DownloadHolder> {

    private OnDeleteBookListener mListener;

    public DownloadAdapter(Context context) {
        super(context);
    }

    @Override
    protected DownloadHolder getViewHolder(ViewGroup parent) {
        // The layout is chosen when the holder is created, so holders that already exist keep
        // their theme until they are recreated.
        View view =isDarkMode? mInflater.inflate(R.layout.item_download_book_dark, parent, false): mInflater.inflate(R.layout.item_download_book, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        DownloadHolder viewHolder = (DownloadHolder) holder;
        RespAudioDetail detail = mData.get(position);
        viewHolder.mTvTitle.setText(detail.getAudioTitle());
        // The reader line is hidden when the studio is empty. mViewD is hidden or shown along with
        // it.
        if (!TextUtils.isEmpty(detail.getStudio())) {
            // The studio name gets a fixed suffix, and the result is shown as the reader line.
            String actor = detail.getStudio() + " 播";
            viewHolder.mTvReader.setVisibility(View.VISIBLE);
            viewHolder.mViewD.setVisibility(View.VISIBLE);
            viewHolder.mTvReader.setText(actor);
        } else {
            viewHolder.mTvReader.setVisibility(View.GONE);
            viewHolder.mViewD.setVisibility(View.GONE);
        }
        // getList() must not be null here; a detail holding 3 chapters gives a count text
        // containing 3.
        String count = "已下载" + detail.getList().size() + "章";
        viewHolder.mTvCount.setText(count);
        // RoundedCornersTransformation(18, 0) rounds the corners with radius 18 and no margin; the
        // default cover shows while the image loads or when it fails to load.
        Glide.with(mContext)
                .load(detail.getCoverFileUrl())
                .placeholder(R.mipmap.ic_default_book_cover)
                .transform(new RoundedCornersTransformation(18, 0))
                .into(viewHolder.mIvCover);
        viewHolder.mLlItem.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DownloadDetailActivity.class);
            // Putting the object itself as an extra requires RespAudioDetail to be Serializable or
            // Parcelable.
            intent.putExtra("download_detail", detail);
            mContext.startActivity(intent);
        });
        // With no listener set, tapping delete does nothing; removing the item from the list is up
        // to the listener.
        viewHolder.mIvDel.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDelete(detail);
            }
        });
    }

    class DownloadHolder extends RecyclerView.ViewHolder {

        private ImageView mIvCover;
        private ImageView mIvDel;
        private TextView mTvTitle;
        private TextView mTvReader;
        private TextView mTvAuthor;
        private TextView mTvCount;
        private LinearLayout mLlItem;
        private View mViewD;

        DownloadHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_image);
            mIvDel = itemView.findViewById(R.id.iv_del_book);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvReader = itemView.findViewById(R.id.tv_actor);
            mTvAuthor = itemView.findViewById(R.id.tv_author);
            mTvCount = itemView.findViewById(R.id.tv_download_count);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mViewD = itemView.findViewById(R.id.view_d);
        }
    }

    public void setDeleteListener(OnDeleteBookListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the item whose delete icon was tapped.
     */
    public interface OnDeleteBookListener {
        void onDelete(RespAudioDetail detail);
    }

}
