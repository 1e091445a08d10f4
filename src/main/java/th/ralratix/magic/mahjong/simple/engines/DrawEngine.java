/*
 * Renders a mahjong-style board with OpenGL sprites. initWithBoard sizes the grid from the board's
 * row and column counts and builds one GLStone per cell; the other methods then select, remove,
 * restore, dim or retexture those stones by board column and row. Every lookup uses the key mCols
 * * row + (mCols - 1 - col), so columns are stored mirrored while screen positions use the column
 * as given. drawBoard is the per-frame entry point: it paints the stones, match lines, hint lines
 * and congratulation animation, or only the time-up animation, and then always the timer read from
 * the TimeEngine. Both initWithBoard and setTimeEngine must run before the first drawBoard.
 */
package th.ralratix.magic.mahjong.simple.engines;

import java.util.HashMap;
import java.util.Vector;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLFrameSprite;
import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.mahjong.common.object.GLPathLine;
import th.ralratix.magic.mahjong.common.object.GLStone;
import th.ralratix.magic.mahjong.simple.SimpleLevelManager;
import th.ralratix.magic.mahjong.simple.object.BoardSimple;
import th.ralratix.magic.mahjong.simple.object.Pair;
import th.ralratix.magic.mahjong.simple.object.Path2D;

public class DrawEngine
{
    /**
     * Screen-space bounds for the grid: its height always fills BOARD_MAX_HEIGHT and it is centred
     * horizontally on BOARD_CENTER_X.
     */
    public static final float BOARD_MAX_HEIGHT = 550f;
    public static final float BOARD_MAX_WIDTH = 780f;
    public static final float BOARD_CENTER_X = 495f;
    /**
     * Width-to-height ratio of one stone cell; with 8 rows a cell is 68.75 high and 68.75 * 0.725
     * = 49.84375 wide.
     */
    private static final float STONE_PORTION_TOTAL = 0.725f;
    /**
     * Stone depth starts at Z_START and rises by Z_STEP for each step of the stone key, so every
     * stone gets its own depth, ordered by key.
     */
    private final float Z_START = 0.1f;
    private final float Z_STEP = 0.001f;
    /**
     * Cell height and width in screen units, set by initWithBoard and reused by drawPath and
     * setHintPath to find cell centres.
     */
    float mRealTotalStoneHeightDisp;
    float mRealTotalStoneWidthDisp;
    float mBoardHeight;
    float mBoardWidth;
    /**
     * Top-left corner of the grid in screen units.
     */
    float mStartX;
    float mStartY;
    private int mCols;
    private int mRows;
    /**
     * Stones keyed by mCols * row + (mCols - 1 - col); with 10 columns, column 0 of row 2 has key
     * 29.
     */
    private HashMap<Integer, GLStone> mStonesArray;
    /**
     * Match lines added by drawPath; drawBoard drops each one once its live time passes
     * GLPathLine.LIFE_TIME.
     */
    private Vector<GLPathLine> mLines;
    /**
     * Endpoints of the current hint; while mHintStart is non-null, drawBoard dims both stones
     * every frame, until stoneSelect clears it.
     */
    private Pair mHintStart;
    private Pair mHintEnd;
    private GLFrameSprite mCongGlFrameSprite;
    private TimeEngine mTimeEngine;

    public void setTimeEngine(TimeEngine engine)
    {
        mTimeEngine = engine;
    }

    private GLSprite mTimeLineBackSprite;
    private GLSprite mTimeLineSprite;
    private GLSprite[] mTimeNumbers = new GLSprite[5];
    private GLFrameSprite mTimeEndSprite;
    private Vector<GLPathLine> mHintPath = new Vector<GLPathLine>();
    private GLSprite[] mHintDots = new GLSprite[3];
    /**
     * Both flags start true, so drawBoard depends on initWithBoard clearing them through
     * removeCongratelations and removeTimeEnd.
     */
    private boolean mCongratelatiosExist = true;
    private boolean mTimeEndExist = true;

