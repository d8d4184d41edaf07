/*
 * Feeds an AdapterView of category radio buttons from CategoryBean items and reports taps that
 * check one. setData replaces the list and refreshes the view. getView reuses row views through a
 * holder stored as the view's tag, draws each bean's name and selection, and passes a check on to
 * the listener together with the row position.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.elratra.road.R;
import com.elratra.road.performance.media.audio.download.CategoryBean;

import java.util.List;

public class SelectTypeAdapter extends BaseAdapter {

    private Context mContext;

    private List<CategoryBean> mData;

    private OnTypeSelectListener listener;

    public SelectTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<CategoryBean> data) {

        mData = data;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list, whether before setData or after setData(null), counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TypeViewHolder holder;

        if (view == null) {
            holder = new TypeViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.gridview_all_select_type_item, null, false);

            holder.mRbType = view.findViewById(R.id.rb_select_type);

            view.setTag(holder);

        } else {
            holder = (TypeViewHolder) view.getTag();
        }

        CategoryBean bean = mData.get(position);

        holder.mRbType.setText(bean.getClassName());
        // Removing the listener before setChecked keeps a recycled view's old listener, which
        // still holds its earlier position, from firing while the state is restored.
        holder.mRbType.setOnCheckedChangeListener(null);
        holder.mRbType.setChecked(bean.isSelect());
        holder.mRbType.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Only checks are reported, so onSelect always receives true and unchecking is never
            // passed on. This adapter does not change any bean's select flag itself.
            if (listener != null && isChecked) {
                listener.onSelect(isChecked, position);
            }
        });
        return view;
    }

    public List<CategoryBean> getmData() {
        // Returns the same list reference that was handed to setData.
        return mData;
    }

    private class TypeViewHolder {

        private RadioButton mRbType;
    }

    public interface OnTypeSelectListener {
        void onSelect(boolean isChecked, int position);
    }
}
