package com.elratra.road.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 * Rows come from getViewHolder and are bound in initView. The dark-mode preference is read once
 * in the constructor.
 */
public abstract class BaseRvAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Always an ArrayList owned by the adapter; setData and appendData copy into it.
     */
    protected List<T> mData = new ArrayList<>();
    protected boolean isDarkMode;

    public BaseRvAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        isDarkMode = SharedPreferencesUtils.init(context).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
    }

    protected abstract VH getViewHolder(ViewGroup parent);

    protected abstract void initView(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the rows; null empties the list. Given the adapter's own list (getData), it keeps it
     * and only redraws, as ClassifyContentFragment's selection callback expects.
     */
    public void setData(List<T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(data);
        // A full refresh, since subclasses may add fixed rows around mData.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }
}
