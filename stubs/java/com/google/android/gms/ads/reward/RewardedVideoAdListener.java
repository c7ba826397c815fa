package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's rewarded video listener: b() left the app, c() closed, d() loaded,
 * e() opened, f() started, g() completed.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void b();

    void c();

    void d();

    void e();

    void f();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void g();
}
