/*
 * Robolectric tests of the main screen's frame. They check the toolbar menu, the bottom tabs that
 * show one fragment and hide the others, the menu items that open the license and settings
 * screens, and what recreating the activity keeps. A second test only checks that the license and
 * card-selection screens build, the latter with a two-column grid.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.cynenex.live_wallpaper_studio.cardview.CardSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsToolbarMenuAndSwitchesTabs() throws Exception {
        try (ContentServer server = new ContentServer()) {
            ActivityController<AndroidMainActivity> controller = Robolectric.buildActivity(AndroidMainActivity.class).setup();
            AndroidMainActivity activity = controller.get();
            Toolbar toolbar = activity.findViewById(R.id.action_bar);
            Menu menu = toolbar.getMenu();
            assertEquals("License", menu.findItem(R.id.action_license).getTitle());
            assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
            assertTrue(activity.homeFragment.isVisible());
            assertTrue(activity.trendsFragment.isHidden());

            BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
            tabs.setSelectedItemId(R.id.nav_trends);
            // Fragment transactions commit through the main looper, so it is idled before
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.trendsFragment.isVisible());
            assertTrue(activity.homeFragment.isHidden());
            tabs.setSelectedItemId(R.id.nav_downloads);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.downloadsFragment.isVisible());
            tabs.setSelectedItemId(R.id.nav_home);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.homeFragment.isVisible());

            shadowOf(activity).clickMenuItem(R.id.action_license);
            // Robolectric records the started intent instead of launching the activity, so the
            // next started intent can be inspected.
            Intent license = shadowOf(activity).getNextStartedActivity();
            assertEquals(LicenseActivity.class.getName(), license.getComponent().getClassName());
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Made again on the trends tab, as after a rotation: one set of fragments, home shown and selected.
            tabs.setSelectedItemId(R.id.nav_trends);
            shadowOf(Looper.getMainLooper()).idle();
            // recreate destroys and rebuilds the activity from its saved state. Three fragments
            // means the restored ones were not added a second time, and the selected tab goes back
            // to Home, not to the trends tab chosen before.
            AndroidMainActivity again = controller.recreate().get();
            assertEquals(3, again.getSupportFragmentManager().getFragments().size());
            assertTrue(again.homeFragment.isVisible() && again.trendsFragment.isHidden());
            assertEquals(R.id.nav_home, ((BottomNavigationView) again.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        }
    }

    @Test
    public void licenseAndCardSelectionScreensOpen() {
        LicenseActivity license = Robolectric.setupActivity(LicenseActivity.class);
        assertNotNull(license.findViewById(android.R.id.content));

        CardSelectionActivity selection = Robolectric.setupActivity(CardSelectionActivity.class);
        assertEquals("Selection", selection.getTitle());
        RecyclerView grid = selection.findViewById(R.id.card_view_recycler_list);
        // Two spans put the selection cards two to a row.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }
}
