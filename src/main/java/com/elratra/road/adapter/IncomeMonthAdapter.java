/*
 * Shows monthly income records in a RecyclerView, one row per RespMonthIncome. The base adapter
 * supplies the inflater and the data list. getViewHolder inflates the row layout, the MonthHolder
 * constructor binds its text views, and initView copies the title, time and price of the item at
 * the given position into them.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespMonthIncome;

public class IncomeMonthAdapter extends BaseRvAdapter<RespMonthIncome, IncomeMonthAdapter.MonthHolder> {


    /**
     * Package-private, so only classes in com.elratra.road.adapter can create this adapter.
     */
    IncomeMonthAdapter(Context context) {
        super(context);
    }

    @Override
    protected MonthHolder getViewHolder(ViewGroup parent) {
        // Ignores parent and inflates with a null root, so the row layout's own root layout_
        // attributes are not applied.
        View view = mInflater.inflate(R.layout.item_rv_income_by_month, null);
        return new MonthHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from getViewHolder; a holder of any other type throws
        // ClassCastException.
        MonthHolder monthHolder = (MonthHolder) holder;
        RespMonthIncome date = mData.get(position);

        monthHolder.mTvTitle.setText(date.getTitle());
        monthHolder.mTvTime.setText(date.getTime());
        monthHolder.mTvPrice.setText(date.getPrice());
    }

    class MonthHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        MonthHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