    public boolean isHintShowing()
    {
        return mHintStart != null;
    }

    /**
     * Deselects and retextures every non-empty cell after the board values change, such as after a
     * reshuffle. The key is tile_ followed by the mode and the value, each plus one and
     * zero-padded to two digits, so mode 0 with value 5 gives tile_0106. Cells with value 0 are
     * left untouched.
     */
    public void resetBoard(BoardSimple board, int tileMode)
    {
        for (int i = 0; i < mRows; ++i)
        {
            for (int j=0; j < mCols; ++j)
            {
                if (board.getValue(j,i) != 0)
                {
                    mStonesArray.get(mCols * i + mCols - 1 - j).deselect();
                    mStonesArray.get(mCols * i + mCols - 1 - j).setTextureKey(
                            String.format("tile_%02d%02d",tileMode + 1,
                                    board.getValue(j, i) + 1));
                }

            }
        }
    }

    /**
     * Rebuilds all stones, lines and HUD sprites for a new board and clears any end-of-game
     * animation. Example with 8 rows and 10 columns: cell height 550 / 8 = 68.75, width 49.84375,
     * board width 498.4375, so mStartX = 495 - 249.21875 = 245.78125. The board height always
     * comes to 550, which gives mStartY = 312.5 - 275 = 37.5.
     */
    public void initWithBoard(BoardSimple board, int tileMode)
    {

        removeCongratelations();
        removeTimeEnd();

        mCols = board.getColumns();
        mRows = board.getRows();

        mRealTotalStoneHeightDisp = BOARD_MAX_HEIGHT / mRows;
        mRealTotalStoneWidthDisp = mRealTotalStoneHeightDisp * STONE_PORTION_TOTAL;

        mBoardWidth = mCols * mRealTotalStoneWidthDisp;
        mBoardHeight = mRows * mRealTotalStoneHeightDisp;

        mStartX = BOARD_CENTER_X - mBoardWidth / 2;
        mStartY = 312.5f - mBoardHeight / 2;

        // Old stones and lines are discarded so that no sprite from a previous board is painted
        // again.
        if (mStonesArray != null)
        {
            mStonesArray.clear();
            mStonesArray = null;
        }

        mStonesArray = new HashMap<Integer, GLStone>();
        if (mLines != null)
        {
            mLines.removeAllElements();
            mLines = null;
        }
        mLines = new Vector<GLPathLine>();

        for (int i = 0; i < mRows; ++i)
            for (int j = mCols - 1; j >= 0; --j)
            {
                GLStone stone = new GLStone();
                stone.setDepth(Z_START +
                        (mCols * i + mCols - 1 - j) * Z_STEP);
                stone.setTextureKey("tile_" +
                        String.format("%02d", tileMode + 1) + String.format("%02d", board.getValue(j, i) + 1));
                stone.setPositionToLeftTop(mStartX
                                + j * mRealTotalStoneWidthDisp,
                        mStartY + i * mRealTotalStoneHeightDisp,
                        mRealTotalStoneWidthDisp,
                        mRealTotalStoneHeightDisp);
                mStonesArray.put(mCols * i + mCols - 1 - j, stone);
            }

        mTimeLineBackSprite = new GLSprite();
        mTimeLineBackSprite.setDepth(0.3f);
        mTimeLineBackSprite.setTextureKey("time_line");
        mTimeLineBackSprite.setPositionToLeftTop(5f, 89f, 80f, 445f);

        mTimeLineSprite = new GLSprite();
        mTimeLineSprite.setDepth(0.31f);
        mTimeLineSprite.setTextureKey("time_green");

        for (int i = 0; i < 5; i++)
        {
            mTimeNumbers[i] = new GLSprite();
            mTimeNumbers[i].setDepth(0.31f);
        }

        // Three hint dots in a row, 20 units apart starting at x 928, all first shown with the
        // hint_dot_01 texture.
        for (int i = 0; i < 3; i++)
        {
            mHintDots[i] = new GLSprite();
            mHintDots[i].setDepth(0.9f);
            mHintDots[i].setTextureKey("hint_dot_01");
            mHintDots[i].setPositionToLeftTop(928 + i * 20, 462f, 13, 14);
        }
    }

