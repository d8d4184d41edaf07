/*
 * Checks MaterialListActivity's hot and new tabs through the shared Lists.hotAndNewTabs helper. It
 * passes the material list view, the detail screen its rows open, and the key_intent_id extra that
 * carries the item id.
 */
package com.elratra.road.performance.material.list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elratra.road.R;
import com.elratra.road.performance.material.detail.MaterialDetailActivity;
import com.elratra.road.testutil.Lists;
import com.elratra.road.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialListActivityTest {

    @Before
    public void setUp() {
        // The server is started before the helper builds the screen.
        TestServer.start();
    }

    @After
    public void tearDown() {
        // ButterKnife's click handlers are enabled again through the main looper after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotTabPagesAndNewTabListsOthers() {
        Lists.hotAndNewTabs(MaterialListActivity.class, R.id.rv_material_list, MaterialDetailActivity.class, "key_intent_id");
    }
}
