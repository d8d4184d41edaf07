package com.elratra.road.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elratra.road.performance.media.audio.detail.AudioService;

/**
 * Holds an app-wide binding to AudioService, so playback outlives the screen that bound it
 * (AudioDetailActivity binds on its way out); MainActivity releases it when it is destroyed.
 */
public class MainApplication extends Application {
    private boolean isAudioServiceBound;

    private final ServiceConnection mAudioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binds once; a second call while bound does nothing.
     */
    public void bindAudioService() {
        if (!isAudioServiceBound) {
            isAudioServiceBound = bindService(new Intent(this, AudioService.class), mAudioConnection, BIND_AUTO_CREATE);
        }
    }

    public void unbindAudioService() {
        if (isAudioServiceBound) {
            unbindService(mAudioConnection);
            isAudioServiceBound = false;
        }
    }
}
