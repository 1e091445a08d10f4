/*
 * Checks the Spider rules by building small layouts with SpiderKit, then moving cards through the
 * engine and the renderer's touch input. In a layout string, each column lists its face-down cards
 * before the bar and its face-up cards after it. movable and drag count positions from the first
 * face-up card. The tests read back the columns, sprite positions, the score, the count of
 * finished runs and the input lock. game.run lets animations finish before a result is read.
 */
package th.ralratix.magic.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.spider.engines.SpiderMainEngine;

/** The rules the moves rest on: which runs lift, where they drop, when a run is complete. */
@RunWith(RobolectricTestRunner.class)
public class SpiderRulesTest
{
	/**
	 * Twelve spades from king down to two, so an ace of spades dropped on its two completes a
	 * king-to-ace run.
	 */
	private static final String RUN = "Ks Qs Js Ts 9s 8s 7s 6s 5s 4s 3s 2s";

	@Test
	public void onlyARunOfOneSuitDownToTheTopLiftsAndAnEmptyColumnLiftsNothing()
	{
		SpiderKit game = new SpiderKit(2);
		// Column 0 is one hearts run, column 1 breaks the suit at 8s, column 2 skips the 8, and
		// column 3 is empty.
		game.lay("| 9h 8h 7h", "| 9h 8s 7h", "| 9h 7h", "|");
		SpiderMainEngine e = game.engine();
		assertTrue(e.movable(0, 0));
		assertFalse("mixed suits", e.movable(1, 0));
		assertFalse(e.movable(1, 1));
		assertTrue(e.movable(1, 2));
		assertFalse("a rank missing", e.movable(2, 0));
		assertFalse("past the top", e.movable(0, 3));
		assertEquals("cell 23 of the chosen face: 9 of hearts", "g23", game.sprites(0).getOpenCard(0).getTextureKey());

		// The mixed run from index 0 is not movable, so this drag must leave column 1 as laid,
		// with its first card still at y 30.
		game.drag(1, 0, 4);
		assertEquals("| 9h 8s 7h", game.column(1));
		assertEquals(30, game.sprites(1).getOpenCard(0).getPosition().y, 0);

		// A press 40 to the right of the empty column's left edge is accepted by the renderer but
		// picks up nothing. The drag onto column 4 therefore moves nothing, and the score stays at
		// 500.
		float x = game.sprites(3).getLeft() + 40;
		assertTrue(game.renderer.touchProcess(x, 100, MotionEvent.ACTION_DOWN));
		game.renderer.touchProcess(game.sprites(4).getLeft() + 40, 100, MotionEvent.ACTION_MOVE);
		game.renderer.touchProcess(game.sprites(4).getLeft() + 40, 100, MotionEvent.ACTION_UP);
		game.run(100);
		assertEquals("|", game.column(3));
		assertEquals(500, e.getScoreEngine().calcScore());
	}

	@Test
	public void aRunDropsOnlyOnACardOneRankHigherOfAnySuitOrOnAnEmptyColumn()
	{
		SpiderKit game = new SpiderKit(2);
		game.lay("| 9h 8h", "| 9s", "| Tc", "|");
		// 9h 8h onto 9s is refused because 9 is not one rank below 9. The run returns to its place
		// and the score does not change.
		game.drag(0, 0, 1);
		assertEquals("| 9h 8h", game.column(0));
		assertEquals("| 9s", game.column(1));
		assertEquals("back in place", 60, game.sprites(0).getOpenCard(1).getPosition().y, 0);
		assertEquals(500, game.engine().getScoreEngine().calcScore());

		// The run fits onto Tc although the suits differ, which empties column 0. Then the run
		// from index 1 of column 2 (9h 8h, below Tc) goes to the empty column 3.
		game.drag(0, 0, 2);
		assertEquals("|", game.column(0));
		assertEquals("| Tc 9h 8h", game.column(2));
		game.drag(2, 1, 3);
		assertEquals("| 9h 8h", game.column(3));
		assertEquals("| Tc", game.column(2));
	}

