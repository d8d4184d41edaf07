package com.elratra.road.testutil;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.app.BaseRvAdapter;
import com.elratra.road.network.response.RespAudioChapter;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.audio.detail.AudioPlayerActivity;
import com.elratra.road.performance.media.audio.detail.AudioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback tests (issue 11): one AudioService built for the test and handed to every bindService,
 * the startService commands the screens send delivered to it, and a MediaInfo for every chapter
 * URL of the books opened. Robolectric records startService calls without running them, hence
 * deliver().
 */
public final class Playback {
    public final Application app = RuntimeEnvironment.getApplication();
    public final AudioService service;
    /** The shadow of the MediaPlayer the service created last. */
    public ShadowMediaPlayer player;
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Robolectric's MediaPlayer leaves the playback params to native code: kept here. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        private PlaybackParams mParams = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return mParams;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            mParams = params;
        }

        public float speed() {
            return mParams.getSpeed();
        }
    }

    public Playback() {
        TestServer.start();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
        service = Screens.audioServiceBinds();
    }

    /** AudioDetailActivity for the book, its chapters loaded and laid out; each chapter plays chapterMs. */
    public AudioDetailActivity openBook(String id, int chapterMs) {
        AudioDetailActivity detail = start(AudioDetailActivity.class,
                new Intent(app, AudioDetailActivity.class).putExtra(AudioDetailActivity.INTENT_KEY_ID, id));
        RecyclerView rv = detail.findViewById(R.id.rv_audio_list);
        TestServer.idleMainUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (Object chapter : ((BaseRvAdapter<?, ?>) rv.getAdapter()).getData()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((RespAudioChapter) chapter).getFxFileUrl()),
                    new ShadowMediaPlayer.MediaInfo(chapterMs, 0));
        }
        Screens.layout(detail);
        return detail;
    }

    /** Taps a chapter row of the detail screen and opens the player it starts, playing. */
    public AudioPlayerActivity playFromDetail(AudioDetailActivity detail, int position) {
        clickRow(detail.findViewById(R.id.rv_audio_list), position, R.id.rl_content);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull("no player started", next);
        AudioPlayerActivity player = start(AudioPlayerActivity.class, parcelled(next));
        deliver();
        return player;
    }

    /** The intent as the receiving side gets it on a device: its extras copied through a Parcel. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public static void clickRow(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Destroys a screen started by start(), as leaving it does. */
    public void destroy(Activity activity) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the commands sent to AudioService so far, then the main looper. */
    public void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.hasExtra("xzs_audio_state")) {
                service.onStartCommand(parcelled(intent), 0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets playback run for ms of the test clock, delivering what the screens send meanwhile. */
    public void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        deliver();
    }

    /** Taps a view of a screen or dialog and runs what it sends to AudioService. */
    public void click(View view) {
        Screens.click(view);
        deliver();
    }

    public String dataSource() {
        return player == null ? null : String.valueOf(player.getSourceUri() != null ? player.getSourceUri()
                : player.getDataSource());
    }

    /** Stops playback and destroys the screens, so no subscriber is left on EventBus. */
    public void close() {
        Intent stop = new Intent(app, AudioService.class).putExtra("xzs_audio_state", 1003);
        service.onStartCommand(stop, 0, 1);
        for (ActivityController<?> controller : mControllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
