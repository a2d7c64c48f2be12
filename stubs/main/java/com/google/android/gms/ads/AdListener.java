/* Stand-in for Google Mobile Ads (an ad service, not served here): only what AndroidLauncher calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
