/*
 * Shows one of five static pages or a default page. The layout is chosen from the
 * KEY_INTENT_STATIC extra and a stored dark-mode flag. After inflating, it binds the views and
 * sizes the top bar to cover the status bar plus a fixed bar height. It lets content draw under
 * the status bar and, as the app bar collapses, switches the status-bar icon style and the back
 * icon. Tapping the back icon finishes the activity.
 */
package com.elratra.road.performance.webpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elratra.road.R;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.utils.UiUtils;
import com.google.android.material.appbar.AppBarLayout;

public class CommonWebActivity extends AppCompatActivity {
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.al_boo_top)
    AppBarLayout mAlHeader;

    private boolean isDarkMode;

    public static final String STATIC_ABOUT_US = "about_us";
    public static final String STATIC_BECOME_EDITOR = "become_editor";
    public static final String STATIC_HELP_DETAIL = "help_detail";
    public static final String STATIC_WRITER_AGREEMENT = "writer_agreement";
    public static final String STATIC_USER_AGREEMENT = "user_agreement";
    public static final String KEY_INTENT_STATIC = "web_static_type";
    public static final String KEY_INTENT_URL = "web_intent_url";
    public static final String KEY_INTENT_TITLE = "web_intent_title";
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and reused later by the offset listener, so a change of the preference
        // shows only on the next launch.
        isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        Intent intent = getIntent();
        String staticType = intent.getStringExtra(KEY_INTENT_STATIC);
        // TextUtils.equals accepts null, so a missing or unknown extra falls through to the
        // default layout. Every layout here must contain ll_top, iv_back and al_boo_top for
        // binding to succeed.
        if (TextUtils.equals(staticType, STATIC_ABOUT_US)) {
            if(isDarkMode) setContentView(R.layout.layout_about_us_dark);
            else setContentView(R.layout.layout_about_us);
        } else if (TextUtils.equals(staticType, STATIC_USER_AGREEMENT)) {
            if(isDarkMode) setContentView(R.layout.layout_user_agreement_dark);
            else setContentView(R.layout.layout_user_agreement);
        } else if (TextUtils.equals(staticType, STATIC_WRITER_AGREEMENT)) {
            if(isDarkMode) setContentView(R.layout.layout_writer_agreement_dark);
            else setContentView(R.layout.layout_writer_agreement);
        } else if (TextUtils.equals(staticType, STATIC_HELP_DETAIL)) {
            if(isDarkMode) setContentView(R.layout.layout_help_detail_dark);
            else setContentView(R.layout.layout_help_detail);
        } else if (TextUtils.equals(staticType, STATIC_BECOME_EDITOR)) {
            if(isDarkMode) setContentView(R.layout.layout_become_editor_dark);
            else setContentView(R.layout.layout_become_editor);
        } else {
            if(isDarkMode) setContentView(R.layout.activity_common_web_dark);
            else setContentView(R.layout.activity_common_web);
        }
        // Must follow setContentView, because the views are looked up in the content just set.
        ButterKnife.bind(this);
        // Reads the platform dimen "status_bar_height". If it is not found the height is 0, and
        // the top bar is only 38.33dp tall.
        int statusResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = statusResId > 0 ? getResources().getDimensionPixelSize(statusResId) : 0;
        // For example, a 72 px status bar at 3 px per dp gives about 72 + 115 = 187 px, and the
        // top padding of 72 px keeps the bar's contents below the status bar.
        int height = statusHeight + UiUtils.dip2pix(this, 38.33f);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(UiUtils.getScreenWidth(this), height);
        mLlTop.setLayoutParams(params);
        mLlTop.setPadding(0, statusHeight, 0, 0);
        Window window = getWindow();
        // On API 23 and above, translucent flags are cleared and the layout-fullscreen and
        // light-status-bar flags are set, so content draws behind the status bar with dark icons.
        // The light flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if(isDarkMode){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
        }
        mAlHeader.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when fully expanded and grows negative as the bar collapses.
            // Past −360 px in dark mode, the back icon turns white and the light-status-bar flag
            // is dropped. In light mode both sides set the same flags.
            if (verticalOffset <= -360) {
                if(!isDarkMode){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }else{
                    mIvBack.setImageResource(R.mipmap.ic_back_white);
                    window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                // Within the threshold, the default back icon and dark status-bar icons are
                // restored.
                mIvBack.setImageResource(R.mipmap.ic_go_back);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    void onClick() {
        finish();
    }
}
