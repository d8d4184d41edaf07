/*
 * Shows one section per classification group: a title, and a grid of its entries folded to the
 * first nine when there are more, with a row that toggles between the folded and the full list.
 * isHumanity chooses which name and which entry list each group supplies, and it is passed along
 * with isArticle to a new ClassifyItemAdapter on every bind. A pick in a grid reaches the listener
 * as the group position and the entry position. Both flags are read only at bind time, so set them
 * before the list is bound.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.res.Resources;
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
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.MeasuredGridView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseRvAdapter<RespClassifyList, ClassifyAdapter.ClassifyHolder> {
    private OnSelectListener mListener;
    private boolean isHumanity = false;
    private boolean isArticle = false;

    public ClassifyAdapter(Context context) {
        super(context);
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected ClassifyHolder getViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_rv_classify, null);
        return new ClassifyHolder(view);
    }

    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        // Dark mode is read from preferences on every bind, shadowing the inherited flag, so a
        // theme change shows on the next rebind.
        boolean isDarkMode = SharedPreferencesUtils.init(mContext).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        ClassifyHolder viewHolder = (ClassifyHolder) holder;
        final RespClassifyList respClassify = mData.get(position);
        // A new item adapter per bind keeps a recycled row from carrying over the previous group's
        // entries or fold state.
        final ClassifyItemAdapter adapter = new ClassifyItemAdapter(mContext);
        adapter.setCallback(pos -> {
            if (mListener != null) {
                // pos indexes the grid's current data. Folding keeps a prefix of the list, so the
                // first nine entries have the same index folded or expanded.
                mListener.onSelect(position, pos);
            }
        });

        List<RespClassifyContent> content = null;
        if (isHumanity) {
            content = respClassify.getData();
            viewHolder.mTvClassifyItem.setText(respClassify.getName());
        } else {
            content = respClassify.getList();
            viewHolder.mTvClassifyItem.setText(respClassify.getCateName());
        }

        viewHolder.mTvClassifyItem.setTextColor(isDarkMode ? mContext.getResources().getColor(R.color.color_b5bbc9) : mContext.getResources().getColor(R.color.color_111));

        //判断集合数量是否需要折叠列表
        boolean isMore = false;
        // Only more than nine entries triggers folding. For example, 12 entries show 9 with a down
        // arrow, while exactly 9 show in full with no arrow.
        if (content != null && content.size() > 9) {
            viewHolder.mIvMore.setVisibility(View.VISIBLE);
            viewHolder.mIvMore.setBackgroundResource(R.mipmap.ic_classify_arrow_down);
            isMore = true;
        } else {
            viewHolder.mIvMore.setVisibility(View.GONE);
        }

        if (isMore) {
            adapter.setData(initListNum(content));
        } else {
            adapter.setData(content);
        }
        adapter.setIsHumanity(isHumanity);
        adapter.setIsArticle(isArticle);
        viewHolder.mGvClassify.setAdapter(adapter);

        // The tag holds the expanded state. It is reset to false on each bind to match the freshly
        // folded adapter. With nine or fewer entries a tap still flips the tag, but both states
        // show the same full list.
        viewHolder.mLlMore.setTag(false);
        List<RespClassifyContent> finalContent = content;
        viewHolder.mLlMore.setOnClickListener(v -> {
            boolean toFold = false;
            if ((boolean) viewHolder.mLlMore.getTag()) {
                //收起折叠
                if (finalContent != null) {
                    adapter.setData(initListNum(finalContent));
                }
                viewHolder.mIvMore.setBackgroundResource(R.mipmap.ic_classify_arrow_down);
            } else {
                //展开折叠
                viewHolder.mIvMore.setBackgroundResource(R.mipmap.ic_classify_arrow_up);
                adapter.setData(finalContent);
                toFold = true;
            }

            // The tag is written last, so the next tap reads the state this tap produced.
            viewHolder.mLlMore.setTag(toFold);
        });
    }

    /**
     * 列表折叠
     *
     * @param list 要折叠的列表
     * @return 折叠以后的列表
     */
    private List<RespClassifyContent> initListNum(List<RespClassifyContent> list) {
        // Copying first leaves the caller's list untouched. A list of nine or fewer stays whole.
        List<RespClassifyContent> content = new ArrayList<>(list);
        content = content.subList(0, Math.min(9, content.size()));
        return content;
    }

    public void setIsHumanity(boolean isHumanity) {
        this.isHumanity = isHumanity;
    }

    public void setIsArticle(boolean isArticle) {
        this.isArticle = isArticle;
    }

    /**
     * The fields are package-private so that the binding class can assign and clear them directly.
     */
    class ClassifyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_classify_item)
        TextView mTvClassifyItem;
        @BindView(R.id.gv_classify_item)
        MeasuredGridView mGvClassify;
        @BindView(R.id.iv_more_item)
        ImageView mIvMore;
        @BindView(R.id.ll_more_item)
        LinearLayout mLlMore;

        ClassifyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSelectListener {
        void onSelect(int pos, int item);
    }

    /**
     * Ids are just positions, so an id follows the row's place in the list rather than its group.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
