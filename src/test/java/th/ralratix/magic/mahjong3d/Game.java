/*
 * Starts the Mahjong 3D activity under Robolectric with chosen settings and gives tests a handle
 * on its render engine, reaching private engine fields by reflection. Tests call start() first,
 * because it resets statics that stay set between tests in one JVM. After that they read tiles,
 * free pairs and selection marks, tap tiles at points the game's own hit order sends to them,
 * press buttons at screen coordinates and run frames through GLDriver. Dealer and dealKnown swap
 * in a logic engine that records a clearing order while it deals, so a test can win a board by
 * taking pairs in that order.
 */
package th.ralratix.magic.mahjong3d;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Vector;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import th.ralratix.magic.mahjong.common.object.GLStone;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DLevelManager;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DLogicEngine;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DMainEngine;
import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;
import th.ralratix.solitairemahjongvisionpack.GLDriver;

/** A Mahjong 3D screen started under Robolectric, with the looks into it the tests share. */
@SuppressWarnings("unchecked")
final class Game
{
	final Mahjong3DActivity activity;
	/**
	 * The activity's render engine, through which every helper reaches the game.
	 */
	final Mahjong3DRenderEngine render;

	/** Clears the statics and settings, stores the given ones, starts the screen and loads it. */
	static Game start(int map, int maxMap, int tileMode, int showAvailable)
	{
		// Texture data, the disabled-action flag and the level map are statics, so without these
		// resets a previous test's values would carry into this screen.
		TextureManager.clearTexturesInformation();
		SolitaireMainEngine.mActionDisabled = false;
		Mahjong3DLevelManager.setLevelMap(0);
		// clear() drops every key left by earlier tests; commit() stores the new values before the
		// activity loads them.
		prefs().edit().clear().putInt("mapmode", map).putInt("maxmahjonglevel", maxMap)
				.putInt("tilemode", tileMode).putInt("showavailabletiles", showAvailable).commit();
		return new Game();
	}

	private Game()
	{
		activity = Robolectric.buildActivity(Mahjong3DActivity.class).setup().get();
		render = activity.mRenderEngine;
		// Hands the renderer to GLDriver, which the helpers below also use to run frames and send
		// taps.
		GLDriver.start(render, 400);
	}

