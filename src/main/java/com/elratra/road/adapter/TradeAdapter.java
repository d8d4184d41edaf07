/*
 * Shows RespClassifyContent categories as radio buttons and tells a listener which position the
 * user checked. getViewHolder chooses the dark or light layout by isDarkMode. initView sets the
 * category name and checked state from the item, then installs a change listener that reports only
 * checks made by the user.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespClassifyContent;

public class TradeAdapter extends BaseRvAdapter<RespClassifyContent, TradeAdapter.TradeHolder> {

    private OnTradeSelectedListener mListener;

    public TradeAdapter(Context context) {
        super(context);
    }

    public void setListener(OnTradeSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected TradeHolder getViewHolder(ViewGroup parent) {
        View view;

        if (isDarkMode) {
            view = mInflater.inflate(R.layout.item_gv_classify_dark, null);
        } else {
            view = mInflater.inflate(R.layout.item_gv_classify, null);
        }
        return new TradeHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        TradeHolder tradeHolder = (TradeHolder) holder;
        RespClassifyContent tradeBean = mData.get(position);

        if (!TextUtils.isEmpty(tradeBean.getCateName())) {
            tradeHolder.mRbTrade.setText(tradeBean.getCateName());
        } else {
            tradeHolder.mRbTrade.setText("");
        }

        // This runs while the listener from the holder's previous bind is still attached, so that
        // listener may fire with an old position. The isPressed test below keeps such calls from
        // reaching mListener.
        tradeHolder.mRbTrade.setChecked(tradeBean.isSelect());

        tradeHolder.mRbTrade.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // A setChecked call from code leaves the button unpressed, while a tap checks it
            // during the press. Unchecks are never reported.
            if (buttonView.isPressed() && isChecked) {

                if (mListener != null) {
                    mListener.onSelect(position);
                }
            }
        });
    }

    class TradeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_name)
        RadioButton mRbTrade;

        TradeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTradeSelectedListener {
        void onSelect(int Position);
    }
}
