package com.google.android.gms.ads;

/** Stand-in for the ad service's banner size; a is the standard banner. */
public class AdSize {
    public static final AdSize a = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
