/*
 * Shared tuning values: asset paths, the 450x800 virtual screen, ball and paddle sizes and speeds,
 * margins, life limits, the preferences file name and ad unit IDs. Most are final. paddleX,
 * paddleWidth, accelerometerEnabled and playerDataFile are mutable statics, so a change anywhere
 * is seen by every reader.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.math.Vector2;

public class Constants
{
	
	public static final String TEXTURE_ATLAS_OBJECTS = "bricks/pack/brickgame.pack";
	public static final String SKIN = "skin/uiskin.json";
	
	public static final int TARGET_HEIGHT = 800;
	public static final int TARGET_WIDTH = 450;
	public static final float ASPECT_RATIO = 0.5625f; // TARGET_WIDTH / TARGET_HEIGHT

	/**
	 * x = 450 * 1.1 = 495 and y = 252. The minimum keeps y and lowers x to 292.5; the maximum is
	 * 495 * 4 = 1980 by 252 * 8 = 2016.
	 */
	public static final Vector2 BALL_VELOCITY = new Vector2(450f * 1.1f,  252f);
	public static final Vector2 BALL_MINIMUM_VELOCITY = new Vector2(292.5f,  BALL_VELOCITY.y);
	public static final Vector2 BALL_MAXIMUM_VELOCITY = new Vector2(BALL_VELOCITY.x * 4f,  BALL_VELOCITY.y * 8);
	public static final int BACKGROUNDS_SIZE = 12;
	public static final int BRICKS_SIZE_LIMIT = 5;
	public static final float LEVEL_MARGIN = 28;
	public static final float GAME_MARGIN = 80;
	public static final float AD_MARGIN = 52;
	/**
	 * 800 - 80 = 720.
	 */
	public static final float GAME_HEIGHT = TARGET_HEIGHT - GAME_MARGIN;
	public static final float paddleY = 64;
	public static final float paddleHeight = 16;
	/**
	 * Starts at 225, the horizontal center of the target width; the integer division 450/2 is
	 * exact.
	 */
	public static float paddleX = (Constants.TARGET_WIDTH/2);
	public static float paddleWidth = 100f;
	public static final float ballSize = 18f;
	/**
	 * 252 * 1.5 = 378.
	 */
	public static final float shotVelocity = (BALL_VELOCITY.y * 1.5f);
	public static final float BRICKHITCOUNTER = 60f;
	public static final float BRICK_FALL = 21f;
	public static final int LIVES = 10;
	public static final int MAX_LIFE = 20;
	public static final float GAME_HEIGHT_DOWN = 40;
	public static boolean accelerometerEnabled;
  public static String playerDataFile = "brickbreaker.data";
	public static final int randomAdCounter = 5;
	
public static final String bannerID = "YOUR_BANNER_AD_UNIT_ID";
public static final String interstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
public static final String rewardedVideoID = "YOUR_REWARDED_VIDEO_AD_UNIT_ID";
public static final String appID = "YOUR_ADMOB_APP_ID";
//Test
public static final String testbannerID = "ca-app-pub-3940256099942544/6300978111";
public static final String testinterstitialID = "ca-app-pub-3940256099942544/1033173712";
public static final String testrewardedVideoID = "ca-app-pub-3940256099942544/5224354917";
	

}
