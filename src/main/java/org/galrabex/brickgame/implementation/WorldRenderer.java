/*
 * Draws each frame of the brick game through a fixed 450 by 800 orthographic camera and one shared
 * SpriteBatch. render updates the camera, then draws the background as an opaque full-screen image
 * in one batch pass, then the game objects, HUD text and power-up labels in a second, blended
 * pass. The World's fields are read directly; the only write is the paddle and ball reset after a
 * lost life. Several methods change the shared font's scale and colour, so the order of the draw
 * calls decides how later text looks.
 */
package org.galrabex.brickgame.implementation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import org.galrabex.brickgame.MyGdxGame;
import org.galrabex.brickgame.gameobjects.Ball;
import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.CollectibleItems;
import org.galrabex.brickgame.gameobjects.Paddle;
import org.galrabex.brickgame.gameobjects.Shot;

public class WorldRenderer {

    /**
     * Sizes are in world units; the camera is centred on half of each, so the visible area runs
     * from (0,0) to (450,800) and all positions below use that space.
     */
    static final float FRUSTUM_WIDTH = 450;
    static final float FRUSTUM_HEIGHT = 800;
    World world;
    OrthographicCamera cam;
    SpriteBatch batch;
    MyGdxGame game;
    /**
     * Background slot picked once in the constructor, so the same background stays for the
     * renderer's whole lifetime.
     */
    private int index;
    /**
     * HUD anchors derived from the star region's int size, with int division before the float
     * conversion: a 61x45 star gives levelUpY = 800 - 30 = 770, sepY = 109.8 and levelDownY = 15.
     */
    private float levelUpY, sepY, levelDownY;

    public WorldRenderer (SpriteBatch batch, World world, MyGdxGame game) {
        this.world = world;
        this.cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        this.cam.position.set(FRUSTUM_WIDTH / 2, FRUSTUM_HEIGHT / 2, 0);
        this.batch = batch;
        this.game = game;
        // MathUtils.random(int, int) includes both bounds, so the upper bound is length - 1 to
        // stay inside the array.
        index = MathUtils.random(0, game.assets.assetBackgrounds.backgrounds.length - 1);
        levelUpY = (FRUSTUM_HEIGHT-(game.assets.powerups.star.getRegionHeight()/2));
        sepY = (game.assets.powerups.star.getRegionHeight()*1.8f);
        levelDownY = (game.assets.powerups.star.getRegionWidth()/3);
    }

    public void render () {
        cam.update();
        // The projection is applied before either begin, so both the background pass and the
        // object pass use the updated camera.
        batch.setProjectionMatrix(cam.combined);
        renderBackground();
        renderObjects();
    }

