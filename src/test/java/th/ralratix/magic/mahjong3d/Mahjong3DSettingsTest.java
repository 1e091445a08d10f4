/*
 * Tests the Mahjong 3D options screen and how the game responds to it. Choices are seeded in
 * shared preferences, the screen is built by Robolectric, and taps and spinner selections are made
 * on it. The result the screen sets on leaving is read back as a RECODE bitmask plus EXTRA values.
 * choose drives the full round trip: the game's menu starts the screen, the screen finishes, and
 * its result goes back to the game activity under the same intent. After that the board, tile
 * textures, dimming and the new-map question are checked.
 */
package th.ralratix.magic.mahjong3d;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import th.ralratix.magic.mahjong.common.object.GLStone;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DLevelManager;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.SettingsStrip;

/** The options screen: what it shows, what it gives back, and the game taking it on return. */
@RunWith(RobolectricTestRunner.class)
public class Mahjong3DSettingsTest
{
	/**
	 * Index i is the frame of map i, so a mapmode value compares directly with what marked
	 * returns.
	 */
	private static final int[] MAPS = { R.id.FrameLayoutMapBg1, R.id.FrameLayoutMapBg2, R.id.FrameLayoutMapBg3,
			R.id.FrameLayoutMapBg4, R.id.FrameLayoutMapBg5 };
	/**
	 * Index i is the frame of background i, matching backgroundmode.
	 */
	private static final int[] BACKGROUNDS = { R.id.FrameLayoutBg1, R.id.FrameLayoutBg2, R.id.FrameLayoutBg3,
			R.id.FrameLayoutBg4, R.id.FrameLayoutBg5 };