	static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("mahjong_settings", Context.MODE_PRIVATE);
	}

	/**
	 * Reads a field by name, private ones included, searching the runtime class and then each
	 * superclass; if no class up to the top declares it, the NoSuchFieldException is rethrown and,
	 * like any reflection failure, becomes an AssertionError that fails the test.
	 */
	static Object get(Object o, String name)
	{
		try {
			Class<?> c = o.getClass();
			while (true) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
					if (c == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	Mahjong3DMainEngine engine()
	{
		return (Mahjong3DMainEngine) get(render, "mEngine");
	}

	Mahjong3DLogicEngine logic()
	{
		return engine().getLogicEngine();
	}

	Vector<GLStone> tiles()
	{
		return (Vector<GLStone>) get(engine().getDrawEngine(), "mTiles");
	}

	int selectMarks()
	{
		return ((Vector<?>) get(engine().getDrawEngine(), "mSelectSprite")).size();
	}

	static boolean dimmed(GLSprite s)
	{
		return (Boolean) get(s, "mMarked");
	}

	static boolean hinted(GLSprite s)
	{
		return (Boolean) get(s, "mHintMarked");
	}

	/** Tiles still on the board. */
	int left()
	{
		int n = 0;
		for (GLStone t : tiles()) {
			if (!t.isRemoved()) n++;
		}
		return n;
	}

	boolean free(int i)
	{
		// Index i of the static level map and index i of tiles() are taken to name the same tile.
		float[] p = Mahjong3DLevelManager.getLevelMap()[i];
		return logic().free(p[0], p[1], p[2]);
	}

	/** The free pairs that match, as the game's hint finds them. */
	List<int[]> freePairs()
	{
		// Checks every pair once, i before j, so the list is ordered by first index and then by
		// second; the work grows with the square of the tile count.
		List<int[]> pairs = new ArrayList<int[]>();
		Vector<GLStone> tiles = tiles();
		for (int i = 0; i < tiles.size(); i++) {
			for (int j = i + 1; j < tiles.size(); j++) {
				if (!tiles.get(i).isRemoved() && !tiles.get(j).isRemoved() && free(i) && free(j) && logic().match(i, j)) {
					pairs.add(new int[] { i, j });
				}
			}
		}
		return pairs;
	}

	/** Hint (1) and undo (2) beside the menu button (0). */
	GLButton outButton(int i)
	{
		return ((Vector<GLButton>) get(render.mButtons, "mOutButtons")).get(i);
	}

	/** A tap on the part of tile i that no tile drawn over it hides (the game's own hit order). */
	void tapTile(int i)
	{
		float[] at = spot(i);
		if (at == null) throw new AssertionError("tile " + i + " is hidden");
		GLDriver.tap(render::touchProcess, at[0], at[1]);
	}

	/** A point where a tap reaches tile i, or null. */
	float[] spot(int i)
	{
		Vector<GLStone> tiles = tiles();
		GLStone t = tiles.get(i);
		// Fractions tried from the middle outward on each axis, 25 points per tile, so the first
		// hit is as central as the visible part allows.
		float[] at = { 0.5f, 0.3f, 0.7f, 0.15f, 0.85f };
		for (float dy : at) {
			for (float dx : at) {
				float x = t.getPosition().x + t.getWidth() * dx;
				float y = t.getPosition().y + t.getHeight() * dy;
				// Tile i counts as reached only where it is the topmost unremoved tile under the
				// point.
				if (topAt(tiles, x, y) == i) return new float[] { x, y };
			}
		}
		return null;
	}

	private static int topAt(Vector<GLStone> tiles, float x, float y)
	{
		// Scans from the end because later tiles in the vector count as drawn on top; removed
		// tiles are passed over so they never hide the ones below.
		for (int j = tiles.size() - 1; j >= 0; j--) {
			if (tiles.get(j).ptInRect(x, y) && !tiles.get(j).isRemoved()) return j;
		}
		return -1;
	}

	void frames(long ms)
	{
		GLDriver.run(render, ms);
	}

	/** A button of the game, tapped at its middle. */
	void press(float x, float y)
	{
		GLDriver.tap(render::touchProcess, x, y);
	}

	void pressHint()
	{
		// Fixed touch coordinates of the hint button; undo sits in the same column, 65 units
		// higher at y 439.
		press(954, 504);
	}

	void pressUndo()
	{
		press(954, 439);
	}

	/** Opens the menu popup and taps its row (0 new, 1 restart, 2 options, 3 help, 4 main menu). */
	void menu(int row)
	{
		// The menu button, then 300 ms of frames so the popup is up before its row is tapped; rows
		// are 50 apart from 348, so row 2 (options) is tapped at y 448.
		press(954, 580);
		frames(300);
		press(900, 348 + 50 * row);
		// Runs what the row posted to the main looper, so any dialog or started activity is in
		// place before the caller checks.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * A logic engine that notes the order in which its deal takes the tiles out: each free() the
	 * deal asks comes after the pairs taken so far are cleared from the board.
	 */
	static class Dealer extends Mahjong3DLogicEngine
	{
		/**
		 * Indices in the order the deal cleared them; each two consecutive entries form a pair.
		 */
		final List<Integer> order = new ArrayList<Integer>();
		/**
		 * Indices already noted, so that each one is added only once.
		 */
		private BitSet out = new BitSet();
		/**
		 * Set once the deal is over, so free() calls made during play add nothing more.
		 */
		private boolean dealt;

		@Override
		public boolean free(float x, float y, float h)
		{
			float[][] map = Mahjong3DLevelManager.getLevelMap();
			for (int i = 0; i < map.length; i++) {
				// A cell of 0 on the engine's scratch board marks a tile the deal has taken out so
				// far.
				if (!dealt && !out.get(i) && cell(this, map[i]) == 0) {
					out.set(i);
					order.add(i);
				}
			}
			return super.free(x, y, h);
		}

		/** Deals the current map; the order ends with the last pair, which no free() follows. */
		Dealer deal()
		{
			init();
			createRandomBoard();
			// The indices never noted are the last pair, which no later free() call saw cleared;
			// they are added in index order so the list ends with them.
			for (int i = out.nextClearBit(0); i < mBoard.length; i = out.nextClearBit(i + 1)) order.add(i);
			dealt = true;
			return this;
		}
	}

	/**
	 * A new deal of the current map put on the board through Restart, with the order in which
	 * its pairs can be taken.
	 */
	List<Integer> dealKnown()
	{
		Dealer dealer = new Dealer().deal();
		try {
			// The engine keeps its logic engine in a private field, so the dealer is set in by
			// reflection before the restart.
			Field f = Mahjong3DMainEngine.class.getDeclaredField("mLogicEngine");
			f.setAccessible(true);
			f.set(engine(), dealer);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// The restart lays the dealer's board out on screen, so taps in the recorded order clear
		// it.
		engine().restartGame();
		return dealer.order;
	}

	static int cell(Mahjong3DLogicEngine logic, float[] p)
	{
		// Indexes the scratch board by layer, then by x and y doubled, so a tile at x 3.5 reads
		// column 7.
		return logic.mTempBoard[(int) p[2]][(int) (p[0] * 2)][(int) (p[1] * 2)];
	}
}
