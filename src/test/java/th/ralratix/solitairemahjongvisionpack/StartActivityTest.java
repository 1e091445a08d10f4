/*
 * Tests the start screen by building StartActivity in setUp, driving its render engine's frames
 * and touches through GLDriver, and reading which activity a tap launched from the Robolectric
 * shadow. Touches use the engine's own coordinates: gallery tiles at x 223, 514 and 805 on y 340,
 * scroll arrows at x 40 and 980 on y 300, and bottom buttons on y 541. The gallery holds four
 * tiles with three in view, so one right scroll is its whole range. The tiles live in a static
 * field of GameGallery, so their state can outlive one activity.
 */
package th.ralratix.solitairemahjongvisionpack;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import th.ralratix.magic.common.GLControlEngine;
import th.ralratix.magic.common.GameGallery;
import th.ralratix.magic.mahjong3d.Mahjong3DActivity;
import th.ralratix.magic.solitaire.SolitaireActivity;
import th.ralratix.magic.spider.SpiderActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
	private StartActivity mActivity;
	private GLControlEngine mEngine;

	@Before
	public void setUp()
	{
		// setup() runs create, start, resume and visible, so the engine exists but has drawn
		// nothing until GLDriver.start.
		mActivity = Robolectric.buildActivity(StartActivity.class).setup().get();
		mEngine = mActivity.mRenderEngine;
	}

	/**
	 * Returns the class of the oldest start not yet read, or null if there is none. Each call
	 * removes the start it returns.
	 */
	private String tapTile(float x)
	{
		GLDriver.tap(mEngine::touchProcess, x, 340);
		Intent started = shadowOf(mActivity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void launchLoadsThenShowsTitleGalleryAndButtons()
	{
		GLDriver.start(mEngine, GLDriver.FRAME_MS);
		// After a single frame the screen is still loading, and ACTION_DOWN returns false to show
		// it took no touch.
		assertFalse("nothing takes a touch while loading", mEngine.touchProcess(223, 340, MotionEvent.ACTION_DOWN));

		// 1500 ms more of frames finishes loading, after which the four bottom buttons are in
		// place.
		GLDriver.run(mEngine, 1500);
		assertEquals(4, mEngine.mButtons.getButtonsNum());
		assertEquals("main_screen_game_01", mEngine.mButtons.getButton(0).getTextureKey());
		assertEquals("main_screen_exit_01", mEngine.mButtons.getButton(3).getTextureKey());
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));
	}

	@Test
	public void eachVisibleTileOpensItsGame()
	{
		GLDriver.start(mEngine, 1500);
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));
		assertEquals(Mahjong3DActivity.class.getName(), tapTile(514));
		assertEquals(SpiderActivity.class.getName(), tapTile(805));
		// One right-arrow scroll brings the fourth tile into the third slot. That tile opens a
		// level screen inside this activity, so no start is queued.
		GLDriver.tap(mEngine::touchProcess, 980, 300);
		GLDriver.run(mEngine, 300);
		assertNull("4 Rivers opens its level screen", tapTile(805));
	}

	@Test
	public void arrowsScrollTheGalleryAndDisableAtTheEnds()
	{
		GLDriver.start(mEngine, 1500);
		// The left arrow is off at the start: a tap there leaves the tiles in place.
		GLDriver.tap(mEngine::touchProcess, 40, 300);
		GLDriver.run(mEngine, 300);
		// Solitaire still under x 223 shows that the tap on the disabled arrow did not scroll.
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));

		GLDriver.tap(mEngine::touchProcess, 980, 300);
		GLDriver.run(mEngine, 300);
		// After one scroll, the first slot holds the second tile, Mahjong 3D.
		assertEquals(Mahjong3DActivity.class.getName(), tapTile(223));

		// At the end the right arrow is off, so a second tap does not scroll again.
		GLDriver.tap(mEngine::touchProcess, 980, 300);
		GLDriver.run(mEngine, 300);
		assertEquals(Mahjong3DActivity.class.getName(), tapTile(223));

		// The left arrow is live again after the scroll and returns the first tile to the first
		// slot.
		GLDriver.tap(mEngine::touchProcess, 40, 300);
		GLDriver.run(mEngine, 300);
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));
	}

	@Test
	public void swipesScrollTheGallery()
	{
		GLDriver.start(mEngine, 1500);
		// A fast drag to the left, as the activity dispatches it to the gesture filter.
		long down = SystemClock.uptimeMillis();
		// The points go from x 700 to 100 in 60 ms. The activity passes this on as a swipe that
		// scrolls by one tile, like the right arrow.
		mActivity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 700, 300, 0));
		mActivity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 500, 300, 0));
		mActivity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, 300, 300, 0));
		mActivity.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 100, 300, 0));
		GLDriver.run(mEngine, 300);
		assertEquals(Mahjong3DActivity.class.getName(), tapTile(223));

		// onSwipe with 4 reverses that scroll, as the following tile check shows.
		mActivity.onSwipe(4);
		GLDriver.run(mEngine, 300);
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));
	}

	@Test
	public void aSwipeWhileTheFirstStartScreenLoadsDoesNothing() throws Exception
	{
		// The first start screen of a process: no gallery has been built yet.
		Field buttons = GameGallery.class.getDeclaredField("mButtons");
		buttons.setAccessible(true);
		buttons.set(null, null);
		setUp();
		GLDriver.start(mEngine, GLDriver.FRAME_MS);
		// A swipe arrives while nothing is built yet. It must neither throw nor leave the gallery
		// scrolled once loading ends.
		mActivity.onSwipe(3);
		GLDriver.run(mEngine, 1500);
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));
	}

	@Test
	public void aNewStartScreenStartsUnscrolled()
	{
		GLDriver.start(mEngine, 1500);
		// The first screen is left scrolled by one step before a second screen is built in the
		// same process.
		GLDriver.tap(mEngine::touchProcess, 980, 300);
		GLDriver.run(mEngine, 300);

		setUp();
		GLDriver.start(mEngine, 1500);
		// The new screen takes its own single right scroll and must then show Mahjong 3D in the
		// first slot.
		GLDriver.tap(mEngine::touchProcess, 980, 300);
		GLDriver.run(mEngine, 300);
		assertEquals(Mahjong3DActivity.class.getName(), tapTile(223));
	}

	@Test
	public void aNewGLContextAfterLoadingGetsTheTexturesAgain()
	{
		GLDriver.start(mEngine, 1500);
		TextureInfo title = TextureManager.getTexttureId("title_subject");
		// A second onSurfaceCreated acts as a new GL context after loading. The title texture must
		// come back as a different TextureInfo, and frames must still draw and take taps.
		mEngine.onSurfaceCreated(null, null);
		assertNotSame(title, TextureManager.getTexttureId("title_subject"));
		GLDriver.run(mEngine, 300);
		assertEquals(SolitaireActivity.class.getName(), tapTile(223));
	}

	/** Threads running the start screen's memory logger. */
	private static long memoryLoggers()
	{
		// Counts live threads that have any stack frame in a nested or anonymous class of
		// StartActivity; that is how the logger thread is recognised.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().startsWith(StartActivity.class.getName() + "$"))).count();
	}

	private static void awaitMemoryLoggers(long count) throws InterruptedException
	{
		// Polls up to 200 times at 10 ms, about two seconds, because the logger thread starts and
		// ends on its own schedule. It then asserts the count.
		for (int i = 0; i < 200 && memoryLoggers() != count; i++)
		{
			Thread.sleep(10);
		}
		assertEquals(count, memoryLoggers());
	}

	@Test
	public void aDestroyedStartScreenStopsItsMemoryLogger() throws InterruptedException
	{
		// Lets the logger of the screen setUp made begin to run, so it is counted.
		Thread.sleep(100);
		long before = memoryLoggers();
		// A second activity adds one logger. Pausing, stopping and destroying it must bring the
		// count back to what it was.
		ActivityController<StartActivity> screen = Robolectric.buildActivity(StartActivity.class).setup();
		awaitMemoryLoggers(before + 1);
		screen.pause().stop().destroy();
		awaitMemoryLoggers(before);
	}

	@Test
	public void helpOpensTheHelpPageWhoseCloseFinishesIt()
	{
		GLDriver.start(mEngine, 1500);
		// Taps the help button at 685,541. The help page is then built from the very intent the
		// start screen sent.
		GLDriver.tap(mEngine::touchProcess, 685, 541);
		Intent help = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(MainHelpActivity.class.getName(), help.getComponent().getClassName());

		MainHelpActivity page = Robolectric.buildActivity(MainHelpActivity.class, help).setup().get();
		((ImageButton) page.findViewById(R.id.ImageButtonClose)).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void rateOpensTheMarketPageAndMoreGamesStaysHere()
	{
		GLDriver.start(mEngine, 1500);
		// The first bottom button, at 223, starts nothing and leaves the activity running.
		GLDriver.tap(mEngine::touchProcess, 223, 541);
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertFalse(mActivity.isFinishing());

		// The second bottom button, at 473, must send a view intent whose data is the market_url
		// string parsed as a Uri.
		GLDriver.tap(mEngine::touchProcess, 473, 541);
		Intent rate = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(mActivity.getString(R.string.market_url)), rate.getData());
	}

	@Test
	public void backAsksBeforeLeaving()
	{
		// Back is sent as a down and up key pair, and the looper is idled so the dialog is showing
		// before it is read.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button closes the dialog and keeps the activity. onBackPressed then shows
		// the dialog again, and its positive button finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(mActivity.isFinishing());

		mActivity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(mActivity.isFinishing());
	}
}
