/*
 * Shows a grid of category tiles in which the first two positions are fixed entries and the rest
 * come from mData shifted by two. getItemCount adds the two fixed slots, and initView maps each
 * position either to a fixed tile or to mData at position minus two. Each tile's click opens a
 * list screen: news, humanity, or an article list for that category's id.
 */
package com.elratra.road.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespCategory;
import com.elratra.road.performance.article.list.ArticleListActivity;
import com.elratra.road.performance.humanity.list.HumanityListActivity;
import com.elratra.road.performance.news.NewsListActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CategoryAdapter extends BaseRvAdapter<RespCategory, CategoryAdapter.CategoryHolder> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected CategoryHolder getViewHolder(ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(R.layout.item_rv_category, null);
        return new CategoryHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder viewHolder = (CategoryHolder) holder;

        // Positions 0 and 1 are the fixed tiles, so position 2 reads mData.get(0). With three
        // categories the count is 5, and position 4 shows the third category.
        if (position > 1) {
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.ic_default_category);
            final RespCategory respCategory = mData.get(position - 2);
            if (!TextUtils.isEmpty(respCategory.getCateName())) {
                viewHolder.mTvCate.setText(respCategory.getCateName());
            } else {
                viewHolder.mTvCate.setText("");
            }
            // The icon is cropped to a circle, and the default category image shows while it
            // loads.
            Glide.with(mContext)
                    .load(respCategory.getIconUrl())
                    .apply(options)
                    .into(viewHolder.mIvCate);

            viewHolder.mLlItem.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ArticleListActivity.class);
                // The category id is carried under this extra key, and any screen reading it has
                // to use the same string.
                intent.putExtra("cate_id_from_home", respCategory.getId());
                mContext.startActivity(intent);
            });
        } else if (position == 0) {
            // Fixed tiles set their text, image and listener on every bind, replacing whatever a
            // recycled category tile left behind.
            viewHolder.mTvCate.setText("快讯");
            viewHolder.mIvCate.setImageResource(R.mipmap.ic_category_news);
            viewHolder.mLlItem.setOnClickListener(v -> turnToAct(NewsListActivity.class));
        } else {
            viewHolder.mTvCate.setText("地理");
            viewHolder.mIvCate.setImageResource(R.mipmap.ic_category_slrw);
            viewHolder.mLlItem.setOnClickListener(v -> turnToAct(HumanityListActivity.class));
        }
    }

    @Override
    public int getItemCount() {
        // Two is added even when mData is empty, so the fixed tiles always show.
        return mData.size() + 2;
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cate_img)
        ImageView mIvCate;
        @BindView(R.id.tv_cate_name)
        TextView mTvCate;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        CategoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the given screen from the adapter's context with no extras.
     */
    private void turnToAct(Class<? extends Activity> act) {
        Intent intent = new Intent(mContext, act);
        mContext.startActivity(intent);
    }
}
