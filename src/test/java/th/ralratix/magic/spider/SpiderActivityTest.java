/*
 * Robolectric tests that drive a real Spider screen through SpiderKit, which lays out columns by
 * hand and advances frames, and then check the engine's slots, score, time, buttons and dialogs.
 * The game tests follow the same pattern: build a kit at a difficulty, lay cards, tap or drag, run
 * frames so animations finish, then assert. The settings tests open SpiderSettingActivity on its
 * own through the settings helper, and feed its result intent back to the game activity where the
 * flow needs it. Engine fields such as mActionDisabled and mDifficultyMode are static, so every
 * test starts by building a fresh kit.
 */
package th.ralratix.magic.spider;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.bririno.opengl.globjects.GLButton;

import th.ralratix.magic.spider.engines.SpiderMainEngine;
import th.ralratix.magic.spider.objects.CardSprite;
import th.ralratix.solitairemahjongvisionpack.GlobalProgramData;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.SettingsStrip;
import th.ralratix.solitairemahjongvisionpack.SpiderHelpActivity;

/** The jobs of the Spider screen, its menu, its settings screen and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SpiderActivityTest
{
	/**
	 * Twelve spades from King down to Two; laid on a column and capped by the Ace of spades, they
	 * form a full thirteen-card run.
	 */
	private static final String RUN = "Ks Qs Js Ts 9s 8s 7s 6s 5s 4s 3s 2s";

	@Before
	public void setUp()
	{
		// These window sizes are static and survive between tests in the same JVM, so each test
		// resets them and no layout is carried over from an earlier screen.
		GlobalProgramData.gTotalWindowWidth = 0;
		GlobalProgramData.gTotalWindowHeight = 0;
	}

	@SuppressWarnings("unchecked")
	private static boolean undoEnabled(SpiderKit game)
	{
		// Reads the button list by reflection and reports whether its third entry is enabled; the
		// tests expect it to turn on after a move or deal and off again once everything is undone.
		return ((List<GLButton>) SpiderKit.field(game.renderer.mButtons, "mOutButtons")).get(2).isEnabled();
	}

	private static void click(Dialog dialog, int id)
	{
		// Idling the main looper runs the dialog's posted click handling before the caller goes
		// on.
		dialog.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void dealsOneTwoOrFourSuitsAsChosen()
	{
		String[] suits = {"s", "hs", "cdhs"};
		// Difficulty d picks one, two or four suits, so the sorted set of suit letters seen on the
		// table must equal suits[d].
		for (int d = 0; d < 3; d++) {
			SpiderKit game = new SpiderKit(d);
			TreeSet<String> seen = new TreeSet<String>();
			for (int i = 0; i < 10; i++) {
				// Fifty-four cards are dealt: the first four columns get five face-down cards and
				// the other six get four, and every column has one face-up card on top.
				assertEquals(i < 4 ? 5 : 4, game.slot(i).getClosedCardNumber());
				assertEquals(1, game.slot(i).getOpennedCardNumber());
				// Each column string is flattened to plain card codes, and the suit letter (the
				// second character) of each is collected.
				for (String c : game.column(i).replace("|", " ").trim().split(" +")) seen.add(c.substring(1));
			}
			assertEquals(suits[d], String.join("", seen));
			assertTrue(game.engine().getDrawEngine().ptInHideCardRect(780, 500));
			// A new game starts at 500, with no undo and no restart until a move is made.
			assertEquals(500, game.engine().getScoreEngine().calcScore());
			assertFalse(undoEnabled(game));
			assertFalse("Restart is off until a move", game.renderer.mButtons.getButton(1).isEnabled());
		}
	}

	@Test
	public void dragsASameSuitRunOntoACardOneHigherAndTurnsUpTheCardBelow()
	{
		SpiderKit game = new SpiderKit(1);
		game.lay("3c 4c | 9h 8s 7s", "| 9d", "| Tc");
		// Moves 8s 7s onto 9d: suits may differ on the target, and 9h stays face up on column 0.
		game.drag(0, 1, 1);
		assertEquals("3c 4c | 9h", game.column(0));
		assertEquals("| 9d 8s 7s", game.column(1));
		// Moving 9h off column 0 leaves 4c on top, so 4c is turned face up and 3c stays face down;
		// two moves bring the score to 500 - 2 = 498.
		game.drag(0, 0, 2);
		assertEquals("3c | 4c", game.column(0));
		assertEquals("| Tc 9h", game.column(2));
		assertEquals(498, game.engine().getScoreEngine().calcScore());
		assertTrue(undoEnabled(game));
		assertTrue(game.renderer.mButtons.getButton(1).isEnabled());
	}

	@Test
	public void dealsFromTheStockOnlyWhenNoColumnIsEmpty()
	{
		SpiderKit game = new SpiderKit(2);
		String before = game.column(3);
		game.tapStock();
		// Input stays blocked while the dealt cards fly to the columns and is released once they
		// land.
		assertTrue("input waits for the cards to land", SpiderMainEngine.mActionDisabled);
		game.run(500);
		assertFalse(SpiderMainEngine.mActionDisabled);
		for (int i = 0; i < 10; i++) assertEquals(2, game.slot(i).getOpennedCardNumber());
		// One new card lands on each column, and column 3's earlier cards stay as they were below
		// it.
		assertTrue(game.column(3).startsWith(before));
		assertTrue(undoEnabled(game));

		// Column 1 is empty here, so the tap on the stock must leave both columns unchanged.
		game.lay("| 5h", "|");
		game.tapStock();
		game.run(500);
		assertEquals("| 5h", game.column(0));
		assertEquals("|", game.column(1));
	}

	@Test
	public void undoTakesBackDealsAndMovesOneByOne()
	{
		SpiderKit game = new SpiderKit(1);
		game.lay("3c 4c | 9h", "| Tc");
		game.drag(0, 0, 1);
		assertEquals("3c | 4c", game.column(0));
		game.tapStock();
		game.run(500);
		// The deal put one card on 9h, so column 1 now has three face-up cards.
		assertTrue(game.column(1).startsWith("| Tc 9h "));
		assertEquals(3, game.slot(1).getOpennedCardNumber());

		// The first undo takes back only the deal, and the second takes back the move, which turns
		// 4c face down again.
		game.tapUndo();
		game.run(100);
		assertEquals("| Tc 9h", game.column(1));
		assertEquals("3c | 4c", game.column(0));
		assertTrue("the dealt cards are back in the stock", game.engine().getDrawEngine().ptInHideCardRect(780, 500));
		game.tapUndo();
		game.run(100);
		assertEquals("3c 4c | 9h", game.column(0));
		assertEquals("| Tc", game.column(1));
		assertFalse(undoEnabled(game));
		// The expected 497 is one move and two undos at one point each, with the deal itself
		// costing nothing.
		assertEquals(497, game.engine().getScoreEngine().calcScore());
	}

	@Test
	public void hintShowsTheBestMoveOrSaysThereIsNone()
	{
		SpiderKit game = new SpiderKit(1);
		// With no arguments every column holds a lone Kc, so no card can move and hint shows the
		// no-moves toast.
		game.lay();
		game.tapHint();
		assertEquals("No Moves Available. Press the Deck of Cards to deal cards.", ShadowToast.getTextOfLatestToast());

		game.lay("| 9h", "| Ts", "| Th");
		CardSprite nine = game.sprites(0).getOpenCard(0);
		game.tapHint();
		assertTrue(SpiderMainEngine.mActionDisabled);
		game.run(150);
		// Both Ts and Th can take 9h, but the hint animation has to carry the nine to the Th
		// column first.
		assertEquals("a same-suit target first", game.sprites(2).getLeft(), nine.getPosition().x, 1);
		game.run(600);
		// After the hint animation the nine is back in its own column and input is unblocked.
		assertEquals(game.sprites(0).getLeft(), nine.getPosition().x, 0);
		assertFalse(SpiderMainEngine.mActionDisabled);
	}

	@Test
	public void scoreDropsPerMoveAndTimeStopsWhileTheMenuIsOpen()
	{
		SpiderKit game = new SpiderKit(1);
		game.run(3000);
		assertTrue(game.engine().getTimeEngine().getTime() >= 3);
		// This point opens the menu popup, the same first tap that menu() makes.
		game.tap(950, 570);
		game.run(200);
		long time = game.engine().getTimeEngine().getTime();
		game.run(5000);
		assertTrue(game.renderer.mButtons.isPopUpAppeared());
		// While the popup is open the clock must not move at all, even over five seconds.
		assertEquals(time, game.engine().getTimeEngine().getTime());
		// Tapping this point closes the popup, after which the clock runs again.
		game.tap(730, 570);
		game.run(2500);
		assertFalse(game.renderer.mButtons.isPopUpAppeared());
		assertTrue(game.engine().getTimeEngine().getTime() >= time + 2);

		game.lay("| 9h", "| Ts");
		game.drag(0, 0, 1);
		game.tapUndo();
		game.run(100);
		// A move and its undo each cost one point, so 500 becomes 498.
		assertEquals(498, game.engine().getScoreEngine().calcScore());
	}

	@Test
	public void newDealAndRestartAskFirstAndRestartDealsTheSameCardsAgain()
	{
		SpiderKit game = new SpiderKit(1);
		String first = deal(game);
		game.lay("| 9h", "| Ts");
		game.drag(0, 0, 1);
		assertTrue(undoEnabled(game));

		game.menu(0);
		Object model = game.slot(0);
		// Cancel on the new-deal dialog must keep the same slot objects, so nothing was re-dealt.
		click(ShadowDialog.getLatestDialog(), R.id.ImageButtonCancel);
		game.run(300);
		assertSame(model, game.slot(0));

		game.menu(1);
		click(ShadowDialog.getLatestDialog(), R.id.ImageButtonOk);
		game.run(300);
		// Restart deals exactly the cards of the first deal again and clears the undo history and
		// the restart button.
		assertEquals(first, deal(game));
		assertFalse("nothing left to undo after a restart", undoEnabled(game));
		assertFalse(game.renderer.mButtons.getButton(1).isEnabled());

		game.menu(0);
		click(ShadowDialog.getLatestDialog(), R.id.ImageButtonOk);
		game.run(300);
		// A confirmed new deal replaces the slot objects and still lays out ten columns, each
		// string holding one separator.
		assertNotSame(model, game.slot(0));
		assertEquals(10, deal(game).split("\\|").length - 1);
	}

	private static String deal(SpiderKit game)
	{
		// Joins all ten columns with ';' so two whole deals can be compared as one string.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 10; i++) s.append(game.column(i)).append(';');
		return s.toString();
	}

	/** Opens the settings screen, makes the choices and returns what it hands back. */
	private static Intent settings(Consumer<SpiderSettingActivity> choices)
	{
		SpiderSettingActivity screen = Robolectric.buildActivity(SpiderSettingActivity.class).setup().get();
		choices.accept(screen);
		// Going back is what finishes the screen and sets its result, so the intent is read only
		// after this click.
		screen.findViewById(R.id.ImageButtonSettingsBack).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return shadowOf(screen).getResultIntent();
	}

	@Test
	public void settingsScreenShowsTheStoredChoicesAndReturnsWhatChanged()
	{
		// The stored choices are zero-based, so 1, 2, 3 and 4 must mark the second difficulty
		// button, the third deck back, the fourth face and the fifth background.
		SpiderKit.prefs().edit().putInt("difficultymode", 1).putInt("deckmode", 2).putInt("cardmode", 3)
				.putInt("backgroundmode", 4).commit();
		Intent result = settings(screen -> {
			assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.RadioButtonDifficulty2)).isChecked());
			assertNotNull(screen.findViewById(R.id.FrameLayoutCardBg3).getBackground());
			assertNull(screen.findViewById(R.id.FrameLayoutCardBg1).getBackground());
			assertNotNull(screen.findViewById(R.id.FrameLayoutCard4).getBackground());
			assertNotNull(screen.findViewById(R.id.FrameLayoutBg5).getBackground());
			int[] faces = {R.id.FrameLayoutCard1, R.id.FrameLayoutCard2, R.id.FrameLayoutCard3, R.id.FrameLayoutCard4,
					R.id.FrameLayoutCard5, R.id.FrameLayoutCard6, R.id.FrameLayoutCard7, R.id.FrameLayoutCard8};
			// For each face k the renderer picks a card texture string, and its first character
			// names the drawable that frame k+1 must show.
			for (int k = 0; k < 8; k++) {
				new SpiderRenderEngine(screen).setCardMode(k, false);
				String sheet = SpiderMainEngine.getCardTextureString().substring(0, 1);
				assertEquals("frame " + (k + 1) + " shows sheet " + sheet,
						screen.getResources().getIdentifier(sheet, "drawable", screen.getPackageName()),
						shadowOf(((FrameLayout) screen.findViewById(faces[k])).getChildAt(0).getBackground()).getCreatedFromResId());
			}

			screen.findViewById(R.id.RadioButtonDifficulty3).performClick();
			screen.findViewById(R.id.FrameLayoutCardBg13).performClick();
			screen.findViewById(R.id.FrameLayoutCard8).performClick();
			screen.findViewById(R.id.FrameLayoutBg11).performClick();
			// A new pick must take the ring off the earlier pick in the same strip.
			assertNull(screen.findViewById(R.id.FrameLayoutCardBg3).getBackground());
			assertNotNull(screen.findViewById(R.id.FrameLayoutCardBg13).getBackground());
			assertNull(screen.findViewById(R.id.FrameLayoutBg5).getBackground());
		});
		// The intent carries the changed choices; the stored difficulty becomes 2 and the stored
		// face 7, the zero-based indices of the clicked Difficulty3 and Card8.
		assertEquals(15, result.getIntExtra("RECODE", 0));
		assertEquals(12, result.getIntExtra("EXTRA2", 0));
		assertEquals(1, result.getIntExtra("EXTRA3", 0));
		assertEquals(10, result.getIntExtra("EXTRA5", 0));
		assertEquals(2, SpiderKit.prefs().getInt("difficultymode", 1));
		assertEquals(7, SpiderKit.prefs().getInt("cardmode", 0));

		// If nothing was changed the screen returns a RECODE of 0.
		assertEquals(0, settings(screen -> {}).getIntExtra("RECODE", -1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsRingTheTappedDeckFaceAndBackground()
	{
		settings(screen -> {
			for (int id : new int[] {R.id.FrameLayoutCardBg6, R.id.FrameLayoutCard3, R.id.FrameLayoutBg2}) {
				screen.findViewById(id).performClick();
				SettingsStrip.assertRingedAlone(screen.findViewById(id));
			}
		});
	}

	@Test
	@Config(qualifiers = "w400dp-h240dp-xhdpi")
	public void settingsOpenWithTheSavedDeckInView()
	{
		// Deck back 7 is the eighth frame, and on this narrow screen it has to be scrolled into
		// view when the screen opens.
		SpiderKit.prefs().edit().putInt("deckmode", 7).commit();
		settings(screen -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			View deck = screen.findViewById(R.id.FrameLayoutCardBg8);
			assertTrue(SettingsStrip.inView(deck, screen.findViewById(R.id.HorizontalScrollViewDeckBackFrame)));
		});
	}

	@Test
	public void optionsAreAppliedOnReturnAndANewDifficultyAsksForANewGame()
	{
		SpiderKit game = new SpiderKit(1);
		ShadowActivity shadow = shadowOf(game.activity);
		game.menu(2);
		Intent options = shadow.getNextStartedActivityForResult().intent;
		assertEquals(SpiderSettingActivity.class.getName(), options.getComponent().getClassName());
		Object model = game.slot(0);

		Intent back = settings(screen -> {
			screen.findViewById(R.id.RadioButtonDifficulty1).performClick();
			screen.findViewById(R.id.FrameLayoutCardBg4).performClick();
			screen.findViewById(R.id.FrameLayoutCard8).performClick();
			screen.findViewById(R.id.FrameLayoutBg11).performClick();
		});
		// Handing the result back to the game applies the new board, deck back and card face at
		// once, before the new-game dialog is answered.
		shadow.receiveResult(options, Activity.RESULT_OK, back);
		shadowOf(getMainLooper()).idle();
		View board = game.activity.findViewById(R.id.FrameLayoutMainBoard);
		assertEquals(R.drawable.solitaire_board_15, shadowOf(board.getBackground()).getCreatedFromResId());
		@SuppressWarnings("unchecked")
		List<CardSprite> closed = (List<CardSprite>) SpiderKit.field(game.sprites(0), "mClosedSprites");
		assertEquals("cardback3", closed.get(0).getTextureKey());
		assertTrue(game.sprites(0).getOpenCard(0).getTextureKey().startsWith("i"));

		click(ShadowDialog.getLatestDialog(), R.id.ImageButtonCancel);
		game.run(300);
		assertFalse(game.renderer.mButtons.isPopUpAppeared());
		// The looks stay changed, but Cancel leaves the stored difficulty and the current deal as
		// they were.
		assertEquals("Cancel keeps two suits", 1, SpiderKit.prefs().getInt("difficultymode", -1));
		assertSame(model, game.slot(0));

		game.menu(2);
		options = shadow.getNextStartedActivityForResult().intent;
		back = settings(screen -> screen.findViewById(R.id.RadioButtonDifficulty1).performClick());
		shadow.receiveResult(options, Activity.RESULT_OK, back);
		shadowOf(getMainLooper()).idle();
		click(ShadowDialog.getLatestDialog(), R.id.ImageButtonOk);
		game.run(300);
		assertNotSame(model, game.slot(0));
		assertEquals(0, SpiderMainEngine.mDifficultyMode);
		// Confirming difficulty 0 re-deals with spades only, so no column holds a club, heart or
		// diamond.
		for (int i = 0; i < 10; i++) assertTrue(game.column(i).matches("[^chd]*"));
	}

	@Test
	public void aFinishedRunFliesOffAndTheEighthOneShowsTheWonDialog()
	{
		// Bonus by difficulty; the final score is the score plus the bonus minus the seconds
		// played, floored at 0.
		int[] bonus = {600, 1000, 1500};
		SpiderKit game = new SpiderKit(1);
		for (int d = 0; d < 3; d++) {
			SpiderKit.prefs().edit().putInt("difficultymode", d).commit();
			game.renderer.setEngineDifficulty();
			game.renderer.startNewGame(false);
			game.run(100);
			// At the easiest level the clock is pushed past its 600 bonus so the floor is tested:
			// 652 seconds gives 499 + max(600 - 652, 0) = 499.
			if (d == 0) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(650));
			game.lay("4d | " + RUN, "| As");
			// With seven runs already marked as dropped, finishing this one makes eight, and that
			// brings up the won dialog.
			game.engine().getDrawEngine().mDroppedNumber = 7;
			// Dropping As onto 2s completes King to Ace, so the whole run flies off and 4d is left
			// and turned face up.
			game.drag(1, 0, 0);
			game.run(400);
			assertEquals("the run is still flying", 13, game.slot(0).getOpennedCardNumber());
			game.run(1600);
			assertEquals("| 4d", game.column(0));
			assertEquals(8, game.engine().getDrawEngine().mDroppedNumber);

			Dialog won = ShadowDialog.getLatestDialog();
			assertTrue(won.isShowing());
			int time = Integer.parseInt(text(won, R.id.TextViewSolitaireTime));
			// The other levels take about 2 seconds, so at difficulty 1 the final score is 499 +
			// 1000 - 2 = 1497.
			assertEquals(d == 0 ? 652 : 2, time, 1);
			assertEquals("499", text(won, R.id.TextViewSolitaireScore));
			assertEquals("" + (499 + Math.max(bonus[d] - time, 0)), text(won, R.id.TextViewSolitaireFinalScore));
			click(won, R.id.ImageButtonCancel);
			assertFalse(won.isShowing());
		}
	}

	@Test
	public void helpOpensTheRulesAndMainMenuLeavesTheGame()
	{
		SpiderKit game = new SpiderKit(1);
		game.menu(3);
		Intent help = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(SpiderHelpActivity.class.getName(), help.getComponent().getClassName());
		SpiderHelpActivity page = Robolectric.buildActivity(SpiderHelpActivity.class, help).setup().get();
		page.findViewById(R.id.ImageButtonClose).performClick();
		assertTrue(page.isFinishing());

		// Closes the popup that menu(3) left open, so menu(4) can open it again.
		game.tap(730, 570);
		game.run(300);
		game.menu(4);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeLeaving()
	{
		SpiderKit game = new SpiderKit(1);
		game.activity.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button keeps the game running, and the positive one finishes the activity.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(game.activity.isFinishing());
		game.activity.onBackPressed();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(game.activity.isFinishing());
	}
}
