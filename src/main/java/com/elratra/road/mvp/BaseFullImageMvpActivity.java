/*
 * Base activity for screens that use a presenter. onCreate builds the presenter with
 * initPresenter, attaches this activity as its IBaseView and then hands control to the subclass's
 * onCreated. onDestroy undoes that: it detaches the presenter, unbinds the ButterKnife views,
 * clears the Rx disposables and dismisses the loading dialog. The presenter reports back through
 * vOnFail, loading and missLoad, which lead to logout, the empty or network-error hooks, or a
 * single reused loading dialog. Subclasses must call setContentView during onCreated, because that
 * call creates the unbinder that onDestroy releases.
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

public abstract class BaseFullImageMvpActivity<P extends BaseMvpPresenter> extends AppCompatActivity implements IBaseView {
    protected P mPresenter;
    private Unbinder unbinder;
    /**
     * Read from shared preferences in onCreate, with false as the default; nothing in this class
     * acts on it, so subclasses consult it themselves.
     */
    protected boolean isDarkMode = false;
    protected static final int REQUEST_LOGIN = 190;
    public CompositeDisposable mCompositeDisposable;
    protected ImageView iv_back, iv_right;
    protected TextView mTvTitle;
    /**
     * Intent extra key whose string, when non-empty, replaces the title shown in mTvTitle.
     */
    public static final String KEY_TITLE_INTENT="key.title.intent";
    protected abstract void onCreated(Bundle savedInstanceState);
    public abstract P initPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist and be attached before onCreated runs, so that subclass setup
        // can already make presenter calls that report back to this view.
        mPresenter = initPresenter();
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE, false);
        mPresenter.attachView(this);
        mCompositeDisposable = new CompositeDisposable();
        onCreated(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        // The layout must contain a view with id iv_back, because the click listener below is set
        // without a null check.
        iv_back = findViewById(R.id.iv_back);
        // mTvTitle is not looked up here, so a title is written only if it was assigned before
        // this call; the intent extra is applied second and so overrides the activity title.
        if(mTvTitle!=null){
            if(!TextUtils.isEmpty(getTitle())){
                mTvTitle.setText(getTitle());
            }
            if(!TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE_INTENT))){
                mTvTitle.setText(getIntent().getStringExtra(KEY_TITLE_INTENT));
            }
        }

        iv_back.setOnClickListener(view -> finish());
    }

    @Override
    public void setTitle(CharSequence title) {
        if(mTvTitle!=null){
            mTvTitle.setText(title);
        }else {
            super.setTitle(title);
        }
    }

    /**
     * On API 21 and above, turns on light status bar styling where RomUtils reports support, then
     * colors the status bar with the given color resource.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setLightStatusBar(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isLightStatusBarAvailable()) {
                LightStatusBarUtils.setLightStatusBar(this, true);
            }
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), color));
        }
    }

    /**
     * The container is created lazily in case a disposable arrives before onCreate has built it;
     * clearDisposable disposes everything added here and leaves the container usable.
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
        // Throws if setContentView was never called, since unbinder is only assigned there.
        unbinder.unbind();
        clearDisposable();
        // Dismisses a loading dialog that is still showing, so it is not left open after the
        // activity is destroyed.
        missLoad();
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Codes 201 and 202 end the session through UserUtils.logout. Any other code depends on
        // connectivity: with a network the screen shows its empty state; without one, a centered
        // long toast says the network could not be reached, and then showNetError runs. msg and
        // time are not used.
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
     * Empty hooks that subclasses override to draw the empty and network-error states chosen by
     * vOnFail.
     */
    protected void showEmpty() {

    }
    protected void showNetError() {

    }
    /**
     * Created on the first loading call and reused afterwards; only the message changes between
     * calls, and time is ignored.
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
        // Built on the application context rather than this activity.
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
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /*弹出软键盘*/
    public void showInput(EditText v) {
        // Focus is requested first so that the input method targets this field; SHOW_IMPLICIT
        // makes the request non-forced.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }
}
