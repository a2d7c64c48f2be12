/* Stand-in for Google Mobile Ads (an ad service, not served here): only what AndroidLauncher calls. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
