/*
 * Shows a collapsing list of grouped entries fetched through the presenter, using a light or dark
 * layout chosen from a stored preference. onCreate picks the layout, binds views, builds and
 * attaches the presenter, then initView sizes the top bar, sets up the window bars, list spacing
 * and pull-to-refresh, and requests the first load. The presenter calls back into loading and
 * missLoad around each request and into setHumanityList or vOnFail with the outcome. Both outcome
 * paths stop the refresh animation, and every pull-to-refresh repeats the same request.
 */
package com.elratra.road.performance.humanity.list;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.adapter.ClassifyAdapter;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespClassifyList;
import com.elratra.road.network.response.RespHumanity;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.LoadingDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HumanityListActivity extends AppCompatActivity implements HumanityListContract.View {
    @BindView(R.id.rv_classify)
    RecyclerView mRvClassify;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout mSrRefresh;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.al_header)
    AppBarLayout mAlHeader;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private Unbinder unbinder;

    private HumanityListPresenter mPresenter;
    /**
     * Read once in onCreate; it picks the layout, the navigation bar color and the back icon
     * handling in the scroll listener.
     */
    private boolean isDarkMode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setContentView because the two layouts differ; it is not read again,
        // so a change only applies when the activity is recreated.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (isDarkMode) {
            setContentView(R.layout.activity_humanity_list_dark);
        } else {
            setContentView(R.layout.activity_humanity_list);
        }
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which uses every bound field.
        unbinder = ButterKnife.bind(this);
        mPresenter = initPresenter();
        mPresenter.attachView(this);

        initView();
    }

    private void initView() {
        // Status bar height comes from the platform dimen; if the lookup finds nothing it stays 0
        // and the bar gets no extra height or padding.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The bar is screen-wide and 38.33dp plus the status bar tall, padded on top by that
        // height so its content sits below the status bar while the window draws underneath it.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(UiUtils.getScreenWidth(this), UiUtils.dip2pix(this, 38.33f) + statusBarHeight);
        mLlTop.setLayoutParams(layoutParams);
        mLlTop.setPadding(0, statusBarHeight, 0, 0);

        Window window = this.getWindow();
        // On API 23 and up the translucent flags are cleared and the window paints its own bar
        // backgrounds, laid out under the status bar with dark status icons; older versions keep
        // the default window.
        if (Build.VERSION.SDK_INT >= 23) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (isDarkMode) {
            window.setNavigationBarColor(getResources().getColor(R.color.dark));
        }

        // Overriding the default params makes every row fill the list width while wrapping its
        // height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvClassify.setLayoutManager(layoutManager);
        mRvClassify.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first row gets 17dp above and below, every other row 17dp below only, giving
                // an even 17dp gap before, between and after rows.
                int position = parent.getChildAdapterPosition(view);
                int topMargin = UiUtils.dip2pix(HumanityListActivity.this, 17f);
                if (position == 0) {
                    outRect.set(0, topMargin, 0, topMargin);
                } else {
                    outRect.set(0, 0, 0, topMargin);
                }
            }
        });

        mSrRefresh.setEnableScrollContentWhenLoaded(true);
        mSrRefresh.setEnableHeaderTranslationContent(true);
        mSrRefresh.setEnableFooterTranslationContent(true);
        // Only pull-to-refresh is on; each refresh reloads the whole list since there is no
        // paging.
        mSrRefresh.setEnableLoadmore(false);
        mSrRefresh.setOnRefreshListener(refreshLayout -> mPresenter.getHumanityList());
        // verticalOffset is 0 when fully expanded and grows negative while collapsing; past 360px
        // of collapse dark mode shows the white back icon and drops the light status bar flag,
        // while light mode sets the same flags in both branches.
        mAlHeader.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (verticalOffset <= -360) {
                if (!isDarkMode) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    mIvBack.setImageResource(R.mipmap.ic_back_white);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                mIvBack.setImageResource(R.mipmap.ic_go_back);
                if (Build.VERSION.SDK_INT >= 23) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        });
        // Initial load; onCreate has already attached the presenter before calling initView.
        mPresenter.getHumanityList();
    }

    public HumanityListPresenter initPresenter() {
        return new HumanityListPresenter(this, new HumanityListModel());
    }

    @Override
    public void setHumanityList(RespHumanity humanity) {
        // Stopping the refresh first means it ends even when the response is null or yields no
        // groups, in which case the current adapter stays in place.
        mSrRefresh.finishRefresh();
        if (humanity != null) {
            List<RespClassifyList> data = rebuildData(humanity);
            if (data.size() > 0) {
                // A new adapter replaces the old one on each successful load, so selection from
                // earlier loads is dropped.
                ClassifyAdapter adapter = new ClassifyAdapter(this);
                // Single selection across all groups: the tapped child in groupPosition is
                // selected and every other child in every group cleared, then the same list is set
                // again to redraw. Tapping group 1, child 2 leaves exactly one selected item.
                adapter.setListener((groupPosition, childPosition) -> {
                    List<RespClassifyList> lists = adapter.getData();
                    if (lists != null) {
                        for (int i = 0; i < lists.size(); i++) {
                            List<RespClassifyContent> contentList = lists.get(i).getData();
                            if (contentList != null) {
                                if (i == groupPosition) {
                                    for (int j = 0; j < contentList.size(); j++) {
                                        RespClassifyContent content = contentList.get(j);
                                        if (j == childPosition) {
                                            content.setSelect(true);
                                        } else {
                                            content.setSelect(false);
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < contentList.size(); j++) {
                                        contentList.get(j).setSelect(false);
                                    }
                                }
                            }
                        }
                    }
                    adapter.setData(lists);
                });
                adapter.setIsHumanity(true);
                adapter.setData(data);
                mRvClassify.setAdapter(adapter);
            }
        }
    }

    /**
     * Turns the five lettered ranges into groups in fixed order, each named after its range,
     * skipping any null or empty range. If only F_K and U_Z have entries the result is two groups,
     * F_K then U_Z; if none do it is empty and no adapter is set.
     */
    private List<RespClassifyList> rebuildData(RespHumanity humanity) {
        ArrayList<RespClassifyList> lists = new ArrayList<>();
        if (humanity.getA_E() != null && humanity.getA_E().size() > 0) {
            RespClassifyList classifyList = new RespClassifyList();
            classifyList.setData(humanity.getA_E());
            classifyList.setName("A_E");
            lists.add(classifyList);
        }
        if (humanity.getF_K() != null && humanity.getF_K().size() > 0) {
            RespClassifyList classifyList = new RespClassifyList();
            classifyList.setData(humanity.getF_K());
            classifyList.setName("F_K");
            lists.add(classifyList);
        }
        if (humanity.getL_N() != null && humanity.getL_N().size() > 0) {
            RespClassifyList classifyList = new RespClassifyList();
            classifyList.setData(humanity.getL_N());
            classifyList.setName("L_N");
            lists.add(classifyList);
        }
        if (humanity.getO_T() != null && humanity.getO_T().size() > 0) {
            RespClassifyList classifyList = new RespClassifyList();
            classifyList.setData(humanity.getO_T());
            classifyList.setName("O_T");
            lists.add(classifyList);
        }
        if (humanity.getU_Z() != null && humanity.getU_Z().size() > 0) {
            RespClassifyList classifyList = new RespClassifyList();
            classifyList.setData(humanity.getU_Z());
            classifyList.setName("U_Z");
            lists.add(classifyList);
        }
        return lists;
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Codes 201 and 202 log the user out; other failures split by current connectivity into
        // the empty state, or a centered long toast plus the network-error state.
        if (code == 201 || code == 202) {
            UserUtils.logout(this);
        } else {
            if (CommonUtils.isNetworkAvailable(this)) {
                showEmpty();
            } else {
                Toast toast = Toast.makeText(this, "无法连接到网络，请求失败", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                showNetError();
            }
        }
        // Reached on every failure path, including logout.
        mSrRefresh.finishRefresh();
    }

    /**
     * Both state methods are empty here, so apart from the toast a failure leaves the list as it
     * was.
     */
    protected void showNetError() {

    }

    protected void showEmpty() {
    }

    /**
     * Created on the first loading call and reused for later requests.
     */
    private LoadingDialog dialog;

    @Override
    public void loading(String msg, long time) {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void missLoad() {
        // Does nothing if loading never ran, which lets onDestroy call it unconditionally.
        if (dialog != null) dialog.dismiss();
    }

    @OnClick(R.id.iv_back)
    void onBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching and unbinding release the view references, and the dialog is dismissed so it
        // does not stay attached to a destroyed window.
        super.onDestroy();
        mPresenter.detachView();
        unbinder.unbind();
        missLoad();
    }
}
