/*
 * Runs one level of a brick-breaking game: it holds the paddle, an optional shield and net, the
 * balls, three brick lists, laser and enemy shots, falling items, explosions, power-up timers,
 * score, lives and a state code. The constructor fills the brick lists through Levels and puts a
 * start ball on the paddle. The caller then calls update once per frame. Each update counts down
 * timers, moves every object, runs the collision checks in a fixed order, then checks for a lost
 * life, game over and level end, and last writes unlock progress to the game's preferences. Hits,
 * explosions and bonuses are reported through the WorldListener, and state holds one of the
 * WORLD_STATE codes.
 */
package org.galrabex.brickgame.implementation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;

import java.util.ArrayList;
import java.util.Collections;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.framework.Constants;
import org.galrabex.brickgame.framework.Explosion;
import org.galrabex.brickgame.framework.Rectangle2;
import org.galrabex.brickgame.gameobjects.Ball;
import org.galrabex.brickgame.gameobjects.Ball.BALL_TYPE;
import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.Brick.BRICK_TYPE;
import org.galrabex.brickgame.gameobjects.CollectibleItems;
import org.galrabex.brickgame.gameobjects.Paddle;
import org.galrabex.brickgame.gameobjects.Paddle.TYPE;
import org.galrabex.brickgame.gameobjects.Shot;

public class World {

	/**
	 * Play area size in world units, used for the wall checks, the net width and the new-row
	 * layout.
	 */
	public static final float WORLD_WIDTH = 450f;
	public static final float WORLD_HEIGHT = 800f;

	/**
	 * Values of state, which starts at 0, the running code, until a check below changes it.
	 */
	public static final int WORLD_STATE_RUNNING = 0;
	public static final int WORLD_STATE_LEVEL_END = 1;
	public static final int WORLD_STATE_GAME_OVER = 2;
	public static final int WORLD_STATE_GAME_LOST_LIFE = 3;

	/**
	 * Set by checkNextLevel or a CLEAR_LEVEL item and acted on by updatePrefs at the end of each
	 * update.
	 */
	private boolean levelComplete = false;

	/**
	 * The laser is active while shotTimer, in seconds, is above zero; a LASER item sets it to 15.
	 */
	public boolean laserShown;
	public float shotTimer;
	public Array<Shot> shots;
	public Array<Shot> brickShots;

	/**
	 * Vertical direction of the last ball updated with nonzero vertical speed; decides whether
	 * balls bounce off the moving bricks.
	 */
	public boolean ballDown;
	public boolean ballUp;

	public Array<Ball> balls;
	public int wave;

	/**
	 * The net stays while ballNetTimer is above zero; checkNetCollisions drops netPaddle once it
	 * runs out.
	 */
	public boolean netShown;
	public float ballNetTimer;
	/**
	 * addToArray puts U-type bricks in upArray, D-type bricks in downArray and all other types in
	 * bricks.
	 */
	public Array<Brick> bricks;
	public Array<Brick> upArray;
	public Array<Brick> downArray;

	/**
	 * Gates updateExplosion; the first brick destroyed by a ball sets it, and nothing in this
	 * class clears it.
	 */
	public boolean showExplosion;
	public Array<Explosion> explosions;

	public Paddle paddle;
	/**
	 * Null when absent; the shield is a second paddle that follows the same input as the main one.
	 */
	public Paddle shield;
	public Paddle netPaddle;

	public boolean magnetShown;
	public float magnetTimer;

	public int score;
	public int state;
	public int lives;

	public int level;
	private Levels levelsLoader;
	public Array<CollectibleItems> allItems;

	public final WorldListener listener;

	/**
	 * Seconds since a ball or shot last reached a brick, compared with BRICKHITCOUNTER in
	 * checkNextLevel and checkGameOver.
	 */
	public float brickLastHit;
	private MyGdxGame game;
	/**
	 * Counts down while no magnet holds the ball; on levels above 80 a new row of bricks drops in
	 * when it reaches zero.
	 */
	public float brickFallCounter = Constants.BRICK_FALL;
	/**
	 * Item indices handed out so far, read only by itemTypeAsPerLevel.
	 */
	private Array<Integer> itemsGiven;
	private int itemDropLimit;
	/**
	 * Keeps updateBall from scheduling a second launch task while one is pending.
	 */
	private boolean launchScheduled;

	/**
	 * The level is clamped to at least 1, so level 0 loads 1. Level 5 reads levels/xml/5.xml and
	 * level 81 reads levels/text/81.txt. The listener must be assigned before generateLevel
	 * because that method calls listener.levelStart.
	 */
	public World(MyGdxGame _game, WorldListener listener, int _level) {
		this.game = _game;
		this.level = _level < 1 ? 1 : _level;
		bricks = new Array<>();
		upArray = new Array<>();
		downArray = new Array<>();
		shots = new Array<Shot>();
		brickShots = new Array<>();
		balls = new Array<>();
		itemsGiven = new Array<>();
		explosions = new Array<>();
		String levelPath = (this.level <= 80) ? "levels/xml/" + level + ".xml" : "levels/text/" + level + ".txt";
		this.levelsLoader = new Levels(levelPath, bricks, upArray, downArray);
		allItems = new Array<>();
		this.listener = listener;
		generateLevel(this.level);
		// Computed after the level is clamped, since getDrop reads it.
		itemDropLimit = getDrop();
		game.myRequestHandler.setInterstitialComplete(false);
	}

