/*
 * Renders the personal-center screen in three states: logged out, a logged-in user with no writer
 * record, and a writer whose certification status picks the tag, labels, icon and sales figures.
 * initView builds the state from the cached user info in UserUtils. It runs again on every
 * onResume and after logout, while presenter callbacks such as setWriterInfo, setAuthorMessage and
 * updateSuc patch the view and write results back into that cache. Changing the avatar runs as a
 * chain: permission check, Matisse picker, Luban compression in onActivityResult, upload, then
 * changeHead. The dark-mode flag picks the layout at inflation, and the switch restyles live views
 * through changeMode and broadcasts a ModeChangeEvent.
 */
package com.elratra.road.performance.main.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpFragment;
import com.elratra.road.network.response.RespAuthorMsg;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.performance.main.ModeChangeEvent;
import com.elratra.road.performance.media.audio.download.DownloadActivity;
import com.elratra.road.performance.media.audio.download.DownloadSession;
import com.elratra.road.performance.mine.authentication.AuthenticationActivity;
import com.elratra.road.performance.mine.card.CardActivity;
import com.elratra.road.performance.mine.cash.history.HistoryActivity;
import com.elratra.road.performance.mine.help.HelpListActivity;
import com.elratra.road.performance.mine.income.IncomeActivity;
import com.elratra.road.performance.mine.purchased.PurchasedActivity;
import com.elratra.road.performance.mine.works.list.WorksListActivity;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.elratra.road.utils.UserUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @description: 个人中心
 */
public class MineFragment extends BaseMvpFragment<MinePresenter> implements MineContract.View {

    /**
     * Menu rows; initMargin shows or hides the works, certification, income, cash-out history and
     * cash-out rows together, while purchased, download, help and about stay visible in every
     * state.
     */
    @BindView(R.id.ll_purchased)
    LinearLayout mLlPurchased;
    @BindView(R.id.ll_become_author)
    LinearLayout mLlBecomeAuthor;
    @BindView(R.id.ll_my_works)
    LinearLayout mLlMyWorks;
    @BindView(R.id.ll_writer_certification)
    LinearLayout mLlCertification;
    @BindView(R.id.ll_my_income)
    LinearLayout mLlMyIncome;
    @BindView(R.id.ll_my_cash_out)
    LinearLayout mLlMyCashOut;
    @BindView(R.id.ll_cash_out)
    LinearLayout mLlCashOut;
    @BindView(R.id.ll_help_center)
    LinearLayout mLlHelpCenter;
    @BindView(R.id.ll_about_us)
    LinearLayout mLlAboutUs;
    /**
     * Logout button, shown only when cached user info exists and hidden on the logged-out path of
     * initView.
     */
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;

