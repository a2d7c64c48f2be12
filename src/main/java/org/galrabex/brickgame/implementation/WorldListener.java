/*
 * Declares one no-argument callback per game event: level start, win, loss, hits, explosions,
 * bonuses and lost lives.
 */
package org.galrabex.brickgame.implementation;

public interface WorldListener
{
    void levelStart();

    void gameWin();

    void gameOver();

    void hitBrick();

    void hitPaddle();

    void hitWall();

    void hitHardBrick();

    void explode();

    void getBonusLife();

    void getBonusCoins();

    void getBonusBad();

    void lifeLost();
}
