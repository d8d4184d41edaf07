/*
 * Shows either the article or the material category tree in a vertical RecyclerView. The choice
 * depends on the type set through setType before initView runs. initView asks the presenter for
 * the chosen data. The presenter answers through setArticle or setMaterial, which hide the
 * network-error layout and build a ClassifyAdapter from the list. The last shown list is kept in
 * mData, so a ModeChangeEvent received through EventBus before onDestroy can rebuild the adapter
 * with the same data. A tap on a child item leaves at most one child selected across all groups.
 */
package com.elratra.road.performance.main.classify;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.adapter.ClassifyAdapter;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.performance.main.ModeChangeEvent;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.UiUtils;

import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassifyContentFragment extends BaseMvpFragment<ClassifyPresenter> implements ClassifyContract.View {
    @BindView(R.id.rv_classify)
    RecyclerView mRvClassify;

    @BindView(R.id.fl_network_error)
    FrameLayout mLlNetError;

    @BindView(R.id.rl_root)
    RelativeLayout mLlRoot;

    /**
     * Defaults to 0, which every branch treats as material, so the article tree appears only after
     * setType(TYPE_ARTICLE).
     */
    private int type;
    static final int TYPE_MATERIAL = 115;
    static final int TYPE_ARTICLE = 116;
    /**
     * The last list given to the adapter, together with its selection flags, reused when the theme
     * changes.
     */
    private List<RespClassifyList> mData;

    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //注册监听器
        EventBus.getDefault().register(this);
        // The layout is chosen with the dark flag current at creation. Later changes are applied
        // by onEventGet instead of inflating again.
        if (isDarkMode) {
            return inflater.inflate(R.layout.fragment_classify_content_dark, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_classify_content, container, false);
        }
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvClassify.setLayoutManager(linearLayoutManager);
        mRvClassify.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first item gets 17 dp above and below and every other item only below, so
                // items are 17 dp apart and both ends have the same margin. With no activity
                // attached, the padding stays 0.
                int p = parent.getChildAdapterPosition(view);
                int padding = 0;
                if (getActivity() != null)
                    padding = UiUtils.dip2pix(getActivity(), 17);
                if (p == 0) {
                    outRect.set(0, padding, 0, padding);
                } else {
                    outRect.set(0, 0, 0, padding);
                }
            }
        });
        if (type == TYPE_ARTICLE) {
            mPresenter.getClassifyArticle();
        } else {
            mPresenter.getClassifyMaterial();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ClassifyPresenter initPresenter() {
        return new ClassifyPresenter(this, new ClassifyModel());
    }

    @Override
    public void setMaterial(RespListBase<RespClassifyList> material) {
        hideNetError();
        initRecyclerView(material, false);
    }

    @Override
    public void setArticle(RespListBase<RespClassifyList> article) {
        hideNetError();
        initRecyclerView(article, true);
    }

    /**
     * Removes, in place, the groups whose child list is present but empty; the iterator allows
     * removal during the loop. Groups with a null child list are kept. For example, groups with 3,
     * 0 and null children leave the first and the third.
     */
    private void removeEmpty(List<RespClassifyList> list) {
        ListIterator<RespClassifyList> iterator = list.listIterator();
        while (iterator.hasNext()) {
            RespClassifyList next = iterator.next();
            List<RespClassifyContent> list1 = next.getList();
            if (list1 != null && list1.size() == 0) {
                iterator.remove();
            }
        }
    }


    @OnClick(R.id.tv_retry)
    void onClick() {
        // Checks connectivity first, so a retry without a network only shows a toast. Otherwise it
        // shows loading and repeats the request that initView made.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            loading("", 0);
            if (type == TYPE_ARTICLE) {
                mPresenter.getClassifyArticle();
            } else {
                mPresenter.getClassifyMaterial();
            }
        } else {
            showToast("无网络，请连接网络重试！");
        }
    }

    @Override
    protected void showNetError() {
        mLlNetError.setVisibility(View.VISIBLE);
    }

    private void hideNetError() {
        mLlNetError.setVisibility(View.GONE);
    }

    //注销监听器
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void onEventGet(ModeChangeEvent event) {
        //深色和浅色模式切换
        isDarkMode = event.isDark;
        // Only the root background, the adapter type and the data are refreshed. The list is drawn
        // again through a fresh adapter fed with mData, so earlier selections are kept.
        mLlRoot.setBackgroundColor(isDarkMode ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));
        ClassifyAdapter adapter = getClassifyAdapter();
        if (type == TYPE_ARTICLE) {
            adapter.setIsArticle(true);
        } else {
            adapter.setIsArticle(false);
        }
        adapter.setData(mData);
        mRvClassify.setAdapter(adapter);
    }


    private void initRecyclerView(RespListBase<RespClassifyList> data, boolean isArticle) {
        // A null response shows a failure toast for the current type. A response with a null or
        // empty list changes nothing on screen.
        if (data != null) {
            List<RespClassifyList> list = data.getList();
            if (list != null && list.size() > 0) {
                removeEmpty(list);
                final ClassifyAdapter adapter = getClassifyAdapter();
                // In the tapped group, only the child at childrenPosition is marked selected, and
                // every child in the other groups is cleared. For example, a tap on group 1, child
                // 2 leaves that item as the only selected one. The list is then stored in mData
                // and handed back to the adapter to redraw.
                adapter.setListener((parentPosition, childrenPosition) -> {
                    List<RespClassifyList> list1 = adapter.getData();
                    if (list1 != null) {
                        for (int i = 0; i < list1.size(); i++) {
                            List<RespClassifyContent> list2 = list1.get(i).getList();
                            if (list2 != null) {
                                if (i == parentPosition) {
                                    for (int j = 0; j < list2.size(); j++) {
                                        RespClassifyContent respClassifyContent = list2.get(j);
                                        if (j == childrenPosition) {
                                            respClassifyContent.setSelect(true);
                                        } else {
                                            respClassifyContent.setSelect(false);
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < list2.size(); j++) {
                                        RespClassifyContent respClassifyContent = list2.get(j);
                                        respClassifyContent.setSelect(false);
                                    }
                                }
                            }
                        }
                    }
                    mData = list1;
                    adapter.setData(list1);
                });
                // mData has to be set here so that a later mode change can rebuild the same list.
                mData = list;
                adapter.setIsArticle(isArticle);
                adapter.setData(list);
                mRvClassify.setAdapter(adapter);
            }
        } else if (type == TYPE_ARTICLE) {
            showToast("获取文章分类失败");
        } else {
            showToast("获取素材分类失败");
        }
    }

    @NonNull
    private ClassifyAdapter getClassifyAdapter() {
        ClassifyAdapter adapter = new ClassifyAdapter(getActivity());
        adapter.setListener((parentPosition, childrenPosition) -> {
            List<RespClassifyList> list = adapter.getData();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    List<RespClassifyContent> list2 = list.get(i).getList();
                    if (list2 != null) {
                        if (i == parentPosition) {
                            for (int j = 0; j < list2.size(); j++) {
                                RespClassifyContent respClassifyContent = list2.get(j);
                                if (j == childrenPosition) {
                                    respClassifyContent.setSelect(true);
                                } else {
                                    respClassifyContent.setSelect(false);
                                }
                            }
                        } else {
                            for (int j = 0; j < list2.size(); j++) {
                                RespClassifyContent respClassifyContent = list2.get(j);
                                respClassifyContent.setSelect(false);
                            }
                        }
                    }
                }
            }
            mData = list;
            adapter.setData(list);
        });
        return adapter;
    }
}