	// Every n-th destroyed brick drops an item; n grows with the level
	private int getDrop() {
		int[] drops = new int[20];
		for (int i = 0; i < drops.length; i++) {
			drops[i] = i + 7;
		}
		// The table holds 7 to 26, indexed by level / 10 and capped at 19: levels 1 to 9 give 7,
		// level 35 gives 10, and level 200 and above give 26.
		return drops[level / 10 >= 20 ? 19 : level / 10];
	}

	/**
	 * Restores full lives and places a start ball at x 225, the middle of the world, resting on
	 * the start paddle. The ball's height offset uses the normal ball type. Then Levels fills the
	 * three brick lists.
	 */
	private void generateLevel(int level) {
		lives = Constants.LIVES;
		paddle = new Paddle(TYPE.START, Constants.paddleX, Constants.paddleY, Constants.paddleWidth, Constants.paddleHeight);
		Ball ball = new Ball(Ball.BALL_TYPE.TYPE_START, 225f,
				paddle.position.y + 8f + Ball.BALL_TYPE.TYPE_NORMAL.getHeight() / 2f);
		balls.add(ball);
		levelsLoader.loadLevel(level);
		listener.levelStart();
	}

	/**
	 * Timers run first so expired power-ups revert before anything moves, and the paddle moves
	 * before the balls so held balls follow its new position. Collisions are checked only after
	 * everything has moved, and updatePrefs runs last so it sees a levelComplete set earlier in
	 * the same frame.
	 */
	public void update(float deltaTime, float accelX, float accelY) {

		shotTimer -= deltaTime;
		// Expired timers are clamped at zero. Only a laser running out turns the paddle normal.
		if (shotTimer < 0f) {
			if (laserShown)
				paddle.setType(TYPE.NORMAL);
			laserShown = false;
			shotTimer = 0;
		}

		ballNetTimer -= deltaTime;
		if (ballNetTimer < 0.0f) {
			ballNetTimer = 0;
			netShown = false;
		}

		// brickLastHit always grows, while brickFallCounter is frozen as long as the magnet holds
		// the ball.
		brickLastHit += deltaTime;
		if (!magnetShown)
			brickFallCounter -= deltaTime;

		updatePaddle(deltaTime, accelX, accelY);

		for (int i = 0; i < bricks.size; i++) {
			Brick brick = bricks.get(i);
			brick.update(deltaTime);
		}
		for (int i = 0; i < upArray.size; i++) {
			Brick brick = upArray.get(i);
			brick.update(deltaTime);
		}
		for (int i = 0; i < downArray.size; i++) {
			Brick brick = downArray.get(i);
			brick.update(deltaTime);
		}

		// generateBricks resets brickFallCounter, so a row drops once per countdown.
		if (level > 80 && brickFallCounter <= 0f) {
			generateBricks();
			wave++;
		}

		for (Shot shot : brickShots) {
			shot.update(deltaTime);
		}

		updateBall(deltaTime);

		for (Shot shot : shots) {
			shot.update(deltaTime);
		}
		for (CollectibleItems item : allItems) {
			item.update(deltaTime);
			if (!item.visible)
				removeNotRequired(allItems, item);
		}
		checkCollisions();
		updateExplosion(deltaTime);
		checkLostLife();
		checkGameOver();
		checkNextLevel();
		updatePrefs();
	}

	/**
	 * The magnet branch pins each ball to the top of the paddle. becomeMagnet leaves a single ball
	 * and becomeMultiBall refuses while the magnet is shown, so the timer is decremented once per
	 * frame. When it runs out, the ball is released with the normal type and launch velocity.
	 */
	private void updateBall(float deltaTime) {
		if (magnetShown) {
			for (int i = 0; i < balls.size; i++) {
				Ball ball = balls.get(i);
				ball.position.x = paddle.position.x;
				ball.position.y = paddle.position.y + (paddle.getHeight() / 2) + ball.getBallHeight() / 2;
				magnetTimer -= deltaTime;
				if (magnetTimer < 0f) {
					magnetTimer = 0;
					ball.setType(Ball.BALL_TYPE.TYPE_NORMAL);
					paddle.setType(TYPE.NORMAL);
					ball.velocity.set(Constants.BALL_VELOCITY);
					magnetShown = false;
				}
			}
		}

		// A start ball sits on the paddle until the scheduled task changes its type; only after
		// that does the else branch move the balls.
		if (balls.get(0).getBallType() == Ball.BALL_TYPE.TYPE_START) {
			balls.get(0).position.x = paddle.position.x;
			balls.get(0).position.y = paddle.position.y + (paddle.getHeight() / 2) + balls.get(0).getBallHeight() / 2;

			// The ball launches 0.8 s later through libGDX's Timer, scheduled once per start ball. The
			// task makes the first ball normal and gives it the start velocity.
			if (!launchScheduled) {
				launchScheduled = true;
				Timer.schedule(new Task() {
					@Override
					public void run() {
						launchScheduled = false;
						paddle.setType(TYPE.NORMAL);
						balls.get(0).setType(Ball.BALL_TYPE.TYPE_NORMAL);
						balls.get(0).velocity.set(Constants.BALL_VELOCITY);
					}
				}, 0.8f);
			}
		} else {
			// A ball that drops below y 0 bounces back up if the net is shown and is removed
			// otherwise. When the last ball is removed, checkLostLife handles the loss later in
			// the frame.
			for (Ball ball : balls) {
				ball.update(deltaTime);
				if (ball.position.y < 0) {
					if (netShown)
						ball.velocity.y *= -1;
					else
						removeNotRequired(balls, ball);
				}
				if (ball.velocity.y > 0) {
					ballUp = true;
					ballDown = false;
				}
				if (ball.velocity.y < 0) {
					ballDown = true;
					ballUp = false;
				}
			}
		}
	}

