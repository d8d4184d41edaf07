/*
 * Shows a user's works as rows with title, sold count, rounded cover and a review-state badge,
 * plus up to two action icons whose meaning depends on the state. getViewHolder inflates a light
 * or dark row, and initView fills it from mData. Because rows are reused, initView first resets
 * the badge and click handlers, and then the status branch sets only what that state needs.
 * Upload, delete and share taps go to the listener given through setListener. A tap on the whole
 * row opens the detail screen for the work's id.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespWorksList;
import com.elratra.road.performance.mine.works.detail.WorksDetailActivity;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WorksAdapter extends BaseRvAdapter<RespWorksList, WorksAdapter.WorksHolder> {


    /**
     * May stay null; every click handler checks it at tap time and does nothing when it is absent.
     */
    private OnWorksOptionListener mListener;

    public WorksAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected WorksHolder getViewHolder(ViewGroup parent) {
        // isDarkMode and mInflater come from the base adapter. Inflating with a null parent means
        // the row root's XML layout params are not applied from a parent.
        View view = isDarkMode ?
                mInflater.inflate(R.layout.item_rv_woks_list_dark, null) :
                mInflater.inflate(R.layout.item_rv_woks_list, null);
        return new WorksHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        WorksHolder workHolder = (WorksHolder) holder;
        // position must be a valid index into mData.
        RespWorksList works = mData.get(position);
        // A null or empty title is shown as "" so a reused row does not keep the previous item's
        // title.
        if (!TextUtils.isEmpty(works.getTitle()))
            workHolder.mTvTitle.setText(works.getTitle());
        else
            workHolder.mTvTitle.setText("");
        //销量
        String count = "0";
        // A missing count falls back to "0", so the label reads "已售0"; a count of "12" gives
        // "已售12".
        if (!TextUtils.isEmpty(works.getSaleCount()))
            count = works.getSaleCount();
        workHolder.mTvCount.setText("已售" + count);
        //图片
        Glide.with(mContext).load(works.getCoverFileUrl())
                .transform(new RoundedCornersTransformation(18, 0))
                .placeholder(R.mipmap.ic_rectangle_default)
                .into(workHolder.mIvCover);
        //判断状态
        workHolder.mTvState.setVisibility(View.VISIBLE);
        // The badge is made visible and both click areas lose their handlers before branching.
        // Otherwise a row reused from a draft would keep its upload or delete action under another
        // state. Branches that hide an icon rely on this reset.
        workHolder.mFlUpload.setOnClickListener(null);
        workHolder.mFlOption.setOnClickListener(null);
        // A draft gets both icons: the upload area calls uploadWork and the option area calls
        // delWork, each with the work's id.
        if (TextUtils.equals(works.getStatus(), "0")) {//0草稿，1待初审，2待终审，3驳回初审，4上架，5驳回终审
            workHolder.mTvState.setBackgroundResource(R.mipmap.ic_works_not_put_on);
            workHolder.mTvState.setText("草稿");
            workHolder.mIvUpload.setVisibility(View.VISIBLE);
            workHolder.mIvOption.setVisibility(View.VISIBLE);
            workHolder.mIvUpload.setBackgroundResource(isDarkMode ?
                    R.mipmap.ic_my_works_public_dark : R.mipmap.ic_my_works_public);
            workHolder.mIvOption.setBackgroundResource(isDarkMode ?
                    R.mipmap.ic_my_works_del_dark : R.mipmap.ic_my_works_del);
            workHolder.mFlUpload.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.uploadWork(works.getId());
            });
            workHolder.mFlOption.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.delWork(works.getId());
            });
        } else if (TextUtils.equals(works.getStatus(), "1") ||
                TextUtils.equals(works.getStatus(), "2")) {
            // Statuses 1 and 2 share the under-review badge and only differ in text; no action
            // icons are shown.
            workHolder.mTvState.setBackgroundResource(R.mipmap.ic_works_under_check);
            if (TextUtils.equals(works.getStatus(), "1"))
                workHolder.mTvState.setText("待初审");
            else
                workHolder.mTvState.setText("待终审");
            workHolder.mIvUpload.setVisibility(View.GONE);
            workHolder.mIvOption.setVisibility(View.GONE);
        } else if (TextUtils.equals(works.getStatus(), "4")) {
            // Status 4 is split further by saleFlag. "1" means on sale with a share action, and
            // "0" means off sale. Any other value is shown as final approval with no actions.
            if (TextUtils.equals(works.getSaleFlag(), "1")) {
                workHolder.mTvState.setBackgroundResource(R.mipmap.ic_works_put_on);
                workHolder.mTvState.setText("已上架");
                workHolder.mIvUpload.setVisibility(View.GONE);
                workHolder.mIvOption.setVisibility(View.VISIBLE);
                workHolder.mIvOption.setBackgroundResource(isDarkMode ?
                        R.mipmap.ic_my_works_share_dark : R.mipmap.ic_my_works_share);
                workHolder.mFlOption.setOnClickListener(v -> {
                    if (mListener != null)
                        mListener.onShare(works);
                });
            } else if (TextUtils.equals(works.getSaleFlag(), "0")) {
                workHolder.mTvState.setBackgroundResource(R.mipmap.ic_works_put_off);
                workHolder.mTvState.setText("已下架");
                workHolder.mIvUpload.setVisibility(View.GONE);
                // Delete is offered only for unsold works. A count of "0" shows the delete icon,
                // and "3" hides it, leaving the option area with no handler.
                if (Integer.valueOf(count) <= 0) {
                    workHolder.mIvOption.setVisibility(View.VISIBLE);
                    workHolder.mIvOption.setBackgroundResource(
                            isDarkMode ? R.mipmap.ic_my_works_del_dark : R.mipmap.ic_my_works_del);
                    workHolder.mFlOption.setOnClickListener(v -> {
                        if (mListener != null)
                            mListener.delWork(works.getId());
                    });
                } else
                    workHolder.mIvOption.setVisibility(View.GONE);
            } else {
                // Reached for status 4 when saleFlag is neither "1" nor "0", including null.
                workHolder.mTvState.setBackgroundResource(R.mipmap.ic_works_under_check_long);
                workHolder.mTvState.setText("终审通过");
                workHolder.mIvUpload.setVisibility(View.GONE);
                workHolder.mIvOption.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(works.getStatus(), "3") ||
                TextUtils.equals(works.getStatus(), "5")) {
            // Rejected works at either stage can only be deleted.
            workHolder.mTvState.setBackgroundResource(R.mipmap.ic_works_reject_long);
            if (TextUtils.equals(works.getStatus(), "3"))
                workHolder.mTvState.setText("初审驳回");
            else
                workHolder.mTvState.setText("终审驳回");
            workHolder.mIvUpload.setVisibility(View.GONE);
            workHolder.mIvOption.setVisibility(View.VISIBLE);
            workHolder.mIvOption.setBackgroundResource(isDarkMode ?
                    R.mipmap.ic_my_works_del_dark : R.mipmap.ic_my_works_del);
            workHolder.mFlOption.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.delWork(works.getId());
            });
        } else {
            // An unknown or null status hides the badge and both icons.
            workHolder.mIvUpload.setVisibility(View.GONE);
            workHolder.mIvOption.setVisibility(View.GONE);
            workHolder.mTvState.setVisibility(View.GONE);
        }
        //跳转作品详情
        workHolder.mLlItem.setOnClickListener(v -> {
            // The detail screen receives the work's id under the extra key "intent_key_id".
            Intent intent = new Intent(mContext, WorksDetailActivity.class);
            intent.putExtra("intent_key_id", works.getId());
            mContext.startActivity(intent);
        });
    }

    /*******************内部类*******************/

    class WorksHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_sold_count)
        TextView mTvCount;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.iv_upload_works)
        ImageView mIvUpload;
        @BindView(R.id.iv_option)
        ImageView mIvOption;
        @BindView(R.id.fl_upload_works)
        FrameLayout mFlUpload;
        @BindView(R.id.fl_option)
        FrameLayout mFlOption;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        WorksHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binding class for this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Actions on a row. Upload and delete receive only the id, while share receives the whole
     * item.
     */
    public interface OnWorksOptionListener {
        void uploadWork(String id);

        void delWork(String id);

        void onShare(RespWorksList works);
    }

    /**
     * The handlers read mListener when tapped, so setting or replacing it later also affects rows
     * already on screen.
     */
    public void setListener(OnWorksOptionListener listener) {
        mListener = listener;
    }
}
