/*
 * For levels 1 to 80, the test builds expected entries of list, type, x and y from the XML tags
 * and coordinates. For levels 81 to 200, it builds them from comma-separated text rows. Each
 * expected list is compared, sorted, with what Levels.loadLevel put into three shared arrays. The
 * test works out each brick's type, list and centre by its own arithmetic, so a change in the
 * loader's scaling or numbering shows as a level-by-level difference.
 */
package org.galrabex.brickgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.Brick.BRICK_TYPE;
import org.galrabex.brickgame.implementation.Levels;
import org.junit.Test;

/** Every level file, read the way World reads it, against the file's own numbers. */
public class LevelsTest extends PhoneTest {
    /**
     * These three arrays are handed to every Levels object in a loop and read back by loaded().
     */
    private final Array<Brick> bricks = new Array<>(), up = new Array<>(), down = new Array<>();

    /** The type a tag names: the tag itself, but for the few short forms. */
    private static BRICK_TYPE type(String tag) {
        // For example, "downb3" becomes "DOWNB3", then "D3", then TYPE_D3. A tag with no matching
        // constant makes valueOf throw, which fails the test.
        return BRICK_TYPE.valueOf("TYPE_" + tag.toUpperCase().replace("LAVAB", "LAVA").replace("TELEPORT", "TELEPORTER")
                .replace("LOCKED_BRICK", "LOCKED").replace("KEY_BRICK", "KEY").replace("DOWNB", "D")
                .replace("UPB", "U").replace("COUNTERB", "COUNTER"));
    }

    private static String list(BRICK_TYPE type) {
        String name = type.name();
        // The match must cover the whole name and allow one digit only, so TYPE_DIVIDER1 goes to
        // bricks, not down.
        return name.matches("TYPE_U\\d") ? "up " : name.matches("TYPE_D\\d") ? "down " : "bricks ";
    }

    /** What the loader made: list, type and centre of each brick, sorted; and that one of them can be broken. */
    private List<String> loaded() {
        // Centres are rounded to whole numbers. Only the main list counts for the breakable check.
        List<String> found = new ArrayList<>();
        boolean breakable = false;
        for (Array<Brick> array : List.of(bricks, up, down))
            for (Brick brick : array) {
                String where = array == bricks ? "bricks " : array == up ? "up " : "down ";
                found.add(where + brick.getBrickType() + " " + Math.round(brick.position.x) + " " + Math.round(brick.position.y));
                breakable |= array == bricks && !brick.isIndestructible();
            }
        assertTrue(breakable);
        Collections.sort(found);
        return found;
    }

    @Test
    public void xmlTagsGiveTheirTypesAndMapOntoTheField() {
        start();
        for (int level = 1; level <= 80; level++) {
            Levels levels = new Levels("levels/xml/" + level + ".xml", bricks, up, down);
            levels.loadLevel(level);
            Element root = new XmlReader().parse(Gdx.files.internal(levels.path));
            assertEquals(root.getChildByName("level").get("Message"), levels.levelName);
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < root.getChildCount(); i++) {
                Element brick = root.getChild(i);
                if (brick.getName().equals("level")) continue;
                BRICK_TYPE type = type(brick.getName());
                // The multiplication is done before the integer division, so x 400 gives 225. y
                // 100 gives 720 - 75 = 645, truncated by the cast.
                expected.add(list(type) + type + " " + brick.getInt("x") * 450 / 800 + " "
                        + (int) (720 - brick.getInt("y") * 0.75f));
            }
            Collections.sort(expected);
            assertEquals("level " + level, expected, loaded());
        }
    }

    @Test
    public void textRowsHoldElevenCellsWhereZeroIsEmptyAndUpAndDownBricksGoApart() {
        start();
        for (int level = 81; level <= 200; level++) {
            // The XML path given is level 80's, yet the expected bricks come from the level's text
            // file.
            new Levels("levels/xml/80.xml", bricks, up, down).loadLevel(level);
            String[] rows = Gdx.files.internal("levels/text/" + level + ".txt").readString().trim().split("\n");
            List<String> expected = new ArrayList<>();
            for (int row = 0; row < rows.length; row++) {
                String[] cells = rows[row].split(",");
                assertEquals(11, cells.length);
                for (int column = 0; column < 11; column++) {
                    int cell = Integer.parseInt(cells[column].trim());
                    if (cell == 0) continue;
                    // A cell value n picks the nth constant: 1 is TYPE_S1 and 8 is TYPE_B1.
                    BRICK_TYPE type = BRICK_TYPE.values()[cell - 1];
                    // Row 1, column 1 gives 64 + 29.92, rounded to 94, and 648 - 25.71, rounded to
                    // 622.
                    expected.add(list(type) + type + " " + Math.round(64 + column * Brick.W) + " "
                            + Math.round(648 - row * Brick.H));
                }
            }
            Collections.sort(expected);
            assertEquals("level " + level, expected, loaded());
        }
    }
}
