/*
 * Drives the rewarded video ad obtained from MobileAds and logs its events to Analytics. loadAd
 * requests an ad for the unit id given at construction, and showAd plays one only if it is loaded.
 * When the video closes, the main activity is finished if an exit is pending; otherwise the next
 * ad is requested.
 */
package com.cynenex.live_wallpaper_studio;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedAdManager implements RewardedVideoAdListener{
    private RewardedVideoAd rewardedAd;
    /**
     * An empty id makes loadAd return without a request, so no rewarded ad is ever loaded.
     */
    public String adUnitId = "";

    public RewardedAdManager(Context context,String id)  {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
        // This object receives the ad callbacks below.
        rewardedAd.setRewardedVideoAdListener(this);
        adUnitId = id;
    }

    public void loadAd()
    {
        if(adUnitId.equals("")) return;

        rewardedAd.loadAd(adUnitId, Analytics.createAdRequest());


    }


    public void showAd(String which)  {

        System.out.println("RewardedAd open");

        // If nothing is loaded yet the call is dropped, not queued.
        if(rewardedAd.isLoaded())
        {
            Analytics.logContentSelected("RewardAd Show",which,"");
            rewardedAd.show();

        }

    }
    ;

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only logs the event; no reward is granted in this class.
        Analytics.logContentSelected("RewardAd Event","rewarded","");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Analytics.logContentSelected("RewardAd Event","leftApp","");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reads the static main activity instance; when no exit is pending, it reloads so that the
        // next showAd has an ad ready.
        if(AndroidMainActivity.instance.exitPending) AndroidMainActivity.instance.finishActivity();
        else loadAd();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }



    @Override
    public void onRewardedVideoCompleted() {
        Analytics.logContentSelected("RewardAd Event","completed","");
    }
}
