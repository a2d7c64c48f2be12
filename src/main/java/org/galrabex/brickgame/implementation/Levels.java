/*
 * Fills three caller-supplied brick arrays with one level's layout: a general list, a list of "up"
 * bricks and a list of "down" bricks. loadLevel empties all three and then picks a source by level
 * number. Levels up to 80 read the XML file at the stored path, and the level number is not used
 * for them. Higher levels read a comma-separated grid from a numbered text file. Both parsers turn
 * element names or cell values into BRICK_TYPE constants by ordinal position, so the enum order is
 * part of the level format.
 */
package org.galrabex.brickgame.implementation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.galrabex.brickgame.gameobjects.Brick;
import org.galrabex.brickgame.gameobjects.Brick.BRICK_TYPE;

public class Levels
{
    /** Margin **/
    public static int MARGIN = -80;
    /** Y-axis factor **/
    private static float yFactor = 0.75f;
    /** Brick array **/
    public Array<Brick> bricks;
    /**
     * Receives the bricks of the six up types, from upb elements in XML or from addToArray for
     * text levels.
     */
    public Array<Brick> upArray;
    /**
     * Receives the bricks of the six down types, from downb elements in XML or from addToArray for
     * text levels.
     */
    public Array<Brick> downArray;

    /** Level name **/
    public String levelName;
    /** Name of the background the level is set in **/
    public String levelBackground;
    /** Location of the XML file containing the details about the level **/
    public String path;

    /** Constructor **/
    public Levels(String path, Array<Brick> bricks, Array<Brick> upArray, Array<Brick> downArray)
    {
        // The references are stored, not copied, so loading a level fills the arrays the caller
        // passed in.
        this.bricks = bricks;
        this.upArray = upArray;
        this.downArray = downArray;
        this.path = path;
    }

    /** Load the level **/
    public void loadLevel(int level)
    {
        // Clearing first keeps a reload from stacking a new layout on top of the previous level's
        // bricks.
        bricks.clear();
        upArray.clear();
        downArray.clear();

        // Levels 1 to 80 (and any zero or negative number) take the XML branch; 81 and up read
        // levels/text/<level>.txt.
        if(level <= 80)
            parseLevelfromXML();
        else
            parseLevelfromText(level);
    }

