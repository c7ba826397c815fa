package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the ad service's rewarded video: a load makes it ready, a show reports it opened and then closed. */
public class RewardedVideoAd {
    final Handler handler = new Handler(Looper.getMainLooper());
    RewardedVideoAdListener listener;
    boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        handler.post(() -> listener.onRewardedVideoAdLoaded());
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // No reward is given: onRewarded, started and completed are never called here.
        handler.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdClosed();
        });
    }
}
