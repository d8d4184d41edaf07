/*
 * Checks that CommonWebActivity shows the expected title for each static page type, and for no
 * type at all, and that back finishes it.
 */
package com.elratra.road.performance.webpage;

import static com.elratra.road.testutil.Screens.click;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elratra.road.R;
import com.elratra.road.testutil.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonWebJobsTest {

    /**
     * Searches the view tree depth first for a TextView with exactly this text. A match counts
     * only if isShown() is true, which also needs every ancestor visible, and a hidden match does
     * not stop the search of its siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachStaticTypeShowsItsPageAndBackCloses() {
        String[] types = {CommonWebActivity.STATIC_ABOUT_US, CommonWebActivity.STATIC_USER_AGREEMENT,
                CommonWebActivity.STATIC_WRITER_AGREEMENT, CommonWebActivity.STATIC_HELP_DETAIL,
                CommonWebActivity.STATIC_BECOME_EDITOR, null};
        String[] titles = {"关于我们", "用户协议", "编客协议", "帮助详情", "成为编客", "网页"};
        for (int i = 0; i < types.length; i++) {
            // A null value is still stored under KEY_INTENT_STATIC, so the screen finds the key
            // with a null type.
            Intent intent = new Intent().putExtra(CommonWebActivity.KEY_INTENT_STATIC, types[i]);
            CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
            // The expected title is also the assertion message, so a failure names the type that
            // failed.
            assertTrue(titles[i], shows(activity.getWindow().getDecorView(), titles[i]));
            click(activity.findViewById(R.id.iv_back));
            assertTrue(activity.isFinishing());
        }
    }
}
