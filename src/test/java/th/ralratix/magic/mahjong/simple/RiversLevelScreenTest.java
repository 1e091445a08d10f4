/*
 * Drives StartActivity's GLControlEngine with taps at screen coordinates to check the level screen
 * behind the fourth gallery tile. It checks which level each button starts, the arrows and leaving
 * through Back. Engine state is read by reflection through SimpleMahjongActivityTest.field, and
 * started activities are read from the Robolectric shadow.
 */
package th.ralratix.magic.mahjong.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Vector;

import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLLabel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.ralratix.magic.common.GLControlEngine;
import th.ralratix.magic.common.GameGallery;
import th.ralratix.magic.mahjong3d.Mahjong3DActivity;
import th.ralratix.solitairemahjongvisionpack.GLDriver;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

/** The 4 Rivers level screen in the start screen's gallery: the fourth tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class RiversLevelScreenTest
{
	private StartActivity mActivity;
	private GLControlEngine mEngine;

	@Before
	public void openLevelScreen()
	{
		mActivity = Robolectric.buildActivity(StartActivity.class).setup().get();
		mEngine = mActivity.mRenderEngine;
		// After drawing the start screen, a tap at the right edge scrolls the gallery, and a tap
		// at (805, 340) opens the fourth tile's level screen.
		GLDriver.start(mEngine, 1500);
		GLDriver.tap(mEngine::touchProcess, 980, 300);
		GLDriver.run(mEngine, 300);
		GLDriver.tap(mEngine::touchProcess, 805, 340);
		GLDriver.run(mEngine, 100);
	}

	private Vector<?> gallery(String name) throws Exception
	{
		Object gallery = SimpleMahjongActivityTest.field(mEngine, GLControlEngine.class, "mGameGallery");
		return (Vector<?>) SimpleMahjongActivityTest.field(gallery, GameGallery.class, name);
	}

	/**
	 * Taps level button 0..9 (five by two) and returns the level of the game it started, after
	 * checking that the button carries that level's label, counted from 1.
	 */
	private int tapLevelButton(int button) throws Exception
	{
		// Clears the level first, so the value read back can only come from this tap.
		SimpleLevelManager.setLevel(-1);
		// Buttons are 143 apart across and 157 down, so button 7, at column 2 and row 1, is tapped
		// at (526, 410).
		GLDriver.tap(mEngine::touchProcess, 240 + 143 * (button % 5), 253 + 157 * (button / 5));
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(SimpleMahjongActivity.class.getName(), started.getComponent().getClassName());
		int level = (Integer) SimpleMahjongActivityTest.field(null, SimpleLevelManager.class, "mLevelNumber");
		// mMessages is indexed by level, so this is the label of the level just started; its
		// centre must also lie inside the tapped button.
		GLLabel label = (GLLabel) gallery("mMessages").get(level);
		assertEquals("" + (level + 1), label.mString);
		assertTrue(((GLButton) gallery("mLevelButtons").get(button)).ptInRect(
				label.getPosition().x + label.getWidth() / 2, label.getPosition().y + label.getHeight() / 2));
		return level;
	}

	private void tapAndDraw(float x, float y)
	{
		GLDriver.tap(mEngine::touchProcess, x, y);
		GLDriver.run(mEngine, 100);
	}

	private String exitKey()
	{
		// The exit or back button is the last one in the engine's button list.
		return mEngine.mButtons.getButton(mEngine.mButtons.getButtonsNum() - 1).getTextureKey();
	}

	@Test
	public void theTileOpensTenLevelButtonsThatStartTheGame() throws Exception
	{
		assertNull("the tile starts nothing itself", shadowOf(mActivity).getNextStartedActivity());
		assertEquals("Exit turns into Back", "back_03", exitKey());
		assertEquals(0, tapLevelButton(0));
		assertEquals(7, tapLevelButton(7));
		GLDriver.run(mEngine, 100);
		assertEquals("a tapped button lets go of its press", "level_01", ((GLButton) gallery("mLevelButtons").get(7)).getTextureKey());
	}

	@Test
	public void arrowsPageThreeSectionsOfTenLevels() throws Exception
	{
		tapAndDraw(40, 300);
		assertEquals("the left arrow is off in the first section", 3, tapLevelButton(3));
		tapAndDraw(980, 300);
		// Each right arrow moves on ten levels: button 3 in the second section is level 13, and
		// button 9 in the third is 29.
		assertEquals(13, tapLevelButton(3));
		tapAndDraw(980, 300);
		assertEquals(29, tapLevelButton(9));
		tapAndDraw(980, 300);
		assertEquals("the right arrow is off in the last section", 20, tapLevelButton(0));
		tapAndDraw(40, 300);
		tapAndDraw(40, 300);
		// Two left arrows from the third section return to the first.
		assertEquals(5, tapLevelButton(5));
	}

	@Test
	public void backLeavesTheLevelsAndTheScreenOpensAgainOnItsFirstSection() throws Exception
	{
		tapAndDraw(980, 300);
		tapAndDraw(980, 300);
		tapAndDraw(855, 541);
		// The main screen's exit key is back, and the activity stays open.
		assertEquals("main_screen_exit_01", exitKey());
		assertFalse(mActivity.isFinishing());
		// Back on the scrolled gallery: its tiles, not level buttons, take the taps.
		GLDriver.tap(mEngine::touchProcess, 240, 253);
		assertEquals(Mahjong3DActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
		tapAndDraw(805, 340);
		assertEquals("back_03", exitKey());
		assertEquals(0, tapLevelButton(0));
	}
}
