/*
 * Routes each app event to one of three ad providers, chosen per event by a config object that
 * parseEvents reads. The constructor builds the interstitial, rewarded and Unity handlers and
 * starts the first two loading. onAppEvent then looks up the event's kind and asks the matching
 * handler to show, passing the event's name. Events that arrive before the config are held in
 * pending and replayed on the UI thread once it is parsed. Both public methods are synchronized on
 * the instance, which guards kinds, configured and pending.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows an ad for each app event, of the kind that the server's config names for it:
 * "interstitial", "rewarded" or "unity", e.g. {"Open": "interstitial", "AppClosing": "unity"}.
 */
public class AdManager {

    public static AdManager instance;

    public enum AdEvent { Open, Idle, AppClosing }

    final Activity activity;
    final InterstitialAdManager interstitialAds;
    final RewardedAdManager rewardedAds;
    final RewardAdHandler unityAds;
    final Map<AdEvent, String> kinds = new EnumMap<>(AdEvent.class);
    boolean configured = false;
    /**
     * The last event sent before the config was read; it is shown once the config arrives.
     */
    AdEvent pending;

    public AdManager(Activity activity) {
        this.activity = activity;
        interstitialAds = new InterstitialAdManager(activity, activity.getString(R.string.interstitial_unitid));
        rewardedAds = new RewardedAdManager(activity, activity.getString(R.string.rewarded_unitid));
        unityAds = new RewardAdHandler(activity, "rewardedVideo");
        // Registers the Unity handler with UnityAds so that the handler receives Unity's
        // callbacks.
        UnityAds.addListener(unityAds);
        // Loaded ahead, so that an ad is ready when an event comes.
        interstitialAds.showAd();
        rewardedAds.loadAd();
    }

    /**
     * Names that are no event are ignored.
     */
    public synchronized void parseEvents(JSONObject ads) {
        // Entries are put and never cleared, so a second config keeps the kinds of any events it
        // leaves out.
        for (AdEvent event : AdEvent.values()) {
            if (ads.has(event.name())) kinds.put(event, ads.optString(event.name()));
        }
        configured = true;
        if (pending != null) {
            final AdEvent event = pending;
            // Cleared before posting, so a second parseEvents call does not replay the same event.
            pending = null;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onAppEvent(event);
                }
            });
        }
    }

    /**
     * An event with no kind, or an unknown one, shows nothing.
     */
    public synchronized void onAppEvent(AdEvent event) {
        if (!configured) {
            // Only the latest early event waits: Open followed by Idle before the config arrives
            // leaves just Idle.
            pending = event;
            return;
        }
        String kind = kinds.get(event);
        if ("interstitial".equals(kind)) interstitialAds.openAd(event.name());
        else if ("rewarded".equals(kind)) rewardedAds.showAd(event.name());
        else if ("unity".equals(kind)) unityAds.show(event.name());
    }
}
