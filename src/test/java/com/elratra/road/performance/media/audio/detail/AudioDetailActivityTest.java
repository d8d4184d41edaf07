/*
 * Tests AudioDetailActivity against seed books 301, 302, 303 and 311. It covers the header,
 * chapter rows with audition marks, and which chapter taps start the player, LoginActivity or only
 * a toast. It also covers buying through login and the summary toggle. open builds a screen and
 * lays it out so its chapter rows are bound, and tapChapterForResult clicks a row's content area
 * and returns the activity started for result. Before each test the Rx clock is held and the audio
 * service binding is set up; all screens are closed afterwards.
 */
package com.elratra.road.performance.media.audio.detail;

import static com.elratra.road.testutil.DetailScreens.shown;
import static com.elratra.road.testutil.DetailScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elratra.road.R;
import com.elratra.road.performance.login.LoginActivity;
import com.elratra.road.testutil.DetailScreens;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        DetailScreens.holdRxClock();
        Screens.audioServiceBinds();
    }

    @After
    public void tearDown() {
        DetailScreens.closeAll();
    }

    private static AudioDetailActivity open(String id) {
        AudioDetailActivity a = DetailScreens.open(AudioDetailActivity.class, AudioDetailActivity.INTENT_KEY_ID, id, R.id.tv_audio_title);
        // Layout binds the RecyclerView's rows; findViewHolderForAdapterPosition returns null for
        // rows that have not been laid out.
        Screens.layout(a);
        return a;
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_audio_list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a chapter row; answers the screen it started (null when none). */
    private static Intent tapChapter(Activity a, int position) {
        // Unwraps the intent, leaving null when the tap started nothing.
        ShadowActivity.IntentForResult next = tapChapterForResult(a, position);
        return next == null ? null : next.intent;
    }

    private static ShadowActivity.IntentForResult tapChapterForResult(Activity a, int position) {
        // The tap must be handled before the started intent is read.
        assertTrue(Screens.click(row(a, position).findViewById(R.id.rl_content)));
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void loadsBookMarksPreviewsAndPlaysWhatIsOpen() {
        AudioDetailActivity a = open("302");
        assertEquals("知远 播", text(a, R.id.tv_reader));
        assertEquals("分集列表（4）", text(a, R.id.tv_total));
        assertEquals("19.90元购买收听全集", text(a, R.id.tv_pay));
        assertTrue(shown(a, R.id.tv_pay));
        // Of 302's four chapters, only the first two carry the audition mark.
        for (int i = 0; i < 4; i++) {
            assertEquals("chapter " + i, i < 2, row(a, i).findViewById(R.id.tv_audition).getVisibility() == View.VISIBLE);
        }

        Intent player = tapChapter(a, 1);
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the tapped chapter position and the whole book detail as a
        // parcelable.
        assertEquals(1, player.getIntExtra("audio_start_position", -1));
        assertEquals("302", ((com.elratra.road.network.response.RespAudioDetail) player.getParcelableExtra("audio_data")).getId());

        // a paid chapter, logged out: LoginActivity for result
        ShadowActivity.IntentForResult login = tapChapterForResult(a, 2);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started with request code 190.
        assertEquals(190, login.requestCode);

        // logged in, not bought: the pay toast, nothing opens
        Screens.loginAs(Screens.newPhone());
        // Logged in without buying, the paid chapter starts nothing, and a toast explains why.
        assertNull(tapChapter(a, 2));
        assertEquals("本章节为付费章节，请购买之后收听", ShadowToast.getTextOfLatestToast());

        AudioDetailActivity free = open("301");
        assertTrue(!shown(free, R.id.tv_pay));
        // Book 301 has no pay button, and its chapter 2 opens the player at position 2.
        assertEquals(2, tapChapter(free, 2).getIntExtra("audio_start_position", -1));
    }

    @Test
    public void afterLoginTheBoughtBookPlaysEveryChapter() {
        AudioDetailActivity a = open("303");
        Intent login = tapChapter(a, 2);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // member 701 bought 303 (seed); LoginActivity answers RESULT_OK
        Screens.loginAs("13800000001");
        // RESULT_OK makes the screen reload 303 as the member who bought it.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, new Intent());
        TestServer.idleMainUntil(() -> !shown(a, R.id.tv_pay));
        // The reload rebinds the chapter list, so it is laid out again before the tap.
        Screens.layout(a);
        assertEquals(2, tapChapter(a, 2).getIntExtra("audio_start_position", -1));
    }

    /** NATIVE graphics measure the text, so the long summary of 311 takes more than two lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void summaryExpandsAndCollapses() {
        AudioDetailActivity a = open("311");
        String full = "几代人守着一座石窟，修补、临摹、记录。";
        assertTrue(shown(a, R.id.iv_option));
        String shortText = text(a, R.id.tv_summary);
        // The collapsed text ends with an ellipsis. Only its first ten characters are compared
        // with the start of the full text, because the cut point depends on the measured width.
        assertTrue(shortText.endsWith("...") && full.startsWith(shortText.substring(0, 10)));
        assertTrue(Screens.click(a.findViewById(R.id.fl_sum)));
        // After one tap the whole summary shows, from its first sentence to its last; a second tap
        // restores the exact collapsed text.
        assertTrue(text(a, R.id.tv_summary).startsWith(full) && text(a, R.id.tv_summary).endsWith("这部节目听他们讲述各自的四十年。"));
        assertTrue(Screens.click(a.findViewById(R.id.fl_sum)));
        assertEquals(shortText, text(a, R.id.tv_summary));
    }
}
