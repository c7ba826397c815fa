/*
 * Wraps one Google Mobile Ads interstitial. showAd only requests an ad, and openAd displays one if
 * it has finished loading. When the ad closes, the listener finishes the main activity if an exit
 * is pending, or else requests the next ad, so that a loaded ad is ready for the next openAd.
 * Clicks and leaving the app are logged through Analytics.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAdManager {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    public InterstitialAdManager(Context context, String adUnitId) {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {

                Analytics.logContentSelected("InterstitialAd Event","Ad Clicked","");
            }

            @Override
            public void onAdLeftApplication() {
                Analytics.logContentSelected("InterstitialAd Event","Ad LeftApp","");
            }

            @Override
            public void onAdClosed() {
                // Reads the static AndroidMainActivity.instance, which must be set by the time an
                // ad closes.
                if(AndroidMainActivity.instance.exitPending) AndroidMainActivity.instance.finishActivity();
                else showAd();
            }
            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Only starts loading and displays nothing; openAd does the display.
     */
    public void showAd() {

        AdRequest adRequest = Analytics.createAdRequest();
        interstitialAd.loadAd(adRequest);
    }

    public void openAd(String which){
        System.out.println("InterstitialAd open");
        // Does nothing when no ad has loaded yet, for example right after startup or after a
        // failed load; the request is not queued.
        if(interstitialAd.isLoaded()) {
            Analytics.logContentSelected("InterstitialAd Open",which,"");
            interstitialAd.show();
        }
    }
}