    /**
     * While no time-up is showing, paints the live stones, match lines, hint lines, the hint
     * dimming and the congratulation animation. After drawTimeEnd has run, only the time-up
     * animation is painted, beneath the timer.
     */
    public void drawBoard()
    {
        if (!mTimeEndExist)
        {
            for (int i : mStonesArray.keySet())
                if (!mStonesArray.get(i).isRemoved())
                {
                    mStonesArray.get(i).repaint();
                }

            // Expired lines are removed while iterating backwards, so a removal never shifts an
            // index that has not been visited yet.
            for (int i = mLines.size() - 1; i >= 0; i--)
            {
                if (mLines.get(i).getLiveTime() > GLPathLine.LIFE_TIME)
                    mLines.remove(i);
            }
            for (int i = 0; i < mLines.size(); i++)
                mLines.get(i).draw();

            for (int i = mHintPath.size() - 1; i >= 0; i--)
            {
                if (mHintPath.get(i).getLiveTime() > GLPathLine.LIFE_TIME)
                    mHintPath.remove(i);

            }
            if (mHintPath != null)
                for (int i = 0; i < mHintPath.size(); i++)
                    mHintPath.get(i).draw();

            // Hinted stones are set to alpha 0.4 on every frame; stoneSelect returns all live
            // stones to alpha 1.
            if (mHintStart != null)
            {
                mStonesArray.get(mHintStart.y * mCols + (mCols - 1 - mHintStart.x)).setAlpha(0.4f);
                mStonesArray.get(mHintEnd.y * mCols + (mCols - 1 - mHintEnd.x)).setAlpha(0.4f);
            }
            if (mCongratelatiosExist)
            {
                if (mCongGlFrameSprite != null)
                    mCongGlFrameSprite.repaint();
            }
        } else
        {
            mTimeEndSprite.repaint();
        }

        // The timer is painted in both branches.
        drawTimeLine();

    }

    public void drawHintDots()
    {
        for (int i = 0; i < 3; i++)
        {
            mHintDots[i].repaint();
        }
    }

    /**
     * Selecting any stone ends a displayed hint. All live stones return to full alpha and
     * mHintStart is cleared, so isHintShowing turns false and drawBoard stops dimming. Only the
     * touched stone is marked; deselecting the earlier one is left to the caller.
     */
    public void stoneSelect(int col, int row)
    {
        for (int i : mStonesArray.keySet())
            if (!mStonesArray.get(i).isRemoved())
            {
                mStonesArray.get(i).setAlpha(1.0f);
            }

        mStonesArray.get(mCols * row + (mCols - 1 - col)).select();
        mHintStart = null;
    }

    public void stoneDeselect(int col, int row)
    {
        mStonesArray.get(mCols * row + (mCols - 1 - col)).deselect();
    }

    public void remove(int col, int row)
    {
        mStonesArray.get(mCols * row + (mCols - 1 - col)).remove();
    }

    /**
     * Adds one straight line for each consecutive pair of path points, joining cell centres: point
     * x 0 maps to mStartX + 0.5 cell widths. A path of n points gives n - 1 lines, and fewer than
     * two points give none.
     */
    public void drawPath(Path2D path)
    {
        for (int i = 0; i < path.getLength() - 1; i++)
        {
            Pair p1 = path.getPair(i);
            Pair p2 = path.getPair(i + 1);

            float startX = mStartX + (p1.x + 0.5f) * mRealTotalStoneWidthDisp;
            float startY = mStartY + (p1.y + 0.5f) * mRealTotalStoneHeightDisp;
            float endX = mStartX + (p2.x + 0.5f) * mRealTotalStoneWidthDisp;
            float endY = mStartY + (p2.y + 0.5f) * mRealTotalStoneHeightDisp;

            GLPathLine line = new GLPathLine();
            line.setStraightLine(startX, startY,
                    endX, endY);

            mLines.add(line);
        }
    }

