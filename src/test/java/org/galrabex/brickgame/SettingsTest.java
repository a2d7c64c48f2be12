/*
 * Checks, through a started game, that saved preferences and level unlocks load back into a fresh
 * GamePreferences. It also checks that resizing fits a viewport of the 450 x 800 field's shape,
 * centred in any screen.
 */
package org.galrabex.brickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;

import org.galrabex.brickgame.framework.GamePreferences;
import org.junit.Test;

public class SettingsTest extends PhoneTest {

    @Test
    public void savedChoicesAndLevelsLoadBack() {
        // The arguments are read back below as level 5, sound off, music on and scroll 123.
        start().preferences.save(5, false, true, 123);
        GamePreferences loaded = new GamePreferences();
        loaded.load(5);
        assertFalse(loaded.sound);
        assertTrue(loaded.music);
        assertEquals(123, loaded.scrollY, 0);
        assertTrue(loaded.isLevelUnlocked);
        // The next level after the saved one stays locked, while level 1 loads as unlocked without
        // being saved.
        loaded.load(6);
        assertFalse(loaded.isLevelUnlocked);
        loaded.load(1);
        assertTrue(loaded.isLevelUnlocked);
    }

    private static void assertViewport(float x, float y, float width, float height, Rectangle viewport) {
        assertEquals(x, viewport.x, 0.01f);
        assertEquals(y, viewport.y, 0.01f);
        assertEquals(width, viewport.width, 0.01f);
        assertEquals(height, viewport.height, 0.01f);
    }

    @Test
    public void theViewportKeepsTheFieldsShapeCentredInAnyScreen() {
        MyGdxGame game = start();
        // The width limits the scale: 1080 / 450 = 2.4, so the height is 800 * 2.4 = 1920, and y =
        // (2400 - 1920) / 2 = 240.
        game.resize(1080, 2400);
        assertViewport(0, 240, 1080, 1920, game.viewport);
        assertEquals(0, game.orientation);
        game.resize(1600, 800);
        // The height limits the scale at 1, so the width stays 450 and x = (1600 - 450) / 2 = 575.
        assertViewport(575, 0, 450, 800, game.viewport);
        assertEquals(1, game.orientation);
    }
}
