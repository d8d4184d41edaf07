/*
 * Shows a splash image chosen by screen height and makes the status bar light. After three seconds
 * it opens MainActivity and closes itself. onDestroy cancels the timer, so leaving early stops
 * onFinish from starting MainActivity.
 */
package com.elratra.road.performance.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elratra.road.R;
import com.elratra.road.utils.LightStatusBarUtils;
import com.elratra.road.utils.UiUtils;

public class SplashActivity extends AppCompatActivity {

    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView ivSplash = findViewById(R.id.iv_splash);

        //按屏幕高度选择启动图片
        if (UiUtils.getScreenHeight(this)>2200) {
            ivSplash.setBackgroundResource(R.mipmap.ic_splash_2248);
        }else if (UiUtils.getScreenHeight(this)>2100) {
            ivSplash.setBackgroundResource(R.mipmap.ic_splash_2190);
        } else if (UiUtils.getScreenHeight(this)>2000) {
            ivSplash.setBackgroundResource(R.mipmap.ic_splash_2029);
        }  else if (UiUtils.getScreenHeight(this)>1800&&UiUtils.getScreenHeight(this)<1900) {
            ivSplash.setBackgroundResource(R.mipmap.ic_splash_1812);
        }else{
            ivSplash.setBackgroundResource(R.mipmap.ic_splash);
        }
        //浅色状态栏
        LightStatusBarUtils.setLightStatusBar(this);
        // Counts 3000 ms in 1000 ms steps. The ticks do nothing, and only onFinish acts.
        downTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent loginIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(loginIntent);
                // finish removes the splash, so pressing back in MainActivity does not return
                // here.
                finish();
            }
        };

        downTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }


}
