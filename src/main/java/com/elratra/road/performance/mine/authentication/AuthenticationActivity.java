/*
 * Collects a certification form (text fields, an industry choice and up to two certificate images)
 * and submits it through the presenter. onCreated asks the presenter for the industry list and the
 * user's existing record. The replies arrive in setTrades and setWriterInfo: the first prepares
 * the choice dialog, and the second fills the form and locks or unlocks it by the record's status.
 * An image tap goes through a storage permission check, the Matisse picker, onActivityResult,
 * Luban compression and a presenter upload. setFirstImage or setSecondImage then merges the
 * returned URL into the shared mUploadImageUrl string. submit validates the form and sends it, and
 * uploadInfoSuc stores the returned user data.
 */
package com.elratra.road.performance.mine.authentication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.mvp.BaseMvpActivity;
import com.elratra.road.network.request.ReqAuthentication;
import com.elratra.road.network.response.RespClassifyContent;
import com.elratra.road.network.response.RespListBase;
import com.elratra.road.network.response.RespUploadImageFile;
import com.elratra.road.network.response.RespUserInfo;
import com.elratra.road.network.response.RespWriter;
import com.elratra.road.performance.webpage.CommonWebActivity;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.ChooseTradeDialog;
import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the presenter's view and as the listener of the industry dialog, so every network result
 * and the dialog choice come back through the overridden callbacks below.
 */
