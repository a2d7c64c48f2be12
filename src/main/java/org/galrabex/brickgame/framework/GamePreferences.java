/*
 * Reads and writes sound, music, scroll position and per-level unlock flags in the libGDX
 * preferences file named by Constants.playerDataFile. load fills the public fields, and save
 * writes every value and then flushes.
 */
package org.galrabex.brickgame.framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences
{
    /**
     * Created when the class loads and reads Gdx.app, so the class must not be touched before
     * libGDX has started.
     */
    public final static GamePreferences instance = new GamePreferences();
    public boolean sound;
    public boolean music;
    public float scrollY;
    public boolean isLevelUnlocked;
    private Preferences prefs;

    public GamePreferences ()
    {
        prefs = Gdx.app.getPreferences(Constants.playerDataFile);
    }

    public void load(int unlockedLevel)
    {
        sound = prefs.getBoolean("sound", true);
        music = prefs.getBoolean("music", true);
        // Defaults to 400 when nothing has been saved.
        scrollY = prefs.getFloat("_Y", 400);
        // libGDX returns false for a missing key, so a level that was never saved stays locked.
        if(unlockedLevel==1)  isLevelUnlocked = true;
        else try {isLevelUnlocked = prefs.getBoolean("level" + unlockedLevel);}
        catch(Exception e){isLevelUnlocked = false;}
    }

    public void save(int unlockedLevel,boolean sound,boolean music,float scrollY)
    {
        prefs.putBoolean("sound", sound);
        prefs.putBoolean("music", music);
        // save only ever sets a level flag to true; nothing here locks a level again.
        prefs.putBoolean("level" + unlockedLevel, true);
        prefs.putFloat("_Y", scrollY);
        prefs.flush();
    }
}