    /**
     * Shows the congratulation animation from its first frame; a new sprite replaces any earlier
     * one.
     */
    public void drawCongratelations()
    {
        mCongratelatiosExist = true;
        initCongratelationsSprite();
    }

    private void initCongratelationsSprite()
    {
        if (mCongGlFrameSprite != null)
        {
            mCongGlFrameSprite = null;
        }
        mCongGlFrameSprite = new GLFrameSprite();
        // Nine frames played once: the first eight last 100 ms each and the last is held for 1500
        // ms.
        mCongGlFrameSprite.setFrameTextureKeys(new String[]
                {
                "congratulation_02", "congratulation_03", "congratulation_04",
                "congratulation_05", "congratulation_06", "congratulation_07",
                "congratulation_08", "congratulation_09", "congratulation_01"
        });

        mCongGlFrameSprite.setDepth(0.5f);
        mCongGlFrameSprite.setPositionToMiddleCenter(512, 312.5f, 498, 106);
        mCongGlFrameSprite.setSwitchTime(new int[]{100, 100, 100, 100, 100, 100, 100, 100, 1500});
        mCongGlFrameSprite.setRepeat(false);
        mCongGlFrameSprite.startFrameAnimation();
    }

    /**
     * Stops any running congratulation animation and hides it; initWithBoard calls this for each
     * new board.
     */
    private void removeCongratelations()
    {
        if (mCongGlFrameSprite != null)
        {
            mCongGlFrameSprite.stopFrameAnimation();
            mCongGlFrameSprite = null;
        }
        mCongratelatiosExist = false;
    }

    /**
     * Switches drawBoard into its time-up mode, which hides the stones and lines until the next
     * initWithBoard.
     */
    public void drawTimeEnd()
    {
        mTimeEndExist = true;
        initTimeEndSprite();
    }

    private void initTimeEndSprite()
    {
        if (mTimeEndSprite != null)
        {
            mTimeEndSprite = null;
        }
        mTimeEndSprite = new GLFrameSprite();
        mTimeEndSprite.setFrameTextureKeys(new String[]
                {
                "time_up_01", "time_up_02", "time_up_03", "time_up_04", "time_up_05", "time_up_06", "time_up_07", "time_up_08", "time_up_09",
                "time_up_10", "time_up_11", "time_up_12", "time_up_13", "time_up_14", "time_up_15"
        });

        mTimeEndSprite.setDepth(0.5f);
        mTimeEndSprite.setPositionToMiddleCenter(532, 292.5f, 555, 168);
        // The first frame is held for 1500 ms, then later frames advance every 60 ms.
        mTimeEndSprite.setSwitchTime(new int[]{1500, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
                60, 60, 60, 60, 60, 60, 60});
        mTimeEndSprite.setRepeat(false);
        mTimeEndSprite.startFrameAnimation();
    }

    private void removeTimeEnd()
    {
        if (mTimeEndSprite != null)
        {
            mTimeEndSprite.stopFrameAnimation();
            mTimeEndSprite = null;
        }
        mTimeEndExist = false;
    }

    /**
     * Replaces any earlier hint lines with lines along the given path, built the same way as in
     * drawPath. It also records the first and last points so that drawBoard dims those two stones.
     * The path needs at least one point, since getPair(0) is read.
     */
    public void setHintPath(Path2D path)
    {
        mHintPath.clear();

        for (int i = 0; i < path.getLength() - 1; i++)
        {
            GLPathLine line = new GLPathLine();
            Pair p1 = path.getPair(i);
            Pair p2 = path.getPair(i + 1);
            float startX = mStartX + (p1.x + 0.5f) * mRealTotalStoneWidthDisp;
            float startY = mStartY + (p1.y + 0.5f) * mRealTotalStoneHeightDisp;
            float endX = mStartX + (p2.x + 0.5f) * mRealTotalStoneWidthDisp;
            float endY = mStartY + (p2.y + 0.5f) * mRealTotalStoneHeightDisp;
            line.setStraightLine(startX, startY, endX, endY);

            mHintPath.add(line);
        }
        mHintStart = path.getPair(0);
        mHintEnd = path.endPoint();
    }