    /**
     * Row labels restyled by changeMode; each icon is the left compound drawable, swapped between
     * a light and a dark resource.
     */
    @BindView(R.id.tv_purchased)
    TextView mTvPurchased;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.tv_become_author)
    TextView mTvBecomeAuthor;
    @BindView(R.id.tv_my_works)
    TextView mTvMyWorks;
    /**
     * Certification row label, rewritten by setAuthorUser: status "1" gets its own text and
     * statuses "0", "2" and "3" share the other one.
     */
    @BindView(R.id.tv_writer_certification)
    TextView mTvAuthentication;
    @BindView(R.id.tv_my_income)
    TextView mTvMyIncome;
    /**
     * Income figure, filled by setAuthorUser with a currency sign before the amount.
     */
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_my_cash_out)
    TextView mTvMyCashOut;
    @BindView(R.id.tv_cash_out)
    TextView mTvCashOut;
    @BindView(R.id.tv_help_center)
    TextView mTvHelpCenter;
    @BindView(R.id.tv_about_us)
    TextView mTvAboutUs;

    //作者消息
    @BindView(R.id.ll_author_message)
    LinearLayout mLlAuthorMsg;
    @BindView(R.id.iv_author_msg_tag)
    ImageView mIvAuthorMsgTag;
    /**
     * Count label, set to the current list size followed by a unit suffix, so three messages show
     * 3 plus the suffix.
     */
    @BindView(R.id.tv_msg_count)
    TextView mTvMessageCount;
    @BindView(R.id.tv_author_msg)
    TextView mTvAuthorMsg;
    /**
     * Close icon; tapping it marks the first message as handled through the presenter.
     */
    @BindView(R.id.iv_close_msg)
    ImageView mIvCloseTag;

    //切换模式
    @BindView(R.id.tv_dark_mode)
    TextView mTvDarkMode;
    /**
     * Its listener acts only on presses, so setChecked in initView does not switch the mode again.
     */
    @BindView(R.id.switch_dark_mode)
    Switch mSwDarkMode;

    @BindView(R.id.tv_user_center_title)
    TextView mTvUserCenterTitle;

    /**
     * Divider views: changeMode hides 0 and 1 in dark mode and recolors 2 through 13.
     */
    @BindView(R.id.view_divide_0)
    View mViewDivide0;
    @BindView(R.id.view_divide_1)
    View mViewDivide1;
    @BindView(R.id.view_divide_2)
    View mViewDivide2;
    @BindView(R.id.view_divide_3)
    View mViewDivide3;
    @BindView(R.id.view_divide_4)
    View mViewDivide4;
    @BindView(R.id.view_divide_5)
    View mViewDivide5;
    @BindView(R.id.view_divide_6)
    View mViewDivide6;
    @BindView(R.id.view_divide_7)
    View mViewDivide7;
    @BindView(R.id.view_divide_8)
    View mViewDivide8;
    @BindView(R.id.view_divide_9)
    View mViewDivide9;
    @BindView(R.id.view_divide_10)
    View mViewDivide10;
    @BindView(R.id.view_divide_11)
    View mViewDivide11;
    @BindView(R.id.view_divide_12)
    View mViewDivide12;
    @BindView(R.id.view_divide_13)
    View mViewDivide13;

    /**
     * Certification badge; its background is chosen from the writer status in both setAuthorUser
     * and changeMode.
     */
    @BindView(R.id.iv_author_tag)
    ImageView mIvAuthorTag;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_user)
    LinearLayout mLlUser;
    /**
     * Rejection reason, made visible only for status "0" when the writer has a non-empty reason.
     */
    @BindView(R.id.tv_not_qualification_reason)
    TextView mTvReason;
    /**
     * Writer statistics block of goods, sold count, sales amount and income, hidden for normal and
     * logged-out users.
     */
    @BindView(R.id.ll_author_about)
    LinearLayout mLlAuthorAbout;
    @BindView(R.id.tv_goods_count)
    TextView mTvGoodsCount;
    @BindView(R.id.tv_sold_count)
    TextView mTvSoldCount;
    @BindView(R.id.tv_pay_amount)
    TextView mTvPayAmount;
    @BindView(R.id.tv_goods_count_title)
    TextView mTvGoodsCountTitle;
    @BindView(R.id.tv_pay_amount_title)
    TextView mTvPayAmountTitle;
    @BindView(R.id.tv_income_title)
    TextView mTvIncomeTitle;
    @BindView(R.id.tv_sold_count_title)
    TextView mTvSoldCountTitle;
    @BindView(R.id.tv_user_tag)
    TextView mTvUserTag;
    @BindView(R.id.tv_login_now)
    TextView mTvLoginNow;
    /**
     * Pull-to-refresh is enabled only for writers, and a pull refetches writer info and author
     * messages.
     */
    @BindView(R.id.sr_mine_refresh)
    SwipeRefreshLayout mSrRefresh;

    /**
     * Read once in onCreatedView before inflation, so the inflated layout matches the stored mode
     * for the view's whole life; later toggles only restyle views through changeMode.
     */
    private boolean isDarkMode;

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this, new MineModel());
    }

    @Nullable
    @Override
    public View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The stored flag decides which of the two layouts is inflated; both must declare every
        // bound view id.
        isDarkMode = SharedPreferencesUtils.init(getActivity()).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        View root = isDarkMode ? inflater.inflate(R.layout.fragment_mine_dark, container, false) : inflater.inflate(R.layout.fragment_mine, container, false);
        return root;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mSrRefresh.setColorSchemeResources(isDarkMode ? R.color.color_52a8f9 : R.color.color_fb7921);
        // Each pull starts two requests; setWriterInfo and setAuthorMessage each stop the spinner
        // when their result arrives.
        mSrRefresh.setOnRefreshListener(() -> {
            mPresenter.getMyWriterInfo(UserUtils.getUserId(getActivity()));
            mPresenter.getAuthorMessage(UserUtils.getUserId(getActivity()));
        });

        mSwDarkMode.setChecked(isDarkMode);
        mSwDarkMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed separates a user tap from programmatic setChecked calls, which would
            // otherwise persist and broadcast a change on every initView.
            if (buttonView.isPressed()) {
                // The mode is saved first so the next onCreatedView inflates the matching layout;
                // isDarkMode is set before changeMode because changeMode reads it when picking the
                // badge icon.
                SharedPreferencesUtils.init(getActivity()).putBoolean(SharedPreferencesUtils.IS_DARK_MODE, isChecked);
                isDarkMode = isChecked;
                changeMode(isChecked);
                EventBus.getDefault().post(new ModeChangeEvent(isChecked));
            }
        });
        // This params object belongs to mLlUser and is mutated by initMargin and setAuthorUser;
        // the rejected status also edits it directly.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlUser.getLayoutParams();


        if (getActivity() != null) {
            // Logged-in path: cached info decides between the writer and normal-user renderings;
            // the logged-out path resets the screen to the guest state.
            if (UserUtils.isLogin(getActivity())) {
                RespUserInfo info = UserUtils.getUserInfo(this);
                if (info != null) {
                    mTvLoginOut.setVisibility(View.VISIBLE);
                    mTvUserTag.setVisibility(View.VISIBLE);
                    RespWriter writer = info.getWriter();
                    if (writer != null) {
                        // Cached here so changeMode can pick the badge icon again without another
                        // request.
                        mWriterInfo = writer;
                        // Author messages are requested only for users whose cached info carries a
                        // writer record.
                        mPresenter.getAuthorMessage(info.getId());
                        setAuthorUser(info, writer, params);
                        mSrRefresh.setEnabled(true);
                    } else {
                        mSrRefresh.setEnabled(false);
                        setNormalUser(info, params);
                    }
                    // Avatar taps are throttled to the first click in any two-second window, and
                    // login is checked again at tap time. The subscription is registered through
                    // addDisposable.
                    addDisposable(RxView.clicks(mIvHeader).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
                        if (UserUtils.isLogin(getActivity())) {
                            requestPermission();
                        }
                    }));
                }
                // Requested even when the cached info already has a writer; the reply goes to
                // setWriterInfo, which overwrites the cache and rerenders the writer state.
                mPresenter.getMyWriterInfo(UserUtils.getUserId(getActivity()));
            } else {
                mSrRefresh.setEnabled(false);
                // Clearing the list makes the close-message tap a no-op until new messages are
                // fetched.
                mMessageList = null;
                mLlAuthorMsg.setVisibility(View.GONE);
                // Guest margin is 23.33 dp converted to pixels; passing GONE hides the reason,
                // badge, stats and writer-only rows.
                initMargin(params, getActivity() == null ? 0 : UiUtils.dip2pix(getActivity(), 23.33F), View.GONE);
                mTvName.setVisibility(View.GONE);
                mTvUserTag.setVisibility(View.GONE);
                mTvLoginNow.setVisibility(View.VISIBLE);
                mLlBecomeAuthor.setVisibility(View.VISIBLE);
                mTvLoginOut.setVisibility(View.GONE);
                RequestOptions options = RequestOptions.circleCropTransform();
                // The guest avatar is the bundled default image, cropped to a circle like the user
                // avatars.
                Glide.with(getActivity()).load(R.mipmap.ic_default_header).apply(options).into(mIvHeader);

            }
        }

    }

    /**
     * Renders a user with no usable writer record: avatar from the user info, name chosen by
     * fallback, writer-only views hidden and the become-author row shown.
     */
    private void setNormalUser(RespUserInfo info, FrameLayout.LayoutParams params) {
        int marginTop = getActivity() == null ? 0 : UiUtils.dip2pix(getActivity(), 17.33F);
        RequestOptions options1 = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_header);
        Glide.with(getActivity()).load(info.getHeadPic()).apply(options1).into(mIvHeader);
        mTvUserTag.setText("普通用户");
        initMargin(params, marginTop, View.GONE);
        mTvName.setVisibility(View.VISIBLE);
        mTvReason.setVisibility(View.GONE);
        // Name fallback order is user name, then nickname, then phone; for example an empty user
        // name with nickname "abc" shows "abc", and all three empty hides the name.
        if (!TextUtils.isEmpty(info.getUserName())) {
            mTvName.setText(info.getUserName());
        } else if (!TextUtils.isEmpty(info.getNickName())) {
            mTvName.setText(info.getNickName());
        } else if (!TextUtils.isEmpty(info.getPhone())) {
            mTvName.setText(info.getPhone());
        } else {
            mTvName.setVisibility(View.GONE);
        }
        mTvLoginNow.setVisibility(View.GONE);
        mLlBecomeAuthor.setVisibility(View.VISIBLE);
    }

    /**
     * Renders a writer: stats with defaults, then status-specific tag text, certification label
     * and badge icon. An unknown status falls through to setNormalUser, which hides the writer
     * views again.
     */
    private void setAuthorUser(RespUserInfo info, RespWriter writer, FrameLayout.LayoutParams params) {
        // Writer and normal-user states share a 17.33 dp margin, converted to pixels and used for
        // both top and bottom.
        int marginTop = getActivity() == null ? 0 : UiUtils.dip2pix(getActivity(), 17.33F);
        initMargin(params, marginTop, View.VISIBLE);
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_header);
        // The avatar comes from the writer record here, not from the user info.
        Glide.with(getActivity()).load(writer.getHeadPic()).apply(options).into(mIvHeader);
        mTvName.setVisibility(View.VISIBLE);
        // An empty real name leaves whatever text mTvName already had.
        if (!TextUtils.isEmpty(writer.getRealName())) {
            mTvName.setText(writer.getRealName());
        }
        mTvLoginNow.setVisibility(View.GONE);
        mLlBecomeAuthor.setVisibility(View.GONE);
        mTvReason.setVisibility(View.GONE);
        // Empty fields default to zero; for example sale amount "12.5" shows the currency sign
        // plus 12.5, and an empty amount shows the sign plus 0.
        String goodsCount = TextUtils.isEmpty(writer.getGoodsCount()) ? "0" : writer.getGoodsCount();
        String saleCount = TextUtils.isEmpty(writer.getSaleCount()) ? "0" : writer.getSaleCount();
        String saleAmount = TextUtils.isEmpty(writer.getSaleAmount()) ? "\u00a50" : "\u00a5" + writer.getSaleAmount();
        String incomeAmount = TextUtils.isEmpty(writer.getIncomeAmount()) ? "\u00a50" : "\u00a5" + writer.getIncomeAmount();
        mTvGoodsCount.setText(goodsCount);
        mTvSoldCount.setText(saleCount);
        mTvPayAmount.setText(saleAmount);
        mTvIncome.setText(incomeAmount);
        // Status "0" is the rejected state: reject badge, the reason when present, and a zero
        // bottom margin on the shared params.
        if (TextUtils.equals(writer.getStatus(), "0")) {
            mTvUserTag.setText("认证驳回");
            mTvAuthentication.setText("编客认证");
            mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_qualification_reject_dark : R.mipmap.ic_qualification_reject);
            String reason = writer.getRejectReason();
            if (!TextUtils.isEmpty(reason)) {
                mTvReason.setVisibility(View.VISIBLE);
                mTvReason.setText(reason);
                // Sets the field on the params object mLlUser already holds; no setLayoutParams
                // call follows in this method.
                params.bottomMargin = 0;
            }
        } else if (TextUtils.equals(writer.getStatus(), "1")) {
            mTvUserTag.setText("认证编客");
            mTvAuthentication.setText("编客信息");
            mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_qualification_dark : R.mipmap.ic_qualification);
        } else if (TextUtils.equals(writer.getStatus(), "2")) {
            mTvUserTag.setText("未认证");
            mTvAuthentication.setText("编客认证");
            mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_not_qualification_dark : R.mipmap.ic_not_qualification);
        } else if (TextUtils.equals(writer.getStatus(), "3")) {
            mTvUserTag.setText("认证待审");
            mTvAuthentication.setText("编客认证");
            mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_not_qualification_dark : R.mipmap.ic_not_qualification);
        } else {
            setNormalUser(info, params);
        }
    }

    /**
     * Applies the same value to the top and bottom margins of the user block and gives one
     * visibility to the reason, badge, stats block and every writer-only row.
     */
    private void initMargin(FrameLayout.LayoutParams params, int marginTop, int isVisibility) {
        params.topMargin = marginTop;
        params.bottomMargin = marginTop;
        mLlUser.setLayoutParams(params);
        mTvReason.setVisibility(isVisibility);
        mIvAuthorTag.setVisibility(isVisibility);
        mLlAuthorAbout.setVisibility(isVisibility);
        mLlMyWorks.setVisibility(isVisibility);
        mLlCertification.setVisibility(isVisibility);
        mLlMyIncome.setVisibility(isVisibility);
        mLlMyCashOut.setVisibility(isVisibility);
        mLlCashOut.setVisibility(isVisibility);
    }


    /**
     * Opens Matisse for a single image with camera capture through the app's file provider, locked
     * to portrait; the selection arrives in onActivityResult under REQUEST_PIC_CODE.
     */
    private void getPic() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.elratra.road.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.6f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PIC_CODE); // 设置作为标记的请求码
    }

    /**
     * Below API 23, or when write permission is already held, the picker opens at once. Otherwise
     * a rationale dialog or a direct request is made on the host activity, and the picker is not
     * opened from this method.
     */
    private void requestPermission() {
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= 23 && !isStorageGranted()) {
                // Android reports true here when the user has denied the permission before, so an
                // explanation dialog comes first and its confirm button repeats the request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("需要权限才能打开相簿")
                            .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(getActivity(), STORAGE, STORAGE_CODE))
                            .setNegativeButton("取消", null).create().show();
                else
                    ActivityCompat.requestPermissions(getActivity(), STORAGE, STORAGE_CODE);
            } else {
                getPic();
            }
        }
    }

    /**
     * Only the write permission is checked, though STORAGE also requests read access; a detached
     * fragment counts as not granted.
     */
    private boolean isStorageGranted() {
        if (getActivity() == null) {
            return false;
        } else {
            return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Holds the uploaded URL between setImage and changeHeadSuc, which loads and caches it.
     */
    private String headImage;

    /**
     * Request codes keep the permission, authentication and picker results apart.
     */
    private final static int STORAGE_CODE = 10006;
    private final int REQUEST_AUTHENTICATION = 140;
    private final int REQUEST_PIC_CODE = 130;

    /**
     * Both storage permissions are requested in one call.
     */
    private String[] STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * ButterKnife routes taps on these views here; most targets need login and send guests to
     * LoginActivity instead.
     */
    @OnClick({R.id.ll_purchased, R.id.ll_download, R.id.ll_become_author, R.id.ll_my_works, R.id.ll_my_income,
            R.id.ll_my_cash_out, R.id.ll_cash_out, R.id.ll_help_center, R.id.ll_about_us, R.id.ll_writer_certification,
            R.id.tv_login_out, R.id.ll_user, R.id.iv_close_msg})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_download:

                loginAndTurn(DownloadActivity.class);
                break;
            // Opens certification as a normal user, passing the user name when cached info exists;
            // the result is handled under REQUEST_AUTHENTICATION.
            case R.id.ll_become_author:
                if (UserUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    intent.putExtra("normal_user", true);
                    RespUserInfo info = UserUtils.getUserInfo(getActivity());
                    if (info != null) {
                        intent.putExtra("user_name", info.getUserName());
                    }
                    startActivityForResult(intent, REQUEST_AUTHENTICATION);
                    break;
                } else {
                    turnToAct(LoginActivity.class);
                }

                break;
            case R.id.ll_my_works:
                loginAndTurn(WorksListActivity.class);
                break;
            // Passes the cached writer's total income to the income screen, or an empty string
            // when there is no user info or writer.
            case R.id.ll_my_income:
                if (UserUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), IncomeActivity.class);
                    RespUserInfo info = UserUtils.getUserInfo(this);
                    RespWriter writer = null;
                    if (info != null) {
                        writer = info.getWriter();
                    }
                    if (writer == null) {
                        intent.putExtra("key_all_income", "");
                    } else {
                        intent.putExtra("key_all_income", writer.getIncomeAmount());
                    }
                    startActivity(intent);
                } else {
                    turnToAct(LoginActivity.class);
                }

                break;
            // The writer path opens the same activity with no extras, also waiting for a result.
            case R.id.ll_writer_certification:
                if (UserUtils.isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    startActivityForResult(intent, REQUEST_AUTHENTICATION);
                } else {
                    turnToAct(LoginActivity.class);
                }
                break;
            case R.id.ll_my_cash_out:
                loginAndTurn(HistoryActivity.class);
                break;
            case R.id.ll_cash_out:
                loginAndTurn(CardActivity.class);
                break;
            case R.id.ll_purchased:
                loginAndTurn(PurchasedActivity.class);
                break;
            // Help center and about page open without a login check.
            case R.id.ll_help_center:
                turnToAct(HelpListActivity.class);
                break;
            case R.id.ll_about_us:
                // The about page is a generic web activity configured by title, URL and
                // static-type extras.
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("web_intent_title", "关于我们");
                intent.putExtra("web_intent_url", "http://203.0.113.10/api/v1/page/getPageInfoByCode/PAGE-ABOUT");
                intent.putExtra("web_static_type", "about_us");
                startActivity(intent);
                break;
            case R.id.tv_login_out:
                if (getActivity() != null) {
                    // Only the confirm button logs out; cancel just closes the dialog.
                    new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定退出登录吗？")
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .setPositiveButton("确定", (dialog, which) -> {
                        // Logout runs before initView so the rerender sees the guest state; the
                        // download list is then cleared and a LoginOutEvent is posted.
                        UserUtils.logout(getActivity());
                        initView();
                        DownloadSession.get(getActivity()).clearList();
                        EventBus.getDefault().post(new LoginOutEvent());
                    }).create().show();
                }
                break;
            // Tapping the user block acts only for guests, sending them to login.
            case R.id.ll_user:
                if (!UserUtils.isLogin(getActivity())) {
                    turnToAct(LoginActivity.class);
                }
                break;
            // The first message is removed from the list only in updateSuc, after the presenter
            // confirms the state change.
            case R.id.iv_close_msg:
                if (mMessageList != null && mMessageList.size() > 0) {
                    mPresenter.updateMessageState(mMessageList.get(0).getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last known writer record, set from cached info in initView and from fetched data in
     * setWriterInfo, and read by changeMode.
     */
    private RespWriter mWriterInfo;

    /**
     * Routes to the target when logged in, otherwise to LoginActivity.
     */
    private void loginAndTurn(Class<? extends Activity> actClass) {
        if (UserUtils.isLogin(getActivity())) {
            turnToAct(actClass);
        } else {
            turnToAct(LoginActivity.class);
        }
    }

    private void turnToAct(Class<? extends Activity> actClass) {
        startActivity(new Intent(getActivity(), actClass));
    }


    /**
     * Running initView on every resume picks up login, logout or profile changes made in other
     * screens, and starts new requests each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the picker and authentication requests.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PIC_CODE) {
                List<String> photoList = Matisse.obtainPathResult(data);
                if (photoList != null && photoList.size() > 0) {
                    // Luban leaves files under 100 KB uncompressed, writes output into getPath,
                    // and filters out empty paths and GIF files. With maxSelectable 1, at most one
                    // file reaches onSuccess.
                    Luban.with(getActivity()).load(photoList).ignoreBy(100).setTargetDir(getPath()).setFocusAlpha(false)
                            .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Each compressed file is uploaded; a successful upload
                                    // returns through setImage.
                                    if (file != null) {
                                        mPresenter.uploadImage(file.getAbsolutePath());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showToast("图片处理失败，请重试");
                                }
                            }).launch();
                }
            } else if (requestCode == REQUEST_AUTHENTICATION) {
                // After authentication succeeds the user may now be a writer, so refresh is
                // enabled and writer info is fetched again.
                mSrRefresh.setEnabled(true);
                mPresenter.getMyWriterInfo(UserUtils.getUserId(getActivity()));
            }
        }
    }

    @Override
    public void setImage(RespUploadImageFile data) {
        if (data != null) {
            // The URL is kept so changeHeadSuc can show and cache it once the profile change
            // succeeds.
            headImage = data.getFileUrl();
            mPresenter.changeHead(UserUtils.getUserId(getActivity()), data.getFileUrl());
        }
    }

    @Override
    public void changeHeadSuc() {
        showToast("更改头像成功");
        // Reloads the avatar from the uploaded URL and stores it in the cached user info; initView
        // shows that field only on the normal-user path, since writers load the writer's picture.
        RequestOptions options = RequestOptions.circleCropTransform().placeholder(R.mipmap.ic_default_header);
        if (getActivity() != null) {
            Glide.with(getActivity()).load(headImage).apply(options).into(mIvHeader);
        }
        RespUserInfo info = UserUtils.getUserInfo(getActivity());
        if (info != null) {
            info.setHeadPic(headImage);
            UserUtils.saveUserInfo(getActivity(), info);
        }
    }

    @Override
    public void setAuthorMessage(RespListBase<RespAuthorMsg> data) {
        // Stops the spinner whatever the result; an empty or missing list hides the banner.
        mSrRefresh.setRefreshing(false);
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            mMessageList = data.getList();
            mLlAuthorMsg.setVisibility(View.VISIBLE);
            mTvAuthorMsg.setText(mMessageList.get(0).getContent());
            mTvMessageCount.setText(mMessageList.size() + "条");
            // Marquee scrolling needs the text view selected, focusable and single-line; otherwise
            // long messages are just cut off.
            mTvAuthorMsg.setSelected(true);
            mTvAuthorMsg.setFocusable(true);
            mTvAuthorMsg.setFocusableInTouchMode(true);
            mTvAuthorMsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // 设置单行
            mTvAuthorMsg.setSingleLine(true);
        } else {
            mLlAuthorMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWriterInfo(RespWriter data) {
        // Null data only stops the spinner. With data, the writer is stored in the cached user
        // info and the writer state is rendered; nothing is rendered if no user info is cached.
        mSrRefresh.setRefreshing(false);
        if (data != null) {
            mWriterInfo = data;
            RespUserInfo info = UserUtils.getUserInfo(this);
            if (info != null) {
                info.setWriter(data);
                UserUtils.saveUserInfo(getActivity(), info);
                setAuthorUser(info, data, (FrameLayout.LayoutParams) mLlUser.getLayoutParams());

            }
        }
    }

    @Override
    public void updateSuc() {
        // Drops the message just marked; for example with three messages one close leaves two and
        // shows the next, and closing the last hides the banner.
        mMessageList.remove(0);
        if (mMessageList.size() > 0) {
            mTvAuthorMsg.setText(mMessageList.get(0).getContent());
            mTvMessageCount.setText(mMessageList.size() + "条");
            mTvAuthorMsg.setSelected(true);
            mTvAuthorMsg.setFocusable(true);
            mTvAuthorMsg.setFocusableInTouchMode(true);
            mTvAuthorMsg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // 设置单行
            mTvAuthorMsg.setSingleLine(true);
        } else {
            mLlAuthorMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the Luban output folder under external storage; mkdirs returns false when the folder
     * already exists, and the same path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Fetched author messages; index 0 is the one on screen and the one the close button acts on.
     */
    private List<RespAuthorMsg> mMessageList;

    /**
     * Restyles the already inflated layout in place, since the layout chosen in onCreatedView does
     * not change until the view is recreated.
     */
    private void changeMode(boolean isCheck) {
        mSrRefresh.setBackgroundColor(isCheck ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.white));

        mTvPurchased.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_my_purchased_dark : R.mipmap.ic_my_purchased, 0, 0, 0);
        mTvPurchased.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvDownload.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_my_download_dark : R.mipmap.ic_my_download, 0, 0, 0);
        mTvDownload.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvBecomeAuthor.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_become_author_dark : R.mipmap.ic_become_author, 0, 0, 0);
        mTvBecomeAuthor.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvDarkMode.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_dark_mode : R.mipmap.ic_normal_mode, 0, 0, 0);
        mTvDarkMode.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvMyWorks.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_my_works_dark : R.mipmap.ic_my_works, 0, 0, 0);
        mTvMyWorks.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvAuthentication.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_writer_certification_dark : R.mipmap.ic_writer_certification, 0, 0, 0);
        mTvAuthentication.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvMyIncome.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_my_income_dark : R.mipmap.ic_my_income, 0, 0, 0);
        mTvMyIncome.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvMyCashOut.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_my_cash_out_dark : R.mipmap.ic_my_cash_out, 0, 0, 0);
        mTvMyCashOut.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvCashOut.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_cash_out_with_card_dark : R.mipmap.ic_cash_out_with_card, 0, 0, 0);
        mTvCashOut.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvHelpCenter.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_help_center_dark : R.mipmap.ic_help_center, 0, 0, 0);
        mTvHelpCenter.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvAboutUs.setCompoundDrawablesWithIntrinsicBounds(isCheck ? R.mipmap.ic_about_us_dark : R.mipmap.ic_about_us, 0, 0, 0);
        mTvAboutUs.setTextColor(isCheck ? getResources().getColor(R.color.color_d8dbeb) : getResources().getColor(R.color.color_111));

        mTvLoginOut.setTextColor(isCheck ? getResources().getColor(R.color.color_7f8091) : getResources().getColor(R.color.color_999));
        mTvLoginOut.setBackgroundResource(isCheck ? R.mipmap.ic_btn_login_out_dark : R.mipmap.ic_btn_login_out);

        mLlAuthorMsg.setBackgroundResource(isCheck ? R.mipmap.ic_author_msg_bg_dark : R.mipmap.ic_author_msg_bg);

        mIvAuthorMsgTag.setImageResource(isCheck ? R.mipmap.ic_author_new_tag_dark : R.mipmap.ic_author_new_tag);

        mTvMessageCount.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_fb7921));

        mTvAuthorMsg.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_fb7921));

        mIvCloseTag.setImageResource(isCheck ? R.mipmap.ic_close_author_tip_dark : R.mipmap.ic_close_author_tip);

        mTvLoginNow.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_333));
        mTvLoginNow.setCompoundDrawablesWithIntrinsicBounds(0, 0, isCheck ? R.mipmap.ic_user_center_more_dark : R.mipmap.ic_user_center_more, 0);

        mTvUserCenterTitle.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_111));
        // Dividers 0 and 1 are hidden in dark mode; the rest only change color.
        mViewDivide0.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        mViewDivide1.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        mViewDivide2.setBackgroundColor(isCheck ? getResources().getColor(R.color.dark) : getResources().getColor(R.color.color_f4f4f5));
        mViewDivide3.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide4.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide5.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide6.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide7.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide8.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide9.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide10.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide11.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide12.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));
        mViewDivide13.setBackgroundColor(isCheck ? getResources().getColor(R.color.color_33ffffff) : getResources().getColor(R.color.color_1a000000));

        mTvName.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_333));

        mTvUserTag.setTextColor(isCheck ? getResources().getColor(R.color.color_52a8f9) : getResources().getColor(R.color.color_fb7921));
        mTvUserTag.setBackgroundResource(isCheck ? R.mipmap.ic_user_tag_bg_dark : R.mipmap.ic_user_tag_bg);

        mTvGoodsCount.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_111));
        mTvGoodsCountTitle.setTextColor(isCheck ? getResources().getColor(R.color.color_9ca0b7) : getResources().getColor(R.color.color_999));

        mTvSoldCount.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_111));
        mTvSoldCountTitle.setTextColor(isCheck ? getResources().getColor(R.color.color_9ca0b7) : getResources().getColor(R.color.color_999));

        mTvPayAmount.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_111));
        mTvPayAmountTitle.setTextColor(isCheck ? getResources().getColor(R.color.color_9ca0b7) : getResources().getColor(R.color.color_999));

        mTvIncome.setTextColor(isCheck ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_111));
        mTvIncomeTitle.setTextColor(isCheck ? getResources().getColor(R.color.color_9ca0b7) : getResources().getColor(R.color.color_999));

        // Picks the badge again for the new mode using isDarkMode, which the switch listener sets
        // before calling this method; an unknown status leaves the badge as it was.
        if (mWriterInfo != null) {
            if (TextUtils.equals(mWriterInfo.getStatus(), "0")) {
                mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_qualification_reject_dark : R.mipmap.ic_qualification_reject);
            } else if (TextUtils.equals(mWriterInfo.getStatus(), "1")) {
                mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_qualification_dark : R.mipmap.ic_qualification);
            } else if (TextUtils.equals(mWriterInfo.getStatus(), "2")) {
                mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_not_qualification_dark : R.mipmap.ic_not_qualification);
            } else if (TextUtils.equals(mWriterInfo.getStatus(), "3")) {
                mIvAuthorTag.setBackgroundResource(isDarkMode ? R.mipmap.ic_not_qualification_dark : R.mipmap.ic_not_qualification);
            }
        }

    }
}
