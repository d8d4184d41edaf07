/*
 * Plays videos on VideoDetailActivity through JZVD's system media player under Robolectric, where
 * ShadowMediaPlayer gives each video a 60-second length. open() loads a detail screen and
 * registers that media info for the player's current URL. play() then brings the player to
 * STATE_PLAYING on Wi-Fi by feeding it surface and first-frame callbacks, so tests call open()
 * first and play() second. After that, tests move the main looper's clock to reach the audition
 * limit or playback progress, post a purchase event, rotate between layouts, or log in through the
 * pay button. setUp starts the test server and calls DetailScreens.holdRxClock, and tearDown
 * closes every opened screen.
 */
package com.elratra.road.performance.media.video.detail;

import static com.elratra.road.testutil.DetailScreens.shown;
import static com.elratra.road.testutil.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elratra.road.R;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.testutil.DetailScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.widget.VideoPlayView;
import com.elratra.road.wxapi.BuySucEvent;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        DetailScreens.holdRxClock();
    }

    @After
    public void tearDown() {
        DetailScreens.closeAll();
    }

    /**
     * Registers a 60000 ms media with no preparation delay for the URL the player will load;
     * without it, the shadow player has no media for that source.
     */
    private static VideoDetailActivity open(String id) {
        VideoDetailActivity a = DetailScreens.open(VideoDetailActivity.class, VideoDetailActivity.INTENT_KEY_ID, id, R.id.tv_video_title);
        VideoPlayView player = a.findViewById(R.id.video_view);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.jzDataSource.getCurrentUrl().toString()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return a;
    }

    /** On Wi-Fi, taps start; the texture gets its surface and the first frame shows, as the platform would report. */
    private static VideoPlayView play(VideoDetailActivity a) {
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoPlayView player = a.findViewById(R.id.video_view);
        player.startButton.performClick();
        player.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Prepared must be reached before the first-frame info is sent; sent earlier, the player
        // would not move to playing from it.
        TestServer.idleMainUntil(() -> player.state == Jzvd.STATE_PREPARED);
        // the first frame is drawn: the platform player tells so (MEDIA_INFO_VIDEO_RENDERING_START)
        MediaPlayer media = ((JZMediaSystem) player.mediaInterface).mediaPlayer;
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        TestServer.idleMainUntil(() -> player.state == Jzvd.STATE_PLAYING);
        // the platform player starts on JZMediaSystem's own thread: the clock may move only after it has
        TestServer.idleMainUntil(media::isPlaying);
        return player;
    }

    @Test
    public void paidVideoStopsAtTheAuditionAndCountsAView() {
        // The view count for ("3", "402") is read before the screen opens, so awaitOneMoreView can
        // check that it rose by one once playback starts.
        int views = DetailScreens.countView("3", "402");
        VideoDetailActivity a = open("402");
        assertEquals("莫高窟数字化", text(a, R.id.tv_video_title));
        assertEquals("9.90元购买全集", text(a, R.id.tv_pay));
        WebView summary = a.findViewById(R.id.wv_summary);
        // The summary web view must have been given HTML that contains a body element.
        assertTrue(shadowOf((android.webkit.WebView) summary.getView()).getLastLoadDataWithBaseURL().data.contains("<body>"));

        VideoPlayView player = play(a);
        DetailScreens.awaitOneMoreView("3", "402", views);
        // Eleven seconds on the main clock reach the audition limit: the audition panel replaces
        // the player, which must have stopped at 11000 ms or earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        TestServer.idleMainUntil(() -> shown(a, R.id.rl_audition));
        assertFalse(shown(a, R.id.video_view));
        assertTrue(player.getCurrentPositionWhenPlaying() <= 11000);

        // bought during the audition (a pay success only test code delivers): the player comes back and plays on
        EventBus.getDefault().post(new BuySucEvent());
        TestServer.idleMainUntil(() -> shown(a, R.id.video_view));
        assertFalse(shown(a, R.id.rl_audition));
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }

    @Test
    public void freeVideoPlaysOn() {
        VideoDetailActivity a = open("401");
        assertFalse(shown(a, R.id.tv_pay));
        VideoPlayView player = play(a);
        // Fifteen of 60 seconds is 15000 / 60000 * 100 = 25 percent, so a progress bar of at least
        // 20 means playback went on with some slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TestServer.idleMainUntil(() -> player.progressBar.getProgress() >= 20);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertFalse(shown(a, R.id.rl_audition));
    }

    @Test
    public void fullscreenSwapsToTheLandLayoutAndBackReturns() {
        VideoDetailActivity a = open("404");
        VideoPlayView player = play(a);
        // The full-screen button asks for sensor landscape; rotate then switches the resource
        // qualifier so that the land layout, which has iv_back_1, is used.
        player.fullscreenButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        rotate(a, "land");
        assertNotNull(a.findViewById(R.id.iv_back_1));
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);

        // Its back button leaves full screen; rotating to port brings the portrait views back, and
        // a plain back press then finishes the activity.
        a.findViewById(R.id.iv_back_1).performClick();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        rotate(a, "port");
        assertNotNull(a.findViewById(R.id.tv_video_title));
        assertNotNull(a.findViewById(R.id.tv_buy));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Adds the qualifier to the running configuration and hands the activity a copy of the new
     * configuration, as happens for a configuration change the activity handles itself.
     */
    private static void rotate(Activity a, String qualifier) {
        RuntimeEnvironment.setQualifiers("+" + qualifier);
        Configuration config = new Configuration(a.getResources().getConfiguration());
        a.onConfigurationChanged(config);
        TestServer.idleMainUntil(() -> true);
    }

    @Test
    public void buyWhenLoggedOutLogsInThenReloadsBought() {
        VideoDetailActivity a = open("403");
        assertTrue(shown(a, R.id.tv_pay));
        // When logged out, the pay tap starts LoginActivity instead of paying.
        assertTrue(Screens.click(a.findViewById(R.id.tv_pay)));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // member 701 bought 403 (seed); LoginActivity answers RESULT_OK
        Screens.loginAs("13800000001");
        // A RESULT_OK with the now logged-in member makes the screen reload, and the pay button
        // goes because 403 is already bought.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        TestServer.idleMainUntil(() -> !shown(a, R.id.tv_pay));
    }
}
