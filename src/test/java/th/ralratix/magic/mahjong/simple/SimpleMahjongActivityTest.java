/*
 * Plays SimpleMahjongActivity end to end under Robolectric, on levels 0 and 29, by tapping screen
 * coordinates through GLDriver and reading engine state by reflection. start sets the level,
 * builds the activity and draws until the board is dealt. tapCell turns a board cell into the
 * point the layout puts it at. legalPair asks the game's own rules for a joinable pair, so the
 * tests do not depend on the random deal. Dialogs are answered by clicking their image buttons and
 * idling the main looper. Saved settings are read back from the rivers_settings preferences.
 */
package th.ralratix.magic.mahjong.simple;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageButton;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Vector;

import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import th.ralratix.magic.mahjong.common.object.GLStone;
import th.ralratix.magic.mahjong.simple.engines.DrawEngine;
import th.ralratix.magic.mahjong.simple.engines.LogicEngine;
import th.ralratix.magic.mahjong.simple.engines.RuleEngine;
import th.ralratix.magic.mahjong.simple.engines.TimeEngine;
import th.ralratix.magic.mahjong.simple.object.BoardSimple;
import th.ralratix.magic.mahjong.simple.object.Pair;
import th.ralratix.magic.mahjong.simple.object.Path2D;
import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;
import th.ralratix.solitairemahjongvisionpack.FourRiverHelpActivity;
import th.ralratix.solitairemahjongvisionpack.GLDriver;
import th.ralratix.solitairemahjongvisionpack.R;

/** The jobs of the 4 Rivers game, each played on the first and on the largest level. */
@RunWith(RobolectricTestRunner.class)
public class SimpleMahjongActivityTest
{
	/**
	 * Each game test plays both levels in turn, building a new activity for each.
	 */
	static final int[] LEVELS = { 0, 29 };
	/**
	 * MENU_X, MENU_Y is the menu button, and POPUP_X is the column of the popup's buttons.
	 */
	static final float MENU_X = 954, MENU_Y = 581, POPUP_X = 919;

	ActivityController<SimpleMahjongActivity> mController;
	SimpleMahjongActivity mActivity;
	SimpleMahjongRenderEngine mEngine;

