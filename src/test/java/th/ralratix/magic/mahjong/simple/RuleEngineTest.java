/*
 * Checks RuleEngine's pair matching and hint search on hand-built boards, and checks that
 * BoardSimple deals at random. rules builds a LogicEngine with no context, lays the rows onto its
 * board and wraps it in a RuleEngine. join then selects one cell and asks checkRule for the path
 * to another, which is null when the pair cannot be joined.
 */
package th.ralratix.magic.mahjong.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import th.ralratix.magic.mahjong.simple.engines.LogicEngine;
import th.ralratix.magic.mahjong.simple.engines.RuleEngine;
import th.ralratix.magic.mahjong.simple.object.BoardSimple;
import th.ralratix.magic.mahjong.simple.object.Path2D;

/** The rules the play rests on, on designed boards (rows from the top; 0 is an empty cell). */
@RunWith(RobolectricTestRunner.class)
public class RuleEngineTest
{
	private static RuleEngine rules(int[][] rows)
	{
		LogicEngine logic = new LogicEngine(null, null, null);
		// createBoard takes the columns before the rows, read from the first row's length and from
		// the row count.
		logic.getBoard().createBoard(rows, rows[0].length, rows.length);
		return new RuleEngine(logic);
	}

	/** The path the game draws when (c1,r1) is selected and (c2,r2) tapped, or null. */
	private static Path2D join(int[][] rows, int c1, int r1, int c2, int r2)
	{
		RuleEngine rules = rules(rows);
		rules.setCol(c1);
		rules.setRow(r1);
		return rules.checkRule(c2, r2);
	}

	private static int turns(Path2D path)
	{
		int turns = 0;
		// Paths step one cell at a time, so a point whose neighbours two steps apart differ in
		// both x and y is a corner: (0,0), (1,0), (1,1) counts one turn.
		for (int i = 0; i + 2 < path.getLength(); i++)
			if (path.getPair(i).x != path.getPair(i + 2).x && path.getPair(i).y != path.getPair(i + 2).y)
				turns++;
		return turns;
	}

	// A at (1,1) opens only downwards, B at (3,3) only to its right: joining them takes three turns.
	private static final int[][] THREE_TURNS = {
			{ 1, 2, 3, 4, 5 },
			{ 6, 7, 8, 9, 10 },
			{ 11, 0, 12, 13, 14 },
			{ 15, 0, 16, 7, 0 },
			{ 17, 0, 0, 18, 0 } };

	@Test
	public void equalTilesJoinByAPathOfAtMostTwoTurns()
	{
		// Two neighbours give a path of just its start and end.
		assertEquals(2, join(new int[][] { { 7, 7 } }, 0, 0, 1, 0).getLength());
		assertNull("different tiles", join(new int[][] { { 7, 8 } }, 0, 0, 1, 0));
		assertEquals(0, turns(join(new int[][] { { 7, 0, 0, 7 } }, 0, 0, 3, 0)));
		assertEquals(1, turns(join(new int[][] { { 7, 0 }, { 8, 7 } }, 0, 0, 1, 1)));
		Path2D z = join(new int[][] { { 7, 0, 8 }, { 8, 0, 8 }, { 8, 0, 7 } }, 0, 0, 2, 2);
		assertEquals(2, turns(z));
		assertEquals(5, z.getLength());
		// Round the board, through the ring outside it.
		Path2D round = join(new int[][] { { 7, 8, 7 }, { 8, 8, 8 } }, 0, 0, 2, 0);
		// The path climbs from the top row to y = -1, runs along it and comes back down.
		assertEquals(-1, round.getPair(1).y);
		assertEquals(2, turns(round));

		assertNull("three turns", join(THREE_TURNS, 1, 1, 3, 3));
		// clone copies only the outer array, so row 2 is replaced with a new array rather than
		// edited, and THREE_TURNS stays intact. The open row lets A go down, right along row 2 and
		// down into B, two turns.
		int[][] twoTurns = THREE_TURNS.clone();
		twoTurns[2] = new int[] { 11, 0, 0, 0, 14 };
		assertEquals(2, turns(join(twoTurns, 1, 1, 3, 3)));
		// The middle 8 blocks the straight line, and a way out through the ring and back needs
		// more than two turns.
		assertNull("walled in on a line", join(new int[][] { { 8, 8, 8 }, { 7, 8, 7 }, { 8, 8, 8 } }, 0, 1, 2, 1));
	}

	@Test
	public void theHintSearchFindsTheFirstLegalPairAndOnlyReportsNoneWhenThereIsNone()
	{
		// The 9s join straight down column 4; the stones at (1,1) and (1,3) have no empty side.
		Path2D hint = rules(new int[][] {
				{ 0, 1, 0, 0, 0, 0 },
				{ 2, 3, 4, 0, 9, 0 },
				{ 0, 5, 0, 0, 0, 0 },
				{ 6, 7, 8, 0, 9, 0 },
				{ 0, 10, 0, 0, 0, 0 } }).getHintPath();
		assertEquals(4, hint.getPair(0).x);
		assertEquals(4, hint.endPoint().x);
		assertEquals(3, hint.getLength());

		// Row by row, left to right: the pair is found from its first stone, past its empty
		// neighbour.
		hint = rules(new int[][] { { 0, 0, 0, 0 }, { 0, 5, 0, 5 } }).getHintPath();
		assertEquals(1, hint.getPair(0).x);
		assertEquals(3, hint.endPoint().x);

		// Each equal pair sits diagonally in the boxed centre, so any path needs three turns and
		// no hint exists.
		assertNull(rules(new int[][] {
				{ 0, 0, 0, 0, 0, 0 },
				{ 0, 0, 0, 0, 0, 0 },
				{ 0, 0, 2, 3, 0, 0 },
				{ 0, 0, 3, 2, 0, 0 },
				{ 0, 0, 0, 0, 0, 0 } }).getHintPath());
	}

	@Test
	public void aDealIsRandomAtAnyUptime()
	{
		// A whole number of 100 ms once cancelled the generator's random part: one value a deal.
		ShadowSystemClock.advanceBy(Duration.ofMillis(100 - SystemClock.uptimeMillis() % 100));
		BoardSimple board = new BoardSimple();
		board.createRandomBoard(6, 6);
		Set<Integer> values = new HashSet<Integer>();
		for (int r = 0; r < 6; r++)
			for (int c = 0; c < 6; c++)
				values.add(board.getValue(c, r));
		// More than six distinct values must appear in the 36 cells; the set is printed if not.
		assertTrue(values.toString(), values.size() > 6);
	}
}
