/*
 * Shows a simple page whose title and body text come from the launching Intent's INFO_TITLE and
 * INFO_CONTENT string extras, with a back icon that closes the page. Views are bound after
 * setContentView and released in onDestroy.
 */
package com.elratra.road.performance.mine.authentication;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elratra.road.R;
import com.elratra.road.utils.LightStatusBarUtils;

public class InfoActivity extends AppCompatActivity {
  static final String INFO_TITLE = "info_title";

  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.tv_content)
  TextView mTvContent;

  private Unbinder unbinder;

  static final String INFO_CONTENT = "info_content";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_info);
    // Binding must come after setContentView, because the lookup searches the window's views for
    // these ids.
    unbinder = ButterKnife.bind(this);
    LightStatusBarUtils.setLightStatusBar(this);
    String title = getIntent().getStringExtra(INFO_TITLE);
    mTvTitle.setText(title);
    // A missing extra returns null, which TextView shows as empty text.
    String content = getIntent().getStringExtra(INFO_CONTENT);
    mTvContent.setText(content);
    mIvBack.setOnClickListener(view -> finish());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the three bound view fields once the activity is torn down.
    unbinder.unbind();
  }
}
