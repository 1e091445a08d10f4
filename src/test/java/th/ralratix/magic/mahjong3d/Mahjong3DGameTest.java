/*
 * Plays the Mahjong 3D screen through Game as a player would, most tests on two maps. Each test
 * starts a fresh Game, taps tiles and buttons, and runs frames so that timed effects end. It then
 * checks the board, the selection marks, the button states, the stored preferences or the dialog
 * that opened. Dialog buttons go through click(), which first requires the latest dialog to be
 * showing.
 */
package th.ralratix.magic.mahjong3d;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import th.ralratix.magic.mahjong3d.engine.Mahjong3DLevelManager;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DLogicEngine;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.R;

/** Each job of the game screen, driven as a player does it, on more than one map. */
@RunWith(RobolectricTestRunner.class)
public class Mahjong3DGameTest
{
	private static void click(int id)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(id).performClick();
		// Idles the main looper so the button's posted work, such as a restart or a new dialog,
		// has run before the test checks.
		shadowOf(getMainLooper()).idle();
	}

	private static int mapSize(int map)
	{
		// Sets the static level map as a side effect, so it is called only with the map in play;
		// any other map would change what Game.free reads.
		Mahjong3DLevelManager.setLevelMap(map);
		return Mahjong3DLevelManager.getLevelMap().length;
	}

	@Test
	public void dealsTheChosenMapAndTakesFreePairs()
	{
		for (int map : new int[] { 0, 7 }) {
			// Available tiles are shown only on map 0, so blocked tiles are dimmed there and on
			// map 7 none are.
			Game g = Game.start(map, map, 0, map == 0 ? 1 : 0);
			assertEquals(mapSize(map), g.tiles().size());
			assertEquals(g.tiles().size(), g.left());
			for (int i = 0; i < g.tiles().size(); i++) {
				assertEquals("dimmed when blocked, and only while shown", map == 0 && !g.free(i), Game.dimmed(g.tiles().get(i)));
			}

			// The loop below finds the first tile that is blocked yet still has a visible point to
			// tap.
			int blocked = 0;
			while (g.free(blocked) || g.spot(blocked) == null) blocked++;
			g.tapTile(blocked);
			assertEquals("a blocked tile is not taken", 0, g.selectMarks());

			int[] pair = g.freePairs().get(0);
			g.tapTile(pair[0]);
			assertEquals(1, g.selectMarks());
			g.tapTile(pair[0]);
			assertEquals("a second tap drops it", 0, g.selectMarks());
			g.tapTile(pair[0]);
			g.tapTile(pair[1]);
			assertEquals(g.tiles().size() - 2, g.left());
			assertTrue(g.tiles().get(pair[0]).isRemoved() && g.tiles().get(pair[1]).isRemoved());
			assertEquals(0, g.selectMarks());
			// Undo (out button 2) and button 1 of the main bar both turn on once a pair is taken.
			assertTrue(g.outButton(2).isEnabled() && g.render.mButtons.getButton(1).isEnabled());
			for (int i = 0; i < g.tiles().size(); i++) {
				assertEquals("dimming follows the board", map == 0 && !g.free(i), Game.dimmed(g.tiles().get(i)));
			}
			g.frames(100);
		}
	}

	@Test
	public void hintShowsFreePairsInTurn()
	{
		for (int map : new int[] { 0, 12 }) {
			Game g = Game.start(map, map, 0, 1);
			List<int[]> pairs = g.freePairs();
			for (int round = 0; round < 3; round++) {
				g.pressHint();
				// Each press shows the next pair in freePairs() order, wrapping round when the
				// board has fewer than three.
				int[] pair = pairs.get(round % pairs.size());
				assertTrue(Game.hinted(g.tiles().get(pair[0])) && Game.hinted(g.tiles().get(pair[1])));
				assertFalse("off while it shows", g.outButton(1).isEnabled());
				// 5000 ms of frames outlasts the hint, after which both marks clear and the hint
				// button works again.
				g.frames(5000);
				assertFalse(Game.hinted(g.tiles().get(pair[0])) || Game.hinted(g.tiles().get(pair[1])));
				assertTrue(g.outButton(1).isEnabled());
			}
		}
	}

	@Test
	public void undoPutsTheLastPairBackAndForgetsTheSelection()
	{
		for (int map : new int[] { 0, 5 }) {
			Game g = Game.start(map, map, 0, 1);
			// Two free pairs with no tile in common.
			List<int[]> pairs = g.freePairs();
			int[] first = null, other = null;
			for (int[] p : pairs) {
				for (int[] q : pairs) {
					// The two pairs must share no tile, so taking the first leaves the other free
					// and whole; the last such combination found is kept.
					if (p[0] != q[0] && p[0] != q[1] && p[1] != q[0] && p[1] != q[1]) {
						first = p;
						other = q;
					}
				}
			}
			g.tapTile(first[0]);
			g.tapTile(first[1]);
			// other[0] is left picked, so the undo must both restore the first pair and drop this
			// pick.
			g.tapTile(other[0]);
			g.pressUndo();
			assertEquals(g.tiles().size(), g.left());
			assertFalse(g.tiles().get(first[0]).isRemoved() || g.tiles().get(first[1]).isRemoved());
			assertEquals(0, g.selectMarks());
			assertFalse("nothing left to undo", g.outButton(2).isEnabled());
			// The tile picked before the undo is no longer picked: this tap starts a new choice.
			g.tapTile(other[1]);
			assertEquals(g.tiles().size(), g.left());
			assertEquals(1, g.selectMarks());
		}
	}

	@Test
	public void hintAfterUndoSearchesTheRestoredBoard()
	{
		Game g = Game.start(0, 0, 0, 1);
		// Pairs are taken until one frees a tile.
		Set<Integer> free = new HashSet<Integer>();
		while (true) {
			for (int i = 0; i < g.tiles().size(); i++) {
				if (!g.tiles().get(i).isRemoved() && g.free(i)) free.add(i);
			}
			int[] pair = g.freePairs().get(0);
			g.tapTile(pair[0]);
			g.tapTile(pair[1]);
			int opened = 0;
			for (int i = 0; i < g.tiles().size(); i++) {
				if (!g.tiles().get(i).isRemoved() && g.free(i) && !free.contains(i)) opened++;
			}
			// Stops once a take has freed a tile that was never free before, so the undo below
			// blocks it again.
			if (opened > 0) break;
		}
		// Counted before the undo, so the loop runs through at least as many hints as the opened
		// board had, any of which could name the tile the undo covers again.
		int hints = g.freePairs().size();
		g.pressHint();
		g.frames(5000);
		g.pressUndo();
		for (int round = 0; round < hints; round++) {
			g.pressHint();
			for (int i = 0; i < g.tiles().size(); i++) {
				// No hint may show a tile that the restored board blocks.
				assertFalse("hinted but blocked: " + i, Game.hinted(g.tiles().get(i)) && !g.free(i));
			}
			g.frames(5000);
		}
	}

	@Test
	public void menuStartsNewAndRestartsTheGame()
	{
		for (int map : new int[] { 0, 3 }) {
			Game g = Game.start(map, map, 0, 1);
			int[] pair = g.freePairs().get(0);
			g.tapTile(pair[0]);
			g.tapTile(pair[1]);
			Mahjong3DLogicEngine dealt = g.logic();
			// A copy of the deal to compare with the board after the restart.
			int[] board = dealt.getBoard().clone();

			// Row 1 is restart, which asks first, so OK is clicked in its dialog.
			g.menu(1);
			click(R.id.ImageButtonOk);
			g.frames(300);
			assertEquals("restart", g.tiles().size(), g.left());
			assertArrayEquals("the same deal", board, g.logic().getBoard());

			g.tapTile(pair[0]);
			g.tapTile(pair[1]);
			g.menu(0);
			click(R.id.ImageButtonCancel);
			g.frames(300);
			assertEquals("cancelled", g.tiles().size() - 2, g.left());
			g.menu(0);
			click(R.id.ImageButtonOk);
			g.frames(300);
			// A new deal comes with a new logic engine object, and both buttons turn off because
			// nothing has been taken.
			assertNotSame("a new deal", dealt, g.logic());
			assertEquals(mapSize(map), g.left());
			assertFalse(g.outButton(2).isEnabled() || g.render.mButtons.getButton(1).isEnabled());
		}
	}

	@Test
	public void menuOpensOptionsHelpAndMainMenu()
	{
		Game g = Game.start(0, 0, 0, 1);
		g.menu(2);
		Intent options = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(Mahjong3DSettingActivity.class.getName(), options.getComponent().getClassName());

		// Returns from options with RECODE 0, no setting flagged, before the test moves on to
		// help.
		shadowOf(g.activity).receiveResult(options, android.app.Activity.RESULT_OK, new Intent().putExtra("RECODE", 0));
		g.frames(300);
		g.menu(3);
		Intent help = shadowOf(g.activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// Builds the help screen from the intent it was sent so the HTML loaded into its WebView
		// can be read.
		HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		String html = shadowOf((WebView) page.findViewById(R.id.WebViewHelp)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Mahjong 3D") && html.contains("free"));

		g.frames(300);
		g.menu(4);
		assertTrue(g.activity.isFinishing());
	}

	@Test
	public void aDeadEndOffersRestartOrClose()
	{
		for (int map : new int[] { 18, 0 }) {
			Game g = Game.start(map, map, 0, 1);
			// Seeded by the map, so every run takes the same pairs and reaches the same dead end.
			Random random = new Random(map);
			// Random pairs until no free pair is left, dealing anew after a win (some deals are
			// won by almost any order of pairs).
			int[] last = null;
			int wins = 0;
			while (true) {
				List<int[]> pairs = g.freePairs();
				// No free pair with tiles left is the dead end sought; no pair with no tiles left
				// is a win.
				if (pairs.isEmpty() && g.left() > 0) break;
				if (pairs.isEmpty()) {
					assertTrue("a dead end within 30 wins", ++wins < 30);
					ShadowDialog.getLatestDialog().dismiss();
					// Closes the win message and deals again on the same screen.
					g.engine().initEngine();
					continue;
				}
				// The last pair is kept so it can be taken again after the undo below.
				last = pairs.get(random.nextInt(pairs.size()));
				g.tapTile(last[0]);
				g.tapTile(last[1]);
			}
			Dialog dead = ShadowDialog.getLatestDialog();
			assertTrue(dead.isShowing());
			assertTrue(((TextView) dead.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).getText().toString().contains("No more moves"));
			assertFalse(g.outButton(1).isEnabled());
			assertTrue("undo stays", g.outButton(2).isEnabled());
			int left = g.left();

			click(R.id.ImageButtonCancel);
			assertFalse(dead.isShowing());
			g.frames(100);
			assertEquals(left, g.left());
			g.pressUndo();
			// Undo brings back the two tiles of the last take.
			assertEquals(left + 2, g.left());
			g.tapTile(last[0]);
			// Retaking the same pair leads back to the dead end, so its dialog is showing again
			// for the OK click.
			g.tapTile(last[1]);

			click(R.id.ImageButtonOk);
			g.frames(300);
			assertEquals("restarted", g.tiles().size(), g.left());
			assertTrue(g.outButton(1).isEnabled());
		}
	}

	/** Clears a deal by taps, closes the win message and returns its words. */
	private static String win(Game g)
	{
		List<Integer> order = g.dealKnown();
		// The order comes in pairs k and k + 1, each free once the earlier pairs are gone.
		for (int k = 0; k < order.size(); k += 2) {
			g.tapTile(order.get(k));
			g.tapTile(order.get(k + 1));
		}
		assertEquals(0, g.left());
		Dialog won = ShadowDialog.getLatestDialog();
		String words = ((TextView) won.findViewById(R.id.TextViewMahjongMatches)).getText().toString();
		click(R.id.ImageButtonCancel);
		g.frames(300);
		return words;
	}

	@Test
	public void aWinOpensAndDealsTheNextMap()
	{
		Game g = Game.start(0, 0, 0, 1);
		// Winning the highest opened map opens the next: max level and current map both go from 0
		// to 1, and map 1 is dealt in full.
		assertTrue(win(g).contains("new level"));
		assertEquals(1, Game.prefs().getInt("maxmahjonglevel", 0));
		assertEquals(1, Game.prefs().getInt("mapmode", 0));
		assertEquals(mapSize(1), g.left());
		assertEquals(mapSize(1), g.tiles().size());

		// Map 2 lies below max 5, so winning it opens nothing and only the current map moves on,
		// to 3.
		g = Game.start(2, 5, 4, 1);
		assertTrue("a map played again opens none", win(g).contains("success"));
		assertEquals(5, Game.prefs().getInt("maxmahjonglevel", 0));
		assertEquals(3, Game.prefs().getInt("mapmode", 0));
		assertEquals(mapSize(3), g.left());

		// Map 18 is the last one, so max stays 18 and play wraps round to map 0.
		g = Game.start(18, 18, 0, 1);
		assertTrue("no map follows the 19th", win(g).contains("success"));
		assertEquals(18, Game.prefs().getInt("maxmahjonglevel", 0));
		assertEquals("the first map comes round again", 0, Game.prefs().getInt("mapmode", 0));
		assertEquals(mapSize(0), g.left());
		g.frames(100);
	}

	@Test
	public void backAsksBeforeLeaving()
	{
		Game g = Game.start(0, 0, 0, 1);
		// Back asks first; the negative button keeps the game running and the positive one
		// finishes the activity.
		g.activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(g.activity.isFinishing());
		g.activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(g.activity.isFinishing());
	}
}