    /** Load an XML file and parse it **/
    public void parseLevelfromXML()
    {
        XmlReader reader = new XmlReader();
        // Reads from the internal file at path, so the same file is parsed whatever level number
        // loadLevel was given.
        Element root = reader.parse(Gdx.files.internal(path));

        // The message and background names are read from the level child of the root, so that
        // child must be present.
        Element levelHead = root.getChildByName("level");

        levelName = levelHead.get("Message");
        levelBackground = levelHead.get("Background");

        // Tags s1 to s7 map to BRICK_TYPE ordinals 0 to 6.
        for(int i = 1;i<8;i++)
        {
            String str = "s" + i;

            Array<Element> sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                // Each element's coordinates are rescaled from an 800-unit editor space. x is
                // multiplied before dividing to keep integer precision, so x=400 gives 180000/800
                // = 225. y is flipped and compressed as 720 - y*0.75 with MARGIN at -80, so y=100
                // gives 645; the cast truncates toward zero.
                int x = (s.getInt("x") * 450) / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i - 1]));
            }

            sR.clear();
        }

        // Tags b1 to b7 map to ordinals 7 to 13.
        for(int i = 1;i<8;i++)
        {
            String str = "b" + i;

            Array<Element> sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y,BRICK_TYPE.values()[i+6]));
            }

            sR.clear();
        }

        // Tags r1 to r7 map to ordinals 14 to 20.
        for(int i = 1;i<8;i++)
        {
            String str = "r" + i;

            Array<Element> sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y,BRICK_TYPE.values()[i+13]));
            }

            sR.clear();
        }

        // Each single-name tag from here on maps to one fixed ordinal: lavab 21, then metal1,
        // metal1_big, metal2 and metal2_big at 22 to 25.
        Array<Element> sR = root.getChildrenByName("lavab");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[21]));
        }

        sR.clear();

        sR = root.getChildrenByName("metal1");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[22]));
        }

        sR.clear();

        sR = root.getChildrenByName("metal1_big");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[23]));
        }

        sR.clear();

        sR = root.getChildrenByName("metal2");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[24]));
        }

        sR.clear();

        sR = root.getChildrenByName("metal2_big");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[25]));
        }

        sR.clear();

        // Tags divider1 to divider3 map to ordinals 61 to 63.
        for(int i = 1;i<4;i++)
        {
            String str = "divider" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i+60]));
            }

            sR.clear();
        }

        // Teleport bricks use the named constant rather than an ordinal index.
        sR = root.getChildrenByName("teleport");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , Brick.BRICK_TYPE.TYPE_TELEPORTER));
        }

        sR.clear();

        // The tile tags take ordinals 27 to 34 in order: mount, bl, br, h, ul, ur, v, vh. These
        // are followed by locked_brick 35, solid1_big 36 and key_brick 37.
        sR = root.getChildrenByName("tile_mount");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[27]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_bl");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[28]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_br");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[29]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_h");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[30]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_ul");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[31]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_ur");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[32]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_v");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[33]));
        }

        sR.clear();

        sR = root.getChildrenByName("tile_vh");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[34]));
        }

        sR.clear();

        sR = root.getChildrenByName("locked_brick");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[35]));
        }

        sR.clear();

        sR = root.getChildrenByName("solid1_big");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[36]));
        }

        sR.clear();

        sR = root.getChildrenByName("key_brick");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y , BRICK_TYPE.values()[37]));
        }

        sR.clear();

        // downb1 to downb6 become ordinals 40 to 45. They are added straight to downArray, because
        // the XML path does not go through addToArray.
        for(int i = 1;i<7;i++)
        {
            String str = "downb" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                downArray.add(new Brick(x, y , BRICK_TYPE.values()[i + 39]));
            }

            sR.clear();
        }

        // upb1 to upb6 become ordinals 46 to 51 and go straight into upArray.
        for(int i = 1;i<7;i++)
        {
            String str = "upb" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                upArray.add(new Brick(x, y , BRICK_TYPE.values()[i + 45]));
            }

            sR.clear();
        }

        // Tags rain1 to rain7 map to ordinals 54 to 60.
        for(int i = 1;i<8;i++)
        {
            String str = "rain" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i + 53]));
            }

            sR.clear();
        }

        // counterb maps to ordinal 53, which sits between the up types and the rain types.
        sR = root.getChildrenByName("counterb");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[53]));
        }

        sR.clear();

        // marker maps to ordinal 64, and icicle just below maps to 65.
        sR = root.getChildrenByName("marker");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[64]));
        }

        sR.clear();

        sR = root.getChildrenByName("icicle");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[65]));
        }

        sR.clear();

        // i1 and i2 map to ordinals 66 and 67, and ib1 and ib2 in the next loop map to 68 and 69.
        for(int i = 1;i<3;i++)
        {
            String str = "i" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i + 65]));
            }

            sR.clear();
        }

        for(int i = 1;i<3;i++)
        {
            String str = "ib" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i + 67]));
            }

            sR.clear();
        }

        // electric maps to ordinal 70.
        sR = root.getChildrenByName("electric");

        for(Element s : sR)
        {
            int x = s.getInt("x") * 450 / 800;
            int y = s.getInt("y");
            y = (int) (MARGIN+800 - y * yFactor);

            bricks.add(new Brick(x, y, BRICK_TYPE.values()[70]));
        }

        sR.clear();

        // snows1 to snows8 map to 71 to 78 and snowb1 to snowb8 map to 79 to 86. BRICK_TYPE must
        // therefore keep at least 87 constants in this order, or values() indexing throws.
        for(int i = 1;i<9;i++)
        {
            String str = "snows" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i + 70]));
            }

            sR.clear();
        }

        for(int i = 1;i<9;i++)
        {
            String str = "snowb" + i;

            sR = root.getChildrenByName(str);

            for(Element s : sR)
            {
                int x = s.getInt("x") * 450 / 800;
                int y = s.getInt("y");
                y = (int) (MARGIN+800 - y * yFactor);

                bricks.add(new Brick(x, y, BRICK_TYPE.values()[i + 78]));
            }

            sR.clear();
        }
    }

    /** Parse the level stored in a text file **/
    public void parseLevelfromText(int level)
    {
        Array<Integer> texts;

        // Opens levels/text/<level>.txt from internal files with a 100-character read buffer.
        BufferedReader reader = new BufferedReader(new InputStreamReader(Gdx.files.internal("levels/text/" + level + ".txt").read()),100);

        String line;

        texts = new Array<>();

        try
        {
            // Each line holds comma-separated integers. Spaces around a value are trimmed, but a
            // blank line or a non-numeric entry throws NumberFormatException, which is not caught
            // here; the reader is closed either way.
            while((line = reader.readLine()) != null)
            {
                String[] cells = line.split(",");

                for (String cell : cells) texts.add(Integer.parseInt(cell.trim()));
            }
        }
        catch(IOException e){}
        finally { StreamUtils.closeQuietly(reader); }

        // The grid is inset 32 units from the left of a 450-wide area. That gives columns (450 -
        // 64) / 12.9 ≈ 29.92 units wide.
        int offset = 32;

        float brickWidth = (450 - 2 * offset) / 12.9f;

        float brickHeight = Brick.H;

        float startY = 648;
        int cellValue;
        // Only whole rows of 11 values are laid out. With 25 values, rows is 2 and the last 3
        // values are ignored.
        int rows = texts.size / 11;
        Brick.BRICK_TYPE type;

        // Rows are laid out top-down, each starting again at the left inset.
        for(int i = 0;i<rows;i++)
        {
            float startX = offset;

            for(int j = 0;j<11;j++)
            {
                // Cell values are read row-major, so row 1, column 3 is texts[1*11+3] = texts[14].
                cellValue = texts.get(i*11+j);

                // The file stores ordinal + 1, so 0 marks an empty cell and 5 means ordinal 4.
                // After the decrement, a negative value only advances the column position without
                // creating a brick.
                cellValue--;

                if(cellValue < 0)
                    startX += brickWidth;
                else
                {
                    // The modulo wraps values beyond the enum's size back to its start instead of
                    // indexing out of range.
                    type = Brick.BRICK_TYPE.values()[cellValue % Brick.BRICK_TYPE.values().length];

                    // The constructor gets a position shifted right by another offset, but the
                    // bounds set below are centred on the unshifted startX. For the first column,
                    // the bounds' left edge is 32 - width/2.
                    Brick b = new Brick(startX + offset, startY, brickWidth, brickHeight, type);

                    // If the column position has run past the 450 edge, it restarts one column
                    // width from the left.
                    if(startX >= 450)
                        startX = brickWidth;

                    // Bounds are rebuilt so that (startX, startY) is the rectangle's centre, using
                    // the brick's own width and height.
                    b.bounds.set(startX - b.width / 2, startY - b.height / 2, b.width, b.height);

                    // Unlike the XML path, text-loaded bricks are sorted into the up, down or
                    // general list by their type.
                    addToArray(b);

                    startX += brickWidth;
                }
            }

            // Each row sits one Brick.H lower than the one before, starting at y = 648.
            startY -= brickHeight;
        }
    }

    /** Add the brick to appropriate array **/
    private void addToArray(Brick b)
    {
        // Six U types go to upArray and six D types go to downArray. Every other type, including
        // any added later, falls through to the general bricks list.
        switch(b.getBrickType())
        {
            case TYPE_U1:
            case TYPE_U2:
            case TYPE_U3:
            case TYPE_U4:
            case TYPE_U5:
            case TYPE_U6:
                upArray.add(b);
                break;

            case TYPE_D1:
            case TYPE_D2:
            case TYPE_D3:
            case TYPE_D4:
            case TYPE_D5:
            case TYPE_D6:
                downArray.add(b);
                break;

            default:
                bricks.add(b);
        }
    }
}
