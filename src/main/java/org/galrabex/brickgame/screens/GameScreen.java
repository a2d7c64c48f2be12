/*
 * Runs one level of the brick game as a libGDX screen. Each render call advances a small state
 * machine (ready, running, paused, level end, game over), draws the world, then draws a scene2d
 * stage that holds the pause and video buttons and whichever menu window suits the state. World
 * events come back through a WorldListener that plays sounds. Ad requests go through
 * game.myRequestHandler. Draw sets the levelComplete and gameOver flags, and the next update reads
 * them, so the level-end and game-over interstitial is requested one frame after that menu first
 * appears. Every button click goes to one ClickListener that dispatches on the actor's name.
 */
package org.galrabex.brickgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.implementation.World;
import org.galrabex.brickgame.implementation.WorldListener;
import org.galrabex.brickgame.implementation.WorldRenderer;

public class GameScreen extends ScreenAdapter implements Input.TextInputListener, InputProcessor {

	/**
	 * Holds one of the GAME_ constants. update reads it to choose the per-frame logic, and draw
	 * reads it to choose which menu window to build.
	 */
	private int state;
	private static final int GAME_READY = 0;
	private static final int GAME_RUNNING = 1;
	private static final int GAME_PAUSED = 2;
	private static final int GAME_LEVEL_END = 3;
	private static final int GAME_OVER = 4;
    private static final int GAME_LIFE_LOST = 5;

	private Vector3 touchPoint;
	private World world;
	private WorldListener worldListener;
	private WorldRenderer renderer;
	private OrthographicCamera guiCam;

	private MyGdxGame game;
	/**
	 * An even value makes the paused branch of update request an interstitial, after which it is
	 * set to 3. It starts at 0, which is even, so a pause reached through the back key or pause()
	 * before any pause click also requests one.
	 */
	int randomInterstitial;
	/**
	 * draw sets gameOver and levelComplete once their menu is shown, and update clears them after
	 * requesting an interstitial. The video button sets videoClicked.
	 */
	private boolean gameOver, levelComplete, videoClicked;
	private int presentLevel;

	//Scene2d
	private Stage stage; private Skin skin; private Window window;

	/**
	 * Wraps the interstitial request in a scene2d action so it can be queued on an actor.
	 */
	RunnableAction interstitialADS = Actions.run(new Runnable() {
		@Override
		public void run() {
			game.myRequestHandler.showInterstitial();
		}
	});

	/**
	 * The stage must exist before showPauseButton, because that method places the buttons from
	 * stage.getHeight(). The stage and the renderer share game.batcher.
	 */
	public GameScreen(MyGdxGame game, int presentLevel) {

		this.game = game;
		this.presentLevel = presentLevel;

		//Scene2d
		state = GAME_READY;
		// The stage uses GAME_HEIGHT for its height, while guiCam below uses TARGET_HEIGHT, so
		// menu coordinates and touch coordinates are in different vertical units.
		stage = new Stage(new FitViewport(Constants.TARGET_WIDTH,Constants.GAME_HEIGHT), game.batcher);
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// The stage is added first, so a tap on a button is offered to scene2d before this
		// screen's handlers see it.
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(this);
		Gdx.input.setInputProcessor(inputMultiplexer);
		// The Android back key is caught so it reaches keyDown instead of closing the activity.
		Gdx.input.setCatchBackKey(true);

		skin = new Skin(Gdx.files.internal(Constants.SKIN));

		showPauseButton();

		guiCam = new OrthographicCamera(Constants.TARGET_WIDTH, Constants.TARGET_HEIGHT);
		// Centering the camera on half the target size puts world coordinate (0,0) at the
		// bottom-left corner of the view.
		guiCam.position.set(Constants.TARGET_WIDTH / 2, Constants.TARGET_HEIGHT / 2, 0);
		touchPoint = new Vector3();

		// Each callback plays a single sound, and only when the sound preference is on.
		// getBonusBad reuses the life-lost sound.
		worldListener = new WorldListener() {
			@Override
			public void levelStart() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.levelStart);
			}

