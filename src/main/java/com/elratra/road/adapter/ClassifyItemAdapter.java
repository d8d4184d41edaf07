/*
 * Shows a grid of radio-button cells, one per RespClassifyContent item. Each cell shows a country
 * name or a category name, depending on the mode flags. A tap opens one of three screens for that
 * item, then reports the tapped position to an optional callback. Setters configure the flags, the
 * callback and the data. The dark-mode colors are read from shared preferences each time a cell is
 * bound.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.elratra.road.R;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.performance.humanity.detail.HumanityDetailActivity;
import com.elratra.road.performance.main.classify.ClassifyArticleListActivity;
import com.elratra.road.performance.main.classify.ClassifyContentListActivity;
import com.elratra.road.utils.SharedPreferencesUtils;

import java.util.List;

public class ClassifyItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<RespClassifyContent> mData;
    private LayoutInflater mInflater;
    /**
     * When isHumanity is set it wins over isArticle for the click target, and it also chooses the
     * country name as the label.
     */
    private boolean isHumanity = false;
    private boolean isArticle = false;

    /**
     * The data starts as null, so the grid reports zero items until setData is called.
     */
    ClassifyItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The first call keeps the given list object itself and does not notify. Later calls clear
     * that held list and copy the new items into it; the very list already held is kept as it is.
     */
    public void setData(List<RespClassifyContent> data) {
        if (mData == null) {
            mData = data;
        } else if (data != mData) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Like List.get, this throws for a position outside 0..size-1 once data is set.
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list contents
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reading the flag on every bind lets a theme change show up on the next redraw without
        // building a new adapter.
        boolean isDarkMode = SharedPreferencesUtils.init(mContext).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        Holder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gv_classify, null);
            holder = new Holder();
            holder.mRbClassify = (RadioButton) convertView.findViewById(R.id.rb_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // getView is reached only when getCount is above zero, so mData is non-null here; a null
        // item leaves the cell as it was inflated or recycled.
        RespClassifyContent itemData = mData.get(position);
        if (itemData != null) {
            holder.mRbClassify.setBackgroundResource(isDarkMode ? R.drawable.sel_classify_item_bg_dark : R.drawable.sel_classify_item_bg);
            holder.mRbClassify.setChecked(itemData.isSelect());
            // The text color follows the checked state set just above: white for a selected item,
            // a themed grey or dark color otherwise.
            if (holder.mRbClassify.isChecked()) {
                holder.mRbClassify.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.mRbClassify.setTextColor(isDarkMode ? mContext.getResources().getColor(R.color.color_9ca0b7) : mContext.getResources().getColor(R.color.color_111));
            }
            if (isHumanity) {
                holder.mRbClassify.setText(itemData.getCountryName());
            } else {
                holder.mRbClassify.setText(itemData.getCateName());
            }
            // The listener is set again on every bind, so it captures this row's item and position
            // rather than those of an earlier use of a recycled view.
            holder.mRbClassify.setOnClickListener(v -> {
                // Each of the three targets receives the item's id and name, but under different
                // extra keys, so the receiving screen must read the matching keys.
                if (isHumanity) {
                    Intent intent = new Intent(mContext, HumanityDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", itemData.getId());
                    bundle.putString("title", itemData.getCountryName());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (isArticle) {
                    Intent intent = new Intent(mContext, ClassifyArticleListActivity.class);
                    intent.putExtra("cate_id_from_classify", itemData.getId());
                    intent.putExtra("key_title", itemData.getCateName());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ClassifyContentListActivity.class);
                    intent.putExtra("classify_cate_id", itemData.getId());
                    intent.putExtra("key_material_title", itemData.getCateName());
                    mContext.startActivity(intent);
                }
                // The callback runs after startActivity, so the screen opens whether or not a
                // callback is set.
                if (mCallback != null) {
                    mCallback.onSelect(position);
                }
            });
        }
        return convertView;
    }

    interface OnSelectCallback {
        void onSelect(int position);
    }

    private OnSelectCallback mCallback;

    /**
     * Passing null removes the callback, and taps then only open the screen.
     */
    void setCallback(OnSelectCallback callback) {
        this.mCallback = callback;
    }

    void setIsHumanity(boolean isHumanity) {
        this.isHumanity = isHumanity;
    }

    void setIsArticle(boolean isArticle) {
        this.isArticle = isArticle;
    }

    /**
     * Caches the radio button in the view's tag, so recycled views skip findViewById.
     */
    class Holder {
        RadioButton mRbClassify;
    }
}
