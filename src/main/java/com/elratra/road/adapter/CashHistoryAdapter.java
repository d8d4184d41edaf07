/*
 * Renders one row per cash record: a formatted time, the amount net of its fee, an optional fee
 * note and a colored status word. BaseRvAdapter supplies the inflater, data list, context and
 * dark-mode flag. getViewHolder picks the layout by that flag, and initView fills a holder from
 * mData at the given position. The time, price, fee and status views are each set on every path
 * through initView, so a recycled holder keeps none of the previous row's text or visibility for
 * them.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespCash;
import com.elratra.road.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CashHistoryAdapter extends BaseRvAdapter<RespCash, CashHistoryAdapter.CashHolder> {

    public CashHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected CashHolder getViewHolder(ViewGroup parent) {
        // With a null parent, the inflated root gets no layout params from the RecyclerView, so
        // the root's layout_ attributes in the XML are not applied.
        View view = null;
        if (isDarkMode) {
            view = mInflater.inflate(R.layout.item_rv_cash_out_dark, null);
        } else {
            view = mInflater.inflate(R.layout.item_rv_cash_out, null);
        }
        return new CashHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        CashHolder viewHolder = (CashHolder) holder;
        RespCash respCash = mData.get(position);

        if (!TextUtils.isEmpty(respCash.getAddTime())) {
            // addTime is parsed as milliseconds since the epoch, and a non-numeric string throws
            // NumberFormatException. Locale.CHINA sets only the formatting symbols; the device's
            // default time zone still decides the shown hour.
            long timestamp = Long.valueOf(respCash.getAddTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String time = simpleDateFormat.format(new Date(timestamp));
            viewHolder.mTvTime.setText(time);
        } else {
            viewHolder.mTvTime.setText("");
        }

        if (!TextUtils.isEmpty(respCash.getAmount())) {
            // The shown value is net of the fee, and an empty or missing fee counts as none: amount
            // "100" with poundage "2" passes "98.0" to formatPrice.
            float poundage = TextUtils.isEmpty(respCash.getPoundage()) ? 0 : Float.valueOf(respCash.getPoundage());
            float amount = Float.valueOf(respCash.getAmount()) - poundage;
            viewHolder.mTvPrice.setText("¥" + StringUtils.formatPrice(String.valueOf(amount)));
        } else {
            viewHolder.mTvPrice.setText("");
        }

        // The fee note appears only for a fee that parses to more than zero. A fee of "0", an
        // empty fee or a missing fee hides it, and a non-numeric fee throws here just as it would
        // in the price step.
        if (!TextUtils.isEmpty(respCash.getPoundage())) {
            if (Float.valueOf(respCash.getPoundage()) > 0) {
                viewHolder.mTvPoundage.setVisibility(View.VISIBLE);
                viewHolder.mTvPoundage.setText("（手续费¥" + StringUtils.formatPrice(respCash.getPoundage()) + ")");
            } else {
                viewHolder.mTvPoundage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mTvPoundage.setVisibility(View.GONE);
        }

        String status = respCash.getStatus();
        // Status "0" and any other value, including null, both read as processing in the muted
        // grey for the current theme. Only "1" and "2" get their own fixed colors, which are the
        // same in both themes.
        if (TextUtils.equals(status, "0")) {
            viewHolder.mTvState.setText("处理中");
            if (isDarkMode) {
                viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_9ca0b7));
            } else {
                viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
        } else if (TextUtils.equals(status, "1")) {
            viewHolder.mTvState.setText("成功");
            viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_ff7214));
        } else if (TextUtils.equals(status, "2")) {
            viewHolder.mTvState.setText("失败");
            viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_ff2b44));
        } else {
            viewHolder.mTvState.setText("处理中");
            if (isDarkMode) {
                viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_9ca0b7));
            } else {
                viewHolder.mTvState.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
        }
    }

    /**
     * The fields are package-private so that the binding class can assign and clear them directly.
     */
    class CashHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.tv_poundage)
        TextView mTvPoundage;

        CashHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