			@Override
			public void getBonusLife() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.lifeBonusSound);
			}

			@Override
			public void getBonusCoins() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.coinBonusSound);
			}

			@Override
			public void getBonusBad() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.lifeLostSound);
			}

			@Override
			public void hitPaddle() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.touchPaddleSound);
			}

			@Override
			public void hitHardBrick() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.touchHardBrickSound);
			}

			@Override
			public void hitWall() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.touchWallSound);
			}

			@Override
			public void hitBrick() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.touchBrickSound);
			}

			@Override
			public void lifeLost() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.lifeLostSound);
			}

			@Override
			public void gameOver() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.gameOverSound);
			}

			@Override
			public void explode() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.explosionSound);
			}

			@Override
			public void gameWin() {
				if(game.preferences.sound)
					game.playSound(game.assets.sounds.winnerSound);
			}
		};
		// The renderer is built after the world because it takes the world as an argument.
		world = new World(game, worldListener, presentLevel);
		renderer = new WorldRenderer(game.batcher, world, game);
	}

	private void update (float deltaTime) {
		// Clamping the step keeps one long frame from moving the ball too far in a single step.
		// For example, a 0.5 s frame is simulated as 0.1 s.
		if (deltaTime > 0.1f) deltaTime = 0.1f;

		switch (state) {
		case GAME_READY:
			updateReady();
			// presentLevel follows world.level, so the next and previous buttons count from the
			// level actually shown.
			presentLevel = world.level;
			game.myRequestHandler.showAds(true,game.getScreen());	// You can show Ads
			break;

		case GAME_RUNNING:
			updateRunning(deltaTime);
			presentLevel = world.level;
			game.myRequestHandler.showAds(true,game.getScreen());	// You can show Ads
			break;
		case GAME_PAUSED:
			presentLevel = world.level;
			game.myRequestHandler.showAds(true,game.getScreen());	// You can show Ads
			if (videoClicked){
				// The video was requested once, on the click. A life is granted only once the
				// rewarded video reports completion. Clearing videoClicked and the completion flag
				// gives one life per video, and lives are capped at 20.
				if (game.myRequestHandler.isRewardedComplete()){
					videoClicked = false;
					world.lives += 1;
					if (world.lives>Constants.MAX_LIFE)
						world.lives = Constants.MAX_LIFE;
					game.myRequestHandler.setCompleteFalse();
				}
			}
			else {
				if (randomInterstitial % 2 == 0) { //evaluate that number, Interstitial ads will appear for Pause Screens
					if (!videoClicked) { //to avoid interstitial Ads in case user want to watch a video
						game.myRequestHandler.showInterstitial();
						randomInterstitial = 3;	// odd value so the interstitial is not shown again
					}
				}
			}
			break;
		// draw sets levelComplete again on every level-end frame, so the request repeats each
		// frame until the handler reports that the interstitial is complete.
		case GAME_LEVEL_END:
			updateLevelEnd();
			if (levelComplete)
				if (!game.myRequestHandler.isInterstitialComplete())
				{
					game.myRequestHandler.showInterstitial();
					levelComplete = false;
				}

			break;
		// Works like the level-end branch, using the gameOver flag that draw sets.
		case GAME_OVER:
			game.myRequestHandler.showAds(true,game.getScreen());	// You can show Ads
			if (gameOver)
				if (!game.myRequestHandler.isInterstitialComplete())
				{
					game.myRequestHandler.showInterstitial();
					gameOver = false;
				}
			break;

		}
	}

	/**
	 * Any touch starts play, and the pause and video buttons are re-added every frame.
	 */
	private void updateReady () {
		showPauseButton();
		if (Gdx.input.justTouched()) {
			state = GAME_RUNNING;
		}
	}

	/**
	 * One listener is shared by every button, and it matches the actor's name without regard to
	 * case. The show methods set those names.
	 */
	private ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (event.getListenerActor().getName().equalsIgnoreCase("resume")) {
				game.playSound(game.assets.sounds.clickSound);
				window.setVisible(false);
				state = GAME_RUNNING;
				stage.dispose();
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("replay")) {
				game.playSound(game.assets.sounds.clickSound);
				stage.dispose();
				// A new World is built at the same level, and a new renderer is needed with it
				// because the old renderer refers to the old world. The score, paddle and ball are
				// then reset and the game waits for a touch.
				world = new World(game, worldListener, world.level);
				renderer = new WorldRenderer(game.batcher, world, game);
				world.score = 0;
				world.resetPaddleBallPosition();
				state = GAME_READY;
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("continue")) {
				game.playSound(game.assets.sounds.clickSound);
				state = GAME_LEVEL_END;
				stage.dispose();
				// game.getScreen() is this screen, so it is disposed before the level-select
				// screen replaces it.
				game.getScreen().dispose();
				game.setScreen(new LevelSelectScreen(game));
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("home")) {
				game.playSound(game.assets.sounds.clickSound);
				state = GAME_LEVEL_END;
				stage.dispose();
				game.getScreen().dispose();
				game.setScreen(new LevelSelectScreen(game));
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("musicIB")) {
				game.playSound(game.assets.sounds.clickSound);
				toggleMusic();
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("soundIB")) {
				game.playSound(game.assets.sounds.clickSound);
				toggleSound();
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("pause")) {
				game.playSound(game.assets.sounds.clickSound);
				state = GAME_PAUSED;
				// MathUtils.random(1,2) returns 1 or 2, so about half of the pause clicks lead to
				// an interstitial.
				randomInterstitial = MathUtils.random(1,2);
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("video")) {
				videoClicked = true;
				state = GAME_PAUSED;
				// Entering the paused state lets update poll for rewarded-video completion on each
				// frame.
				game.myRequestHandler.showRewardedVideo(); //call the ad
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("quit")) {
				Gdx.app.exit();
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("next")) {
				game.playSound(game.assets.sounds.clickSound);
				stage.dispose();
				// For example, when level 4 is showing, this builds the World for level 5.
				int nextLevel = presentLevel+1;
				world = new World(game, worldListener, nextLevel);
				renderer = new WorldRenderer(game.batcher, world, game);
				world.score = 0;
				world.resetPaddleBallPosition();
				state = GAME_READY;
			}
			if (event.getListenerActor().getName().equalsIgnoreCase("previous")) {
				game.playSound(game.assets.sounds.clickSound);
				stage.dispose();
				int nextLevel = presentLevel-1;
				world = new World(game, worldListener, nextLevel);
				renderer = new WorldRenderer(game.batcher, world, game);
				world.score = 0;
				world.resetPaddleBallPosition();
				state = GAME_READY;
			}
		}
	};

	/**
	 * Both buttons sit at the right edge with a size of 56.25. The pause button's y is the stage
	 * height minus 112.5, and the video button's y is the stage height minus 180 (56.25 × 3.2).
	 */
	private void showPauseButton(){

		ImageButton pauseIB = game.assets.gameUI.pauseIB;
		pauseIB.setName("pause");
		pauseIB.addListener(clickListener);
		pauseIB.setSize(56.25F, 56.25F);
		pauseIB.setPosition(Constants.TARGET_WIDTH - pauseIB.getWidth(), stage.getHeight()-(pauseIB.getHeight()*2));
		stage.addActor(pauseIB);

		ImageButton videoIB = game.assets.gameUI.videoIB;
		videoIB.setName("video");
		videoIB.addListener(clickListener);
		videoIB.setSize(56.25F, 56.25F);
		videoIB.setPosition(Constants.TARGET_WIDTH - videoIB.getWidth(), stage.getHeight()-(videoIB.getHeight()*3.2F));
		stage.addActor(videoIB);
	}
	/**
	 * A touch to the left or right of the paddle's x gives an acceleration of -2250 or 2250. In
	 * accelerometer mode, tilt replaces that value and -1 is passed in place of a touch x.
	 * Otherwise the last unprojected touch x is passed, and it keeps its value after the finger
	 * lifts.
	 */
	private void updateRunning (float deltaTime) {
		showPauseButton();
		float accelX = 0;
		if (Gdx.input.justTouched()) {
			// Converts screen pixels into camera units within game.viewport's letterboxed
			// rectangle.
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0), game.viewport.x, game.viewport.y, game.viewport.width, game.viewport.height);
		}
		if (Gdx.input.isTouched()) {
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0), game.viewport.x, game.viewport.y, game.viewport.width, game.viewport.height);
			if (touchPoint.x < world.paddle.position.x)
				accelX = -2250F;
			else if (touchPoint.x > world.paddle.position.x)
				accelX = 2250F;
		}
		if (Constants.accelerometerEnabled) {
			// With orientation 0, an X reading of 1.5 gives an acceleration of -300. With
			// orientation 1, the Y axis is used. Any other orientation keeps the touch-derived
			// value.
			if (game.orientation == 0)
				accelX = -200 * Gdx.input.getAccelerometerX();
			else if (game.orientation == 1)
				accelX = 200 * Gdx.input.getAccelerometerY();
			world.update(deltaTime, accelX, -1);
		} else
			world.update(deltaTime, accelX, touchPoint.x);
		// A lost life sends the screen back to GAME_READY, so the next touch relaunches the ball.
		// The level end and game over states wait for menu buttons.
		if (world.state == World.WORLD_STATE_GAME_OVER) {
			state = GAME_OVER;
		} else if (world.state == World.WORLD_STATE_GAME_LOST_LIFE) {
			state = GAME_READY;
		} else if (world.state == World.WORLD_STATE_LEVEL_END) {
			state = GAME_LEVEL_END;
		}
	}

	//Scene2d
	//Scene2D music button
	private void toggleMusic() {
		// Flips the flag and saves it together with the current level, the sound setting and
		// scrollY, then plays or pauses the music to match.
		game.preferences.music = (!game.preferences.music);
		game.preferences.save(world.level,game.preferences.sound, game.preferences.music, game.preferences.scrollY);
		if (game.preferences.music)
			game.assets.music.music.play();
		else
			game.assets.music.music.pause();
	}

	//Scene2D sound button
	private void toggleSound() {
		// Saves the same fields as toggleMusic. The listener callbacks read game.preferences.sound
		// each time a sound would play.
		game.preferences.sound = (!game.preferences.sound);
		game.preferences.save(world.level,game.preferences.sound, game.preferences.music, game.preferences.scrollY);
	}

	/**
	 * Leaves the state unchanged. Leaving the level end happens only through the menu buttons.
	 */
	private void updateLevelEnd () {
		if (Gdx.input.justTouched()) {
			state = GAME_LEVEL_END;
			guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0), game.viewport.x, game.viewport.y, game.viewport.width, game.viewport.height);
		}
	}

	/**
	 * renderer.render() runs before the batch begins here. The present methods only add scene2d
	 * actors, which render() draws afterwards through the stage.
	 */
	private void draw () {
		GL20 gl = Gdx.gl;
		// Limits drawing to game.viewport's rectangle, and the clear fills it with black.
		gl.glViewport((int) game.viewport.x, (int) game.viewport.y, (int) game.viewport.width, (int) game.viewport.height);
		gl.glClearColor(0, 0, 0, 1);

		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderer.render();
		guiCam.update();
		game.batcher.setProjectionMatrix(guiCam.combined);
		game.batcher.enableBlending();
		game.batcher.begin();
		switch (state) {
		case GAME_PAUSED:
			presentPaused();
			break;
		case GAME_LEVEL_END:
			presentLevelEnd();
			// Tells the next update to request the level-end interstitial.
			levelComplete = true;
			break;
		case GAME_OVER:
			presentGameOver();
			gameOver = true;
			break;
		case GAME_LIFE_LOST:
			presentLostLife();
			break;
		}
		game.batcher.end();
	}

	private void presentLostLife () {

	}

	private void presentPaused () {
		showPausedMenu();
	}

	/**
	 * Called from draw() on every paused frame, so the window is rebuilt each frame, in place of the
	 * last one. The music and sound icons therefore follow the current preferences right after a
	 * toggle.
	 */
	private void showPausedMenu(){
		// Removes the previous frame's window so that only one menu stays on the stage.
		if (window != null) window.remove();
		window = new Window("PAUSED", skin);
		window.padTop(32F);
		// The window is two thirds of the stage width and 1/2.2 of its height, and it is centered.
		// On a 480-wide stage it is 320 wide at x = 80.
		window.setSize(stage.getWidth()/1.5F,stage.getHeight()/2.2F);
		window.setPosition(stage.getWidth() / 2 - window.getWidth()/2, stage.getHeight() / 2 - window.getHeight()/2);
		window.setKeepWithinStage(true);
		window.setMovable(false);
		window.align(Align.center);

		ImageButton replayIB = game.assets.gameUI.replayIB;
		replayIB.setName("replay");
		replayIB.addListener(clickListener);

		ImageButton playIB = game.assets.gameUI.playIB;
		playIB.setName("resume");
		playIB.addListener(clickListener);

		ImageButton homeIB = game.assets.gameUI.homeIB;
		homeIB.setName("home");
		homeIB.addListener(clickListener);

		window.add(replayIB).center().width(64F).align(Align.center);
		window.add(playIB).center().width(64F).align(Align.center);
		window.add(homeIB).center().width(64F).align(Align.center);

		window.row();

		// The unmute icon is shown while music is on, and the mute icon while it is off.
		ImageButton musicButton;
		if (game.preferences.music)
			musicButton = game.assets.gameUI.unmuteIB;
		else
			musicButton = game.assets.gameUI.muteIB;
		musicButton.setName("musicIB");
		musicButton.addListener(clickListener);

		ImageButton quitIB = game.assets.gameUI.quitIB;
		quitIB.setName("quit");
		quitIB.addListener(clickListener);
		quitIB.center();

		ImageButton soundButton;
		if (game.preferences.sound)
			soundButton = game.assets.gameUI.soundOnIB;
		else
			soundButton = game.assets.gameUI.soundOffIB;
		soundButton.setName("soundIB");
		soundButton.addListener(clickListener);

		window.add(musicButton).center().width(64F).align(Align.center);
		window.add(soundButton).center().width(64F).align(Align.center);
		window.add(quitIB).center().width(64F).align(Align.center);
		stage.addActor(window);
	}

	private void presentLevelEnd () {
		showLevelComplete();
	}

	private void presentGameOver () {
		showGameOverMenu();
	}

	/**
	 * Builds a single row of replay, home and quit buttons, rebuilt each frame the same way as the
	 * paused menu.
	 */
	private void showGameOverMenu(){
		if (window != null) window.remove();
		window = new Window("GAME OVER", skin);
		window.padTop(32F);

		ImageButton replayIB = game.assets.gameUI.replayIB;
		replayIB.setName("replay");
		replayIB.addListener(clickListener);
		window.add(replayIB).width(64F).center();


		ImageButton homeIB = game.assets.gameUI.homeIB;
		homeIB.setName("home");
		homeIB.addListener(clickListener);
		window.add(homeIB).width(64F).center();

		ImageButton quitIB = game.assets.gameUI.quitIB;
		quitIB.setName("quit");
		quitIB.addListener(clickListener);
		window.add(quitIB).align(Align.center).width(64F).center();
		window.setSize(stage.getWidth()/1.5F,stage.getHeight()/2.2F);
		window.setPosition(stage.getWidth() / 2 - window.getWidth()/2, stage.getHeight() / 2 - window.getHeight()/2);
		window.setKeepWithinStage(true);
		window.setMovable(false);
		window.align(Align.center);
		stage.addActor(window);

	}

	/**
	 * Puts previous and next in the first row and home and quit in the second. The bottom padding
	 * on previous and next is one twentieth of the stage height.
	 */
	private void showLevelComplete() {
		if (window != null) window.remove();
		window = new Window("LEVEL COMPLETE", skin);
		window.padTop(32F);

		ImageButton next = game.assets.gameUI.next;
		ImageButton previous = game.assets.gameUI.previous;
		next.setName("next");
		previous.setName("previous");
		next.addListener(clickListener);
		previous.addListener(clickListener);
		previous.padBottom(stage.getHeight()/20F);
		window.add(previous).width(64F).center();
		window.add(next).width(64F).center();
		next.padBottom(stage.getHeight()/20F);
		window.row();
		ImageButton homeIB = game.assets.gameUI.homeIB;
		homeIB.setName("home");
		homeIB.addListener(clickListener);
		window.add(homeIB).width(64F).center();

		ImageButton quitIB = game.assets.gameUI.quitIB;
		quitIB.setName("quit");
		quitIB.addListener(clickListener);
		window.add(quitIB).width(64F).center();
		window.setSize(stage.getWidth()/1.5F,stage.getHeight()/2.2F);
		window.setPosition(stage.getWidth() / 2 - window.getWidth()/2, stage.getHeight() / 2 - window.getHeight()/2);
		window.setKeepWithinStage(true);
		window.setMovable(false);
		window.align(Align.center);
		stage.addActor(window);
	}

	@Override
	public void render (float deltaTime) {
		// The update runs before drawing, so a window built for the new state appears in the same
		// frame. The stage draws last, on top of the world.
		update(deltaTime);
		draw();
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Passing false leaves the stage camera where it is instead of re-centering it.
		stage.getViewport().update(width, height, false);
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removing clickListener stops later clicks on these shared buttons from reaching this
		// disposed screen's handler.
		stage.dispose();
		skin.dispose();
		// The menu buttons are shared with other screens.
		for (ImageButton button : new ImageButton[]{game.assets.gameUI.pauseIB, game.assets.gameUI.videoIB,
				game.assets.gameUI.replayIB, game.assets.gameUI.playIB, game.assets.gameUI.homeIB,
				game.assets.gameUI.muteIB, game.assets.gameUI.unmuteIB, game.assets.gameUI.soundOnIB,
				game.assets.gameUI.soundOffIB, game.assets.gameUI.quitIB, game.assets.gameUI.next,
				game.assets.gameUI.previous})
			button.removeListener(clickListener);
	}

	@Override
	public boolean keyDown (int keycode) {
		// The back key pauses only while the game is running. Returning false lets the event
		// continue past this processor.
		if (keycode == Input.Keys.BACK && state == GAME_RUNNING) {
			state = GAME_PAUSED;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Gameplay touches are read by polling Gdx.input in update, so these handlers pass every event
	 * on.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void pause() {
		// When the app goes to the background, a running game is paused. Other states are left as
		// they are.
		if (state == GAME_RUNNING)
			state = GAME_PAUSED;
	}

	@Override
	public void canceled() {
	}

	@Override
	public void input(String text) {
	}
}
