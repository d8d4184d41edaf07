/*
 * Renders the home page as a vertical list of sections, where each row shows a title, two "more"
 * click targets and exactly one of four nested RecyclerViews, chosen by the section's type string.
 * initView reads the section at the given position and applies dark or light text colours from a
 * stored preference. It then shows the matching inner list, hides the other three, and gives that
 * list a layout manager and a fresh HomeItemAdapter loaded with a numeric code and the section's
 * child list. The grid and material lists also get a spacing decoration; clearItemDecorations runs
 * before each add because holders are reused across rows. Click listeners are set on every bind
 * and open another activity for the section.
 */
package com.elratra.road.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespHomeCategoryItem;
import com.elratra.road.performance.editor.list.EditorListActivity;
import com.elratra.road.performance.main.home.HomeMoreActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;

public class HomeAdapter extends BaseRvAdapter<RespHomeCategoryItem, HomeAdapter.HomeHolder> {


    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected HomeHolder getViewHolder(ViewGroup parent) {
        // With a null parent the layout is inflated without the RecyclerView's layout params, so
        // any root size attributes in the XML are not applied against the list.
        View root = mInflater.inflate(R.layout.item_rv_main_page, null);
        return new HomeHolder(root);
    }


    @Override
    protected void initView(RecyclerView.ViewHolder holder, int position) {
        HomeHolder homeHolder = (HomeHolder) holder;
        int width = UiUtils.getScreenWidth(mContext);
        // The holder argument is always a HomeHolder because getViewHolder only creates that type,
        // so the cast holds.
        RespHomeCategoryItem item = mData.get(position);
        // The preference is read on every bind, so a change of mode shows up the next time each
        // row is bound.
        boolean isDarkMode = SharedPreferencesUtils.init(mContext).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        initMode(isDarkMode, homeHolder);

        homeHolder.mTvTitle.setText(item.getColumnName());
        // An editor section is shown as a four-column grid. It is the only branch that shows the
        // "become author" label, and both of its "more" targets open the editor list instead of
        // startHomeMoreAct.
        if (TextUtils.equals(item.getType(), "type_editor")) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false);
            homeHolder.mRvEditor.setVisibility(View.VISIBLE);
            homeHolder.mRvAudio.setVisibility(View.GONE);
            homeHolder.mRvVideo.setVisibility(View.GONE);
            homeHolder.mRvMaterial.setVisibility(View.GONE);
            homeHolder.mTvBecomeAuthor.setVisibility(View.VISIBLE);
            homeHolder.mRvEditor.setLayoutManager(layoutManager);
            HomeItemAdapter homeItemAdapter = new HomeItemAdapter(mContext);
            // Each branch passes a different code (1000, 1002, 1003, 1004, 1005) into
            // HomeItemAdapter alongside the same child list.
            homeItemAdapter.setType(1000);
            homeItemAdapter.setData(item.getChildList());
            homeHolder.mRvEditor.setAdapter(homeItemAdapter);
            // Setting a listener replaces the one left by whichever section this reused holder
            // showed before.
            homeHolder.mTvMore.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, EditorListActivity.class);
                mContext.startActivity(intent);
            });
            homeHolder.mRlMore.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, EditorListActivity.class)));
            homeHolder.mTvBecomeAuthor.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                intent.putExtra("web_intent_title", "申请成为编客");
                intent.putExtra("web_static_type", "become_editor");
                mContext.startActivity(intent);
            });

        } else if (TextUtils.equals(item.getType(), "type_video") || TextUtils.equals(item.getType(), "type_article")) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
            homeHolder.mRvVideo.setLayoutManager(layoutManager);
            // horizontal gap between the two columns, from the screen width minus side margins and item widths
            int marginHorizon = 0;
            // gap = (width - 2 side margins - 2 item widths) / 2, falling back to 14.66dp when the
            // width is 0 or less. For example, on a 1080 px screen that is 360dp wide, the 159dp
            // item width applies; if dip2pix yields 41 and 477 px, the gap is (1080 - 82 - 954) /
            // 2 = 22 px.
            if (UiUtils.getScreenDpWidth(mContext) > 390)
                marginHorizon = width > 0 ? (width - UiUtils.dip2pix(mContext, 13.66f) * 2 - UiUtils.dip2pix(mContext, 173.66f) * 2) / 2 : UiUtils.dip2pix(mContext, 14.66f);
            else
                marginHorizon = width > 0 ? (width - UiUtils.dip2pix(mContext, 13.66f) * 2 - UiUtils.dip2pix(mContext, 159f) * 2) / 2 : UiUtils.dip2pix(mContext, 14.66f);
            // The lambda and anonymous class below can only capture an effectively final local,
            // hence the copy.
            int finalMarginHorizon = marginHorizon;
            clearItemDecorations(homeHolder.mRvVideo);
            homeHolder.mRvVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    // Even positions (left column) get no left offset. Odd positions (right
                    // column) are pushed right by the gap.
                    outRect.left = (position % 2) * finalMarginHorizon;
                    // Every row after the first, that is position 2 and above, gets a 17dp top
                    // gap.
                    if (position / 2 >= 1)
                        outRect.top = UiUtils.dip2pix(mContext, 17F);
                }
            });
            homeHolder.mRvEditor.setVisibility(View.GONE);
            homeHolder.mRvAudio.setVisibility(View.GONE);
            homeHolder.mRvVideo.setVisibility(View.VISIBLE);
            homeHolder.mRvMaterial.setVisibility(View.GONE);
            homeHolder.mTvBecomeAuthor.setVisibility(View.GONE);
            HomeItemAdapter homeItemAdapter = new HomeItemAdapter(mContext);
            // Both cases set the same listener; only the item code differs.
            if (TextUtils.equals(item.getType(), "type_video")) {
                homeItemAdapter.setType(1003);
                homeHolder.mRlMore.setOnClickListener(view -> startHomeMoreAct(item));
            } else {
                homeItemAdapter.setType(1005);
                homeHolder.mRlMore.setOnClickListener(view -> startHomeMoreAct(item));
            }
            homeItemAdapter.setData(item.getChildList());
            homeHolder.mRvVideo.setAdapter(homeItemAdapter);
            homeHolder.mTvMore.setOnClickListener(view -> startHomeMoreAct(item));
        } else if (TextUtils.equals(item.getType(), "type_audio")) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false);
            homeHolder.mRvEditor.setVisibility(View.GONE);
            homeHolder.mRvAudio.setVisibility(View.VISIBLE);
            homeHolder.mRvVideo.setVisibility(View.GONE);
            homeHolder.mRvMaterial.setVisibility(View.GONE);
            homeHolder.mTvBecomeAuthor.setVisibility(View.GONE);
            homeHolder.mRvAudio.setLayoutManager(layoutManager);
            // horizontal step per column, from the screen width minus side margins and item widths
            int offset = 0;
            // offset = (width - 2 side margins - 3 item widths) / 6, with integer division. For
            // example, on a 1080 px, 360dp screen, if dip2pix yields 42 and 277 px, offset = (1080
            // - 84 - 831) / 6 = 27. Columns 0, 1 and 2 then get left offsets of 0, 27 and 54 px.
            if (UiUtils.getScreenDpWidth(mContext) > 390)
                offset = width > 0 ? (width - UiUtils.dip2pix(mContext, 14f) * 2 - UiUtils.dip2pix(mContext, 101f) * 3) / 6 : UiUtils.dip2pix(mContext, 7f);
            else
                offset = width > 0 ? (width - UiUtils.dip2pix(mContext, 14f) * 2 - UiUtils.dip2pix(mContext, 92.33f) * 3) / 6 : UiUtils.dip2pix(mContext, 7f);
            int finalOffset = offset;
            clearItemDecorations(homeHolder.mRvAudio);
            homeHolder.mRvAudio.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    outRect.left = (position % 3) * finalOffset;
                    if (position / 3 >= 1)
                        outRect.top = UiUtils.dip2pix(mContext, 17F);
                }
            });
            HomeItemAdapter homeItemAdapter = new HomeItemAdapter(mContext);
            homeItemAdapter.setType(1002);
            homeItemAdapter.setData(item.getChildList());
            homeHolder.mRvAudio.setAdapter(homeItemAdapter);
            homeHolder.mRlMore.setOnClickListener(view -> startHomeMoreAct(item));
            homeHolder.mTvMore.setOnClickListener(view -> startHomeMoreAct(item));
        } else if (TextUtils.equals(item.getType(), "type_material")) {
            // The default params are overridden so each child fills the list's width and wraps its
            // height.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            };
            homeHolder.mRvEditor.setVisibility(View.GONE);
            homeHolder.mRvAudio.setVisibility(View.GONE);
            homeHolder.mRvVideo.setVisibility(View.GONE);
            homeHolder.mTvBecomeAuthor.setVisibility(View.GONE);
            homeHolder.mRvMaterial.setVisibility(View.VISIBLE);
            homeHolder.mRvMaterial.setLayoutManager(linearLayoutManager);
            HomeItemAdapter homeItemAdapter = new HomeItemAdapter(mContext);
            homeItemAdapter.setType(1004);
            homeItemAdapter.setData(item.getChildList());
            homeHolder.mRvMaterial.setAdapter(homeItemAdapter);
            clearItemDecorations(homeHolder.mRvMaterial);
            homeHolder.mRvMaterial.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    // Dividing by 1 leaves the position unchanged, so every item except the first
                    // gets the 17dp top gap.
                    if (position / 1 >= 1)
                        outRect.top = UiUtils.dip2pix(mContext, 17F);
                }
            });
            homeHolder.mRlMore.setOnClickListener(view -> startHomeMoreAct(item));
            homeHolder.mTvMore.setOnClickListener(view -> startHomeMoreAct(item));
        }
    }

    // a rebound holder already carries the decoration from its previous bind
    private void clearItemDecorations(RecyclerView recyclerView) {
        // Removing index 0 until the count is zero empties the list no matter how many decorations
        // were added.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /**
     * Opens HomeMoreActivity with the section's id and goods type as extras. All three non-editor
     * branches use this for both "more" targets.
     */
    private void startHomeMoreAct(RespHomeCategoryItem item) {
        Intent intent = new Intent(mContext, HomeMoreActivity.class);
        intent.putExtra("key_recommend_id", item.getId());
        intent.putExtra("key_intent_type", item.getGoodsType());
        mContext.startActivity(intent);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class HomeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_title)
        TextView mTvTitle;
        @BindView(R.id.tv_more)
        TextView mTvMore;
        @BindView(R.id.rv_item_content_audio)
        RecyclerView mRvAudio;
        @BindView(R.id.rv_item_content_editor)
        RecyclerView mRvEditor;
        @BindView(R.id.rv_item_content_video)
        RecyclerView mRvVideo;
        @BindView(R.id.rv_item_content_material)
        RecyclerView mRvMaterial;
        @BindView(R.id.ll_more)
        RelativeLayout mRlMore;
        @BindView(R.id.tv_become_author)
        TextView mTvBecomeAuthor;

        HomeHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife finds the matching binding class, which fills the annotated fields
            // below; they are null until this call returns.
            ButterKnife.bind(HomeHolder.this, itemView);
        }
    }

    /**
     * true selects the dark palette for the title, "become author" and "more" texts, and false
     * selects the light one.
     */
    private void initMode(boolean currentMode, HomeHolder homeHolder) {
        homeHolder.mTvTitle.setTextColor(currentMode ? mContext.getResources().getColor(R.color.color_d8dbeb) : mContext.getResources().getColor(R.color.color_111));
        homeHolder.mTvBecomeAuthor.setTextColor(currentMode ? mContext.getResources().getColor(R.color.color_52a8f9) : mContext.getResources().getColor(R.color.color_ff7214));
        homeHolder.mTvMore.setTextColor(currentMode ? mContext.getResources().getColor(R.color.color_7f8091) : mContext.getResources().getColor(R.color.color_aaa));
    }
}