	/**
	 * Reads a field of any access by reflection; owner is null for a static field, as with
	 * SimpleLevelManager's level.
	 */
	static Object field(Object owner, Class<?> type, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Before
	public void setUp()
	{
		// The texture registry and this flag are static and outlive a test, so every test resets
		// them first.
		TextureManager.clearTexturesInformation();
		SolitaireMainEngine.mActionDisabled = false;
	}

	/** Starts the game at a level, as a level button does, and draws until it is dealt. */
	void start(int level)
	{
		SimpleLevelManager.setLevel(level);
		mController = Robolectric.buildActivity(SimpleMahjongActivity.class).setup();
		mActivity = mController.get();
		mEngine = mActivity.mRenderEngine;
		GLDriver.start(mEngine, 400);
	}

	LogicEngine logic() throws Exception
	{
		return (LogicEngine) field(mEngine, SimpleMahjongRenderEngine.class, "mLogicEngine");
	}

	DrawEngine draw() throws Exception
	{
		return (DrawEngine) field(mEngine, SimpleMahjongRenderEngine.class, "mDrawEngine");
	}

	BoardSimple board() throws Exception
	{
		return logic().getBoard();
	}

	GLStone stone(Pair cell) throws Exception
	{
		@SuppressWarnings("unchecked")
		HashMap<Integer, GLStone> stones = (HashMap<Integer, GLStone>) field(draw(), DrawEngine.class, "mStonesArray");
		// Stones are keyed from each row's right end: on a 6-column board, cell (1,2) is 6 * 3 - 1
		// - 1 = 16.
		return stones.get(board().getColumns() * (cell.y + 1) - 1 - cell.x);
	}

	int value(Pair cell) throws Exception
	{
		return board().getValue(cell.x, cell.y);
	}

	/** Taps the middle of a board cell, as the draw and touch engines lay the board out. */
	void tapCell(Pair cell) throws Exception
	{
		// The rows always fill 550 units and the board is centred on x 495, so the top is always
		// 312.5 - 275 = 37.5, and a cell is 0.725 times as wide as it is high. Example: 8 columns
		// by 7 rows give cells 56.96 by 78.57, and cell (0,0) is tapped at (295.6, 76.8).
		float h = 550f / board().getRows(), w = h * 0.725f;
		GLDriver.tap(mEngine::touchProcess, 495 - board().getColumns() * w / 2 + (cell.x + 0.5f) * w,
				312.5f - board().getRows() * h / 2 + (cell.y + 0.5f) * h);
	}

	void tapPair(Path2D pair) throws Exception
	{
		tapCell(pair.getPair(0));
		tapCell(pair.endPoint());
	}

	/** Taps a button and draws for 200 ms, so a popup slide ends. */
	void tap(float x, float y)
	{
		GLDriver.tap(mEngine::touchProcess, x, y);
		GLDriver.run(mEngine, 200);
	}

	/** Opens the menu popup and taps its button 0 New, 1 Restart, 2 Options, 3 Help, 4 Main menu. */
	void menu(int button)
	{
		tap(MENU_X, MENU_Y);
		// Popup buttons are 50 apart from y 348, so Options is at 448.
		tap(POPUP_X, 348 + 50 * button);
	}

	int[][] snapshot() throws Exception
	{
		// Indexed [row][column], so it compares directly with the designed arrays.
		int[][] cells = new int[board().getRows()][board().getColumns()];
		for (int r = 0; r < cells.length; r++)
			for (int c = 0; c < cells[r].length; c++)
				cells[r][c] = board().getValue(c, r);
		return cells;
	}

	int empties() throws Exception
	{
		int empty = 0;
		for (int[] row : snapshot())
			for (int v : row)
				empty += v == 0 ? 1 : 0;
		return empty;
	}

	/** A legal pair, as the game's own hint search finds it. */
	Path2D legalPair() throws Exception
	{
		// Null when no pair can be joined, as the reshuffle test relies on.
		return new RuleEngine(logic()).getHintPath();
	}

	/** Lays a designed board over the deal: rows from the top left, the rest of the level empty. */
	void lay(int[][] rows) throws Exception
	{
		// Rows shorter than the board, even empty ones, leave zeros, and the designed rows must
		// fit inside the level's columns and rows.
		int[][] cells = new int[board().getRows()][board().getColumns()];
		for (int r = 0; r < rows.length; r++)
			System.arraycopy(rows[r], 0, cells[r], 0, rows[r].length);
		board().createBoard(cells, cells[0].length, cells.length);
		// The draw engine is rebuilt from the new board, so the stones drawn and tapped match it.
		draw().initWithBoard(board(), 0);
	}

	/** The timer as drawn, mm:ss. */
	String clock() throws Exception
	{
		StringBuilder text = new StringBuilder();
		for (GLSprite digit : (GLSprite[]) field(draw(), DrawEngine.class, "mTimeNumbers"))
			text.append(digit.getTextureKey().equals("time_pixel") ? ":" : digit.getTextureKey().substring(5));
		return text.toString();
	}

	static String mmss(int seconds)
	{
		// 125 seconds gives 02:05.
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	void passSeconds(int seconds)
	{
		// Time passes on the main looper first, then 40 ms of drawing lets the clock sprites show
		// it.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		GLDriver.run(mEngine, 40);
	}

	static void click(Dialog dialog, int id)
	{
		((ImageButton) dialog.findViewById(id)).performClick();
		// Runs whatever the click posted to the main looper before the test goes on.
		shadowOf(getMainLooper()).idle();
	}

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("rivers_settings", 0);
	}

	@Test
	public void joinedEqualTilesLeaveWithTheirPathAndBlockedOnesStay() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			Path2D pair = legalPair();
			tapCell(pair.getPair(0));
			assertTrue(stone(pair.getPair(0)).isSelected());
			tapCell(pair.endPoint());
			assertEquals(0, value(pair.getPair(0)));
			assertEquals(0, value(pair.endPoint()));
			assertTrue(stone(pair.endPoint()).isRemoved());
			Vector<?> lines = (Vector<?>) field(draw(), DrawEngine.class, "mLines");
			// A path of n points has n - 1 segments, each drawn as one line.
			assertEquals("one line a step of the path", pair.getLength() - 1, lines.size());
			GLDriver.run(mEngine, 600);
			assertTrue("the path goes after half a second", lines.isEmpty());

			// A stone with stones on all four sides and an equal stone not beside it.
			Pair inner = null, other = null;
			int[][] cells = snapshot();
			// Edge cells are skipped, as they open onto the ring outside the board. The product is
			// nonzero only when all four neighbours hold a stone.
			for (int r = 1; r < cells.length - 1 && other == null; r++)
				for (int c = 1; c < cells[r].length - 1 && other == null; c++)
					if (cells[r][c] != 0 && cells[r - 1][c] * cells[r + 1][c] * cells[r][c - 1] * cells[r][c + 1] != 0)
						for (int r2 = 0; r2 < cells.length && other == null; r2++)
							for (int c2 = 0; c2 < cells[r2].length; c2++)
								if (cells[r2][c2] == cells[r][c] && Math.abs(r2 - r) + Math.abs(c2 - c) > 1)
								{
									inner = new Pair(c, r);
									other = new Pair(c2, r2);
									// break leaves only the column scan; the other == null
									// conditions end the outer loops.
									break;
								}
			tapCell(inner);
			tapCell(other);
			// A refused pair changes no cell.
			assertArrayEquals(cells, snapshot());
			assertFalse(stone(inner).isSelected());
			assertTrue("the second tap moves the selection", stone(other).isSelected());
		}
	}

	@Test
	public void aTapBesideTheBoardSelectsNothing() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			// Half a cell left of the first column, then half a cell above the first row.
			tapCell(new Pair(-1, 0));
			tapCell(new Pair(0, -1));
			assertFalse(stone(new Pair(0, 0)).isSelected());
		}
	}

	@Test
	public void aReshuffleComesOnlyWhenNoMoveIsLeft() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			// Once the 4s go, the 2s and 3s need three turns: the four stones are dealt again.
			lay(new int[][] { { 4, 4 }, {}, { 0, 0, 2, 3 }, { 0, 0, 3, 2 } });
			tapPair(legalPair());
			// Only the four stones remain on the board, so the redeal kept their number.
			assertEquals(board().getColumns() * board().getRows() - 4, empties());
			assertNotNull("a move exists after the reshuffle", legalPair());

			// Once the 11s go, the 9s still join down column 4: nothing is dealt again.
			int[][] designed = {
					{ 0, 1, 0, 0, 0, 0 },
					{ 2, 3, 4, 0, 9, 0 },
					{ 0, 5, 0, 0, 0, 0 },
					{ 6, 7, 8, 0, 9, 0 },
					{ 0, 10, 0, 0, 0, 0 },
					{ 12, 0, 0, 0, 11, 11 } };
			lay(designed);
			int[][] expected = snapshot();
			// Only the two 11 cells may change; a redeal would alter the rest too.
			expected[5][4] = expected[5][5] = 0;
			tapCell(new Pair(4, 5));
			tapCell(new Pair(5, 5));
			assertArrayEquals(expected, snapshot());
		}
	}

	@Test
	public void hintShowsAJoinablePairThreeTimesAGame() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			// (954, 510) is the hint button.
			tap(954, 510);
			assertTrue(draw().isHintShowing());
			assertEquals(2, logic().getHintsNum());
			GLSprite[] dots = (GLSprite[]) field(draw(), DrawEngine.class, "mHintDots");
			// After one hint, dots[2] shows hint_dot_02 while dots[1] still shows hint_dot_01;
			// after the third, dots[0] has turned as well.
			assertEquals("hint_dot_01", dots[1].getTextureKey());
			assertEquals("hint_dot_02", dots[2].getTextureKey());
			Pair from = (Pair) field(draw(), DrawEngine.class, "mHintStart");
			Pair to = (Pair) field(draw(), DrawEngine.class, "mHintEnd");
			tapCell(from);
			tapCell(to);
			// Values are never negative, so a sum of 0 means both cells are empty.
			assertEquals("the hinted pair joins", 0, value(from) + value(to));
			assertFalse(draw().isHintShowing());

			tap(954, 510);
			tap(954, 510);
			assertEquals("hint_dot_02", dots[0].getTextureKey());
			tap(954, 510);
			assertEquals("the fourth is refused", 0, logic().getHintsNum());
		}
	}

	@Test
	public void undoPutsTheLastPairBack() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			assertFalse(mEngine.mButtons.getUndoButtonEnabledState());
			Path2D pair = legalPair();
			int value = value(pair.getPair(0));
			tapPair(pair);
			assertTrue(mEngine.mButtons.getUndoButtonEnabledState());
			// Button 1 follows the undo state too.
			assertTrue(mEngine.mButtons.getButton(1).isEnabled());
			// (954, 440) is the undo button.
			tap(954, 440);
			assertEquals(value, value(pair.getPair(0)));
			assertEquals(value, value(pair.endPoint()));
			assertFalse(stone(pair.getPair(0)).isRemoved());
			assertFalse(stone(pair.endPoint()).isRemoved());
			assertFalse("nothing left to undo", mEngine.mButtons.getUndoButtonEnabledState());
			assertFalse(mEngine.mButtons.getButton(1).isEnabled());
		}
	}

	@Test
	public void restartReplaysTheDealAsItWasDealt() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			int[][] deal = snapshot();
			menu(1);
			assertArrayEquals("Restart is off before a move", deal, snapshot());
			tap(MENU_X - 209, MENU_Y);
			tapPair(legalPair());
			tapPair(legalPair());
			// Two joined pairs, a used hint and 30 seconds give Restart something to reset.
			tap(954, 510);
			passSeconds(30);
			menu(1);
			assertArrayEquals(deal, snapshot());
			for (int r = 0; r < deal.length; r++)
				for (int c = 0; c < deal[r].length; c++)
					assertFalse(stone(new Pair(c, r)).isRemoved());
			// Restart gives back all three hints and the full time limit.
			assertEquals(3, logic().getHintsNum());
			assertEquals(mmss(SimpleLevelManager.getTimeLimit()), clock());
			assertFalse(mEngine.mButtons.getUndoButtonEnabledState());
		}
	}

	@Test
	public void theTimerCountsDownAndTimeUpOffersRestartOrLeave() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			int limit = SimpleLevelManager.getTimeLimit();
			assertEquals(mmss(limit), clock());
			passSeconds(61);
			assertEquals(mmss(limit - 61), clock());
			// The activity goes away and comes back; the 100 s idled in between must not reach the
			// clock.
			mController.pause().stop();
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
			mController.restart().resume();
			GLDriver.run(mEngine, 40);
			assertEquals("the timer stands while the game is away", mmss(limit - 61), clock());

			// limit seconds from limit - 61 remaining is more than enough to run out.
			passSeconds(limit);
			Dialog timeUp = ShadowDialog.getLatestDialog();
			assertTrue(timeUp.isShowing());
			assertTrue(TextureManager.containsTextureKey("time_up_15"));
			click(timeUp, R.id.ImageButtonOk);
			GLDriver.run(mEngine, 40);
			assertFalse(timeUp.isShowing());
			assertEquals(mmss(limit), clock());

			// The clock was just reset to the full limit, so one second over it is needed to reach
			// time-up again.
			passSeconds(limit + 1);
			click(ShadowDialog.getLatestDialog(), R.id.ImageButtonCancel);
			assertTrue(mActivity.isFinishing());
		}
	}

	@Test
	public void aSecondPauseKeepsTheTimeBeforeTheFirst()
	{
		TimeEngine timer = new TimeEngine();
		// Example: a 100 s start minus a 10 s run leaves 90, the 50 s pause is not counted, and 5
		// more seconds leave 85. A second stop must add to the time kept by the first, not replace
		// it.
		timer.setStartTime(100);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		timer.stopTimer();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
		timer.resumeTimer();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		timer.stopTimer();
		assertEquals(85, timer.getTime());
	}

	@Test
	public void aNewGLContextAfterLoadingLoadsTheGameTexturesAgain() throws Exception
	{
		start(0);
		int[][] cells = snapshot();
		String tile = stone(new Pair(0, 0)).getTextureKey();
		TextureInfo tileBefore = TextureManager.getTexttureId(tile);
		TextureInfo menuBefore = TextureManager.getTexttureId("mahjong3d_menu_button");
		// A second start stands for a new GL context: the textures are registered again as new
		// TextureInfo objects, while the board and the stones' keys stay.
		GLDriver.start(mEngine, 200);
		assertNotSame(tileBefore, TextureManager.getTexttureId(tile));
		assertNotSame(menuBefore, TextureManager.getTexttureId("mahjong3d_menu_button"));
		assertArrayEquals("the game goes on", cells, snapshot());
		assertEquals(tile, stone(new Pair(0, 0)).getTextureKey());
	}

	@Test
	public void clearingTheBoardShowsTheWinDialogAndSavesTheProgress() throws Exception
	{
		// won counts the levels cleared in this test. The preferences are not cleared between the
		// two rounds, so both counters reach 2 in the second.
		for (int won = 1; won <= LEVELS.length; won++)
		{
			start(LEVELS[won - 1]);
			lay(new int[][] { { 5, 5 } });
			tapPair(legalPair());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertTrue(TextureManager.containsTextureKey("congratulation_09"));
			assertEquals(won, prefs().getInt("mapmode", 0));
			assertEquals(won, prefs().getInt("opennedlevels", 0));
			click(dialog, R.id.ImageButtonCancel);
			GLDriver.run(mEngine, 40);
			// Cancel in the win dialog deals a new, full board.
			assertEquals("a new deal", 0, empties());
		}
	}

	@Test
	public void newGameAsksFirstThenDeals() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			tapPair(legalPair());
			int[][] played = snapshot();
			menu(0);
			// Cancel keeps the board as played.
			click(ShadowDialog.getLatestDialog(), R.id.ImageButtonCancel);
			GLDriver.run(mEngine, 40);
			assertArrayEquals(played, snapshot());
			menu(0);
			click(ShadowDialog.getLatestDialog(), R.id.ImageButtonOk);
			GLDriver.run(mEngine, 40);
			// OK deals a full board and drops the undo history.
			assertEquals(0, empties());
			assertFalse(mEngine.mButtons.getUndoButtonEnabledState());
		}
	}

	@Test
	public void helpOpensTheRulesAndMainMenuLeaves() throws Exception
	{
		for (int level : LEVELS)
		{
			start(level);
			menu(3);
			Intent help = shadowOf(mActivity).getNextStartedActivity();
			assertEquals(FourRiverHelpActivity.class.getName(), help.getComponent().getClassName());
			// The help screen is built from the started intent, and its close button finishes only
			// that screen.
			FourRiverHelpActivity page = Robolectric.buildActivity(FourRiverHelpActivity.class, help).setup().get();
			page.findViewById(R.id.ImageButtonClose).performClick();
			assertTrue(page.isFinishing());
			assertFalse(mActivity.isFinishing());
			// Main menu finishes the game activity.
			menu(4);
			assertTrue(mActivity.isFinishing());
		}
	}

	@Test
	public void optionsAreAppliedOnReturn() throws Exception
	{
		for (int level : LEVELS)
		{
			// Cleared first, so the level read back after Cancel comes only from this round.
			prefs().edit().clear().commit();
			start(level);
			menu(2);
			Intent options = shadowOf(mActivity).getNextStartedActivity();
			assertEquals(SimpleMahjongSettingActivity.class.getName(), options.getComponent().getClassName());
			// What the settings screen reports when level 5, background 3 and tiles 3/3 are picked
			// over level 3; it writes its choices to the preferences as it goes.
			prefs().edit().putInt("mapmode", 4).putInt("tilemode", 8).putInt("backgroundmode", 2).commit();
			Intent result = new Intent().putExtra("RECODE", 11).putExtra("EXTRA1", 8).putExtra("EXTRA2", 4)
					.putExtra("EXTRA4", 2).putExtra("EXTRA5", 2);
			int columns = board().getColumns();
			// The result reaches the game as if the settings screen had returned it, and idling
			// lets the dialog about the level change appear.
			shadowOf(mActivity).receiveResult(options, Activity.RESULT_OK, result);
			shadowOf(getMainLooper()).idle();
			// Background and tile choices take effect at once, before the level question is
			// answered.
			assertEquals(R.drawable.mahjong_board_03,
					shadowOf(mActivity.findViewById(R.id.FrameLayoutMainBoard).getBackground()).getCreatedFromResId());
			assertTrue(stone(new Pair(0, 0)).getTextureKey().startsWith("tile_09"));
			click(ShadowDialog.getLatestDialog(), R.id.ImageButtonCancel);
			GLDriver.run(mEngine, 40);
			assertEquals("Cancel keeps the level and puts it back", 2, prefs().getInt("mapmode", 0));
			// The board keeps its size after Cancel.
			assertEquals(columns, board().getColumns());

			// The new level is put back before the same result is delivered again.
			prefs().edit().putInt("mapmode", 4).commit();
			shadowOf(mActivity).receiveResult(options, Activity.RESULT_OK, result);
			shadowOf(getMainLooper()).idle();
			click(ShadowDialog.getLatestDialog(), R.id.ImageButtonOk);
			GLDriver.run(mEngine, 40);
			// Level 5 is 8 columns by 7 rows.
			assertEquals("OK deals level 5", 8, board().getColumns());
			assertEquals(7, board().getRows());
			assertTrue(stone(new Pair(0, 0)).getTextureKey().startsWith("tile_09"));
		}
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception
	{
		start(0);
		mActivity.onBackPressed();
		// The negative button keeps the game open; the positive one leaves it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(mActivity.isFinishing());
		mActivity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(mActivity.isFinishing());
	}
}