public class AuthenticationActivity extends BaseMvpActivity<AuthenticationPresenter>
        implements AuthenticationContract.View, ChooseTradeDialog.OnChooseTradeListener {

    @BindView(R.id.tv_choose_trade)
    TextView mTvChooseTrade;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_work_unit)
    EditText mEtWorkUnit;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.et_job)
    EditText mEtJob;
    @BindView(R.id.et_education)
    EditText mEtEducation;
    @BindView(R.id.et_good_at)
    EditText mEtGoodAt;
    @BindView(R.id.et_profile)
    EditText mEtProfile;
    @BindView(R.id.et_user_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_qq)
    EditText mEtQQ;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.iv_del_cer_1)
    ImageView mIvDelCer1;
    @BindView(R.id.iv_add_certificate_1)
    ImageView mIvCertificate1;
    @BindView(R.id.iv_del_cer_2)
    ImageView mIvDelCer2;
    @BindView(R.id.iv_add_certificate_2)
    ImageView mIvCertificate2;
    @BindView(R.id.tv_trade)
    TextView mTvTrade;
    @BindView(R.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R.id.tv_job_company)
    TextView mTvCompany;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_good_at)
    TextView mTvGoodAt;
    @BindView(R.id.tv_profile)
    TextView mTvProfile;
    @BindView(R.id.tv_person_info)
    TextView mTvInfo;
    @BindView(R.id.cb_read_info)
    CheckBox mCbReadInfo;
    @BindView(R.id.tv_certificate)
    TextView mTvCertificate;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.ll_agreement)
    LinearLayout mLlAgreement;
    /**
     * Either built in setTrades with the server list or created empty on the first tap of the
     * industry label if that list never arrived; it is reused on later taps.
     */
    private ChooseTradeDialog mTradeDialog;
    /**
     * Filled from the loaded record in setWriterInfo or from the dialog in onTradeChoose; submit
     * needs at least one of id and name to be non-empty.
     */
    private String mTradeId = null;
    private String mTradeName = null;
    /**
     * Kept only so a tap on the read-only profile text can open the full profile; stays null until
     * setWriterInfo receives data.
     */
    private RespWriter mWriterInfo;

    /**
     * The dark or light layout must be set before initView touches the bound views and before the
     * presenter replies arrive to fill them.
     */
    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (isDarkMode) {
            setContentView(R.layout.activity_authentication_dark);
        } else {
            setContentView(R.layout.activity_authentication);
        }
        setTitle("编客认证信息");
        initView();
        // Decides in uploadInfoSuc whether success shows a plain toast or the blocking dialog that
        // closes the screen.
        isNormalUser = getIntent().getBooleanExtra("normal_user", false);
        String userName = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            // The account name from the intent is shown at once, and setWriterInfo may later
            // replace it with the server's account value.
            mTvAccount.setText(userName);
        }
        // Both requests run at the same time, and their replies may arrive in either order because
        // they update separate state.
        mPresenter.getTrades();
        mPresenter.getMyWriterInfo(UserUtils.getUserId(this));
    }

    /**
     * Shows the submit button in the title bar and marks the required-field labels; setWriterInfo
     * may hide that button again for records under review.
     */
    private void initView() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        mustItem(mTvTrade);
        mustItem(mTvRealName);
        mustItem(mTvCompany);
        mustItem(mTvJob);
        mustItem(mTvGoodAt);
        mustItem(mTvInfo);

    }

    /**
     * Colors the first character of a label red to mark it as required. The label text must have
     * at least one character after trimming, because the span covers index 0 to 1. In dark mode
     * the label is left unchanged. Trimming also removes leading and trailing spaces from the
     * shown label.
     */
    private void mustItem(TextView view) {
        if (isDarkMode) {
            return;
        }
        String txtContent = view.getText().toString().trim();
        SpannableString spannableString = new SpannableString(txtContent);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.color_ff2b44));
        spannableString.setSpan(foregroundColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    @Override
    protected void showNetError() {

    }

    @Override
    public AuthenticationPresenter initPresenter() {
        // The presenter gets this activity as its view and a fresh model; every mPresenter call in
        // this class goes through it.
        return new AuthenticationPresenter(this, new AuthenticationModel());
    }

    /**
     * Request codes go to Matisse.forResult and come back in onActivityResult, where they decide
     * which certificate slot the picked image fills.
     */
    final int REQUEST_CERTIFICATE_CODE_1 = 111;
    final int REQUEST_CERTIFICATE_CODE_2 = 112;

    /**
     * One handler serves all tappable views; the view id picks the action.
     */
    @OnClick({R.id.iv_add_certificate_1, R.id.iv_add_certificate_2,
            R.id.iv_del_cer_1, R.id.iv_del_cer_2,
            R.id.tv_choose_trade, R.id.tv_right, R.id.tv_info, R.id.tv_profile
    })
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_profile:
                // The profile text view is only shown for records under review, so this opens the
                // full text in a separate screen when it is loaded and non-empty.
                if (mWriterInfo != null) {
                    if (!TextUtils.isEmpty(mWriterInfo.getPersonalProfile())) {
                        Intent infoIntent = new Intent(AuthenticationActivity.this, InfoActivity.class);
                        infoIntent.putExtra("info_title", "个人简历");
                        infoIntent.putExtra("info_content", mWriterInfo.getPersonalProfile());
                        startActivity(infoIntent);
                    }
                }
                break;
            case R.id.tv_info:
                // Opens the agreement page that the agreement checkbox refers to, in the app's web
                // screen.
                Intent intent = new Intent(AuthenticationActivity.this, CommonWebActivity.class);
                intent.putExtra("web_intent_title", "编客协议");
                intent.putExtra("web_intent_url", "http://203.0.113.10/api/v1/page/getPageInfoByCode/PAGE-WORKER");
                intent.putExtra("web_static_type", "writer_agreement");
                startActivity(intent);
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.iv_add_certificate_1:
                // Both add buttons take the same permission path; the code only records which slot
                // will receive the picked image.
                requestPermission(REQUEST_CERTIFICATE_CODE_1);
                break;
            case R.id.iv_add_certificate_2:
                requestPermission(REQUEST_CERTIFICATE_CODE_2);
                break;
            case R.id.iv_del_cer_1:
                // mUploadImageUrl holds up to two URLs joined by ";", slot 1 first, for example
                // "a;b". Deleting slot 1 of "a;b" keeps "b". With a single
                // URL the whole value is cleared. Values with more than two parts are left
                // unchanged.
                if (!TextUtils.isEmpty(mUploadImageUrl)) {
                    String[] img_urls = mUploadImageUrl.split(";");
                    if (img_urls.length > 0) {
                        if (img_urls.length == 1) {
                            Glide.with(this)
                                    .load(R.mipmap.ic_add_cetificate)
                                    .into(mIvCertificate1);
                            mIvDelCer1.setVisibility(View.GONE);
                            mUploadImageUrl = null;
                        } else if (img_urls.length == 2) {
                            Glide.with(this)
                                    .load(R.mipmap.ic_add_cetificate)
                                    .into(mIvCertificate1);
                            mIvDelCer1.setVisibility(View.GONE);
                            mUploadImageUrl = img_urls[1];
                        }
                    }
                }
                break;
            // Mirror of slot 1. For "a;b", deleting slot 2 keeps "a". With a single URL the whole
            // value is cleared, and values with more than two parts are left unchanged.
            case R.id.iv_del_cer_2:
                if (!TextUtils.isEmpty(mUploadImageUrl)) {
                    String[] img_urls = mUploadImageUrl.split(";");
                    if (img_urls.length > 0) {
                        if (img_urls.length == 1) {
                            Glide.with(this)
                                    .load(R.mipmap.ic_add_cetificate)
                                    .into(mIvCertificate2);
                            mIvDelCer2.setVisibility(View.GONE);
                            mUploadImageUrl = null;
                        } else if (img_urls.length == 2) {
                            Glide.with(this)
                                    .load(R.mipmap.ic_add_cetificate)
                                    .into(mIvCertificate2);
                            mIvDelCer2.setVisibility(View.GONE);
                            mUploadImageUrl = img_urls[0];
                        }
                    }
                }
                break;
            case R.id.tv_choose_trade:
                // Reuses a dialog that setTrades may already have filled with the industry list,
                // so the data is not lost by building a new one.
                if (mTradeDialog != null) {
                    mTradeDialog.show();
                } else {
                    mTradeDialog = new ChooseTradeDialog(this);
                    mTradeDialog.setOnChooseListener(this);
                    mTradeDialog.show();
                }
                break;
        }
    }

    /**
     * Validation stops at the first failure and shows one toast. The agreement checkbox is checked
     * first, unless the record is already approved. Then come name, work unit, job, specialty and
     * profile, in that order, and then the industry. Certificate, education, phone, QQ, email and
     * address are optional and are set only when non-empty. For example, a form with a name but an
     * empty work unit reports only the work unit and sends nothing.
     */
    private void submit() {
        if (shouldCheckAgreement) {
            if (!mCbReadInfo.isChecked()) {
                showToast("需勾选同意并阅读《编客协议条款》");
                return;
            }
        }

        ReqAuthentication reqAuthentication = new ReqAuthentication();
        if (!TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            reqAuthentication.setRealName(mEtName.getText().toString().trim());
        } else {
            showToast("请输入真实姓名");
            return;
        }

        if (!TextUtils.isEmpty(mEtWorkUnit.getText().toString().trim())) {
            reqAuthentication.setWorkUnit(mEtWorkUnit.getText().toString().trim());
        } else {
            showToast("请输入工作单位");
            return;
        }

        if (!TextUtils.isEmpty(mEtJob.getText().toString().trim())) {
            reqAuthentication.setProfession(mEtJob.getText().toString().trim());
        } else {
            showToast("请输入职业");
            return;
        }

        if (!TextUtils.isEmpty(mEtGoodAt.getText().toString().trim())) {
            reqAuthentication.setGoodField(mEtGoodAt.getText().toString().trim());
        } else {
            showToast("请输入擅长领域");
            return;
        }

        if (!TextUtils.isEmpty(mEtProfile.getText().toString().trim())) {
            reqAuthentication.setPersonalProfile(mEtProfile.getText().toString().trim());
        } else {
            showToast("请输入个人简介");
            return;
        }

        // The check passes when either the id or the name is present. A dialog choice with an
        // empty id sets the id to "-1", so a choice always passes.
        if (TextUtils.isEmpty(mTradeName) && TextUtils.isEmpty(mTradeId)) {
            showToast("请选择行业");
            return;
        } else {
            reqAuthentication.setIndustryId(mTradeId);
            reqAuthentication.setIndustryName(mTradeName);
        }

        // The joined URL string is sent as it is, with one or two URLs separated by ";".
        if (!TextUtils.isEmpty(mUploadImageUrl)) {
            reqAuthentication.setCertificateFileUrl(mUploadImageUrl);
        }

        if (!TextUtils.isEmpty(mEtEducation.getText().toString().trim())) {
            reqAuthentication.setEducation(mEtEducation.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mEtMobile.getText().toString().trim())) {
            reqAuthentication.setTelephone(mEtMobile.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mEtQQ.getText().toString().trim())) {
            reqAuthentication.setQq(mEtQQ.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mEtEmail.getText().toString().trim())) {
            reqAuthentication.setEmail(mEtEmail.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
            reqAuthentication.setPostalAddress(mEtAddress.getText().toString().trim());
        }

        // The user id comes from stored user data; the result comes back in uploadInfoSuc.
        mPresenter.uploadAuthInfo(UserUtils.getUserId(AuthenticationActivity.this), reqAuthentication);
    }


    /**
     * Both storage permissions are requested together, but isStorageGranted and the grant result
     * check look only at write access.
     */
    private String[] STORAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    //打开相册拍照
    private void getPic(int requestCode) {
        // Lets the user pick a single image or take a photo. Captured photos are written through
        // the app's FileProvider authority. The picked path returns to onActivityResult under the
        // given request code.
        Matisse.from(AuthenticationActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.elratra.road.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /**
     * Kept apart from the two certificate codes so onRequestPermissionsResult can tell its own
     * request from others and pass the rest to the parent class.
     */
    private static final int STORAGE_CODE = 10006;
    // The slot whose tap asked for the permission; the pick after granting goes to it.
    private int mPendingCode = REQUEST_CERTIFICATE_CODE_1;

    /**
     * The slot is recorded first because the permission result arrives later in a separate
     * callback. Below Android M permissions are granted at install, so the picker opens at once.
     * Otherwise a rationale dialog is shown if the system asks for one, and the permission is
     * requested either way once the user confirms.
     */
    private void requestPermission(final int requestCode) {
        mPendingCode = requestCode;
        //判断当前Activity是否已经获得了该权限
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                || isStorageGranted()) {
            getPic(requestCode);
            return;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("需要权限才能打开相簿")
                    .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(this,
                            STORAGE,
                            STORAGE_CODE))
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    STORAGE,
                    STORAGE_CODE);
        }
    }

    /**
     * Only write access is checked here, while STORAGE asks for both.
     */
    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only a successful pick with a non-empty path list goes on to compression; the request code
     * picks the slot flag. Cancelled picks change nothing. The parent class is called in every
     * case so other result handling still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CERTIFICATE_CODE_1) {
                if (data != null) {
                    List<String> selected = Matisse.obtainPathResult(data);
                    if (selected != null) {
                        if (selected.size() > 0) {
                            compressImage(selected, true);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CERTIFICATE_CODE_2) {
                if (data != null) {
                    List<String> selected = Matisse.obtainPathResult(data);
                    if (selected != null) {
                        if (selected.size() > 0) {
                            compressImage(selected, false);
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩图片
     *
     * @param photos List<String> 待压缩的图片集合
     */
    private void compressImage(List<String> photos, boolean isFirst) {
        Luban.with(this)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file != null) {
                            if (isFirst) {
                                // Each slot has its own upload call, so the reply reaches
                                // setFirstImage or setSecondImage and updates the right image
                                // view.
                                mPresenter.uploadFirstImage(file.getAbsolutePath());
                            } else {
                                mPresenter.uploadSecondImage(file.getAbsolutePath());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Builds the Luban output directory under external storage. mkdirs returns false when the
     * directory already exists, and that result is ignored, so the same path is returned either
     * way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";

        if (new File(path).mkdirs()) {

        }
        return path;
    }

    /**
     * A grant opens the picker for the slot saved in mPendingCode. A denial shows the rationale
     * dialog again while the system still allows asking. Once the user has chosen not to be asked
     * again, a dialog sends them to the app's system settings page instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_CODE) {
            // Only the first result is checked, and it matches WRITE_EXTERNAL_STORAGE, the first
            // entry of STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPic(mPendingCode);
            } else {
                //判断是否勾选禁止后不再询问
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (showRequestPermission) {
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("需要权限才能打开相簿")
                            .setPositiveButton("确定", (dialog, which) -> ActivityCompat.requestPermissions(this,
                                    STORAGE,
                                    STORAGE_CODE))
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                } else {
                    new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("需要权限才能打开相簿,您可以到设置中打开")
                            .setPositiveButton("确定", (dialog, which) -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings intent needs a "package:" URI with the app id to
                                // open this app's details page.
                                intent.setData(Uri.parse("package:com.elratra.road"));
                                startActivity(intent);
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces any existing dialog with one that holds the server list. A null or empty list
     * leaves the current dialog, or its absence, as it is.
     */
    @Override
    public void setTrades(RespListBase<RespClassifyContent> data) {
        if (data != null) {
            List<RespClassifyContent> contents = data.getList();
            if (contents != null) {
                if (contents.size() > 0) {
                    mTradeDialog = new ChooseTradeDialog(this);
                    mTradeDialog.setOnChooseListener(this);
                    mTradeDialog.setData(contents);
                }
            }
        }
    }


    /**
     * Shared by both slots: empty or null for none, one URL, or "slot1;slot2". The delete
     * handlers, the two upload callbacks and setWriterInfo all rewrite it, and submit sends it.
     */
    private String mUploadImageUrl = null;

    @Override
    public void setFirstImage(RespUploadImageFile result) {
        if (result != null) {
            // Slot 1 is kept first and slot 2 last. A filled slot has its URL replaced. For
            // example, "b" plus a new slot-1 upload "c" gives "c;b".
            if (TextUtils.isEmpty(mUploadImageUrl)) {
                mUploadImageUrl = result.getFileUrl();
            } else if (mIvDelCer1.getVisibility() == View.VISIBLE) {
                String[] img_urls = mUploadImageUrl.split(";");
                img_urls[0] = result.getFileUrl();
                mUploadImageUrl = TextUtils.join(";", img_urls);
            } else {
                mUploadImageUrl = result.getFileUrl() + ";" + mUploadImageUrl;
            }
            // The image view and delete icon are updated after the string, so the delete icon's
            // visibility shows whether the slot is filled the next time this runs.
            Glide.with(this)
                    .load(result.getFileUrl())
                    .placeholder(R.mipmap.ic_square_default)
                    .into(mIvCertificate1);
            mIvDelCer1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slot 2 is always the last part. With "a" and slot 2 empty, a new upload "d" gives "a;d".
     * With "a;b" and slot 2 filled, it gives "a;d".
     */
    @Override
    public void setSecondImage(RespUploadImageFile result) {
        if (result != null) {
            if (TextUtils.isEmpty(mUploadImageUrl)) {
                mUploadImageUrl = result.getFileUrl();
            } else if (mIvDelCer2.getVisibility() == View.VISIBLE) {
                String[] img_urls = mUploadImageUrl.split(";");
                img_urls[img_urls.length - 1] = result.getFileUrl();
                mUploadImageUrl = TextUtils.join(";", img_urls);
            } else {
                mUploadImageUrl = mUploadImageUrl + ";" + result.getFileUrl();
            }
            Glide.with(this)
                    .load(result.getFileUrl())
                    .placeholder(R.mipmap.ic_square_default)
                    .into(mIvCertificate2);
            mIvDelCer2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cleared by setWriterInfo when the record status is "1", so approved records can be
     * resubmitted without ticking the agreement box.
     */
    private boolean shouldCheckAgreement = true;
    /**
     * Read from the "normal_user" intent extra in onCreated.
     */
    private boolean isNormalUser = false;

    /**
     * When user data is already stored, only adminUserId is copied from the response into it.
     * Otherwise the whole response is saved as the user data. A user opened without the
     * normal-user flag gets a toast and stays on this screen.
     */
    @Override
    public void uploadInfoSuc(RespUserInfo result) {
        if (isNormalUser) {
            showLongToast();
        } else {
            showToast("信息上传成功");
        }
        RespUserInfo userInfo = UserUtils.getUserInfo(AuthenticationActivity.this);
        if (userInfo != null) {
            userInfo.setAdminUserId(result.getAdminUserId());
            UserUtils.saveUserInfo(AuthenticationActivity.this, userInfo);
        } else {
            UserUtils.saveUserInfo(this, result);
        }
    }

    /**
     * Not cancelable, so the user has to confirm. Confirming returns RESULT_OK to the caller and
     * closes the screen.
     */
    protected void showLongToast() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("提交认证申请成功，您的编客账户初始密码为6个1，请及时登录编创平台修改密码")
                .setPositiveButton("确定", (arg0, arg1) -> {
                    arg0.dismiss();
                    setResult(RESULT_OK);
                    finish();
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Fields are filled only from non-empty values, so text already typed is kept where the record
     * has a gap. A null record only sets the title and leaves the form editable.
     */
    @Override
    public void setWriterInfo(RespWriter data) {
        if (data != null) {
            this.mWriterInfo = data;
            String account = data.getAccount();
            if (!TextUtils.isEmpty(account)) {
                mTvAccount.setText(account);
            }
            String industryName = data.getIndustryName();
            if (!TextUtils.isEmpty(industryName)) {
                mTvChooseTrade.setText(industryName);
            }
            String realName = data.getRealName();
            if (!TextUtils.isEmpty(realName)) {
                mEtName.setText(realName);
            }
            String workUnit = data.getWorkUnit();
            if (!TextUtils.isEmpty(workUnit)) {
                mEtWorkUnit.setText(workUnit);
            }
            String profession = data.getProfession();
            if (!TextUtils.isEmpty(profession)) {
                mEtJob.setText(profession);
            }
            String education = data.getEducation();
            if (!TextUtils.isEmpty(education)) {
                mEtEducation.setText(education);
            }
            String goodField = data.getGoodField();
            if (!TextUtils.isEmpty(goodField)) {
                mEtGoodAt.setText(goodField);
            }
            String personalProfile = data.getPersonalProfile();
            if (!TextUtils.isEmpty(personalProfile)) {
                mEtProfile.setText(personalProfile);
                mTvProfile.setText(personalProfile);
            }
            String telephone = data.getTelephone();
            if (!TextUtils.isEmpty(telephone)) {
                mEtMobile.setText(telephone);
            }
            String qq = data.getQq();
            if (!TextUtils.isEmpty(qq)) {
                mEtQQ.setText(qq);
            }
            String email = data.getEmail();
            if (!TextUtils.isEmpty(email)) {
                mEtEmail.setText(email);
            }
            String postalAddress = data.getPostalAddress();
            if (!TextUtils.isEmpty(postalAddress)) {
                mEtAddress.setText(postalAddress);
            }
            String certificateFileUrl = data.getCertificateFileUrl();
            // Assigned even when empty or null, so the server value replaces any local state
            // before later deletes and uploads edit it.
            mUploadImageUrl = certificateFileUrl;
            if (!TextUtils.isEmpty(certificateFileUrl)) {
                String[] img_urls = certificateFileUrl.split(";");
                if (img_urls.length > 0) {
                    // One URL goes to slot 1 and two go to slots 1 and 2, matching the order in
                    // mUploadImageUrl. With more than two parts no image is shown, but the whole
                    // string is still kept.
                    if (img_urls.length == 1) {
                        Glide.with(AuthenticationActivity.this)
                                .load(img_urls[0])
                                .placeholder(R.mipmap.ic_square_default)
                                .into(mIvCertificate1);
                        mIvDelCer1.setVisibility(View.VISIBLE);
                    } else if (img_urls.length == 2) {
                        Glide.with(AuthenticationActivity.this)
                                .load(img_urls[0])
                                .placeholder(R.mipmap.ic_square_default)
                                .into(mIvCertificate1);
                        Glide.with(AuthenticationActivity.this)
                                .load(img_urls[1])
                                .placeholder(R.mipmap.ic_square_default)
                                .into(mIvCertificate2);
                        mIvDelCer1.setVisibility(View.VISIBLE);
                        mIvDelCer2.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Copying the industry from the record lets submit pass the industry check without the
            // dialog being opened.
            mTradeName = data.getIndustryName();
            mTradeId = data.getIndustryId();

            // Status "1" hides the agreement row and turns off the checkbox check; any other
            // status shows both and the submit button.
            shouldCheckAgreement = !TextUtils.equals(data.getStatus(), "1");
            if (TextUtils.equals(data.getStatus(), "1")) {
                //通过
                mLlAgreement.setVisibility(View.GONE);
                setTitle("编客信息");
            } else {
                mTvRight.setVisibility(View.VISIBLE);
                mLlAgreement.setVisibility(View.VISIBLE);
                setTitle("编客认证信息");
            }
            //状态 1已通过 3审核中
            if (TextUtils.equals(data.getStatus(), "3")) {
                setViewEnabled(false);
                mTvRight.setVisibility(View.GONE);
                mEtProfile.setVisibility(View.GONE);
                mTvProfile.setVisibility(View.VISIBLE);
            } else {
                setViewEnabled(true);
                mTvRight.setVisibility(View.VISIBLE);
                mEtProfile.setVisibility(View.VISIBLE);
                mTvProfile.setVisibility(View.GONE);
            }
        } else {
            setTitle("编客认证信息");
        }
    }

    /**
     * Turns on or off the industry label, every text field and both add-image views. The submit
     * button is hidden separately by setWriterInfo.
     */
    private void setViewEnabled(boolean isEnabled) {
        mTvChooseTrade.setEnabled(isEnabled);
        mEtName.setEnabled(isEnabled);
        mEtWorkUnit.setEnabled(isEnabled);
        mEtJob.setEnabled(isEnabled);
        mEtEducation.setEnabled(isEnabled);
        mEtGoodAt.setEnabled(isEnabled);
        mEtProfile.setEnabled(isEnabled);
        mEtMobile.setEnabled(isEnabled);
        mEtQQ.setEnabled(isEnabled);
        mEtEmail.setEnabled(isEnabled);
        mEtAddress.setEnabled(isEnabled);
        mIvCertificate1.setEnabled(isEnabled);
        mIvCertificate2.setEnabled(isEnabled);
    }

    /**
     * An empty id is stored as "-1", so after any choice the id is non-empty and submit's industry
     * check passes. The name is shown as it comes, even when empty.
     */
    @Override
    public void onTradeChoose(String id, String name) {
        if (TextUtils.isEmpty(id)) {
            mTradeId = "-1";
        } else {
            mTradeId = id;
        }
        mTradeName = name;
        mTvChooseTrade.setText(mTradeName);
    }
}
