/*
 * Robolectric tests of when the app shows ads, read back from what it logs under the Analytics
 * tag. start builds the main activity against a ContentServer serving the stub ad config, then
 * waits for AdManager to report itself configured. shown then runs pending main-looper work and
 * collects the logged Open and Show lines in order. The last test drives AdManager and
 * RewardedAdManager directly, with no server.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The ads shown so far, as Analytics logged them. */
    static String shown() {
        // Pending main-looper tasks run first, so ad calls already posted have logged before the
        // log is read.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shown = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Each match is trimmed and followed by "; ", so two ads read "A; B; " and none reads
            // "".
            if (item.msg.contains(" Open: ") || item.msg.contains(" Show: ")) shown.append(item.msg.trim()).append("; ");
        }
        return shown.toString();
    }

    static ActivityController<AndroidMainActivity> start() throws Exception {
        ActivityController<AndroidMainActivity> main = Robolectric.buildActivity(AndroidMainActivity.class).setup();
        ContentServer.await(() -> AdManager.instance.configured);
        return main;
    }

    @Test
    public void openShowsTheConfiguredAdWhenTheMainScreenStarts() throws Exception {
        try (ContentServer server = new ContentServer()) {
            start();
            assertEquals("InterstitialAd Open: Open; ", shown());
        }
    }

    @Test
    public void idleShowsItsAdAfterTenUntouchedSecondsAndNotWhileStopped() throws Exception {
        try (ContentServer server = new ContentServer()) {
            ActivityController<AndroidMainActivity> main = start();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            main.get().onUserInteraction();
            // The touch at 9 s restarts the count, so 9 more seconds, 18 in all, still show no
            // idle ad. Two more make 11 untouched seconds, and the idle ad then shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals("InterstitialAd Open: Open; ", shown());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("InterstitialAd Open: Open; RewardAd Show: Idle; ", shown());
            // Once the activity is paused and stopped, 30 seconds pass without another idle ad.
            main.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("InterstitialAd Open: Open; RewardAd Show: Idle; ", shown());
        }
    }

    @Test
    public void backShowsTheClosingAdWhoseCloseExits() throws Exception {
        try (ContentServer server = new ContentServer()) {
            AndroidMainActivity activity = start().get();
            activity.onBackPressed();
            assertEquals("InterstitialAd Open: Open; InterstitialAd Open: AppClosing; ", shown());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void withNoConfigNoAdShowsAndASecondBackExits() throws Exception {
        ContentServer.down();
        AndroidMainActivity activity = Robolectric.setupActivity(AndroidMainActivity.class);
        // Gives the config request time to fail against the port where nothing listens before Back
        // is pressed.
        Thread.sleep(500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("", shown());
    }

    @Test
    public void unknownEventsAndKindsShowNothingAndAnEmptyUnitLoadsNoAd() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        UnityAds.initialize(activity, "0000000", false);
        AdManager ads = new AdManager(activity);
        // Open maps to banner and Closing to interstitial, and neither shows anything here. Only
        // the unity kind mapped to Idle logs a show.
        ads.parseEvents(new JSONObject("{\"Open\": \"banner\", \"Closing\": \"interstitial\", \"Idle\": \"unity\"}"));
        for (AdManager.AdEvent event : AdManager.AdEvent.values()) ads.onAppEvent(event);
        assertEquals("UnityRewardAd Show: Idle; ", shown());
        // With an empty unit id, loadAd and showAd add no log line, so the string is unchanged.
        RewardedAdManager rewarded = new RewardedAdManager(activity, "");
        rewarded.loadAd();
        rewarded.showAd("Idle");
        assertEquals("UnityRewardAd Show: Idle; ", shown());
    }
}