	private static int resId(Drawable d)
	{
		// Robolectric's shadow keeps the resource a drawable was inflated from, so tests can
		// compare it with R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}

	/** The one frame of the row that is marked as chosen. */
	private static int marked(Activity screen, int[] frames)
	{
		// A frame counts as marked when it has a background. -1 means none was marked, and a
		// second marked frame fails at once.
		int chosen = -1;
		for (int i = 0; i < frames.length; i++) {
			if (screen.findViewById(frames[i]).getBackground() != null) {
				assertEquals("one frame marked", -1, chosen);
				chosen = i;
			}
		}
		return chosen;
	}

	/** Opens Options from the game's menu, makes the choices and comes back; returns the screen. */
	private static Mahjong3DSettingActivity choose(Game g, int map, boolean show, int shape, int type, int background)
	{
		g.menu(2);
		// The started intent is kept so the result can be delivered as the answer to that same
		// request.
		Intent options = shadowOf(g.activity).getNextStartedActivity();
		Mahjong3DSettingActivity screen = Robolectric.buildActivity(Mahjong3DSettingActivity.class, options).setup().get();
		screen.findViewById(MAPS[map]).performClick();
		((CheckBox) screen.findViewById(R.id.CheckBoxShowAvailableTiles)).setChecked(show);
		((Spinner) screen.findViewById(R.id.spinnerShape)).setSelection(shape);
		// Spinner selection callbacks are posted to the main looper, so the looper runs before the
		// next choice; the tile mode depends on both spinners.
		shadowOf(getMainLooper()).idle();
		((Spinner) screen.findViewById(R.id.spinnerTileType)).setSelection(type);
		shadowOf(getMainLooper()).idle();
		screen.findViewById(BACKGROUNDS[background]).performClick();
		screen.findViewById(R.id.ImageButtonSettingsBack).performClick();
		assertTrue(screen.isFinishing());
		// The result code and intent are taken from the finished screen and handed to the game as
		// if the system returned them. Idling then lets the game act on them.
		shadowOf(g.activity).receiveResult(options, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(getMainLooper()).idle();
		return screen;
	}

	@Test
	public void theScreenShowsTheSavedChoicesAndMarksNewOnes()
	{
		// clear() drops whatever earlier tests saved before the seeded values are put.
		Game.prefs().edit().clear().putInt("mapmode", 2).putInt("maxmahjonglevel", 4).putInt("tilemode", 5)
				.putInt("showavailabletiles", 0).putInt("backgroundmode", 1).commit();
		Mahjong3DSettingActivity screen = Robolectric.buildActivity(Mahjong3DSettingActivity.class).setup().get();
		assertEquals(2, marked(screen, MAPS));
		assertEquals(1, marked(screen, BACKGROUNDS));
		assertFalse(((CheckBox) screen.findViewById(R.id.CheckBoxShowAvailableTiles)).isChecked());
		// The tile mode is shape times three plus type: 5 is shape 1, type 2, and the type spinner
		// offers three entries.
		assertEquals(1, ((Spinner) screen.findViewById(R.id.spinnerShape)).getSelectedItemPosition());
		assertEquals(2, ((Spinner) screen.findViewById(R.id.spinnerTileType)).getSelectedItemPosition());
		assertEquals(3, ((Spinner) screen.findViewById(R.id.spinnerTileType)).getCount());
		ImageView sample = (ImageView) screen.findViewById(R.id.ImageViewTileSample);
		assertNull("the sample shows only what is chosen", sample.getDrawable());
		// The sample is named by the mode plus one in two digits, so mode 5 shows tile_sample_06.
		assertEquals(R.drawable.tile_sample_06, resId(sample.getBackground()));

		screen.findViewById(MAPS[4]).performClick();
		screen.findViewById(BACKGROUNDS[3]).performClick();
		((Spinner) screen.findViewById(R.id.spinnerShape)).setSelection(2);
		shadowOf(getMainLooper()).idle();
		assertEquals(4, marked(screen, MAPS));
		assertEquals(3, marked(screen, BACKGROUNDS));
		// The new mode is saved at once: shape 2 with type 2 gives 2 * 3 + 2 = 8, shown as
		// tile_sample_09.
		assertEquals(8, Game.prefs().getInt("tilemode", 0));
		assertEquals(R.drawable.tile_sample_09, resId(sample.getBackground()));

		screen.onBackPressed();
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Only tiles, map and background changed, so RECODE carries bits 1, 2 and 8.
		assertEquals("tiles, map and background", 1 | 2 | 8, result.getIntExtra("RECODE", -1));
		assertEquals(8, result.getIntExtra("EXTRA1", -1));
		assertEquals(4, result.getIntExtra("EXTRA2", -1));
		assertEquals(2, result.getIntExtra("EXTRA4", -1));
		assertEquals(3, result.getIntExtra("EXTRA5", -1));
	}

	@Test
	public void aLockedMapIsNotTakenAndATileModePastTheLastOpensAsTheFirst()
	{
		// With maxmahjonglevel 2, only maps 0 to 2 are open. Tile mode 9 is one past the last
		// mode, 3 * 3 - 1 = 8.
		Game.prefs().edit().clear().putInt("mapmode", 1).putInt("maxmahjonglevel", 2).putInt("tilemode", 9).commit();
		Mahjong3DSettingActivity screen = Robolectric.buildActivity(Mahjong3DSettingActivity.class).setup().get();
		// Opening the screen writes mode 0 back to preferences.
		assertEquals(0, Game.prefs().getInt("tilemode", -1));
		assertEquals(R.drawable.tile_sample_01, resId(screen.findViewById(R.id.ImageViewTileSample).getBackground()));

		// Map 3 lies past the open maps, so the tap changes neither the mark nor the saved map.
		screen.findViewById(MAPS[3]).performClick();
		assertEquals(1, marked(screen, MAPS));
		assertEquals(1, Game.prefs().getInt("mapmode", -1));
		screen.findViewById(MAPS[2]).performClick();
		assertEquals("the highest open map is taken", 2, marked(screen, MAPS));
		screen.onBackPressed();
		// Only the map bit, 2, is set.
		assertEquals("only the map", 2, shadowOf(screen).getResultIntent().getIntExtra("RECODE", -1));
		assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("EXTRA2", -1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theTappedBackgroundIsRingedAroundItsPreview()
	{
		// Runs under native graphics so the ring around the frame is actually drawn for the check
		// to read.
		Mahjong3DSettingActivity screen = Robolectric.buildActivity(Mahjong3DSettingActivity.class).setup().get();
		screen.findViewById(BACKGROUNDS[2]).performClick();
		SettingsStrip.assertRingedAlone(screen.findViewById(BACKGROUNDS[2]));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void theScreenOpensWithTheSavedMapInView()
	{
		// mapmode 6 is shown by the seventh frame. The 500 ms idle lets any posted scroll run
		// before the frame is checked.
		Game.prefs().edit().clear().putInt("mapmode", 6).putInt("maxmahjonglevel", 18).commit();
		Mahjong3DSettingActivity screen = Robolectric.buildActivity(Mahjong3DSettingActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		View map = screen.findViewById(R.id.FrameLayoutMapBg7);
		assertTrue(SettingsStrip.inView(map, screen.findViewById(R.id.HorizontalScrollViewMap)));
	}

	@Test
	public void theGameTakesTheChoicesOnReturn()
	{
		Game g = Game.start(0, 5, 0, 1);
		// Map 3, dimming off, shape 2 with type 2 (mode 8, tile_09 textures), background 3
		// (mahjong_board_04).
		choose(g, 3, false, 2, 2, 3);
		View board = g.activity.findViewById(R.id.FrameLayoutMainBoard);
		assertEquals(R.drawable.mahjong_board_04, resId(board.getBackground()));
		for (GLStone t : g.tiles()) {
			assertTrue(t.getTextureKey().startsWith("tile_09"));
			assertFalse("nothing dimmed", Game.dimmed(t));
		}
		// The frames let the game reach the point where it asks about the new map.
		g.frames(300);
		// A new map asks first; OK deals it.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.ImageButtonOk).performClick();
		g.frames(300);
		assertEquals(3, Game.prefs().getInt("mapmode", -1));
		assertEquals(3, Mahjong3DLevelManager.getLevel());
		// OK deals the new map in full, with a tile on every map position.
		assertEquals(Mahjong3DLevelManager.getLevelMap().length, g.left());
		assertFalse(g.render.mButtons.isPopUpAppeared());

		// On another map: dimming back on, Cancel keeps the map being played.
		g = Game.start(2, 5, 8, 0);
		// Map 4, dimming on, shape 1 with type 0 gives mode 3 and tile_04 textures; background 1
		// gives mahjong_board_02.
		choose(g, 4, true, 1, 0, 1);
		assertEquals(R.drawable.mahjong_board_02, resId(g.activity.findViewById(R.id.FrameLayoutMainBoard).getBackground()));
		for (int i = 0; i < g.tiles().size(); i++) {
			assertTrue(g.tiles().get(i).getTextureKey().startsWith("tile_04"));
			// With dimming on, a tile is dimmed exactly when it is not free.
			assertEquals(!g.free(i), Game.dimmed(g.tiles().get(i)));
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.ImageButtonCancel).performClick();
		g.frames(300);
		// After Cancel, the saved map and the level both stay 2, and the board keeps every tile.
		assertEquals(2, Game.prefs().getInt("mapmode", -1));
		assertEquals(2, Mahjong3DLevelManager.getLevel());
		assertEquals(Mahjong3DLevelManager.getLevelMap().length, g.tiles().size());
	}
}