    /**
     * Draws the timer as MM:SS digits plus a vertical bar. With time 125 the keys are time_0,
     * time_2, time_pixel, time_0, time_5. A negative time draws only the background.
     */
    private void drawTimeLine()
    {

        mTimeLineBackSprite.repaint();
        int time = mTimeEngine.getTime();

        if (time < 0)
        {}

        else
        {
            int totalTime = SimpleLevelManager.getTimeLimit();

            mTimeNumbers[0].setTextureKey("time_" + time / 60 / 10);
            mTimeNumbers[1].setTextureKey("time_" + time / 60 % 10);
            mTimeNumbers[2].setTextureKey("time_pixel");
            mTimeNumbers[3].setTextureKey("time_" + time % 60 / 10);
            mTimeNumbers[4].setTextureKey("time_" + time % 60 % 10);


            try
            {
                int i = 0;
                // Digits are laid out left to right from x 19, each sized to its texture bitmap
                // and followed by a 2-unit gap.
                float prevPos = 19f;
                while (i < 5)
                {
                    mTimeNumbers[i].setPositionToLeftTop(
                            prevPos, 126f, TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapWidth,
                            TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapHeight);
                    prevPos += TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapWidth + 2;
                    i += 1;
                }

                for (i = 0; i < 5; i++)
                {
                    mTimeNumbers[i].repaint();
                }

                // The bar's height is time / totalTime * 348, and its top moves down as it shrinks
                // so the bottom stays at 528. With a total of 300 and time 150, the height is 174
                // and the top is 354.
                mTimeLineSprite.setPositionToLeftTop(33.2f,
                        180 + (1 - (float) time / (float) totalTime) * 348f, 22f, (float) time / (float) totalTime * 348f);

                mTimeLineSprite.repaint();

            }
            catch (Throwable e)
            {
                // Any failure, such as a texture lookup that throws, is printed and the rest of
                // this frame's timer is skipped; drawBoard still returns normally.
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the first number dots as hint_dot_01 and the rest as hint_dot_02. number must be from
     * 0 to 3; for example, 1 leaves dot 0 as hint_dot_01 and dots 1 and 2 as hint_dot_02.
     */
    public void changeHintDots(int number)
    {
        for (int i = 0; i < number; i++)
            mHintDots[i].setTextureKey("hint_dot_01");

        for (int i = number; i < 3; i++)
            mHintDots[i].setTextureKey("hint_dot_02");

    }

    /**
     * Swaps the tile-mode prefix on every stone, removed ones included, and keeps the last two
     * characters of each key as the value part: tile_0106 with mode 2 becomes tile_0306.
     */
    public void setTileMode(int mode)
    {
        String pref = String.format("tile_%02d", mode + 1);
        for (int i : mStonesArray.keySet())
        {
            int boardNumber = Integer.parseInt(mStonesArray.get(i).getTextureKey().substring(
                    mStonesArray.get(i).getTextureKey().length() - 2));

            mStonesArray.get(i).setTextureKey(String.format("%s%02d", pref,
                    boardNumber));
        }
    }

    /**
     * Brings back a removed stone at the given cell and clears its selection; its texture key is
     * not changed here.
     */
    public void restoreBoard(int col, int row, int value, int tileMode)
    {
        mStonesArray.get(mCols * row + (mCols - 1 - col)).restore();
        mStonesArray.get(mCols * row + (mCols - 1 - col)).deselect();
    }


}
