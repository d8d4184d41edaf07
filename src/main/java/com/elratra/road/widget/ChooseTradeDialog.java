/*
 * Bottom sheet for picking a trade from a three-column grid, with an optional typed name. Tapping
 * a card makes it the only selected entry and refreshes the adapter. The finish button reads the
 * selection back through getTrade, hands the id and name to the listener and closes. The grid
 * stays empty until setData attaches the adapter, and the layout follows the stored dark-mode
 * flag.
 */
package com.elratra.road.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.adapter.TradeAdapter;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;

import java.util.List;

public class ChooseTradeDialog extends Dialog {
    private RecyclerView mRvTrade;
    private TradeAdapter mAdapter;
    private EditText mEtTrade;
    private OnChooseTradeListener mListener;

    public ChooseTradeDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        boolean isDark = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if(isDark){
            setContentView(R.layout.layout_choose_trade_dialog_dark);
        }else {
            setContentView(R.layout.layout_choose_trade_dialog);
        }
        initView(context);
        // Anchors the window to the bottom edge at full screen width, with its height sized to the
        // content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

    }

    private void initView(Context context) {
        ImageView ivClose = findViewById(R.id.iv_close);
        mRvTrade = findViewById(R.id.rv_trade);
        mEtTrade = findViewById(R.id.et_trade);
        TextView tvFinish = findViewById(R.id.tv_finish);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRvTrade.setLayoutManager(layoutManager);
        int width = UiUtils.getScreenWidth(context);
        // Leftover width after subtracting twice the first dp size and three times the second,
        // split by six. For example, a width of 1000 with conversions of 40 and 300 px gives
        // (1000-80-900)/6 = 3 px. When the screen width is not positive, a fixed dp value is used
        // instead.
        final int offset = width > 0 ? (width-UiUtils.dip2pix(context, 13.66f)*2
                -UiUtils.dip2pix(context, 102.33f)*3)/6
                : UiUtils.dip2pix(context, 6.33f);
        mRvTrade.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                // Column 0 gets no left inset, column 1 gets one offset and column 2 gets two.
                // Every item also gets the same top gap.
                int column = position%3;
                outRect.left = column*offset;
                outRect.top = UiUtils.dip2pix(context, 14.33f);
            }
        });

        mAdapter = new TradeAdapter(context);
        mAdapter.setListener(position -> {
            List<RespClassifyContent> datas = mAdapter.getData();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    RespClassifyContent content = datas.get(i);
                    if (i == position) {
                        content.setSelect(true);
                    } else {
                        content.setSelect(false);
                    }
                }
                // Defers setData to a later turn of the current thread's message queue instead of
                // refreshing inside the click callback.
                new Handler().post(() -> {
                    mAdapter.setData(datas);
                });
            }
        });
        ivClose.setOnClickListener(v -> {
            dismiss();
        });
        tvFinish.setOnClickListener(v -> {
            // With no listener set, the button neither reports nor closes the dialog.
            if (mListener != null) {
                String[] trades = getTrade();
                mListener.onTradeChoose(trades[0], trades[1]);
                dismiss();
            }
        });
    }

    public void setData(List<RespClassifyContent> list) {
        // The adapter is attached to the list only here, after its data is set.
        if (mAdapter != null) {
            mAdapter.setData(list);
            mRvTrade.setAdapter(mAdapter);
        }
    }

    public void setOnChooseListener(OnChooseTradeListener mListener) {
        this.mListener = mListener;
    }

    public interface OnChooseTradeListener {
        void onTradeChoose(String tradeID, String tradeName);
    }

    /**
     * Returns {id, name}. If several items are flagged the last one wins, and with none flagged
     * both slots stay null.
     */
    private String[] getTrade() {
        String[] strings = new String[2];
        List<RespClassifyContent> datas = mAdapter.getData();
        if (datas != null && datas.size() > 0) {
            for (RespClassifyContent content : datas) {
                if (content.isSelect()) {
                    strings[0] = content.getId();
                    strings[1] = content.getCateName();
                }
            }
        }
        // A non-blank typed name overrides only the name, so " Retail " becomes "Retail" while the
        // id from the grid, possibly null, is kept.
        if (!TextUtils.isEmpty(mEtTrade.getText().toString().trim())) {
            strings[1] = mEtTrade.getText().toString().trim();
        }
        return strings;
    }
}