	private void updatePaddle(float deltaTime, float accelX, float accelY) {
		paddle.update(deltaTime, accelX, accelY);
		if (shield != null)
			shield.update(deltaTime, accelX, accelY);
	}

	/**
	 * Ends the level when all three brick lists are empty, or when a level with few bricks has
	 * gone too long without a hit.
	 */
	private void checkNextLevel() {

		// Few bricks left and none hit for a minute: blow up the rest, unless checkGameOver has
		// already ended the game this frame
		if (bricks.size < Constants.BRICKS_SIZE_LIMIT && brickLastHit > Constants.BRICKHITCOUNTER && state != WORLD_STATE_GAME_OVER) {
			for (Brick brick : bricks) {
				createExplosions(brick.position);
			}
			for (Explosion explosion : explosions) {
				explosion.update(Gdx.graphics.getDeltaTime());
				levelComplete = !explosion.isAlive();
				listener.explode();
			}
			levelComplete = true;
			return;
		}
		if (bricks.size == 0 && upArray.size == 0 && downArray.size == 0) {
			levelComplete = true;
		} else {
			if ((upArray.size == 0 || downArray.size == 0 || bricks.size == 0)) {
				for (int i = 0; i < bricks.size; i++) {
					Brick brick = bricks.get(i);
					// The flag ends true only if every brick left in bricks is indestructible, and
					// the first other type clears it.
					if (!brick.isIndestructible()) {
						levelComplete = false;
						break;
					}
					levelComplete = true;
				}

			}
		}
	}

	/**
	 * On completion it tells the listener, sets the level-end state and saves both this level and
	 * the next one, so the following level becomes available. isLevelUnlocked mirrors
	 * levelComplete on every call.
	 */
	private void updatePrefs() {
		if (levelComplete) {
			listener.gameWin();
			state = WORLD_STATE_LEVEL_END;
			brickFallCounter = Constants.BRICK_FALL;
		}
		game.preferences.isLevelUnlocked = levelComplete;
		if (levelComplete) {
			game.preferences.save(level, game.preferences.sound, game.preferences.music, game.preferences.scrollY);
			game.preferences.save(level + 1, game.preferences.sound, game.preferences.music, game.preferences.scrollY);
		}
	}

	/**
	 * Losing every ball costs one life. Each up or down brick that reaches the paddle's height
	 * costs one more and is removed from its list.
	 */
	private void checkLostLife() {
		if (balls.size == 0) {
			lifeLost();
		}

		for (Brick brick : upArray) {
			if (brick.position.y <= Constants.paddleY) {
				lifeLost();
				upArray.removeValue(brick, true);
			}
		}

		for (Brick brick : downArray) {
			if (brick.position.y <= Constants.paddleY) {
				lifeLost();
				downArray.removeValue(brick, true);
			}
		}
	}

	/**
	 * The listener hears of every loss, even at zero lives. For example, with 1 life the count
	 * drops to 0 and the state becomes lost-life, then checkGameOver later in the same update sees
	 * lives below 1 and sets game over.
	 */
	private void lifeLost() {
		listener.lifeLost();
		if (lives > 0) {
			lives--;
			score -= 1;
			resetPaddleBallPosition();
			state = WORLD_STATE_GAME_LOST_LIFE;
		} else {
			state = WORLD_STATE_GAME_OVER;
		}
	}

	/**
	 * Ends the game when no lives are left, or when few bricks remain, none has been hit for the
	 * counter's time and no magnet is active.
	 */
	private void checkGameOver() {
		if (lives < 1) {
			listener.gameOver();
			state = WORLD_STATE_GAME_OVER;
			brickFallCounter = Constants.BRICK_FALL;
		}
		if (brickLastHit > Constants.BRICKHITCOUNTER && bricks.size <= Constants.BRICKS_SIZE_LIMIT && !magnetShown) {
			listener.gameOver();
			state = WORLD_STATE_GAME_OVER;
			brickFallCounter = Constants.BRICK_FALL;
		}
	}

	/**
	 * Runs the checks in this order each frame: net, walls, paddle, items, static bricks, lasers,
	 * enemy shots, moving bricks, then the shield.
	 */
	private void checkCollisions() {
		checkNetCollisions();
		checkWallCollision();
		checkPaddleCollision();
		checkCollectibleItemsCollision(allItems);
		checkBrickCollision(bricks);
		checkShotCollision(shots, bricks);
		checkShotCollision(brickShots);
		checkBrickCollision(ballUp, ballDown);
		checkShieldCollision();
	}

