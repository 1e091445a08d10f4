/*
 * Drives the settings screen under Robolectric, seeding its "rivers_settings" preferences before
 * the activity is built so that it opens on stored choices. The first test checks that each stored
 * choice is framed or selected. It then checks that taps and spinner picks move the frame and
 * store the new value at once. On back, the screen must return RESULT_OK, with the changed
 * settings flagged in RECODE and their values in extras. The other two tests render natively to
 * check the ring round a tapped background and that a saved level is scrolled into view.
 */
package th.ralratix.magic.mahjong.simple;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.SettingsStrip;

/** The 4 Rivers settings screen: each choice is framed, stored, and reported back on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SimpleMahjongSettingActivityTest
{
	/**
	 * Gives the resource id a view's background was created from, read through its Robolectric
	 * shadow, or 0 when the view has no background, so "framed" and "not framed" compare as plain
	 * ints.
	 */
	private static int drawableOf(View view)
	{
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachChoiceIsFramedStoredAndReportedOnLeaving()
	{
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rivers_settings", 0);
		// commit() writes synchronously, so the values are there before the activity reads them in
		// setup().
		prefs.edit().putInt("mapmode", 2).putInt("backgroundmode", 1).putInt("tilemode", 4).commit();
		SimpleMahjongSettingActivity settings = Robolectric.buildActivity(SimpleMahjongSettingActivity.class).setup().get();
		// Runs what the screen posted to the main looper during setup, such as spinner selection
		// callbacks, before the first checks.
		shadowOf(getMainLooper()).idle();

		LinearLayout levels = settings.findViewById(R.id.LinearLayoutLevels);
		assertEquals(30, levels.getChildCount());
		// Labels are 1-based while children are 0-based: child 0 shows "1" and child 29 shows
		// "30"; each label sits two groups deep inside its child.
		for (int i = 0; i < 30; i++)
			assertEquals("" + (i + 1), ((TextView) ((ViewGroup) ((ViewGroup) levels.getChildAt(i)).getChildAt(0)).getChildAt(0)).getText());
		// Stored mapmode 2 frames child 2, the one labelled "3", so mapmode is the 0-based child
		// index.
		assertEquals(R.drawable.round_white_frame_bg, drawableOf(levels.getChildAt(2)));
		// backgroundmode 1 frames FrameLayoutBg2, so the frame number is the mode plus one.
		assertEquals(R.drawable.round_white_frame_bg, drawableOf(settings.findViewById(R.id.FrameLayoutBg2)));
		assertEquals(1, ((Spinner) settings.findViewById(R.id.spinnerShape)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) settings.findViewById(R.id.spinnerTileType)).getSelectedItemPosition());
		// With tilemode 4 the tile spinner stands at position 1 and the sample shows
		// tile_sample_05.
		assertEquals(R.drawable.tile_sample_05, drawableOf(settings.findViewById(R.id.ImageViewTileSample)));

		levels.getChildAt(4).performClick();
		settings.findViewById(R.id.FrameLayoutBg3).performClick();
		((Spinner) settings.findViewById(R.id.spinnerShape)).setSelection(2);
		// Spinner selections reach their listeners through the main looper, so each one is idled
		// before the next and before the checks.
		shadowOf(getMainLooper()).idle();
		((Spinner) settings.findViewById(R.id.spinnerTileType)).setSelection(2);
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.round_white_frame_bg, drawableOf(levels.getChildAt(4)));
		// Only one level keeps the frame; the old one falls back to no background at all.
		assertEquals(0, drawableOf(levels.getChildAt(2)));
		assertEquals(R.drawable.round_white_frame_bg, drawableOf(settings.findViewById(R.id.FrameLayoutBg3)));
		assertEquals(0, drawableOf(settings.findViewById(R.id.FrameLayoutBg2)));
		// Tile spinner position 2 goes with tilemode 8 and tile_sample_09, which is set as the
		// background, with no image drawn over it.
		assertEquals(R.drawable.tile_sample_09, drawableOf(settings.findViewById(R.id.ImageViewTileSample)));
		assertNull("nothing covers the sample", ((ImageView) settings.findViewById(R.id.ImageViewTileSample)).getDrawable());
		// Each choice is stored as soon as it is made, before leaving: level child 4 gives mapmode
		// 4 and FrameLayoutBg3 gives backgroundmode 2.
		assertEquals(4, prefs.getInt("mapmode", 0));
		assertEquals(2, prefs.getInt("backgroundmode", 0));
		assertEquals(8, prefs.getInt("tilemode", 0));

		settings.findViewById(R.id.ImageButtonSettingsBack).performClick();
		Intent result = shadowOf(settings).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		// RECODE ORs one bit per changed setting, here 1 | 2 | 8 = 11; EXTRA1 and EXTRA2 match the
		// stored tilemode 8 and mapmode 4, and EXTRA4 and EXTRA5 both read 2, as do the new
		// background mode and shape position.
		assertEquals(1 | 2 | 8, result.getIntExtra("RECODE", 0));
		assertEquals(8, result.getIntExtra("EXTRA1", 0));
		assertEquals(4, result.getIntExtra("EXTRA2", 0));
		assertEquals(2, result.getIntExtra("EXTRA4", 0));
		assertEquals(2, result.getIntExtra("EXTRA5", 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theTappedBackgroundIsRingedAroundItsPreview()
	{
		SimpleMahjongSettingActivity settings = Robolectric.buildActivity(SimpleMahjongSettingActivity.class).setup().get();
		settings.findViewById(R.id.FrameLayoutBg4).performClick();
		// The ring must surround this frame and no other; the GraphicsMode annotation turns on
		// native rendering for the check.
		SettingsStrip.assertRingedAlone(settings.findViewById(R.id.FrameLayoutBg4));
	}

	/**
	 * Runs on a fixed 800 by 480 dp landscape screen with native rendering, so the layout has real
	 * sizes to measure.
	 */
	@Test
	@Config(qualifiers = "w800dp-h480dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theScreenOpensWithTheSavedLevelInViewAndItsNumberInsideItsBox()
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("rivers_settings", 0).edit().putInt("mapmode", 13).commit();
		SimpleMahjongSettingActivity settings = Robolectric.buildActivity(SimpleMahjongSettingActivity.class).setup().get();
		// Moves the looper clock on 500 ms so that delayed work, such as scrolling to the saved
		// level, has run.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		// mapmode 13 selects child 13, the one labelled "14".
		ViewGroup level = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.LinearLayoutLevels)).getChildAt(13);
		assertTrue(SettingsStrip.inView(level, settings.findViewById(R.id.HorizontalScrollViewMap)));
		ViewGroup box = (ViewGroup) level.getChildAt(0);
		// The number's view must lie strictly inside its box, with room on both sides, not
		// touching or crossing either edge.
		assertTrue(box.getChildAt(0).getLeft() > 0 && box.getChildAt(0).getRight() < box.getWidth());
	}
}
