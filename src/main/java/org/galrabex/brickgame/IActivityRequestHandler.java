/*
 * Declares what the game can ask of the platform: banner visibility, showing interstitial and
 * rewarded ads, and polling or resetting their completion flags.
 */
package org.galrabex.brickgame;

import com.badlogic.gdx.Screen;

public interface IActivityRequestHandler
{
    public void showAds(boolean show,Screen screen);
    public boolean isInterstitialLoaded();
    void showInterstitial();
    void showRewardedVideo();
    public boolean isInterstitialComplete();
    void setCompleteFalse();
    public void setInterstitialComplete(boolean mInterstitialAdComplete);
    public float getAdWidth();
    boolean isRewardedComplete();
}