	/**
	 * Only tells the listener of a wall contact; the ball's position and velocity are left
	 * unchanged here.
	 */
	private void checkWallCollision() {
		for (Ball ball : balls) {
			if (ball.position.x - ball.getBallWidth() / 2 <= 0
					|| ball.position.x + ball.getBallWidth() / 2 >= WORLD_WIDTH
					|| ball.position.y + ball.getBallHeight() / 2 >= WORLD_HEIGHT) {
				listener.hitWall();
				continue;
			}
		}
	}

	/**
	 * Rising balls are skipped so a ball that has just bounced is not hit again. The paddle's
	 * horizontal speed goes to hitPaddle, and the sound is played only when hitPaddle returns
	 * true.
	 */
	private void checkPaddleCollision() {
		for (Ball ball : balls) {
			if (ball.velocity.y > 0) {
				continue;
			}
			if (ball.bounds.overlaps(paddle.bounds)) {
				if (ball.hitPaddle(paddle.bounds, paddle.velocity.x)) {
					listener.hitPaddle();
				}
			}
		}

		// A static brick that touches the paddle is removed, either using up the shield or costing
		// a life.
		for (Brick brick : bricks) {
			if (brick.bounds.overlaps(paddle.bounds)) {
				// One life at most per brick, and the shield takes the hit instead; lifeLost tells
				// the listener.
				if (shield != null) {
					shield = null;
					removeNotRequired(bricks, brick);
				} else {
					removeNotRequired(bricks, brick);
					lifeLost();
				}
			}
		}
	}

	/**
	 * Each enemy shot that touches the shield is spent on it, and the shield is dropped once hit
	 * has made it invisible.
	 */
	private void checkShieldCollision() {
		if (shield == null)
			return;
		for (Shot shot : brickShots) {
			if (shot.bounds.overlaps(shield.bounds)) {
				shield.hit();
				removeNotRequired(brickShots, shot);
			}
		}
		if (!shield.visible) {
			shield = null;
		}
	}

	/**
	 * The net bounces falling balls like a paddle that isn't moving, which is why 0 is passed as
	 * the paddle speed.
	 */
	private void checkNetCollisions() {
		for (Ball ball : balls) {
			if (ball.velocity.y > 0) {
				continue;
			}
			if (netPaddle != null && ball.bounds.overlaps(netPaddle.bounds)) {
				ball.hitPaddle(netPaddle.bounds, 0);
			}
		}
		if (ballNetTimer <= 0)
			netPaddle = null;
	}

	/**
	 * Despite the name, this applies the extra-life item: both paddles grow, and score and lives
	 * each rise by 1.
	 */
	private void checkExtraLifeCollision() {
		paddle.expand();
		if (shield != null) {
			shield.expand();
		}
		score += 1;
		lives += 1;
		listener.getBonusLife();
	}

	/**
	 * Applies the life-penalty item: both paddles shrink and score drops by 1. Lives never go
	 * below zero; at zero the game-over check runs at once instead.
	 */
	private void checkPenaltyLifeCollision() {
		paddle.shrink();
		if (shield != null) {
			shield.shrink();
		}
		score -= 1;
		if (lives != 0) {
			lives -= 1;
		} else {
			checkGameOver();
		}
		listener.getBonusBad();
	}

	/**
	 * For each ball and brick, contact adds 1 to the score, bounces the ball and damages the
	 * brick. Only destructible bricks reset the no-hit timer. A brick found killed is processed
	 * and removed even if this ball did not touch it.
	 */
	private void checkBrickCollision(Array<Brick> normalBricks) {

		for (Ball ball : balls) {
			for (int i = 0; i < normalBricks.size; i++) {
				Brick brick = normalBricks.get(i);
				Brick.BRICK_TYPE brickType = brick.getBrickType();
				if (ball.bounds.overlaps(brick.bounds)) {
					score += 1;
					if (!brick.isIndestructible())
						brickLastHit = 0;
					ball.hitBrick(brick);
					brick.hitWithBall(ball, this);
					// A hit icicle starts falling at half the ball's launch vertical speed.
					if (brickType == Brick.BRICK_TYPE.TYPE_ICICLE)
						brick.velocity.set(0, -Constants.BALL_VELOCITY.y / 2);
					// Marker and electric bricks drop a new icicle just below themselves, 5 units
					// to the right.
					if (brickType == Brick.BRICK_TYPE.TYPE_MARKER || brickType == Brick.BRICK_TYPE.TYPE_ELECTRIC) {
						Brick icicle = new Brick(brick.position.x + 5, brick.position.y - brick.height,
								Brick.BRICK_TYPE.TYPE_ICICLE);
						icicle.setBrickType(Brick.BRICK_TYPE.TYPE_ICICLE);
						bricks.add(icicle);
					}

				}

				if (brick.isKilled() && brickType != Brick.BRICK_TYPE.TYPE_ICICLE) {
					if (brickType == Brick.BRICK_TYPE.TYPE_DIVIDER2 || brickType == Brick.BRICK_TYPE.TYPE_DIVIDER3) {
						splitBricks(brick.bounds);
					}
					if (brickType == Brick.BRICK_TYPE.TYPE_ELECTRIC) {
						explodeAll(brick);
					}
					// The item drop depends on the brick's index in the list: with a limit of 7,
					// the bricks at indices 0, 7, 14 and so on drop an item.
					if (i % itemDropLimit == 0)
						generateCollectibleItems(brick);
					createExplosions(brick.position);
					showExplosion = true;
					listener.explode();
					normalBricks.removeValue(brick, true);
				}
				if (brick.getBrickType() == Brick.BRICK_TYPE.TYPE_ICICLE && !brick.visible) {
					removeNotRequired(bricks, brick);
				}
			}

		}
	}