	@Test
	public void aRunIsCompleteOnlyFromKingToAceInOneSuit()
	{
		SpiderKit game = new SpiderKit(2);
		// Columns 0 and 2 each get a thirteenth card added below but must stay, since one has a 2h
		// inside and the other lacks a king. Column 4 needs only the As from column 5 to finish,
		// with 4d face down under it.
		game.lay("| " + RUN.replace("2s", "2h"), "| As", "| Qd Jd Td 9d 8d 7d 6d 5d 4d 3d 2d", "| Ad", "4d | " + RUN, "| Kc As");
		game.drag(1, 0, 0);
		game.drag(3, 0, 2);
		game.run(2000);
		// Thirteen face-up cards left in column 0 show that a mixed-suit king-to-ace stack is not
		// taken.
		assertEquals(13, game.slot(0).getOpennedCardNumber());
		assertEquals(12, game.slot(2).getOpennedCardNumber());
		assertEquals(0, game.engine().getDrawEngine().mDroppedNumber);

		game.drag(5, 1, 4);
		game.run(400);
		assertTrue("input waits for the run to fly off", SpiderMainEngine.mActionDisabled);
		game.run(1600);
		assertEquals("the card under the run turns up", "| 4d", game.column(4));
		assertEquals(1, game.sprites(4).getOpenCardSize());
		assertEquals(1, game.engine().getDrawEngine().mDroppedNumber);
		assertFalse(SpiderMainEngine.mActionDisabled);
		// Undo after the finished run must neither bring the run back nor turn 4d down.
		game.tapUndo();
		game.run(100);
		assertEquals("a finished run cannot be undone", "| 4d", game.column(4));
	}

	@Test
	public void aCoveredFinishedRunTakesOnlyItsOwnThirteenCards()
	{
		SpiderKit game = new SpiderKit(2);
		// The finished run sits between 9h and a covering 3d. After the unrelated 8c-to-9d move
		// and the animation time, only K to A may go, leaving 9h and 3d.
		game.lay("5c | 9h " + RUN + " As 3d", "| 8c", "| 9d");
		game.drag(1, 0, 2);
		game.run(2000);
		assertEquals("5c | 9h 3d", game.column(0));
		assertEquals(2, game.sprites(0).getOpenCardSize());
		// Texture keys are g plus the card's sn index plus one, in two digits, so this key names
		// 3d.
		assertEquals(game.sprites(0).getOpenCard(1).getTextureKey(), String.format("g%02d", SpiderKit.sn("3d") + 1));
		@SuppressWarnings("unchecked")
		List<GLSprite> done = (List<GLSprite>) SpiderKit.field(game.engine().getDrawEngine(), "mDroppedSprite");
		assertEquals("the marker shows the run's king", String.format("g%02d", SpiderKit.sn("Ks") + 1), done.get(0).getTextureKey());
	}

	@Test
	public void undoTurnsDownOnlyTheCardItsMoveTurnedUp()
	{
		SpiderKit game = new SpiderKit(1);
		// Moving 9h empties column 0, and moving 9s leaves Jd face up over 3c, so neither move
		// turns a card up. Each undo must restore the cards without turning Jd or any other card
		// down.
		game.lay("| 9h", "| Tc", "3c | Jd 9s", "| Th");
		game.drag(0, 0, 1);
		game.drag(2, 1, 3);
		game.tapUndo();
		game.run(100);
		game.tapUndo();
		game.run(100);
		assertEquals("| 9h", game.column(0));
		assertEquals("3c | Jd 9s", game.column(2));
		assertEquals("| Tc", game.column(1));
		assertEquals("| Th", game.column(3));
	}

	@Test
	public void anEmptyColumnIsHintedOnlyWhenTheMoveFreesSomething()
	{
		SpiderKit game = new SpiderKit(1);
		game.lay("| 6h 5h", "|");
		// Moving the lone run to the empty column would only swap columns, so no hint is offered.
		assertFalse(game.engine().setAllHints());
		// The same kit is laid again, and now the move would turn 3c up, so a hint exists.
		game.lay("3c | 6h 5h", "|");
		assertTrue(game.engine().setAllHints());
		game.lay("| 7s 6h 5h", "|");
		assertTrue("a run that does not follow the card under it", game.engine().setAllHints());
	}
}
