/*
 * Drives one full launch under Robolectric with native graphics on a 360x640dp xhdpi screen. The
 * splash activity is set up, its delay is idled away, and the intent it starts is used to build
 * MainActivity, so both screens run their setup in launch order. Any agreement dialog is accepted.
 * The main looper is then idled until the home list and category grid hold five entries each and
 * the banner shows something other than its placeholder. Finally the decor view is drawn to
 * target/home.png, and its visible texts are collected, printed and checked for the tab and
 * section labels.
 */
package com.elratra.road.performance.main;

import static com.elratra.road.testutil.Screens.click;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.testutil.Screens;
import com.elratra.road.testutil.TestServer;
import com.elratra.road.widget.AgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The README's start command: the app from its launcher, past the splash and the agreement, to the
 * Home tab filled from the API stand-in; leaves target/home.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void startsAtHomeWithDataFromTheStandIn() throws IOException {
        // Started before any activity is built, so the server is already answering when the
        // screens load their data.
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by three seconds so the splash's delayed start
        // runs; SplashActivityTest shows 2.5 s is too early and 3.1 s is enough, and without this
        // getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from the splash's own intent carries over whatever extras the
        // splash put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // Only an AgreementDialog is clicked and other shown dialogs are left alone; with fresh
        // preferences the agreement is shown on first start.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AgreementDialog) {
                click(dialog.findViewById(R.id.tv_agree));
            }
        }
        RecyclerView list = main.findViewById(R.id.rv_home_list);
        RecyclerView grid = main.findViewById(R.id.rv_category);
        // Waits on both the section adapter's five items and the grid's five laid-out cells, so
        // the screenshot is taken only after both have been bound.
        TestServer.idleMainUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && grid.getChildCount() == 5);
        // the banner's picture has arrived from the stand-in in place of the placeholder
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The placeholder's ConstantState is compared by identity with the shown drawable's, so
        // any other drawable in the first banner image ends the wait.
        Drawable.ConstantState placeholder = main.getDrawable(R.mipmap.ic_default_banner).getConstantState();
        TestServer.idleMainUntil(() -> {
            Drawable shown = ((ImageView) banner.getChildAt(0)).getDrawable();
            return shown != null && shown.getConstantState() != placeholder;
        });
        // Another 500 ms of main-looper time runs tasks posted after the image arrived, before the
        // view is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which the qualifiers make 720 by 1280
        // pixels (360dp and 640dp at xhdpi's factor of 2).
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so the file is written under the working directory's target folder; if
        // that folder does not exist, FileOutputStream throws FileNotFoundException.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("Home tab (" + png.getAbsolutePath() + "):\n  " + String.join("\n  ", texts));
        // containsAll ignores order and extra texts, so other visible labels never fail the check,
        // but each listed label must be the whole text of some TextView.
        assertTrue(texts.containsAll(Arrays.asList("首页", "文章", "历史", "人气编客", "分类", "我的")));
    }

    /**
     * Depth-first walk in child order that appends each visible, non-empty TextView text to out.
     */
    private static void collectTexts(View view, List<String> out) {
        // A view that is not shown (it or an ancestor is not visible), or that has no part on
        // screen, is skipped together with its whole subtree; off-screen pager pages drop out this
        // way.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A TextView with text is treated as a leaf. Empty TextViews and plain non-group views add
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
