/*
 * Checks the media screens: MediaActivity's audio and video pagers, each with a hot page and a new
 * page, plus the separate AudioListActivity and VideoListActivity. pageOf pages through a hot page
 * and checks the detail screen its rows open. tenRows waits for the first ten rows of a page, so
 * the hot and new pages can be compared.
 */
package com.elratra.road.performance.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.performance.media.audio.detail.AudioDetailActivity;
import com.elratra.road.performance.media.audio.list.AudioListActivity;
import com.elratra.road.performance.media.video.detail.VideoDetailActivity;
import com.elratra.road.performance.media.video.list.VideoListActivity;
import com.elratra.road.testutil.Lists;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // ButterKnife's click handlers are enabled again through the main looper after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void audioAndVideoTabsPageAndSwitchHotNew() {
        MediaActivity activity = Robolectric.buildActivity(MediaActivity.class).setup().get();
        ViewPager audio = activity.findViewById(R.id.vp_media_audio);
        ViewPager video = activity.findViewById(R.id.vp_media_video);
        // Audio shows first, and the video pager starts hidden.
        assertEquals(View.GONE, video.getVisibility());

        List<String> hotAudio = pageOf(activity, audio, 0, R.id.rv_audio, AudioDetailActivity.class);
        // rb_tab_2 moves the audio pager to page 1, whose first ten ids must differ from the hot
        // list.
        activity.findViewById(R.id.rb_tab_2).performClick();
        assertEquals(1, audio.getCurrentItem());
        assertNotEquals(hotAudio, tenRows(audio, 1, R.id.rv_audio));

        // Choosing video hides the audio pager and shows the video one. rb_tab_4 then does for
        // video what rb_tab_2 did for audio.
        activity.findViewById(R.id.rb_video).performClick();
        assertEquals(View.GONE, audio.getVisibility());
        assertEquals(View.VISIBLE, video.getVisibility());
        List<String> hotVideo = pageOf(activity, video, 0, R.id.v_scroll, VideoDetailActivity.class);
        activity.findViewById(R.id.rb_tab_4).performClick();
        assertEquals(1, video.getCurrentItem());
        assertNotEquals(hotVideo, tenRows(video, 1, R.id.v_scroll));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unstartedAudioAndVideoListScreensOpenAndList() {
        // Both list screens are checked the same way: a title, and vp_list with hot at page 0 and
        // new at page 1 after rb_new.
        assertLists(AudioListActivity.class, "听书", R.id.rv_audio);
        assertLists(VideoListActivity.class, "视频", R.id.v_scroll);
    }

    private static void assertLists(Class<? extends AppCompatActivity> screen, String title, int rvId) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ViewPager tabs = activity.findViewById(R.id.vp_list);
        List<String> hot = tenRows(tabs, 0, rvId);
        activity.findViewById(R.id.rb_new).performClick();
        assertEquals(1, tabs.getCurrentItem());
        assertNotEquals(hot, tenRows(tabs, 1, rvId));
    }

    private static List<String> pageOf(MediaActivity activity, ViewPager tabs, int tab, int rvId, Class<?> detail) {
        // Lists.pages gets the page at index tab, the list view id, the detail screen and the
        // intent.key.id extra that carries the id.
        return Lists.pages(activity, Lists.page(tabs, tab), rvId, detail, "intent.key.id");
    }

    private static List<String> tenRows(ViewPager tabs, int tab, int rvId) {
        RecyclerView rv = Lists.page(tabs, tab).findViewById(rvId);
        // Waits for exactly ten rows, the size compared between the hot and new pages.
        return Lists.awaitIds(rv, n -> n == 10);
    }
}