	/**
	 * Replaces a divider with a 3 by 3 grid of DIVIDER1 bricks, each a third of its width and
	 * height, with i picking the column and j the row. For example, 60 by 30 bounds at (10, 100)
	 * give 20 by 10 pieces at x 10, 30, 50 and y 100, 110, 120. A negative x in the given bounds
	 * is clamped to 0.
	 */
	private void splitBricks(Rectangle2 bounds) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				bounds.x = bounds.x < 0 ? 0 : bounds.x;
				float x = bounds.x + ((bounds.width / 3) * i);
				float y = bounds.y + ((bounds.height / 3) * j);
				float width = bounds.width / 3;
				float height = bounds.height / 3;
				Brick brick = new Brick(x, y, width, height, BRICK_TYPE.TYPE_DIVIDER1);
				bricks.add(brick);
			}
		}
	}

	/**
	 * Every contact with a moving brick scores and resets the no-hit timer. The ball bounces off
	 * up bricks only while ballUp is set and off down bricks only while ballDown is set; otherwise
	 * the brick takes the hit and the ball passes through. Moving bricks leave no explosion when
	 * they die.
	 */
	private void checkBrickCollision(boolean _ballUp, boolean _ballDown) {
		for (Ball ball : balls) {
			for (int i = 0; i < upArray.size; i++) {
				Brick brick = upArray.get(i);
				if (ball.bounds.overlaps(brick.bounds)) {
					score += 1;
					brickLastHit = 0;
					if (_ballUp)
						ball.hitBrick(brick);
					brick.hitWithBall(ball, this);
				}
				if (brick.isKilled()) {
					if (i % itemDropLimit == 0)
						generateCollectibleItems(brick);
					upArray.removeValue(brick, true);
				}
			}
			for (int i = 0; i < downArray.size; i++) {
				Brick brick = downArray.get(i);
				if (ball.bounds.overlaps(brick.bounds)) {
					score += 1;
					brickLastHit = 0;
					if (_ballDown)
						ball.hitBrick(brick);
					brick.hitWithBall(ball, this);
				}
				if (brick.isKilled()) {
					if (i % itemDropLimit == 0)
						generateCollectibleItems(brick);
					downArray.removeValue(brick, true);
				}
			}
		}
	}

	private void checkShotCollision(Array<Shot> _shots, Array<Brick> _bricks) {

		// Every brick and shot pair is passed to hitWithShots, and the brick decides whether it is
		// hit.
		for (Brick brick : _bricks) {
			for (Shot shot : _shots) {
				// Only a shot that reaches a brick counts as a hit for the 60 s no-progress checks.
				if (shot.isVisible() && shot.bounds.overlaps(brick.bounds))
					brickLastHit = 0;
				brick.hitWithShots(shot);
				if (!shot.isVisible())
					removeNotRequired(_shots, shot);
				if (brick.isKilled())
					removeNotRequired(_bricks, brick);
			}
		}

		for (Brick brick : upArray) {
			for (Shot shot : _shots) {
				if (shot.isVisible() && shot.bounds.overlaps(brick.bounds))
					brickLastHit = 0;
				brick.hitWithShots(shot);
				if (!shot.isVisible())
					removeNotRequired(_shots, shot);
				if (brick.isKilled())
					removeNotRequired(_bricks, brick);
			}
		}

		for (Brick brick : downArray) {
			for (Shot shot : _shots) {
				if (shot.isVisible() && shot.bounds.overlaps(brick.bounds))
					brickLastHit = 0;
				brick.hitWithShots(shot);
				if (!shot.isVisible())
					removeNotRequired(_shots, shot);
				if (brick.isKilled())
					removeNotRequired(_bricks, brick);
			}
		}

		// While the laser timer runs, a new pair is fired as soon as both shots are gone.
		if (shots.size == 0 && shotTimer > 0f) {
			shootLaser();
		}

	}

	/**
	 * An enemy shot that reaches the paddle costs a life. Once no enemy shots remain, every
	 * shooter brick in the static list fires a new one.
	 */
	private void checkShotCollision(Array<Shot> _brickShots) {

		for (Shot shot : _brickShots) {
			if (shot.bounds.overlaps(paddle.bounds)) {
				removeNotRequired(_brickShots, shot);
				lifeLost();
			}
			if (!shot.isVisible()) {
				removeNotRequired(_brickShots, shot);
			}
		}

		if (brickShots.size == 0) {
			generateBrickShots(bricks);
		}

	}

	private CollectibleItems.ItemType itemTypeAsPerLevel() {
		// MathUtils.random with int bounds includes both ends, so every ItemType ordinal can be
		// drawn.
		int item = MathUtils.random(0, CollectibleItems.ItemType.values().length - 1);
		// Item 17 is rerolled into 0..16 if it was already handed out in this world. After that,
		// 17 and 4 are each swapped for 3 half the time. Every item given is recorded in
		// itemsGiven.
		if (item == 17) {
			if (itemsGiven.contains(item, true))
				item = MathUtils.random(0, 16);
		}
		if (item == 17) {
			if (MathUtils.randomBoolean()) {
				item = 17;
			} else {
				item = 3;
			}
		}
		if (item == 4) {
			if (MathUtils.randomBoolean()) {
				item = 4;
			} else {
				item = 3;
			}
		}
		itemsGiven.add(item);
		// Converts the index back to a constant by ordinal, so the numbers above follow the enum's
		// declaration order.
		return CollectibleItems.ItemType.values()[item];
	}

	private void generateCollectibleItems(Brick brick) {
		Vector2 velocity = new Vector2();
		// Integer speeds, x from 0 to 10 and y from 10 to 20, both inclusive, given to the item
		// created at the brick's position.
		velocity.x = MathUtils.random(0, 10);
		velocity.y = MathUtils.random(10, 20);
		CollectibleItems item = new CollectibleItems(brick.position.x, brick.position.y, itemTypeAsPerLevel(),
				velocity);
		allItems.add(item);
	}

	/**
	 * Clears every power-up, its timer, the items, both shot lists, the shield and the net, and
	 * puts back the start paddle and a start ball as generateLevel does. Bricks, score and lives
	 * stay as they are.
	 */
	public void resetPaddleBallPosition() {
		allItems.clear();
		magnetTimer = 0;
		magnetShown = false;

		laserShown = false;
		shotTimer = 0;

		netShown = false;
		ballNetTimer = 0;
		balls.clear();
		netPaddle = null;

		shots.clear();
		brickShots.clear();

		shield = null;

		paddle = new Paddle(TYPE.START, Constants.paddleX, Constants.paddleY, Constants.paddleWidth, Constants.paddleHeight);

		balls.clear();
		float y = paddle.position.y + 8f + Ball.BALL_TYPE.TYPE_NORMAL.getHeight() / 2f;
		Ball ball = new Ball(Ball.BALL_TYPE.TYPE_START, 225f, y);
		balls.add(ball);
	}

	/**
	 * Each caught item adds 1 to the score, applies its effect and is removed from the list.
	 */
	private void checkCollectibleItemsCollision(Array<CollectibleItems> allItems) {

		for (CollectibleItems item : allItems) {
			if (paddle.bounds.overlaps(item.bounds)) {
				listener.getBonusCoins();
				score += 1;

				Gdx.app.log("TYPE", item.getType().name());

				switch (item.getType()) {
				case EXPANDER:
					paddle.expand();
					break;
				case SHRINKER:
					paddle.shrink();
					break;
				case FIREBALL:
					paddle.setType(TYPE.FIRE);
					for (Ball ball : balls) {
						ball.becomeFireball();
					}
					break;

				case SUPERBALL:
					paddle.setType(TYPE.NORMAL);
					for (Ball ball : balls) {
						ball.becomeSuperball();
					}
					break;
				case MAGNET:
					paddle.setType(TYPE.MAGNET);
					becomeMagnet();
					magnetTimer = 15;
					break;
				case MULTIBALL:
					paddle.setType(TYPE.MULTI);
					becomeMultiBall();
					break;
				case LASER:
					paddle.setType(TYPE.SHOOTER);
					shootLaser();
					shotTimer = 15;
					break;
				case EXTRA_LIFE:
					checkExtraLifeCollision();
					break;
				case LIFE_PENALTY:
					checkPenaltyLifeCollision();
					break;
				case NET:
					generateNet();
					break;
				// Each component is scaled by 1.2, so (100, 200) becomes (120, 240); SPEED_DOWN
				// divides by the same factor.
				case SPEED_UP:
					for (Ball ball : balls) {
						ball.velocity.x *= 1.2f;
						ball.velocity.y *= 1.2f;
					}
					break;
				case SPEED_DOWN:
					for (Ball ball : balls) {
						ball.velocity.x /= 1.2f;
						ball.velocity.y /= 1.2f;
						// If either component's size falls below its minimum, the whole velocity is
						// set to the minimum, keeping the ball's direction.
						if (Math.abs(ball.velocity.x) < Constants.BALL_MINIMUM_VELOCITY.x
								|| Math.abs(ball.velocity.y) < Constants.BALL_MINIMUM_VELOCITY.y) {
							ball.velocity.set(Math.copySign(Constants.BALL_MINIMUM_VELOCITY.x, ball.velocity.x),
									Math.copySign(Constants.BALL_MINIMUM_VELOCITY.y, ball.velocity.y));
						}
					}
					break;
				// Only timers that are running get the extra or lost 5 seconds; the brick fall
				// countdown always changes. A timer pushed below zero by MINUS5 expires on the
				// next update.
				case PLUS5:
					if (netShown)
						ballNetTimer += 5f;
					if (laserShown)
						shotTimer += 5f;
					if (magnetShown)
						magnetTimer += 5f;
					brickFallCounter += 5f;
					break;
				case MINUS5:
					if (netShown)
						ballNetTimer -= 5f;
					if (laserShown)
						shotTimer -= 5f;
					if (magnetShown)
						magnetTimer -= 5f;
					brickFallCounter -= 5f;
					break;
				case MOVE_BRICKS_DOWN:
					freeFallBricks(upArray);
					freeFallBricks(downArray);
					freeFallBricks(bricks);
					break;
				case DESTROY_ROW:
					clearOneRow(upArray);
					clearOneRow(downArray);
					clearOneRow(bricks);
					break;
				// Applies the win at once; update calls updatePrefs again at the end of the frame.
				case CLEAR_LEVEL:
					levelComplete = true;
					state = WORLD_STATE_LEVEL_END;
					updatePrefs();
					break;
				case SHIELD:
					generateShield();
					break;

				}
				removeNotRequired(allItems, item);
			}
		}
	}

	private void freeFallBricks(Array<Brick> array) {
		for (Brick brick : array) {
			brick.freeFallBricks();
		}
	}

	/**
	 * Looks the object up by identity. If it is absent, indexOf gives -1 and removeIndex throws;
	 * the exception is printed and the caller carries on.
	 */
	public void removeNotRequired(Array array, Object object) {
		try {
			array.removeIndex(array.indexOf(object, true));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one ball of the first ball's type, 8 units right of the paddle centre and resting on
	 * top of it. Nothing happens while the magnet is active.
	 */
	private void becomeMultiBall() {
		if (magnetShown)
			return;
		BALL_TYPE ballType = Ball.BALL_TYPE.TYPE_NORMAL;
		if (balls.size > 0)
			ballType = balls.get(0).getBallType();
		Ball ball = new Ball(ballType, paddle.position.x + 8f,
				paddle.position.y + 8f + ballType.getHeight() / 2f);
		balls.add(ball);
	}

	/**
	 * Fires two laser shots, one near each end of the paddle, just above its top.
	 */
	private void shootLaser() {
		laserShown = true;
		Shot shot = new Shot(Shot.SHOT_TYPE.LASER,
				paddle.position.x - paddle.width / 2 + 8f,
				paddle.position.y + 8f + Shot.SHOT_TYPE.LASER.getHeight() / 2);
		shots.add(shot);

		shot = new Shot(Shot.SHOT_TYPE.LASER,
				paddle.position.x + paddle.width / 2 - Shot.SHOT_TYPE.LASER.getWidth() + 8f,
				paddle.position.y + 8f + Shot.SHOT_TYPE.LASER.getHeight() / 2);
		shots.add(shot);
	}

	/**
	 * Each shooter brick fires one enemy shot, starting at its left side and just below it if
	 * position is the brick's centre.
	 */
	private void generateBrickShots(Array<Brick> array) {
		for (int i = 0; i < array.size; i++) {
			Brick brick = array.get(i);
			if (brick.getBrickType() == BRICK_TYPE.TYPE_SHOOTER) {
				Shot shot = new Shot(Shot.SHOT_TYPE.ENEMY,
						brick.position.x - brick.width / 2 + Shot.SHOT_TYPE.ENEMY.getWidth() / 2,
						brick.position.y - brick.height / 2 - Shot.SHOT_TYPE.ENEMY.getHeight() / 2);
				brickShots.add(shot);
			}
		}

	}

	/**
	 * The shield copies the paddle's current size and sits 38 units above it.
	 */
	private void generateShield() {
		shield = new Paddle(TYPE.SHIELD, paddle.position.x,
				paddle.position.y + 18f + 20f, paddle.width, paddle.height);
	}

	/**
	 * Lasts 15 seconds. The net's collision bounds start at x 0 and are 200 units wider than its
	 * 450-unit width.
	 */
	private void generateNet() {
		netShown = true;
		ballNetTimer = 15;
		Paddle netPaddle = new Paddle(TYPE.NORMAL, 0, 44, WORLD_WIDTH, 8);
		netPaddle.bounds.set(0, 44, netPaddle.width + 200, netPaddle.height);

		this.netPaddle = netPaddle;
	}

	/**
	 * Replaces every ball with a single motionless magnet ball on the paddle, which updateBall
	 * then keeps pinned there.
	 */
	private void becomeMagnet() {
		magnetShown = true;
		balls.clear();
		Ball ball = new Ball(Ball.BALL_TYPE.TYPE_MAGNET, paddle.position.x + 8f,
				paddle.position.y + 8f + BALL_TYPE.TYPE_MAGNET.getHeight() / 2f);
		ball.velocity.set(0, 0);
		balls.add(ball);
	}

	/**
	 * Vector2.set copies the coordinates, so the explosion stays put if the brick moves or is
	 * removed.
	 */
	private void createExplosions(Vector2 pos) {
		Explosion explosion = new Explosion(game);
		explosion.position.set(pos);
		explosions.add(explosion);
	}

	private void updateExplosion(float deltaTime) {
		if (showExplosion)
			for (int i = 0; i < explosions.size; i++) {
				explosions.get(i).update(deltaTime);
			}
	}

	private void explodeAll(Brick brick) {

		// This first pass removes every static brick that overlaps the electric brick at its own
		// position.
		for (int i = 0; i < bricks.size; i++) {
			Brick anotherBrick = bricks.get(i);
			if (brick.bounds.overlaps(anotherBrick.bounds)) {
				createExplosions(anotherBrick.position);
				bricks.removeIndex(i);
			}
		}

		// Checks the brick's own spot, then 52 units right, then 52 units up. The bounds are restored
		// after each shift.
		brick.bounds.x += 52;
		for (int i = 0; i < bricks.size; i++) {
			Brick anotherBrick = bricks.get(i);
			if (brick.bounds.overlaps(anotherBrick.bounds)) {
				createExplosions(anotherBrick.position);
				bricks.removeIndex(i);
			}
		}
		brick.bounds.x -= 52;

		for (int i = 0; i < bricks.size; i++) {
			Brick anotherBrick = bricks.get(i);
			if (brick.bounds.overlaps(anotherBrick.bounds)) {
				createExplosions(anotherBrick.position);
				bricks.removeIndex(i);
			}
		}

		brick.bounds.y += 52;
		for (int i = 0; i < bricks.size; i++) {
			Brick anotherBrick = bricks.get(i);
			if (brick.bounds.overlaps(anotherBrick.bounds)) {
				createExplosions(anotherBrick.position);
				bricks.removeIndex(i);
			}
		}
		brick.bounds.y -= 52;

		for (int i = 0; i < bricks.size; i++) {
			Brick anotherBrick = bricks.get(i);
			if (brick.bounds.overlaps(anotherBrick.bounds)) {
				createExplosions(anotherBrick.position);
				bricks.removeIndex(i);
			}
		}

	}

	/**
	 * First moves every brick in all three lists down, then adds a row of 11 bricks at y 648 with
	 * types picked at random from every BRICK_TYPE. With 32-unit margins each slot is (450 - 64) /
	 * 12.9, about 29.9 units wide.
	 */
	private void generateBricks() {

		for (Brick normalBrick : bricks) {
			normalBrick.moveDown();
		}
		for (Brick upBrick : upArray) {
			upBrick.moveDown();
		}
		for (Brick downBrick : downArray) {
			downBrick.moveDown();
		}

		float spaceAvailable = 32; // margin on each side
		float width = (WORLD_WIDTH - 2 * spaceAvailable) / 12.9f;
		float x = spaceAvailable;
		for (int i = 0; i < 11; i++) {
			int index = MathUtils.random(0, BRICK_TYPE.values().length - 1);
			Brick brick = new Brick(x + spaceAvailable, 648, width, Brick.H, BRICK_TYPE.values()[index]);

			x = x >= WORLD_WIDTH ? width : x;
			brick.bounds.set(x - brick.width / 2, 648 - brick.height / 2, brick.width, brick.height);

			// The random type may be an up, down or static one, so addToArray chooses the list.
			addToArray(brick);
			x += width;
		}

		brickFallCounter = Constants.BRICK_FALL;
	}

	private void addToArray(Brick brick) {
		// Sort the brick into the list matching its type
		switch (brick.getBrickType()) {
		case TYPE_U1:
		case TYPE_U2:
		case TYPE_U3:
		case TYPE_U4:
		case TYPE_U5:
		case TYPE_U6:
			upArray.add(brick);
			break;
		case TYPE_D1:
		case TYPE_D2:
		case TYPE_D3:
		case TYPE_D4:
		case TYPE_D5:
		case TYPE_D6:
			downArray.add(brick);
			break;
		default:
			bricks.add(brick);
			break;
		}
	}

	/**
	 * Removes, with an explosion, every brick whose y equals the lowest y in the list; the
	 * parameter hides the bricks field. For y values [300, 120, 120] the lowest is 120. The first
	 * match is at index 1, which leaves [300, 120], and the second match is then found at index 1
	 * again. An empty list returns with nothing removed.
	 */
	private void clearOneRow(Array<Brick> bricks) {
		ArrayList<Float> arrayList = new ArrayList<>();

		for (int i = 0; i < bricks.size; i++) {
			Brick brick = bricks.get(i);
			arrayList.add(brick.position.y);
		}
		ArrayList<Float> original = (ArrayList<Float>) arrayList.clone();
		Collections.sort(arrayList);
		if (arrayList.size() < 1)
			return;
		float lowestYWorld = arrayList.get(0);
		Gdx.app.log("SORTED   " + lowestYWorld, arrayList.toString());
		Gdx.app.log("ORIGINAL", original.toString());
		for (int i = 0; i < arrayList.size(); i++) {
			if (lowestYWorld == arrayList.get(i)) {
				// original stays aligned with the brick list, so indexOf gives the current index
				// of the first brick still at that height.
				int indexToRemove = original.indexOf(arrayList.get(i));
				createExplosions(bricks.get(indexToRemove).position);
				bricks.removeIndex(indexToRemove);
				// keep the index list in step with the brick list
				original.remove(indexToRemove);
			}
		}

	}

}
