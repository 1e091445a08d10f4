/*
 * Checks the Mahjong 3D rules against the real level maps: which tiles are free, which kinds pair,
 * and that every dealt board can be cleared. Tests name tiles by row, column and height in the
 * level map and turn them into map indices. The logic engine answers freedom by coordinates but
 * removes, restores and matches by index. setUp starts a game first, because match reads the tile
 * mode through it. The clearing test replays each deal's own removal order, pair by pair, twice on
 * every map.
 */
package th.ralratix.magic.mahjong3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import th.ralratix.magic.mahjong3d.engine.Mahjong3DLevelManager;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DLogicEngine;

/** The rules the game rests on: which tiles are free, which match, and that a deal clears. */
@RunWith(RobolectricTestRunner.class)
public class Mahjong3DRulesTest
{
	@Before
	public void setUp()
	{
		// match() reads the tile mode through the screen of the last main engine made.
		Game.start(0, 0, 0, 1);
	}

	/**
	 * Finds the map entry whose first three values equal row, column and height exactly. Exact
	 * float equality holds here because the positions used are whole or half values, which floats
	 * store exactly. A position with no tile fails the test at once instead of returning a bad
	 * index.
	 */
	private static int at(float row, float col, float h)
	{
		float[][] map = Mahjong3DLevelManager.getLevelMap();
		for (int i = 0; i < map.length; i++) {
			if (map[i][0] == row && map[i][1] == col && map[i][2] == h) return i;
		}
		throw new AssertionError("no tile at " + row + "," + col + "," + h);
	}

	/**
	 * Reads the tile's coordinates back out of the map, so callers can work in indices while free
	 * still gets coordinates.
	 */
	private static boolean free(Mahjong3DLogicEngine logic, int i)
	{
		float[] p = Mahjong3DLevelManager.getLevelMap()[i];
		return logic.free(p[0], p[1], p[2]);
	}

	@Test
	public void aTileIsFreeWhenUncoveredWithOneSideOpen()
	{
		Mahjong3DLogicEngine logic = new Mahjong3DLogicEngine();
		logic.init();
		assertTrue("row ends are free", free(logic, at(0, 13, 0)) && free(logic, at(0, 1, 0)));
		assertFalse("a tile between two is not", free(logic, at(0, 7, 0)));
		assertTrue("the top tile is free", free(logic, at(3.5f, 6.5f, 4)));
		assertFalse("an open side is not enough under a quarter of the top tile",
				free(logic, at(3, 6, 3)) || free(logic, at(3, 7, 3)) || free(logic, at(4, 6, 3)) || free(logic, at(4, 7, 3)));
		// The tiles set half a row lower at the ends hold back both rows they touch.
		assertTrue(free(logic, at(3.5f, 0, 0)) && free(logic, at(3.5f, 15, 0)));
		assertFalse(free(logic, at(3, 1, 0)) || free(logic, at(4, 1, 0)) || free(logic, at(3.5f, 14, 0)));

		// Removing the left end tile and the top tile opens both rows the end tile held and
		// uncovers the four tiles under the top one.
		logic.removeTiles(at(3.5f, 0, 0), at(3.5f, 6.5f, 4));
		assertTrue(free(logic, at(3, 1, 0)) && free(logic, at(4, 1, 0)));
		assertTrue("uncovered, with its left side open", free(logic, at(3, 6, 3)));
		assertFalse("still a tile on each side", free(logic, at(3, 2, 0)));
		// Passing the same index twice removes just that one tile.
		logic.removeTiles(at(3, 1, 0), at(3, 1, 0));
		assertTrue(free(logic, at(3, 2, 0)));
		logic.restoreTiles(at(3, 1, 0), at(3.5f, 0, 0), 1);
		assertFalse("a put back tile blocks again", free(logic, at(3, 2, 0)) || free(logic, at(4, 1, 0)));
	}

	@Test
	public void equalKindsMatchAndSoDoTheThreeGroupsInTheFirstModes()
	{
		Mahjong3DLogicEngine logic = new Mahjong3DLogicEngine();
		// Indices 0 to 10 hold these kinds. 26 and 33 sit just outside the wind, flower and season
		// pairs checked below, so they mark where each group stops.
		logic.mBoard = new int[] { 5, 5, 6, 27, 30, 34, 37, 38, 41, 26, 33 };
		assertTrue(logic.match(0, 1));
		assertFalse(logic.match(0, 2));
		assertTrue("winds", logic.match(3, 4) && logic.match(4, 3));
		assertTrue("flowers", logic.match(5, 6) && logic.match(6, 5));
		assertTrue("seasons", logic.match(7, 8) && logic.match(8, 7));
		assertFalse("a flower is no season", logic.match(5, 7) || logic.match(7, 5) || logic.match(6, 8));
		assertFalse("groups end where they end", logic.match(3, 9) || logic.match(4, 5) || logic.match(10, 5));

		// The mode is written to preferences, and match picks it up on its next call with no new
		// engine.
		Game.prefs().edit().putInt("tilemode", 4).commit();
		assertTrue(logic.match(0, 1));
		assertFalse("from mode 4 only equal kinds match", logic.match(3, 4) || logic.match(5, 6) || logic.match(7, 8));
	}

	@Test
	public void everyDealOfEveryMapCanBeClearedAndDealsEveryKind()
	{
		boolean[] dealt = new boolean[42];
		// The 38 deals cover each of the 19 maps twice.
		for (int deal = 0; deal < 38; deal++) {
			Mahjong3DLevelManager.setLevelMap(deal % 19);
			// Moves the shadow clock between deals so no two deals run at the same clock time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(37));
			Game.Dealer logic = new Game.Dealer().deal();
			float[][] map = Mahjong3DLevelManager.getLevelMap();
			int[] count = new int[42];
			for (int type : logic.mBoard) count[type]++;
			for (int type = 0; type < 42; type++) {
				// An even count lets every kind pair off, and no kind may appear more than four
				// times.
				assertTrue("kind " + type + " dealt " + count[type] + " times", count[type] % 2 == 0 && count[type] <= 4);
				dealt[type] |= count[type] > 0;
			}
			// The deal's own order takes every tile, each pair free and matching when taken.
			List<Integer> order = logic.order;
			assertEquals(map.length, order.size());
			// Steps two at a time, so the order needs an even length; the size check and the even
			// counts above together guarantee it.
			for (int k = 0; k < order.size(); k += 2) {
				int a = order.get(k), b = order.get(k + 1);
				assertTrue("map " + deal % 19 + " pair " + k / 2, free(logic, a) && free(logic, b) && logic.match(a, b));
				// The board must not read as cleared before its last pair is taken.
				assertFalse(logic.isAllMatched());
				logic.removeTiles(a, b);
			}
			assertTrue(logic.isAllMatched());
		}
		for (int type = 0; type < 42; type++) {
			assertTrue("kind " + type + " is dealt", dealt[type]);
		}
	}
}