    private void renderBackground() {
        // The background is fully opaque, so blending is off for this pass; it is drawn first so
        // every later draw lands on top of it.
        batch.disableBlending();
        batch.begin();
        batch.draw(game.assets.assetBackgrounds.backgrounds[index], cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        batch.end();
    }

    private void renderObjects() {
        batch.enableBlending();
        batch.begin();
        // A lost life is handled at draw time: the next rendered frame resets the paddle and ball
        // and returns the world to running before anything is drawn.
        if (world.state == World.WORLD_STATE_GAME_LOST_LIFE) {
            world.resetPaddleBallPosition();
            world.state = World.WORLD_STATE_RUNNING;
        }
        // Draw order sets the layering: later calls paint over earlier ones, so the ball, paddle,
        // shots, HUD and net appear above the bricks.
        renderLevelBricks(world.bricks);
        renderExplosion();
        renderTimer();
        if (world.ballUp){
            renderLevelBricks(world.upArray);
        }
        if (world.ballDown){
            renderLevelBricks(world.downArray);
        }
        renderBall();
        renderPaddle();
        renderShield();
        renderShots(world.shots);
        renderShots(world.brickShots);
        renderScore();
        renderLives();
        renderLevelNumber();
        renderCollectibles();
        renderNet();
        batch.end();
    }

    private void renderNet() {
        if (world.netPaddle != null){
            // The net spans the full screen width, centred vertically on netPaddle's y.
            batch.draw(game.assets.powerups.net, 0, world.netPaddle.position.y - world.netPaddle.getHeight() / 2, FRUSTUM_WIDTH, world.netPaddle.getHeight());
        }
    }

    private void renderShield () {
        if (world.shield != null && world.shield.visible) {
            Paddle s = world.shield;
            // Positions are centres, so half the size is subtracted to get the bottom-left corner
            // that SpriteBatch.draw expects; a paddle at x = 225 with width 100 is drawn from x =
            // 175.
            batch.draw(s.getTexture(game), s.position.x - s.width / 2, s.position.y - s.getHeight() / 2,
                    s.width, s.getHeight());
        }
    }

    private void renderBall () {
        for (Ball ball : world.balls) {
            batch.draw(ball.getTextureRegion(game), ball.position.x - ball.getBallType().getWidth() / 2, ball.position.y
                            - ball.getBallType().getHeight() / 2, ball.getBallType().getWidth(),
                    ball.getBallType().getHeight());
        }
    }

    private void renderPaddle () {
        Paddle paddle = world.paddle;
        batch.draw(paddle.getTexture(game), paddle.position.x - paddle.width / 2, paddle.position.y
                        - paddle.getHeight() / 2, paddle.width,
                paddle.getHeight());
    }

    private void renderShots(Array<Shot> array) {
        for (Shot shot : array) {
            batch.draw(shot.getTextureRegion(game), shot.position.x - (shot.getType().getWidth()/2), shot.position.y
                    - (shot.getType().getHeight()/2), shot.getType().getWidth(),
                    shot.getType().getHeight());
        }
    }

    private void renderLevelBricks(Array<Brick> bricks) {
        for (Brick brick : bricks) {
            batch.draw(brick.getBrickTexture(game), brick.position.x - brick.getBrickType().getBrickWidth()/2, brick.position.y
                            -brick.getBrickType().getBrickHeight()/2, brick.getBrickType().getBrickWidth(),
                    brick.getBrickType().getBrickHeight());
            // Counter bricks get a number overlay at the brick's bottom-left corner, lowered by
            // half the number's height and drawn at the region's natural size; the local index
            // below shadows the background field.
            if (brick.getBrickType() == Brick.BRICK_TYPE.TYPE_COUNTER_SQUARE || brick.getBrickType() == Brick.BRICK_TYPE.TYPE_COUNTER){
                TextureRegion t;
                // Shows the remaining hits: n hits pick numbers[n], and 0 or less falls back to
                // numbers[0].
                int index = brick.getBrickHitsToKill() > 0 ? brick.getBrickHitsToKill() + 1 : 1;
                t = game.assets.assetBricks.numbers[index - 1];
                batch.draw(t,
                        brick.position.x - brick.getBrickType().getBrickWidth()/2,
                        brick.position.y -brick.getBrickType().getBrickHeight()/2 - t.getRegionHeight()/2,
                        t.getRegionWidth(),
                        t.getRegionHeight()
                        );
            }
        }
    }

    private void renderLevelNumber() {
        // Each HUD method sets scale 0.5 itself, because renderTimer and renderCollectibles leave
        // other scales on the shared font.
        game.assets.fonts.font.getData().setScale(0.5f);
        game.assets.fonts.font.draw(batch, "LEVEL: " + world.level, 0, levelDownY*1.5f);
    }

    private void renderScore() {
        game.assets.fonts.font.getData().setScale(0.5f);
        // The star is centred horizontally at the bottom edge, and the score text starts one star
        // width to the right of the screen centre.
        batch.draw(game.assets.powerups.star,
                FRUSTUM_WIDTH/2-game.assets.powerups.star.getRegionWidth()/2,
                0);
        game.assets.fonts.font.draw(batch, "" + world.score, game.assets.powerups.star.getRegionWidth() + FRUSTUM_WIDTH/2, levelDownY*1.5f);
    }

    private void renderLives() {
        game.assets.fonts.font.getData().setScale(0.5f);
        // The lives icon sits two icon widths from the right edge, and its count is drawn one icon
        // width from the edge.
        batch.draw(game.assets.lives.lives, FRUSTUM_WIDTH - game.assets.lives.lives.getRegionWidth()*2,0);
        game.assets.fonts.font.draw(batch, "" + world.lives, FRUSTUM_WIDTH - game.assets.lives.lives.getRegionWidth(),levelDownY*1.5f);
    }

    private void renderTimer() {
        String time;
        // The counter is truncated to int and zero-padded to two digits: 7.8 gives "07", 12.3
        // gives "12".
        if ((int)world.brickFallCounter > 9){
            time = Integer.toString((int)world.brickFallCounter);
        }else {
            time = "0"+Integer.toString((int)world.brickFallCounter);
        }
        float x,y;
        // Nothing is drawn below level 81.
        if (world.level<81)
            return;
        x = FRUSTUM_WIDTH/2;
        // The frame is centred at (225, 720), 80 units below the top edge.
        y = FRUSTUM_HEIGHT - 80;
        game.assets.fonts.font.getData().setScale(1f);
        // When the counter is 4 or more, the time uses whatever colour the font still holds. After
        // the first timer draw that is FOREST.
        if (world.brickFallCounter < 4) {
            game.assets.fonts.font.setColor(Color.FIREBRICK);
        }
        batch.draw(game.assets.gameUI.frame, x - game.assets.gameUI.frame.getRegionWidth()/2,
                y-game.assets.gameUI.frame.getRegionHeight()/2);

        game.assets.glyphLayout.setText(game.assets.fonts.font, time);
        // The layout is measured at scale 1, matching the draw, and the text is right-aligned to
        // 1.1 text widths inside the frame's right edge.
        game.assets.fonts.font.draw(batch, time, x + game.assets.gameUI.frame.getRegionWidth()/2 - 1.1f*game.assets.glyphLayout.width, y - game.assets.gameUI.frame.getRegionHeight()/2 + 27 + game.assets.glyphLayout.height/2);
        game.assets.fonts.font.getData().setScale(0.5f);
        game.assets.fonts.font.setColor(Color.FOREST);
        // The wave number is drawn at half scale to the right of the frame; the font then stays
        // FOREST at 0.5 for the draws that follow.
        game.assets.fonts.font.draw(batch, ""+world.wave, x + game.assets.gameUI.frame.getRegionWidth()/2 + 10, y);
    }

    private void renderCollectibles() {
        for (CollectibleItems collectibles : world.allItems) {
            batch.draw(collectibles.getTextureRegion(game), collectibles.position.x - (collectibles.getType().getWidth()/2), collectibles.position.y - (collectibles.getType().getHeight()/2), collectibles.getType().getWidth(),
                    collectibles.getType().getHeight());
        }

        // Power-up countdowns use a smaller 0.3 scale, which is put back to 0.5 at the end of this
        // method.
        game.assets.fonts.font.getData().setScale(0.3f);

        if (world.laserShown) {
            // All three labels share one y, levelUpY - sepY * 1.8 + starHeight / 2; with the 61x45
            // star that is 770 - 197.64 + 30 = 602.36. The x positions are multiples of the laser
            // label's width plus 45, and the timers are truncated, so 4.9 shows "4".
            batch.draw(game.assets.powerups.label_laser, game.assets.powerups.label_laser.getRegionWidth() * 1.5f + 45, levelUpY - sepY * 1.8f + game.assets.powerups.star.getRegionHeight() / 2);
            game.assets.fonts.font.draw(batch, "" + (int) world.shotTimer, game.assets.powerups.label_laser.getRegionWidth() + 45, levelUpY - sepY * 1.8f + game.assets.powerups.star.getRegionHeight() / 2);
        }

        if (world.netShown){
            batch.draw(game.assets.powerups.net_label, game.assets.powerups.label_laser.getRegionWidth() * 3 + 45, levelUpY - sepY * 1.8f + game.assets.powerups.star.getRegionHeight() / 2);
            game.assets.fonts.font.draw(batch, "" + (int) world.ballNetTimer, game.assets.powerups.label_laser.getRegionWidth() * 3 + 45, levelUpY - sepY * 1.8f + game.assets.powerups.star.getRegionHeight() / 2);
        }

        if (world.magnetShown){
            batch.draw(game.assets.powerups.magnet_label, game.assets.powerups.label_laser.getRegionWidth() * 7 + 45, levelUpY - sepY * 1.8f + game.assets.powerups.star.getRegionHeight() / 2);
            game.assets.fonts.font.draw(batch, "" + (int) world.magnetTimer, game.assets.powerups.label_laser.getRegionWidth() * 7 + 45, levelUpY - sepY * 1.8f + game.assets.powerups.star.getRegionHeight() / 2);
        }
        game.assets.fonts.font.getData().setScale(0.5f);
    }

    private void renderExplosion() {
        // Explosions are drawn only while the world flag is set, and each one only while it is
        // still alive.
        if (world.showExplosion) {
            for (int i = 0; i < world.explosions.size; i++) {
                if (world.explosions.get(i).isAlive()){
                    world.explosions.get(i).render(batch);
                }
            }
        }
    }
}
