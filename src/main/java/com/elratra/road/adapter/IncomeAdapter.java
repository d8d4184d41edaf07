/*
 * Fills an income list from RespIncomItem rows on top of BaseRvAdapter, which supplies mData,
 * mInflater and isDarkMode. getViewHolder inflates a light or dark row layout, and initView binds
 * one row. Each row has a month header that can open a time picker through the listener, then the
 * goods name, a yen-sign price and a time. A row marked empty shows only its header.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespIncomItem;
import com.elratra.road.utils.StringUtils;

public class IncomeAdapter extends BaseRvAdapter<RespIncomItem, IncomeAdapter.IncomeHolder> {

    /**
     * Optional; month taps do nothing while it is null.
     */
    private OnTimePickerShowListener mListener;

    public IncomeAdapter(Context context) {
        super(context);
    }

    public void setListener(OnTimePickerShowListener listener) {
        mListener = listener;
    }

    /**
     * No notify call is made here, so the rows on screen change only when a later notify runs.
     */
    public void clearData() {
        mData.clear();
    }

    @Override
    protected IncomeHolder getViewHolder(ViewGroup parent) {
        // The layout is picked when the holder is created, so a mode change reaches only holders
        // created afterwards. Inflating with a null parent drops the row root's XML layout params.
        View view = isDarkMode
                ? mInflater.inflate(R.layout.item_rv_income_dark, null)
                : mInflater.inflate(R.layout.item_rv_income, null);
        return new IncomeHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        IncomeHolder itemHolder = (IncomeHolder) holder;
        RespIncomItem item = mData.get(position);
        // The month header appears only on rows carrying a month string; tapping its text asks the
        // listener to show the picker.
        if (TextUtils.isEmpty(item.getMonthTime())) {
            itemHolder.mLlMonth.setVisibility(View.GONE);
        } else {
            itemHolder.mLlMonth.setVisibility(View.VISIBLE);
            itemHolder.mTvMonth.setText(item.getMonthTime());
            itemHolder.mTvMonth.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.show();
                }
            });
        }

        // Empty rows keep only the month header and hide the title, price, time and divider;
        // non-empty rows set all four visible again because holders are recycled.
        if (item.isShowEmpty()) {
            itemHolder.mTvTitle.setVisibility(View.GONE);
            itemHolder.mTvPrice.setVisibility(View.GONE);
            itemHolder.mTvTime.setVisibility(View.GONE);
            itemHolder.mViewDivide.setVisibility(View.GONE);
        } else {
            itemHolder.mTvTitle.setVisibility(View.VISIBLE);
            itemHolder.mTvPrice.setVisibility(View.VISIBLE);
            itemHolder.mTvTime.setVisibility(View.VISIBLE);
            itemHolder.mViewDivide.setVisibility(View.VISIBLE);

            String title = item.getGoodsName();
            if (!TextUtils.isEmpty(title)) {
                itemHolder.mTvTitle.setText(title);
            } else {
                itemHolder.mTvTitle.setText("");
            }
            // moneyPaid only decides whether a price is shown; the text itself is the writerDivide
            // value formatted by StringUtils.formatPrice, after a yen sign.
            String price = item.getMoneyPaid();
            if (!TextUtils.isEmpty(price)) {
                price = "\u00a5" + StringUtils.formatPrice(item.getWriterDivide());
                itemHolder.mTvPrice.setText(price);
            } else {
                itemHolder.mTvPrice.setText("");
            }
            String time = item.getDetailTime();
            if (!TextUtils.isEmpty(time)) {
                itemHolder.mTvTime.setText(time);
            } else {
                itemHolder.mTvTime.setText("");
            }
        }
    }

    class IncomeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_top_time)
        TextView mTvMonth;
        @BindView(R.id.ll_month)
        LinearLayout mLlMonth;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.view_divide)
        View mViewDivide;

        IncomeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback fired when a month header's text is tapped.
     */
    public interface OnTimePickerShowListener {
        void show();
    }
}
