/*
 * Checks MainActivity's own behaviour under Robolectric, with each test building a fresh activity
 * while the test server runs. The agreement tests start with no stored flag, so the dialog
 * appears. The other tests go through agreedMain, which writes the flag as false before setup so
 * no dialog is shown. Dialogs are found through ShadowDialog's record of shown dialogs and clicked
 * with Screens.click. Results are read from isFinishing, the main pager's current item, the tab
 * text colours, and the application shadow's bound and unbound service connections.
 */
package com.elratra.road.performance.main;

import static com.elratra.road.testutil.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.app.MainApplication;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.utils.SharedPreferencesUtils;
import com.elratra.road.widget.AgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's own jobs: the agreement, BACK, the tabs, purpose=1 and the audio unbinding. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns the first AgreementDialog that is still showing, or null. The isShowing check
     * matters because getShownDialogs keeps every dialog shown during the test, dismissed ones
     * included.
     */
    private static AgreementDialog shownAgreement() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AgreementDialog && dialog.isShowing()) {
                return (AgreementDialog) dialog;
            }
        }
        return null;
    }

    /**
     * The flag is written before setup() drives the lifecycle, so the activity already sees it
     * when it is created.
     */
    private static MainActivity agreedMain(ActivityController<MainActivity> controller) {
        SharedPreferencesUtils.init(RuntimeEnvironment.getApplication())
                .putBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, false);
        return controller.setup().get();
    }

    @Test
    public void firstStartShowsAgreementAgreeStoresItAndItDoesNotShowAgain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreementDialog dialog = shownAgreement();
        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        assertFalse(first.isFinishing());
        // The default is true, so this passes only if agreeing actually stored false.
        assertFalse(SharedPreferencesUtils.init(first).getBoolean(SharedPreferencesUtils.AGREEMENT_SHOW, true));

        // A second activity in the same test reads the stored false and shows no agreement; the
        // isShowing check keeps the first, dismissed dialog from counting.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, shownAgreement());
    }

    @Test
    public void disagreeClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Disagreeing finishes the activity itself, not just the dialog.
        click(shownAgreement().findViewById(R.id.tv_not_agree));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = agreedMain(Robolectric.buildActivity(MainActivity.class));
        // A single ACTION_DOWN BACK event is enough to bring up the confirm dialog.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出App吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses; the activity keeps running, and the next BACK builds
        // a new dialog, found again as the latest one.
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomTabsSwitchAndPurposeOneGoesHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = agreedMain(controller);
        ViewPager pager = main.findViewById(R.id.vp);
        TextView home = main.findViewById(R.id.tv_main_page);
        TextView mine = main.findViewById(R.id.tv_mine);
        assertEquals(0, pager.getCurrentItem());
        click(main.findViewById(R.id.rl_classify));
        assertEquals(1, pager.getCurrentItem());
        click(main.findViewById(R.id.rl_mine));
        assertEquals(2, pager.getCurrentItem());
        // The selected tab's text turns #f1524b and the others #777777; checking both shows that
        // the colour moved with the selection.
        assertEquals(Color.parseColor("#f1524b"), mine.getCurrentTextColor());
        assertEquals(Color.parseColor("#777777"), home.getCurrentTextColor());

        // newIntent delivers the intent to the running activity. Purpose 1, which the list
        // screens' empty-state button sends, puts the pager back on page 0 and recolours the home
        // tab.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("purpose", 1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(Color.parseColor("#f1524b"), home.getCurrentTextColor());
        // Switching away and back checks that the home tab still works normally after the purpose
        // reset.
        click(main.findViewById(R.id.rl_mine));
        click(main.findViewById(R.id.rl_main_page));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void destroyUnbindsTheAudioService() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        agreedMain(controller);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The test binds the service itself, so exactly one connection exists; destroy must then
        // move it from the bound list to the unbound list.
        app.bindAudioService();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Runs pause, stop and destroy in the order the system would call them.
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
