/*
 * Runs one game on the simple board. It owns the board data, a touch mapper, a rule checker, a
 * timer and the move history, and keeps the shared DrawEngine and the render engine's buttons in
 * step with them. init deals a random board and restart replays the deal that init saved; both
 * reshuffle until the rule engine finds a hint path. touchProcess drives play: the first touch
 * selects a stone, and a second touch either removes a connectible pair and logs it for
 * undoProcess, or moves the selection. After any removal that does not end the game, the remaining
 * stones are reshuffled as often as needed to keep a move available.
 */
package th.ralratix.magic.mahjong.simple.engines;

import android.content.Context;

import java.util.Vector;

import org.bririno.utils.RandomGenerator;

import th.ralratix.magic.mahjong.simple.SimpleLevelManager;
import th.ralratix.magic.mahjong.simple.SimpleMahjongRenderEngine;
import th.ralratix.magic.mahjong.simple.object.BoardSimple;
import th.ralratix.magic.mahjong.simple.object.Path2D;

public class LogicEngine
{
    private DrawEngine mDrawEngine;
    private TouchEngine mTouchEngine;
    private SimpleMahjongRenderEngine mRenderEngine;
    private RuleEngine mRuleEngine;
    /**
     * Timer handed to the DrawEngine through setTimeEngine on every init or restart.
     */
    public TimeEngine mTimeEngine;
    private BoardSimple mSimpleBoard;
    /**
     * Flat undo log with five entries per removed pair: value, touched column, touched row,
     * first-selected column, first-selected row.
     */
    private Vector<Integer> mHistory = new Vector<Integer>();
    /**
     * Hints left; starts at 3, matching DrawEngine's three hint dots.
     */
    private int mHintsNum = 3;
    /**
     * The board as init dealt it, indexed [row][col]; restart replays it.
     */
    private int[][] mDeal;

    /**
     * Only the DrawEngine comes from outside. The touch, rule and time engines and the board are
     * created here, and the rule engine is given this instance.
     */
    public LogicEngine(Context context, SimpleMahjongRenderEngine engine, DrawEngine drawEngine)
    {
        mDrawEngine = drawEngine;
        mTouchEngine = new TouchEngine();
        mRenderEngine = engine;
        mTimeEngine = new TimeEngine();
        mRuleEngine = new RuleEngine(this);

        mSimpleBoard = new BoardSimple();
    }

    public int getHintsNum()
    {
        return mHintsNum;
    }

    /**
     * Lowers the count without updating the dots or the hint button, unlike hintProcess.
     */
    public void decreaseHintNum()
    {
        mHintsNum--;
    }

    /**
     * Must follow init, which fills mDeal. The saved deal already had a hint path when it was
     * stored.
     */
    public void restart()
    {
        // Replays the deal init kept; no new board is generated.
        mSimpleBoard.createBoard(mDeal, mDeal[0].length, mDeal.length);
        mDrawEngine.initWithBoard(mSimpleBoard, mRenderEngine.getTileMode());
        mTouchEngine.initWithBoard(mSimpleBoard);
        mRuleEngine.init();
        mTimeEngine.setStartTime(SimpleLevelManager.getTimeLimit());
        mDrawEngine.setTimeEngine(mTimeEngine);

        // Hints are refilled to 3; initWithBoard has already reset all three dots to hint_dot_01.
        mHintsNum = 3;
        while (mRuleEngine.getHintPath() == null) boardRelayout();

        mRenderEngine.mButtons.setHintButtonEnable();
        mRenderEngine.mButtons.setUndoButtonDisable();
        mRenderEngine.mButtons.setRestartButtonDisable();

        if (mHistory != null) mHistory.clear();
    }

