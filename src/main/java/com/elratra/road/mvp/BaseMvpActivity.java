/*
 * Base activity for presenter-driven screens that have a title bar. onCreate builds and attaches
 * the presenter from initPresenter, reads the dark-mode preference, runs the subclass's onCreated
 * and then colors the status and navigation bars for dark or light mode. setContentView with a
 * layout id wires up the back button and looks up the title, right icon and right text views,
 * which setTitle and subclasses use. The presenter reports back through vOnFail, loading and
 * missLoad. onDestroy detaches the presenter, unbinds the views, clears the Rx disposables and
 * dismisses the loading dialog, which requires setContentView to have run inside onCreated.
 */
package com.elratra.road.mvp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.RomUtils;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UserUtils;
import com.elratra.road.widget.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity implements IBaseView {
    protected P mPresenter;
    private Unbinder unbinder;
    /**
     * Read once in onCreate, before onCreated, so subclasses can branch on it while building their
     * screen.
     */
    protected boolean isDarkMode ;
    protected static final int REQUEST_LOGIN = 190;
    public CompositeDisposable mCompositeDisposable;
    protected ImageView iv_back, iv_right;
    /**
     * Looked up only by setContentView(int); after setContentView(View) they stay null.
     */
    protected TextView tv_title,mTvRight;
    /**
     * Intent extra key whose non-empty string replaces the title in tv_title.
     */
    public static final String KEY_TITLE_INTENT="key.title.intent";
    protected abstract void onCreated(Bundle savedInstanceState);
    public abstract P initPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        // Attaching before onCreated lets subclass setup already make presenter calls that report
        // back to this view.
        mPresenter.attachView(this);
        mCompositeDisposable = new CompositeDisposable();
        isDarkMode= SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        onCreated(savedInstanceState);
        // Bar styling runs after onCreated, so it replaces any status or navigation bar color a
        // subclass set there. Dark mode gets the dark bar style and the dark navigation color;
        // otherwise the status bar gets light styling and white, and the navigation bar white.
        if (isDarkMode) {
            setDarkStatusBar();
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        }else {
            setLightStatusBar(R.color.colorWhite);
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public void setContentView(View view) {
        // Only binds ButterKnife: the title and back views are not looked up, so setTitle falls
        // back to the framework title and no back handler is installed.
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);

    }
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        tv_title = findViewById(R.id.tv_title);
        // The layout must contain iv_back, because its listener is set without a null check;
        // tv_title is optional.
        iv_back = findViewById(R.id.iv_back);
        if(tv_title!=null){
            if(!TextUtils.isEmpty(getTitle())){
                tv_title.setText(getTitle());
            }
            // Applied after the activity title, so a non-empty KEY_TITLE_INTENT extra wins; for
            // example, activity title A with extra B shows B.
            if(!TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE_INTENT))){
                tv_title.setText(getIntent().getStringExtra(KEY_TITLE_INTENT));
            }
        }

        iv_back.setOnClickListener(view -> finish());
        // iv_right and tv_right are optional and stay null when the layout lacks them.
        iv_right=findViewById(R.id.iv_right);
        mTvRight=findViewById(R.id.tv_right);
    }
    @Override
    public void setTitle(CharSequence title) {
        // Goes to the custom title view once it exists, so calls made before setContentView(int)
        // reach only the framework title.
        if(tv_title!=null){
            tv_title.setText(title);
        }else {
            super.setTitle(title);
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void setLightStatusBar(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, true);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), color));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, false);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_1f1f30));
        }
    }

    /**
     * The container is created lazily if it is missing; clearDisposable disposes everything added
     * here and keeps the container usable.
     */
    public void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void clearDisposable() {
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // Throws if setContentView was never called, because unbinder is only assigned there.
        unbinder.unbind();
        clearDisposable();
        // Dismisses a loading dialog that is still showing, so it does not stay open after
        // destruction.
        missLoad();
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Codes 201 and 202 log the user out. Other codes show the empty state when a network is
        // available; otherwise a centered long toast reports that the network could not be
        // reached, and then showNetError runs. msg and time are unused.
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
    }
    /**
     * Empty hooks for subclasses to render the states picked in vOnFail.
     */
    protected void showEmpty() {

    }
    protected void showNetError() {

    }
    /**
     * Created on the first loading call and reused; each call only replaces the message, and time
     * is ignored.
     */
    LoadingDialog dialog;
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
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        // Uses the application context instead of this activity.
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
    protected void showToastMiddle(String msg) {
        Toast toast = Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    protected void turnToActivity(Class<? extends Activity> activity){
        Intent intent = new Intent(this,activity);
        startActivity(intent);
    }

    /*隐藏软键盘*/
    public void hideSoftKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /*弹出软键盘*/
    public void showInput(EditText v) {
        // Focus comes first so that the implicit show request targets this field.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
