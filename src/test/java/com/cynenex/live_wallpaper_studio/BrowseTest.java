/*
 * Robolectric tests of the Home, Trends and Downloads tabs. The first two fill from the stub
 * server's list, and Downloads fills from .awp files in the app's wallpapers folder. titles turns
 * a card list into one comparable string, and saved plants a stub wallpaper file as if it had been
 * downloaded. The tests cover card display, an unreachable server, tapping a card to open the
 * preview, reloading Downloads when the preview returns, and a broken list file leaving
 * WallpaperRegistry's earlier contents in place.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynenex.live_wallpaper_studio.cardview.CardItem;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    static String titles(List<CardItem> items) {
        StringBuilder titles = new StringBuilder();
        // Each title is followed by "+" when the card has an image URI and by a space when not,
        // then the end is trimmed. For example, Forest with an image and Ocean without gives
        // "Forest+ Ocean".
        for (CardItem item : items) titles.append(item.getTitle()).append(item.getImageUri().isEmpty() ? " " : "+ ");
        return titles.toString().trim();
    }

    static File saved(String id) throws Exception {
        File file = new File(App.getAppContext().getFilesDir(), "wallpapers/" + id + ".awp");
        // Copies the stub into filesDir/wallpapers/<id>.awp, where the Downloads tab finds saved
        // wallpapers.
        FileUtils.copyFile(new File("stubs/server/wallpapers/" + id + ".awp"), file);
        return file;
    }

    @Test
    public void homeAndTrendsListTheirCardsWithThumbnails() throws Exception {
        try (ContentServer server = new ContentServer()) {
            AndroidMainActivity activity = Robolectric.setupActivity(AndroidMainActivity.class);
            // Home and Trends fill from background loads, so this polls until both lists match.
            // Every card in them carries a thumbnail.
            ContentServer.await(() -> titles(activity.homeFragment.items).equals("Forest+ Ocean+ Dunes+")
                    && titles(activity.trendsFragment.items).equals("Ocean+ Dunes+"));
            // Fetched thumbnails are stored under filesDir/thumbs, named by wallpaper id.
            assertTrue(new File(activity.getFilesDir(), "thumbs/forest.jpg").isFile());
            // Lets the RecyclerView lay out its three children before they are inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView home = activity.findViewById(R.id.home_view_recycler_list);
            assertEquals(3, home.getChildCount());
            assertEquals("Forest", ((TextView) home.getChildAt(0).findViewById(R.id.card_view_image_title)).getText());
            assertNotNull(((ImageView) home.getChildAt(0).findViewById(R.id.card_view_image)).getDrawable());
            assertEquals("Ad", ((TextView) activity.findViewById(R.id.home_adView)).getText());

            // The load tasks clear the lists from their worker threads while the cards show.
            Executors.newSingleThreadExecutor().submit(() -> {
                activity.homeFragment.clearItems();
                activity.trendsFragment.clearItems();
            }).get();
            // The cleared lists must reach the views even though clearItems ran off the main
            // thread, so this polls until neither tab shows a card.
            ContentServer.await(() -> home.getChildCount() == 0 && activity.trendsFragment.adapter.getItemCount() == 0);
        }
    }

    @Test
    public void serverDownLeavesTheTabsEmpty() throws Exception {
        ContentServer.down();
        AndroidMainActivity activity = Robolectric.setupActivity(AndroidMainActivity.class);
        Thread.sleep(500);
        ContentServer.await(() -> true);
        assertEquals(0, activity.homeFragment.items.size());
        assertEquals(0, activity.trendsFragment.items.size());
        // With the server down, no list file is written to parallax.m.
        assertFalse(new File(activity.getFilesDir(), "parallax.m").exists());
    }

    @Test
    public void cardTapOnEachTabOpensPreview() throws Exception {
        // Saves dunes so that Downloads, the third tab, has a card to tap.
        saved("dunes");
        try (ContentServer server = new ContentServer()) {
            AndroidMainActivity activity = Robolectric.setupActivity(AndroidMainActivity.class);
            ContentServer.await(() -> activity.homeFragment.items.size() == 3 && activity.trendsFragment.items.size() == 2);
            BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
            // The first card of Home, Trends and Downloads in turn, as id and title.
            String[] expected = {"forest Forest", "ocean Ocean", "dunes Dunes"};
            for (int tab = 0; tab < 3; tab++) {
                tabs.setSelectedItemId(tabs.getMenu().getItem(tab).getItemId());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                RecyclerView list = StartApp.list(activity.currentFragment.getView());
                list.getChildAt(0).findViewById(R.id.card_view_image).performClick();
                // The preview is started for a result, and the tapped card's id and title are
                // stored in preferences for it to read.
                Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
                assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
                android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                assertEquals(expected[tab], prefs.getString("previewWallpaperId", "") + " " + prefs.getString("previewWallpaperTitle", ""));
            }
        }
    }

    @Test
    public void downloadsListsWhatIsSavedAndReloadsOnReturnFromPreview() throws Exception {
        saved("forest");
        ContentServer.down();
        AndroidMainActivity activity = Robolectric.setupActivity(AndroidMainActivity.class);
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_downloads);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Forest+", titles(activity.downloadsFragment.items));
        // A saved wallpaper's card points at its thumbnail in filesDir/thumbs, even with no
        // server.
        assertEquals(activity.getFilesDir() + "/thumbs/forest.jpg", activity.downloadsFragment.items.get(0).getImageUri());

        saved("ocean");
        // A truncated file that cannot be parsed.
        FileUtils.write(new File(activity.getFilesDir(), "wallpapers/broken.awp"), "{\"type\": ", "UTF-8");
        // Returning from the preview reloads the folder and leaves the broken file out, so forest
        // and ocean make two cards in both the list and the adapter.
        activity.onActivityResult(activity.previewRequestCode, 0, null);
        assertEquals(2, activity.downloadsFragment.items.size());
        assertEquals(2, activity.downloadsFragment.adapter.getItemCount());
    }

    @Test
    public void brokenListFileKeepsTheRegistrysOldList() throws Exception {
        File list = new File(App.getAppContext().getFilesDir(), "parallax.m");
        FileUtils.copyFile(new File("stubs/server/wallpapers/parallax.m"), list);
        // The first load reads the full stub list of three wallpapers.
        WallpaperRegistry.loadFromJson(list.getPath());
        // JSON cut off mid-array, so the second load throws.
        FileUtils.write(list, "{\"wallpapers\": [", "UTF-8");
        try {
            WallpaperRegistry.loadFromJson(list.getPath());
            fail();
        } catch (RuntimeException expected) {
        }
        // The failed load keeps the three earlier entries, with dunes still third.
        assertEquals(3, WallpaperRegistry.getCount());
        assertEquals("dunes", WallpaperRegistry.getWallpaper(2).id);
    }
}
