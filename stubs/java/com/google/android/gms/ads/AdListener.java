package com.google.android.gms.ads;

/** Stand-in for the ad service's listener: a() loaded, b() opened, c() clicked, d() left the app, e() closed. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
