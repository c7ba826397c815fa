/*
 * Launches the main activity under Robolectric while a ContentServer runs, waits until both the
 * home and trends lists have items, and then prints the toolbar menu. For each bottom tab in turn
 * it selects the tab, lets the main looper run, finds the tab's list by following first children,
 * and prints the card count and each laid-out card's title with whether its image holds a
 * drawable. The server is closed when the try block exits, even on failure.
 */
package com.cynenex.live_wallpaper_studio;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app here: AndroidMainActivity under Robolectric, its content served from stubs/server;
 * prints what the main screen shows on each tab. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ContentServer server = new ContentServer()) {
            AndroidMainActivity activity = Robolectric.setupActivity(AndroidMainActivity.class);
            ContentServer.await(() -> activity.homeFragment.items.size() > 0 && activity.trendsFragment.items.size() > 0);
            Thread.sleep(1000);
            ContentServer.await(() -> true);
            Toolbar toolbar = activity.findViewById(R.id.action_bar);
            System.out.println("== " + activity.getTitle() + ", menu:");
            for (int i = 0; i < toolbar.getMenu().size(); i++) System.out.println("  " + toolbar.getMenu().getItem(i).getTitle());
            BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
            for (int i = 0; i < tabs.getMenu().size(); i++) {
                tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
                // Advancing the paused main looper by 500 ms runs the work posted by the tab
                // switch, so currentFragment and its list belong to the new tab before they are
                // read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                RecyclerView list = list(activity.currentFragment.getView());
                // The count covers every adapter item, but the loop below walks only the child
                // views that are laid out, so fewer card lines than the count can print.
                System.out.println("== tab " + tabs.getMenu().getItem(i).getTitle() + ": " + list.getAdapter().getItemCount() + " cards");
                for (int c = 0; c < list.getChildCount(); c++) {
                    View card = list.getChildAt(c);
                    // A card counts as having a thumbnail as soon as its image view holds any
                    // drawable.
                    boolean thumbnail = ((ImageView) card.findViewById(R.id.card_view_image)).getDrawable() != null;
                    System.out.println("  " + ((TextView) card.findViewById(R.id.card_view_image_title)).getText()
                            + (thumbnail ? " [thumbnail]" : " [no thumbnail]"));
                }
            }
        }
    }

    /**
     * Follows first children down until a RecyclerView is found, e.g. root, then its child 0, then
     * that child's child 0. A leaf that is not a RecyclerView throws ClassCastException, and an
     * empty group yields null and then a NullPointerException.
     */
    static RecyclerView list(View view) {
        return view instanceof RecyclerView ? (RecyclerView) view : list(((ViewGroup) view).getChildAt(0));
    }
}