    /**
     * Deals a fresh random board at the level's size and time limit, then reshuffles until a hint
     * path exists.
     */
    public void init()
    {
        mSimpleBoard.createRandomBoard(SimpleLevelManager.getBoardColumns(), SimpleLevelManager.getBoardRows());

        mDrawEngine.initWithBoard(mSimpleBoard, mRenderEngine.getTileMode());
        mTouchEngine.initWithBoard(mSimpleBoard);
        mRuleEngine.init();
        mTimeEngine.setStartTime(SimpleLevelManager.getTimeLimit());
        mDrawEngine.setTimeEngine(mTimeEngine);

        mHintsNum = 3;
        while (mRuleEngine.getHintPath() == null) boardRelayout();
        // The deal is copied only after the reshuffle loop, so restart replays a board that
        // already had a move. mDeal is indexed [row][col], while getValue takes (col, row).
        mDeal = new int[mSimpleBoard.getRows()][mSimpleBoard.getColumns()];
        for (int i = 0; i < mSimpleBoard.getRows(); ++i)
            for (int j = 0; j < mSimpleBoard.getColumns(); ++j)
                mDeal[i][j] = mSimpleBoard.getValue(j, i);

        // A new game can ask for hints but has nothing to undo or restart yet.
        mRenderEngine.mButtons.setHintButtonEnable();
        mRenderEngine.mButtons.setUndoButtonDisable();
        mRenderEngine.mButtons.setRestartButtonDisable();

        if (mHistory != null) mHistory.clear();
    }

    public BoardSimple getBoard()
    {
        return mSimpleBoard;
    }

    /**
     * Reassigns values to every non-empty cell in random pairs, so the stone count stays the same
     * and each assignment gives one value to exactly two cells. Each pass makes two picks, so the
     * loop relies on an even number of remaining stones.
     */
    private void boardRelayout()
    {
        // sample all left stone
        Vector<Integer> remainPositions = new Vector<Integer>();
        for (int i = 0; i < mSimpleBoard.getRows(); ++i)
            for (int j = 0; j < mSimpleBoard.getColumns(); ++j)
            {
                if (mSimpleBoard.getValue(j, i) != 0)
                    remainPositions.add(mSimpleBoard.getColumns() * i + j);

            }

        // Assign a random tile value to random pairs of the remaining positions
        Vector<Integer> setPositions = new Vector<Integer>();
        while (setPositions.size() < remainPositions.size())
        {
            // rnd and rnd2 index into remainPositions, not the board. Both are drawn with the
            // picks already in setPositions passed as exclusions, and both cells then receive the
            // same value rn.
            int rnd = RandomGenerator.genRandomIntExceptFor(remainPositions.size(), setPositions);
            setPositions.add(rnd);
            int rn = RandomGenerator.genRandomInt(SimpleLevelManager.getTileNumber()) + 1;
            int rnd2 = RandomGenerator.genRandomIntExceptFor(remainPositions.size(), setPositions);
            setPositions.add(rnd2);
            mSimpleBoard.setValue(remainPositions.get(rnd) % mSimpleBoard.getColumns(), remainPositions.get(rnd) / mSimpleBoard.getColumns(), rn);
            mSimpleBoard.setValue(remainPositions.get(rnd2) % mSimpleBoard.getColumns(), remainPositions.get(rnd2) / mSimpleBoard.getColumns(), rn);
        }
        // The DrawEngine is retextured to match the new values.
        mDrawEngine.resetBoard(mSimpleBoard, mRenderEngine.getTileMode());
    }


