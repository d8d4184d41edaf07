/*
 * Base fragment that pairs with a presenter and listens for login changes. onCreate builds and
 * attaches the presenter, registers this fragment with the LoginManner observable and reads the
 * dark-mode preference. onCreateView lets the subclass inflate its view, binds that view and then
 * calls initView. Login notifications arrive through the empty update hook, and presenter
 * callbacks arrive through vOnFail, loading and missLoad. onDestroy reverses onCreate, releases
 * the view binding and unregisters from LoginManner.
 */
package com.elratra.road.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.road.utils.CommonUtils;
import com.elratra.road.utils.LoginManner;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends Fragment implements IBaseView,Observer {
    protected P mPresenter;
    private Unbinder unbinder;
    private View mRootView;
    public CompositeDisposable mCompositeDisposable;
    protected boolean isDarkMode ;

    public abstract void initView();

    public abstract View onCreatedView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract P initPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        mPresenter.attachView(this);
        mCompositeDisposable = new CompositeDisposable();
        LoginManner.getInstance().addObserver(this);
        isDarkMode= SharedPreferencesUtils.init(getActivity()).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreatedView(inflater, container, savedInstanceState);
        // Binding happens before initView, so the subclass's bound fields are ready there; the
        // root view is kept for getRootView.
        unbinder = ButterKnife.bind(this, view);
        mRootView = view;
        initView();
        return view;
    }

    protected View getRootView() {
        return mRootView;
    }

    /**
     * The bundle is optional; when it is non-null, its extras are copied into the intent.
     */
    protected void turnToAct(Class<? extends Activity> Activity, Bundle bundle){
        Intent intent=new Intent(getActivity(),Activity);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void update(Observable o, Object arg) {

    }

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
    public void onDestroy() {
        super.onDestroy();
        missLoad();
        mPresenter.detachView();
        // Throws if onCreateView never ran, since unbinder is only assigned there.
        unbinder.unbind();
        clearDisposable();
        LoginManner.getInstance().deleteObserver(this);
    }

    @Override
    public void vOnFail(int code, String msg, long time) {
        // Failure codes are not checked here: every failure becomes the empty state when a network
        // is available, and showNetError otherwise; msg and time are unused.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            showEmpty();
        } else {
            showNetError();
        }
    }
   public void showEmpty() {

    }
    protected void showNetError() {

    }
    LoadingDialog dialog;
    @Override
    public void loading(String msg, long time) {
        if (dialog == null) {
            // Created once on the host activity and reused; later calls only change the message.
            dialog = new LoadingDialog(getActivity());
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void missLoad() {
        // The isShowing check means a dialog that was never shown or is already hidden is left
        // alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
