package com.elratra.road.performance.material.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elratra.road.R;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.testutil.J9bLists;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialListActivityTest {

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
    public void hotTabPagesAndNewTabListsOthers() {
        MaterialListActivity activity = Robolectric.buildActivity(MaterialListActivity.class).setup().get();
        ViewPager tabs = activity.findViewById(R.id.vp_list);

        List<String> hot = J9bLists.pages(activity, J9bLists.page(tabs, 0), R.id.rv_material_list,
                MaterialDetailActivity.class, "key_intent_id");

        ((RadioButton) activity.findViewById(R.id.rb_new)).performClick();
        assertEquals(1, tabs.getCurrentItem());
        RecyclerView newest = J9bLists.page(tabs, 1).findViewById(R.id.rv_material_list);
        assertNotEquals(hot, J9bLists.awaitIds(newest, n -> n == 10));
    }
}