    /**
     * Touches outside the grid or on an empty cell are ignored.
     */
    public void touchProcess(float x, float y)
    {
        // Determine the position of the touch point
        int col = mTouchEngine.getTouchColumn(x, y);
        int row = mTouchEngine.getTouchRow(x, y);

        // If touch point is a board tile, proceed
        if (col >= 0 && col < mSimpleBoard.getColumns()
                && row < mSimpleBoard.getRows()
                && row >= 0 && mSimpleBoard.getValue(col, row) != 0)

        {

            // When no stone is selected yet, the touched stone becomes the selection held in the
            // rule engine.
            if (!(mRuleEngine.existSelectStone()))
            {
                 mDrawEngine.stoneSelect(col, row);

                mRuleEngine.setCol(col);
                mRuleEngine.setRow(row);
            } else
            {
                // Check if the new point can make a hint elimination for the previous stone
                Path2D path = mRuleEngine.checkRule(col, row);

                // A non-null path means the two stones connect.
                if (path != null)
                    {
                        // Display the path
                        mDrawEngine.drawPath(path);

                        // Remove the stones
                        int value = mSimpleBoard.getValue(col, row);

                        // The value is read before the stones are removed so that undoProcess can
                        // put it back.
                        removeStone(col, row);
                        removeStone(mRuleEngine.getCol(), mRuleEngine.getRow());

                        // Add removed stones to the History list
                        mHistory.add(value);
                        // Order matters: undoProcess reads these five entries back from the end of
                        // the log.
                        mHistory.add(col);
                        mHistory.add(row);
                        mHistory.add(mRuleEngine.getCol());
                        mHistory.add(mRuleEngine.getRow());

                        // Clear the current selection
                            mRuleEngine.setCol(-1);
                            mRuleEngine.setRow(-1);


                        // If no stones to remove left, show the 'Success' message box
                        if (mRuleEngine.checkEnd())
                        {
                            // On a cleared board the success screen is shown and the reshuffle
                            // below is skipped.
                            mRenderEngine.processSuccess();
                            mRenderEngine.addButtonsForSuccess();
                            return;
                        }

                        while (mRuleEngine.getHintPath() == null) boardRelayout();

                        // Undo and restart become available once at least one pair has been
                        // logged.
                        mRenderEngine.mButtons.setRestartButtonEnable();
                        mRenderEngine.mButtons.setUndoButtonEnable();

                    } else
                    {
                        // Remove selection of the previous stone
                        mDrawEngine.stoneDeselect(mRuleEngine.getCol(), mRuleEngine.getRow());

                        // A second touch that does not match moves the selection to the touched
                        // stone instead of removing anything.
                        mRuleEngine.setCol(col);
                        mRuleEngine.setRow(row);

                        // Select the new stone
                        mDrawEngine.stoneSelect(col, row);

                    }
            }

        }

        mRuleEngine.checkEnd();
    }

    /**
     * Keeps the board data and the drawn stone in step.
     */
    private void removeStone(int col, int row)
    {
        mSimpleBoard.remove(col, row);
        mDrawEngine.remove(col, row);
    }

    public void timeEndProcess()
    {
        //invoke render engine faile process
        mRenderEngine.processFail();
    }

    /**
     * A hint is used up even when no path exists; the dots then show the remaining count, and the
     * hint button is disabled once the count reaches zero.
     */
    public void hintProcess()
    {
        Path2D hintPath = mRuleEngine.getHintPath();
        if (hintPath != null)
        {
            mDrawEngine.setHintPath(hintPath);
        }

        mHintsNum--;
        mDrawEngine.changeHintDots(mHintsNum);

        if (mHintsNum == 0)
            mRenderEngine.mButtons.setHintButtonDisable();
    }

    /**
     * Reverses the newest logged pair: both cells get the logged value back, both stones are
     * restored, and five entries are popped. With an empty log nothing happens; once the log
     * empties again, undo and restart are disabled.
     */
    public void undoProcess()
    {
        if (mHistory.size() >= 2)
        {
            // From the end: selectedRow/selectedCol are the first-selected row/col, touchedRow/
            // touchedCol the touched row/col, and value the value.
            int selectedRow = mHistory.get(mHistory.size() - 1),
                    selectedCol = mHistory.get(mHistory.size() - 2),
                    touchedRow = mHistory.get(mHistory.size() - 3),
                    touchedCol = mHistory.get(mHistory.size() - 4),
                    value = mHistory.get(mHistory.size() - 5);

            mSimpleBoard.setValue(touchedCol, touchedRow, value);
            mSimpleBoard.setValue(selectedCol, selectedRow, value);

            mDrawEngine.restoreBoard(touchedCol, touchedRow, value, mRenderEngine.getTileMode());
            mDrawEngine.restoreBoard(selectedCol, selectedRow, value, mRenderEngine.getTileMode());

            mHistory.remove(mHistory.size() - 1);
            mHistory.remove(mHistory.size() - 1);
            mHistory.remove(mHistory.size() - 1);
            mHistory.remove(mHistory.size() - 1);
            mHistory.remove(mHistory.size() - 1);

            if (mHistory.size() == 0)
            {
                mRenderEngine.mButtons.setUndoButtonDisable();
                mRenderEngine.mButtons.setRestartButtonDisable();
                mRenderEngine.mButtons.setRestartButtonDisable();
            }
        }
    }
}
