/*
 * Shows a rewarded video ad for one placement through the Unity Ads SDK and receives the SDK's
 * lifecycle callbacks. show displays the ad only when the SDK reports that placement ready, and
 * logs the selected content first.
 */
package com.cynenex.live_wallpaper_studio;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class RewardAdHandler implements IUnityAdsListener {

    private String gameId = "YOUR_UNITY_GAME_ID";
    Context context;
    private Boolean enabled = true;
    private String placementId = "rewardedVideo";

    public RewardAdHandler(Context context, String placement){
        this.context = context;
        this.placementId = placement;
    }

    /**
     * Does nothing when the placement is not ready, so an early call is dropped rather than
     * queued. The stored context is cast to Activity, so the handler must be built with an
     * Activity or this throws ClassCastException.
     */
    public void show(String content){
        if (UnityAds.isReady(placementId)) {
            Analytics.logContentSelected("UnityRewardAd Show", content, "");
            UnityAds.show((Activity)context, placementId);
        }
    }

    @Override
    public void onUnityAdsReady(String s) {
    }

    @Override
    public void onUnityAdsStart(String s) {}

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {}

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (finishState == UnityAds.FinishState.COMPLETED  || finishState == UnityAds.FinishState.SKIPPED) {
        } else if (finishState == UnityAds.FinishState.ERROR) {
        }
    }
}
