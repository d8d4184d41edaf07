/*
 * Shows a full list screen for one kind of recommended content. The intent carries a type code and
 * a recommend id. The type picks the title and which list fragment is placed into the content
 * frame, and the id is passed to that fragment. Dark or light layout and window colours come from
 * a saved preference.
 */
package com.elratra.road.performance.main.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.performance.article.list.ArticleListFragment;
import com.elratra.road.performance.material.list.MaterialListFragment;
import com.elratra.road.performance.media.audio.list.AudioListFragment;
import com.elratra.road.performance.media.video.list.VideoListFragment;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.SharedPreferencesUtils;

public class HomeMoreActivity extends AppCompatActivity {
    /**
     * Intent extra holding the id that is forwarded to the list fragment.
     */
    public static final String KEY_ID = "key_recommend_id";
    /**
     * Intent extra holding the content type as a string code: "0", "1", "2" or "3".
     */
    public static final String KEY_TYPE = "key_intent_type";

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be chosen before ButterKnife.bind, because binding looks up tv_title and
        // iv_back in whichever layout is set, so both layouts need views with those ids.
        boolean isDarkMode = SharedPreferencesUtils.init(this).getBoolean(SharedPreferencesUtils.IS_DARK_MODE);
        if (isDarkMode) {
            setContentView(R.layout.activity_home_more_dark);
        }else {
            setContentView(R.layout.activity_home_more);
        }
        unbinder = ButterKnife.bind(this);

        // The status bar is first set to non-light, and in dark mode both bars then get dark
        // colours.
        LightStatusBarUtils.setLightStatusBar(this, false);
        if (isDarkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.dark));
            getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_1f1f30));
        }

        String recommendId = getIntent().getStringExtra(KEY_ID);
        String type = getIntent().getStringExtra(KEY_TYPE);

        // For example, type "2" sets the audio title and adds an AudioListFragment. A null or
        // unknown type adds no fragment and leaves the layout's own title text.
        if (TextUtils.equals(type, "1")) {
            mTvTitle.setText("文章推荐");
            addFragment(new ArticleListFragment(), recommendId, "home_more_article");
        } else if (TextUtils.equals(type, "2")) {
            mTvTitle.setText("音频推荐");
            addFragment(new AudioListFragment(), recommendId, "home_more_audio");
        } else if (TextUtils.equals(type, "3")) {
            mTvTitle.setText("视频推荐");
            addFragment(new VideoListFragment(), recommendId, "home_more_video");
        } else if(TextUtils.equals(type, "0")){
            mTvTitle.setText("素材推荐");
            addFragment(new MaterialListFragment(), recommendId, "home_more_material");
        }

        mIvBack.setOnClickListener(view -> finish());

    }

    /**
     * The id is stored under a key equal to the type string, for example "home_more_video", so
     * each fragment must read its argument with that same key. The fragment is added, not
     * replaced, into fl_content.
     */
    private void addFragment(Fragment fragment, String recommendId, String type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString(type, recommendId);

        fragment.setArguments(bundle);

        transaction.add(R.id.fl_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
