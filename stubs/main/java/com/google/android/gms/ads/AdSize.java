/* Stand-in for Google Mobile Ads (an ad service, not served here): only what AndroidLauncher calls. */
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
