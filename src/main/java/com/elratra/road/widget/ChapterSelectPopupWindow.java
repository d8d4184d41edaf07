/*
 * Full-width popup of a given height that shows category choices in a grid over a translucent
 * black backdrop. Picking an item notifies the listener, marks only that position selected in the
 * adapter's list, refreshes the grid and closes. Tapping the content view outside the grid also
 * closes it.
 */
package com.elratra.road.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.elratra.road.R;
import com.elratra.road.adapter.SelectTypeAdapter;
import com.elratra.road.performance.media.audio.download.CategoryBean;

import java.util.List;

/**
 * 章节过滤类型
 */
public class ChapterSelectPopupWindow extends PopupWindow {
    private Context mContext;
    private SelectTypeAdapter mAdapter;
    private onTypeListener mListener;

    public ChapterSelectPopupWindow(Context context, int topHeight) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chapters_select_type, null);
        setContentView(view);
        initView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(topHeight);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void initView(View view) {
        GridView gvAllType = (GridView) view.findViewById(R.id.gv_all_type);
        mAdapter = new SelectTypeAdapter(mContext);
        mAdapter.setListener((result, position) -> {
            // The listener runs before the selection flags change, so it sees the previous
            // selection if it reads the list.
            if (mListener != null) {
                mListener.onSelect(result, position);
            }
            List<CategoryBean> list = mAdapter.getmData();
            // A null or empty list skips the refresh, but the popup still closes.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    CategoryBean bean = list.get(i);
                    // Exactly one flag ends up true: position 2 in a five-item list leaves items
                    // 0, 1, 3 and 4 unselected.
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            dismiss();
        });
        gvAllType.setAdapter(mAdapter);
        view.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setData(List<CategoryBean> mData) {
        mAdapter.setData(mData);
    }

    public void setListener(onTypeListener mListener) {
        this.mListener = mListener;
    }


    public interface onTypeListener {
        void onSelect(boolean result, int position);
    }
}
