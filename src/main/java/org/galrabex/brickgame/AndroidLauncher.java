/*
 * Hosts the libGDX game inside an Android activity and answers the game's ad requests through
 * IActivityRequestHandler. onCreate puts the game view in a RelativeLayout with a banner pinned
 * top-right, prepares the rewarded video and interstitial ads, and switches to immersive
 * fullscreen. Calls from the game reach the UI thread by two routes: banner visibility goes
 * through handler, and showing or loading ads goes through runOnUiThread. Ad listeners set
 * videoComplete and mInterstitialAdComplete. The game polls these flags and clears them with
 * setCompleteFalse and setInterstitialComplete(false).
 */
package org.galrabex.brickgame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.galrabex.brickgame.screens.LoadingScreen;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {
    public AdView bannerAdView;
    public float bannerAdWidth;
    private InterstitialAd interstitialAd;
    /**
     * Set to true when an interstitial is closed and to false when a new one finishes loading; the
     * game can also overwrite it through setInterstitialComplete.
     */
    private boolean mInterstitialAdComplete;
    /**
     * Becomes true when a rewarded video completes or grants a reward, and stays true until the
     * game calls setCompleteFalse.
     */
    private boolean videoComplete;

    private RewardedVideoAd mRewardedVideoAd;

    private String bannerID = "YOUR_BANNER_AD_UNIT_ID";
    private String interstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private String rewardedVideoID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";

    /**
     * Message codes read by handler; a message with any other what value is ignored.
     */
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;

    protected Handler handler;

    /**
     * The Handler is built here, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread. That lets showAds be called from the render thread while
     * the view changes still run on the UI thread.
     */
    public AndroidLauncher() {
        // hide or show our view on this handler
        handler = new Handler() {

            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case SHOW_ADS: {
                        // Relies on onCreate having created bannerAdView before any show or hide
                        // message is handled.
                        bannerAdView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case HIDE_ADS: {
                        // GONE rather than INVISIBLE, so the banner also stops taking up space in
                        // the layout.
                        bannerAdView.setVisibility(View.GONE);
                        break;
                    }
                }
            }

        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes the activity, exit() also asks libGDX to stop
        // its application loop.
        exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // requestWindowFeature has to run before setContentView at the end of this method, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Starts libGDX with MyGdxGame, handing it this activity as its IActivityRequestHandler,
        // and gets back a view to embed rather than letting libGDX take the whole content view.
        View gameView = initializeForView(new MyGdxGame(this));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        MobileAds.initialize(this, bannerID);
        MobileAds.initialize(this, rewardedVideoID);
        MobileAds.initialize(this, interstitialID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                Gdx.app.log("onRewarded! currency: " + reward.getType() + "  ", "amount: " +
                        reward.getAmount());
                videoComplete = false;
                // Requests the next rewarded video right after a reward, so one can be ready for
                // the next showRewardedVideo call.
                loadRewardedVideoAd();
                videoComplete = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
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
            public void onRewardedVideoCompleted() {
                // Sets the flag separately from onRewarded, so either callback marks the video
                // complete.
                videoComplete = true;
            }
        });
        loadRewardedVideoAd();

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(bannerID);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdWidth = bannerAdView.getWidth();
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        // The game view is added first, so the banner added after it draws on top.
        layout.addView(gameView);

        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layout.addView(bannerAdView, adParams);
        // No interstitial is loaded here. The first showInterstitial call finds it unloaded and
        // only starts a load.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A fresh load clears the completion flag left by the previous close.
                mInterstitialAdComplete = false;
            }

            @Override
            public void onAdClosed() {
                mInterstitialAdComplete = true;
            }
        });
        setContentView(layout);
        hideButtons();
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void showInterstitial() {
        // Ad calls must run on the UI thread, while the game calls this method from its render
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // When no ad is ready, this call shows nothing and only requests one, so the
                    // caller has to ask again later; isInterstitialLoaded lets it check first.
                    loadInterstitialAd();
                }
            }
        });
    }

    @Override
    public void showAds(boolean state, Screen screen) {
        // Requests made while the LoadingScreen is active are dropped, so the banner keeps the
        // visibility it already had.
        if (screen instanceof LoadingScreen) return;
        handler.sendEmptyMessage(state ? SHOW_ADS : HIDE_ADS);
    }

    @Override
    public boolean isInterstitialLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    public void showRewardedVideo() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Same pattern as showInterstitial: an unloaded video starts a load and nothing is
                // shown.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else
                    loadRewardedVideoAd();
            }
        });
    }

    public void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(rewardedVideoID, new AdRequest.Builder().build());
    }

    @Override
    public void setCompleteFalse() {
        videoComplete = false;
    }

    @Override
    public void setInterstitialComplete(boolean mInterstitialAdComplete) {
        this.mInterstitialAdComplete = mInterstitialAdComplete;
    }

    @Override
    public boolean isRewardedComplete() {
        return videoComplete;
    }

    @Override
    public boolean isInterstitialComplete() {
        return mInterstitialAdComplete;
    }


    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public float getAdWidth() {
        // Read when asked: the banner has no width until it is laid out.
        bannerAdWidth = bannerAdView.getWidth();
        return bannerAdWidth;
    }

    private void hideButtons() {
        // Sticky immersive mode hides the status and navigation bars, and a swipe from the edge
        // shows them only briefly. The LAYOUT_ flags lay the content out as if the bars were
        // absent, so it does not resize when they reappear.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
