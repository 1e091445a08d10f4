/*
 * Drives the Solitaire activity end to end under Robolectric. The real render engine runs frames
 * through GLDriver, touches go to touchProcess at screen coordinates, and private engine state is
 * read or set by reflection. A fixed deal is made by writing a 52-card order into the engine's
 * shuffle field and calling the game's own restart, so each test knows where every card lies.
 * Coordinate helpers turn columns, card depths, piles, the stock and the waste into touch points.
 * The tests cover dealing, moves and their scores, the stock, undo, double taps, hints, the menu
 * and its dialogs, the clock, the options screen, and the card rules on their own.
 */
package th.ralratix.magic.solitaire;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Vector;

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

import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.solitaire.engines.ExtraCardManager;
import th.ralratix.magic.solitaire.engines.SolitaireLogicEngine;
import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;
import th.ralratix.magic.solitaire.engines.SolitaireScoreEngine;
import th.ralratix.magic.solitaire.engines.SolitaireTimeEngine;
import th.ralratix.magic.solitaire.objects.CardObject;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.GLDriver;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.SettingsStrip;

@RunWith(RobolectricTestRunner.class)
public class SolitaireActivityTest
{
	/**
	 * Suit codes as card serials use them: a card's suit is its serial modulo 4.
	 */
	static final int CLUB = 0, SPADE = 1, HEART = 2, DIAMOND = 3;

	/**
	 * The activity under test and its render engine, both rebuilt before each test.
	 */
	SolitaireActivity mActivity;
	SolitaireRenderEngine mRender;

	@Before
	public void setUp()
	{
		// mActionDisabled is static, so it outlives the previous test's activity. It is cleared
		// first so that a hint still running there cannot block touches here.
		SolitaireMainEngine.mActionDisabled = false;
		mActivity = Robolectric.buildActivity(SolitaireActivity.class).setup().get();
		mRender = mActivity.mRenderEngine;
		// Runs the renderer's frames so loading can finish and the engine can deal before any test
		// reads engine().
		GLDriver.start(mRender, 300);
	}

	/** Serial of a card, rank 1 (ace) to 13 (king), as CardObject reads it. */
	static int card(int rank, int suit)
	{
		// Aces take serials 0 to 3, and the other ranks follow from king down. For example,
		// card(13, HEART) = 4 * 1 + 2 = 6 and card(2, DIAMOND) = 4 * 12 + 3 = 51.
		return rank == 1 ? suit : 4 * (14 - rank) + suit;
	}

	SolitaireMainEngine engine()
	{
		try
		{
			// mEngine is private; the launch test checks that it is set once loading ends.
			Field f = SolitaireRenderEngine.class.getDeclaredField("mEngine");
			f.setAccessible(true);
			return (SolitaireMainEngine) f.get(mRender);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/**
	 * Deals the given cards through the game's own restart: column i takes i face-down cards, then
	 * its face-up card; the 24 left are the stock, drawn first to last.
	 */
	void deal(int... serials)
	{
		// The engine's field holds a Vector, so the serials are copied into one.
		Vector<Integer> order = new Vector<Integer>();
		for (int s : serials)
		{
			order.add(s);
		}
		assertEquals(52, order.size());
		try
		{
			Field f = SolitaireMainEngine.class.getDeclaredField("mRandomNumbersArray");
			f.setAccessible(true);
			f.set(engine(), order);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
		// restartCurrentGame redeals from the order just written, and the frames let the new
		// layout settle before any touch.
		mRender.restartCurrentGame(false);
		frames(100);
	}

	void frames(long ms)
	{
		GLDriver.run(mRender, ms);
	}

	/** Lets the double-tap window pass, so the next touch starts afresh. */
	void pause()
	{
		// 601 ms is just past the double-tap window, so the next down counts as a first tap.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(601));
	}

	void tap(float x, float y)
	{
		pause();
		// Sends a tap at x, y through the render engine's touch handler.
		GLDriver.tap(mRender::touchProcess, x, y);
	}

	void doubleTap(float x, float y)
	{
		pause();
		GLDriver.tap(mRender::touchProcess, x, y);
		// The two taps follow each other with no idle between them, so they fall inside one
		// double-tap window.
		GLDriver.tap(mRender::touchProcess, x, y);
	}

	void drag(float x, float y, float tx, float ty)
	{
		pause();
		// One move event is enough: the card jumps straight to the drop point before the up.
		mRender.touchProcess(x, y, MotionEvent.ACTION_DOWN);
		mRender.touchProcess(tx, ty, MotionEvent.ACTION_MOVE);
		mRender.touchProcess(tx, ty, MotionEvent.ACTION_UP);
		// Runs whatever the touch posted to the main looper, such as dialogs or delayed actions.
		shadowOf(getMainLooper()).idle();
	}

	/** A drag, or a tap where tx, ty is x, y, 300 ms after the last touch: within the double-tap window. */
	void soon(float x, float y, float tx, float ty)
	{
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		mRender.touchProcess(x, y, MotionEvent.ACTION_DOWN);
		mRender.touchProcess(tx, ty, MotionEvent.ACTION_MOVE);
		mRender.touchProcess(tx, ty, MotionEvent.ACTION_UP);
		shadowOf(getMainLooper()).idle();
	}

	static float colX(int column)
	{
		// 137 is the first column's left edge, 105 the step between columns, and 40 lands inside
		// the card. Column 5 gives 137 + 525 + 40 = 702.
		return 137 + 105 * column + 40;
	}

	/** A point on face-up card j of a column (the card's upper strip, where it shows). */
	float cardY(int column, int j)
	{
		// Columns start 20 down, each face-down card adds 8, each face-up card adds 30, and 10
		// more lands inside the strip. With 4 face-down cards, face-up card 0 is at 20 + 32 + 0 +
		// 10 = 62.
		return 20 + 8 * engine().getSlotObject(column).getClosedCardNumber() + 30 * j + 10;
	}

	float topCardY(int column)
	{
		// The top face-up card sits at depth one less than the column's face-up count.
		return cardY(column, engine().getSlotObject(column).getOpennedCardNumber() - 1);
	}

	void doubleTapColumn(int column)
	{
		// 60 below the top card's strip point is still on that card, since no card lies over it.
		doubleTap(colX(column), topCardY(column) + 60);
	}

	/** Drags face-up card j of column from (and the run on it) onto column to. */
	void dragToColumn(int from, int j, int to)
	{
		// An empty column takes a drop at y 30. Otherwise the drop lands 30 below the top card's
		// point.
		float ty = engine().getSlotObject(to).getOpennedCardNumber() == 0 ? 30 : topCardY(to) + 30;
		drag(colX(from), cardY(from, j), colX(to), ty);
	}

	void dragToFoundation(int from, int pile)
	{
		// Piles stand at x 50, spaced 149.6 apart from y 11.6. Pile 3 is at 11.6 + 448.8 = 460.4.
		drag(colX(from), topCardY(from), 50, 11.6f + 149.6f * pile);
	}

	int top(int column)
	{
		return engine().getSlotObject(column).getLastOpenCard().getSerialNumber();
	}

	String shown(int column)
	{
		int n = engine().getDrawEngine().getSlot(column).getOpenCardSize();
		// Reads the last drawn open card. Texture keys are the set letter plus the serial plus one
		// in two digits, so A♣ (serial 0) shows as a01.
		return engine().getDrawEngine().getSlot(column).getOpenCard(n - 1).getTextureKey();
	}

	static Object get(Object o, String name)
	{
		try
		{
			// Walks up from the object's class, since the field may be declared in a superclass.
			// If even the topmost class lacks it, the NoSuchFieldException is rethrown and turned
			// into a failure.
			for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
			{
				try
				{
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return f.get(o);
				}
				catch (NoSuchFieldException e)
				{
					if (c.getSuperclass() == null)
					{
						throw e;
					}
				}
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Deal D: the face-up cards are A♣, A♥, Q♠, J♥, K♦, 9♠, K♥; the stock starts K♣, A♦, 8♥. */
	void dealD()
	{
		// dealTops fills in the rest of the deal: serials from 51 down, minus these ten.
		dealTops(new int[] { card(1, CLUB), card(1, HEART), card(12, SPADE), card(11, HEART), card(13, DIAMOND),
				card(9, SPADE), card(13, HEART) }, card(13, CLUB), card(1, DIAMOND), card(8, HEART));
	}

	/** Deals these face-up cards; the face-down cards, then the rest of the stock, are the others. */
	void dealTops(int[] tops, int... stockFirst)
	{
		// Starts with every serial from 51 down to 0, so face-down cards and the later stock come
		// in falling serial order.
		Vector<Integer> rest = new Vector<Integer>();
		for (int s = 51; s >= 0; s--)
		{
			rest.add(s);
		}
		for (int s : tops)
		{
			// The cast makes remove take out the value, not the element at that index.
			rest.remove((Integer) s);
		}
		for (int s : stockFirst)
		{
			rest.remove((Integer) s);
		}
		int[] d = new int[52];
		int k = 0;
		// Column i takes i cards off the front of rest face down, then its face-up card. The 21
		// face-down and 7 face-up cards fill the first 28 places.
		for (int i = 0; i < 7; i++)
		{
			for (int j = 0; j < i; j++)
			{
				d[k++] = rest.remove(0);
			}
			d[k++] = tops[i];
		}
		// The chosen stock cards are placed first in the stock, so they are drawn first.
		for (int s : stockFirst)
		{
			d[k++] = s;
		}
		while (!rest.isEmpty())
		{
			d[k++] = rest.remove(0);
		}
		deal(d);
	}

	/** Drags the waste's top card so its corner lands where a card grabbed 40, 10 in would. */
	void dragWaste(float x, float y)
	{
		int vis = engine().getExtraCardManager().mVisibleCardNumber;
		// The waste's top card sits at x 945, y 166 in draw one. In draw three the fan moves it 20
		// lower per visible card past the first: with 3 visible it is 166 + 40 = 206, grabbed at
		// 216.
		float top = 166 + (SolitaireMainEngine.getDrawMode() == 3 ? 20 * (vis - 1) : 0);
		drag(945, top + 10, x, y);
	}

	int score()
	{
		// Both the score engine and its score field are private.
		return (Integer) get(get(engine(), "mScoreEngine"), "mScore");
	}

	String pileKey(int pile)
	{
		return engine().getDrawEngine().getResultCardSlot(pile).getFrontSprite().getTextureKey();
	}

	String stockKey()
	{
		// The stock's closed sprite shows a card back while cards remain to draw, and
		// extra_card_empty once all are drawn.
		return ((GLSprite) get(get(engine().getExtraCardManager(), "mExtraCardSlot"), "mClosedSprite")).getTextureKey();
	}

	void tapUndo()
	{
		// The undo button's touch point.
		tap(950, 470);
	}

	void tapMenu(float y)
	{
		// The menu button. The 300 ms of frames let the pop-up open before an item is tapped. A y
		// of zero or less only opens the menu.
		tap(950, 580);
		frames(300);
		if (y > 0)
		{
			tap(900, y);
		}
	}

	/**
	 * Touch heights of the menu items, all tapped at x 900.
	 */
	static final float DEAL = 335, RESTART = 390, OPTIONS = 447, HELP = 503, MAIN_MENU = 560;

	void clickDialog(int id)
	{
		// The latest dialog is the one the last menu item or move opened.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		frames(100);
	}

	@Test
	public void launchLoadsEveryTextureAndDealsTheBoard()
	{
		SolitaireMainEngine e = engine();
		assertNotNull("loading ended and the engine dealt", e);
		for (int i = 0; i < 7; i++)
		{
			// Column i holds i face-down cards under one face-up card.
			assertEquals(i, e.getSlotObject(i).getClosedCardNumber());
			assertEquals(1, e.getSlotObject(i).getOpennedCardNumber());
			// The drawn card's texture is set a, serial plus one.
			assertEquals(String.format("a%02d", top(i) + 1), shown(i));
		}
		// 52 - 28 = 24 cards wait in the stock, and none is on the waste yet.
		assertEquals(24, e.getExtraCardManager().mHiddenCardNumber);
		assertNull(e.getExtraCardManager().getTopCard());
		assertEquals("cardback1", stockKey());
		assertEquals(5, mRender.mButtons.getButtonsNum());

		SolitaireRenderEngine loading = Robolectric.buildActivity(SolitaireActivity.class).setup().get().mRenderEngine;
		// This second activity gets only two frames, so it is still loading and refuses a down on
		// the stock.
		GLDriver.start(loading, GLDriver.FRAME_MS * 2);
		assertFalse("nothing takes a touch while loading", loading.touchProcess(950, 90, MotionEvent.ACTION_DOWN));
	}

	/** A deal won by double taps: the stock goes up first, then the columns until none is face down. */
	@Test
	public void autoCompleteFinishesTheGameAndTheWonDialogShowsScoreAndTime()
	{
		// Written before the deal, so the restart reads draw one.
		getSharedPreferences().edit().putInt("drawmode", 1).commit();
		int[] d = new int[52];
		int k = 0;
		// Each row is one column's cards, face-down first and face-up last. The top cards are K♠,
		// Q♥, J♦, 7♦, 7♥, 7♠ and 7♣.
		int[][] columns = {
				{ card(13, SPADE) },
				{ card(13, HEART), card(12, HEART) },
				{ card(13, DIAMOND), card(12, DIAMOND), card(11, DIAMOND) },
				{ card(10, DIAMOND), card(9, DIAMOND), card(8, DIAMOND), card(7, DIAMOND) },
				{ card(11, HEART), card(10, HEART), card(9, HEART), card(8, HEART), card(7, HEART) },
				{ card(12, SPADE), card(11, SPADE), card(10, SPADE), card(9, SPADE), card(8, SPADE), card(7, SPADE) },
				{ card(13, CLUB), card(12, CLUB), card(11, CLUB), card(10, CLUB), card(9, CLUB), card(8, CLUB), card(7, CLUB) } };
		for (int[] column : columns)
		{
			for (int s : column)
			{
				d[k++] = s;
			}
		}
		// The stock holds the aces up to the sixes, rank by rank in suit order, so each drawn card
		// can go straight up.
		for (int rank = 1; rank <= 6; rank++)
		{
			for (int suit = 0; suit < 4; suit++)
			{
				d[k++] = card(rank, suit);
			}
		}
		deal(d);
		assertEquals(1, SolitaireMainEngine.getDrawMode());
		for (int i = 0; i < 24; i++)
		{
			// Draws one card, then double-taps the waste to send it up; the pause in doubleTap
			// keeps the stock tap from counting as the first tap.
			tap(950, 90);
			doubleTap(950, 250);
		}
		assertEquals(card(6, DIAMOND), engine().getResultCard(3).getSerialNumber());
		// Column 6 sends 7♣ to Q♣ up and leaves K♣, column 5 leaves Q♠, and column 4 sends 7♥ to
		// 10♥ up. Column 3 empties, and column 2 leaves K♦. The final 4 sends J♥ up and empties
		// column 4.
		int[] taps = { 6, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 4, 4, 4, 4, 3, 3, 3, 3, 2, 2, 4 };
		for (int column : taps)
		{
			doubleTapColumn(column);
		}
		// Column 1 still hides K♥, so no win dialog has appeared yet.
		assertNull(ShadowDialog.getLatestDialog());
		// Sending Q♥ up turns K♥, the last face-down card, which starts auto-complete.
		doubleTapColumn(1);
		frames(222);
		// A tap where column 2's card was, as auto-complete slides it up.
		tap(colX(2), 130);
		frames(3000);
		for (int i = 0; i < 4; i++)
		{
			// getNumber counts from 0 for the ace, so 12 means a king tops every pile.
			assertEquals(12, engine().getResultCard(i).getNumber());
		}
		Dialog won = ShadowDialog.getLatestDialog();
		assertTrue(won.isShowing());
		int time = Integer.parseInt(((TextView) won.findViewById(R.id.TextViewSolitaireTime)).getText().toString());
		int score = Integer.parseInt(((TextView) won.findViewById(R.id.TextViewSolitaireScore)).getText().toString());
		assertTrue(time > 20);
		// The dialog's score shows the same loss of two points per ten seconds that the clock test
		// checks.
		assertEquals(520 - 2 * (time / 10), score);
		assertFalse("a won game has no undo", engine().canUndo());
		won.findViewById(R.id.ImageButtonCancel).performClick();
		assertFalse(won.isShowing());
	}

	@Test
	public void leavingBeforeLoadingEndsDoesNotThrow()
	{
		Robolectric.buildActivity(SolitaireActivity.class).setup().pause().stop().destroy();
	}

	@Test
	public void dragsMoveRunsKingsAndCardsToPilesByTheRules()
	{
		dealD();
		// 9♠ onto column 1's A♥ is refused, and so is K♥ onto an empty pile.
		dragToColumn(5, 0, 1);
		dragToFoundation(6, 0);
		assertEquals("9♠ does not go on A♥", card(9, SPADE), top(5));
		assertNull("nor K♥ on an empty pile", engine().getResultCard(0));
		assertEquals(1, engine().getDrawEngine().getSlot(5).getOpenCardSize());

		dragToFoundation(0, 0);
		assertEquals(card(1, CLUB), engine().getResultCard(0).getSerialNumber());
		assertEquals("a01", pileKey(0));
		assertTrue(engine().getDrawEngine().getSlot(0).isEmpty());
		dragToColumn(2, 0, 0);
		assertEquals("only a king goes to an empty column", 0, engine().getSlotObject(0).getOpennedCardNumber());
		// K♦ from column 4 fills the empty column and turns the card under it.
		dragToColumn(4, 0, 0);
		assertEquals(card(13, DIAMOND), top(0));
		assertEquals("the card under turns up", 3, engine().getSlotObject(4).getClosedCardNumber());
		assertEquals(1, engine().getSlotObject(4).getOpennedCardNumber());
		assertEquals(15, score());

		dragToColumn(2, 0, 0);
		dragToColumn(3, 0, 0);
		assertEquals(card(11, HEART), top(0));
		assertEquals(25, score());
		// Depth 1 of column 0 is Q♠, so Q♠ and J♥ move together.
		dragToColumn(0, 1, 6);
		assertEquals("the run Q♠ J♥ moved onto K♥", 3, engine().getSlotObject(6).getOpennedCardNumber());
		assertEquals(card(12, SPADE), engine().getSlotObject(6).getOpennedCard(1).getSerialNumber());
		assertEquals(1, engine().getSlotObject(0).getOpennedCardNumber());
		assertEquals(String.format("a%02d", card(11, HEART) + 1), shown(6));
		assertEquals(25, score());

		// Pile 0 already holds A♣, so A♥ must go to pile 1.
		dragToFoundation(1, 0);
		assertEquals("A♥ does not go on A♣", card(1, CLUB), engine().getResultCard(0).getSerialNumber());
		dragToFoundation(1, 1);
		assertEquals(card(1, HEART), engine().getResultCard(1).getSerialNumber());
		assertEquals(35, score());
	}

	@Test
	public void stockDrawsThreeTurnsOverAndUndoes()
	{
		dealD();
		ExtraCardManager x = engine().getExtraCardManager();
		assertEquals(3, SolitaireMainEngine.getDrawMode());
		// One tap draws three cards; 8♥, the third stock card, shows on top.
		tap(950, 90);
		assertEquals(3, x.mVisibleCardNumber);
		assertEquals(21, x.mHiddenCardNumber);
		assertEquals(card(8, HEART), x.getTopCard().getSerialNumber());
		assertEquals(String.format("a%02d", card(8, HEART) + 1), x.getTopSprite().getTextureKey());
		// Seven more taps draw the other 21 cards and empty the stock.
		for (int i = 0; i < 7; i++)
		{
			tap(950, 90);
		}
		assertEquals(21, x.mInvisibleCardNumber);
		assertEquals(0, x.mHiddenCardNumber);
		assertEquals("extra_card_empty", stockKey());
		// A tap on the empty stock turns the waste back over.
		tap(950, 90);
		assertEquals(24, x.mHiddenCardNumber);
		assertNull(x.getTopCard());
		assertEquals("cardback1", stockKey());
		// Undoing the turn-over restores the counters and the empty-stock image.
		tapUndo();
		assertEquals(3, x.mVisibleCardNumber);
		assertEquals(21, x.mInvisibleCardNumber);
		assertEquals(0, x.mHiddenCardNumber);
		assertEquals("extra_card_empty", stockKey());
	}

	@Test
	public void stockDrawsOneWhenSetSo()
	{
		getSharedPreferences().edit().putInt("drawmode", 1).commit();
		dealD();
		ExtraCardManager x = engine().getExtraCardManager();
		// After two draws in draw one, the second card, A♦, is on top with K♣ beneath it.
		tap(950, 90);
		tap(950, 90);
		assertEquals(1, x.mVisibleCardNumber);
		assertEquals(1, x.mInvisibleCardNumber);
		assertEquals(22, x.mHiddenCardNumber);
		assertEquals(card(1, DIAMOND), x.getTopCard().getSerialNumber());
	}

	@Test
	public void wasteTopDragsToColumnsAndPilesAndUndoesEveryKindOfMove()
	{
		dealD();
		ExtraCardManager x = engine().getExtraCardManager();
		// Draws K♣, A♦ and 8♥, with 8♥ on top.
		tap(950, 90);
		// 8♥ goes onto column 5's 9♠, then A♦ to pile 3, leaving K♣ on the waste.
		dragWaste(colX(5), topCardY(5) + 30);
		assertEquals(card(8, HEART), top(5));
		assertEquals(card(1, DIAMOND), x.getTopCard().getSerialNumber());
		assertEquals(5, score());
		dragWaste(50, 11.6f + 149.6f * 3);
		assertEquals(card(1, DIAMOND), engine().getResultCard(3).getSerialNumber());
		assertEquals(card(13, CLUB), x.getTopCard().getSerialNumber());
		// A♥ goes up and turns column 1's only face-down card.
		dragToFoundation(1, 1);
		assertEquals(1, engine().getSlotObject(1).getOpennedCardNumber());
		assertEquals(0, engine().getSlotObject(1).getClosedCardNumber());
		dragToFoundation(0, 0);
		int two = top(1);
		assertEquals("the turned card is a red 2", 1, new CardObject(two).getNumber());
		pause();
		// Drags A♣ from pile 0 back down onto that red 2.
		drag(50, 11.6f, colX(1), topCardY(1) + 30);
		assertEquals("A♣ back from its pile onto the red 2", card(1, CLUB), top(1));
		assertNull(engine().getResultCard(0));
		dragToColumn(4, 0, 0);
		assertEquals(card(13, DIAMOND), top(0));

		// Undo runs back one move at a time, newest first. This first undo takes K♦ back to column
		// 4 and hides the card it had turned.
		tapUndo();
		assertEquals(card(13, DIAMOND), top(4));
		assertEquals(4, engine().getSlotObject(4).getClosedCardNumber());
		assertTrue(engine().getSlotObject(0).getOpennedCardNumber() == 0);
		tapUndo();
		assertEquals(card(1, CLUB), engine().getResultCard(0).getSerialNumber());
		assertEquals(two, top(1));
		assertEquals("each undo gives back its move's score", 35, score());
		tapUndo();
		assertEquals(card(1, CLUB), top(0));
		assertEquals(25, score());
		tapUndo();
		assertEquals(card(1, HEART), top(1));
		assertEquals(1, engine().getSlotObject(1).getClosedCardNumber());
		assertNull(engine().getResultCard(1));
		tapUndo();
		assertEquals(card(1, DIAMOND), x.getTopCard().getSerialNumber());
		assertNull(engine().getResultCard(3));
		// The waste fan grows back to two cards once A♦ returns.
		assertEquals(2, x.mVisibleCardNumber);
		tapUndo();
		assertEquals(card(8, HEART), x.getTopCard().getSerialNumber());
		assertEquals(card(9, SPADE), top(5));
		assertEquals(3, x.mVisibleCardNumber);
		assertEquals(0, score());
		// The last undo takes back the draw itself, after which nothing is left to undo.
		tapUndo();
		assertEquals(24, x.mHiddenCardNumber);
		assertNull(x.getTopCard());
		assertFalse(engine().canUndo());
	}

	@Test
	public void doubleTapSendsCardsToTheirPileAndPilesShowTheChosenSet()
	{
		// Columns 0 to 2 show A♣, 2♣ and 3♣, and 4♥ and 3♦ can take the clubs back.
		dealTops(new int[] { card(1, CLUB), card(2, CLUB), card(3, CLUB), card(4, HEART), card(3, DIAMOND),
				card(13, SPADE), card(13, CLUB) });
		doubleTapColumn(0);
		doubleTapColumn(1);
		doubleTapColumn(2);
		assertEquals(card(3, CLUB), engine().getResultCard(0).getSerialNumber());
		// Switches the faces to set e while cards sit on the pile.
		mRender.setCardMode(1, true);
		// 3♣ is serial 44, shown as e45.
		assertEquals(String.format("e%02d", card(3, CLUB) + 1), pileKey(0));
		// Dragging 3♣ onto 4♥ exposes 2♣, whose texture must already be set e.
		drag(50, 11.6f, colX(3), topCardY(3) + 30);
		assertEquals("the card under the top took the new set too", String.format("e%02d", card(2, CLUB) + 1), pileKey(0));
		// 2♣ onto 3♦ leaves A♣, shown as e01.
		drag(50, 11.6f, colX(4), topCardY(4) + 30);
		assertEquals(card(1, CLUB), engine().getResultCard(0).getSerialNumber());
		assertEquals("e01", pileKey(0));
	}

	/** Quick downs on the stock, the waste or another card are ordinary touches; two on one card send it up. */
	@Test
	public void doubleTapIsTwoTapsOnOneCard()
	{
		dealD();
		tap(950, 90);
		// 216 grabs the third card of the fan. A drag 300 ms after the stock tap is still a move,
		// not a double tap.
		soon(945, 216, colX(5), topCardY(5) + 30);
		assertEquals("the new waste card dragged", card(8, HEART), top(5));
		// Two stock taps inside the window draw twice: 21 - 6 = 15 hidden.
		soon(950, 90, 950, 90);
		soon(950, 90, 950, 90);
		assertEquals("two stock taps drew twice", 15, engine().getExtraCardManager().mHiddenCardNumber);
		// A tap on Q♠ and then one on A♣ inside the window is not a double tap, because the cards
		// differ.
		soon(colX(2), topCardY(2) + 60, colX(2), topCardY(2) + 60);
		soon(colX(0), topCardY(0) + 60, colX(0), topCardY(0) + 60);
		assertNull("a tap on Q♠, then on A♣, sends nothing up", engine().getResultCard(0));
		// A second tap on A♣ inside the window sends it up.
		soon(colX(0), topCardY(0) + 60, colX(0), topCardY(0) + 60);
		assertEquals(card(1, CLUB), engine().getResultCard(0).getSerialNumber());
	}

	@Test
	public void hintShowsAMoveOrSaysNoneIsLeft()
	{
		// Every face-up card is a club, so no column can take another column's card.
		dealTops(new int[] { card(13, CLUB), card(12, CLUB), card(11, CLUB), card(10, CLUB), card(9, CLUB),
				card(8, CLUB), card(7, CLUB) });
		// The hint button.
		tap(950, 520);
		Dialog none = ShadowDialog.getLatestDialog();
		assertTrue(none.isShowing());
		none.findViewById(R.id.ImageButtonOk).performClick();
		assertFalse(none.isShowing());

		dealD();
		// A♣'s place in column 0 before the hint.
		float left = engine().getDrawEngine().getSlot(0).getOpenCard(0).getPosition().x;
		tap(950, 520);
		// During the slide, touches are off and A♣ has moved left toward the piles; no new dialog
		// opens.
		frames(250);
		assertTrue(SolitaireMainEngine.mActionDisabled);
		assertTrue("A♣ slides to a pile", engine().getDrawEngine().getSlot(0).getOpenCard(0).getPosition().x < left);
		assertEquals(none, ShadowDialog.getLatestDialog());
		// After the slide, touches come back and A♣ stands where it began.
		frames(1200);
		assertFalse(SolitaireMainEngine.mActionDisabled);
		assertEquals(left, engine().getDrawEngine().getSlot(0).getOpenCard(0).getPosition().x, 0.01);
	}

	/** While the hint's card slides, a tap where it was and a drag of the card itself are ignored. */
	@Test
	public void boardTouchesWaitForTheHintsSlide()
	{
		dealD();
		tap(950, 520);
		frames(250);
		tap(colX(0), cardY(0, 0));
		PointF at = engine().getDrawEngine().getSlot(0).getOpenCard(0).getPosition();
		// The grab point is 80, 10 into the card at its current place, and the drop is on pile 0.
		drag(at.x + 80, at.y + 10, 90, 11.6f);
		frames(1200);
		assertFalse(SolitaireMainEngine.mActionDisabled);
		assertEquals(card(1, CLUB), top(0));
	}

	@Test
	public void menuDealAsksThenDealsAnew()
	{
		// Copied so that later changes to the engine's vector cannot alter the saved order.
		Vector<Integer> before = new Vector<Integer>((Vector<Integer>) get(engine(), "mRandomNumbersArray"));
		tapMenu(DEAL);
		// Cancel keeps the deal's order.
		clickDialog(R.id.ImageButtonCancel);
		assertEquals(before, get(engine(), "mRandomNumbersArray"));
		frames(300);
		assertFalse(mRender.mButtons.isPopUpAppeared());
		tapMenu(DEAL);
		clickDialog(R.id.ImageButtonOk);
		// OK makes a new shuffled order.
		assertFalse(before.equals(get(engine(), "mRandomNumbersArray")));
	}

	@Test
	public void menuRestartAsksThenDealsTheSameCards()
	{
		dealD();
		tapMenu(RESTART);
		// With no move made yet, Restart opens no dialog.
		assertNull("restart is off before a move", ShadowDialog.getLatestDialog());
		// A tap away from the menu closes it.
		tap(700, 580);
		frames(300);
		dragToFoundation(0, 0);
		tapMenu(RESTART);
		clickDialog(R.id.ImageButtonOk);
		assertEquals(card(1, CLUB), top(0));
		assertNull(engine().getResultCard(0));
		assertEquals(card(13, DIAMOND), top(4));
		assertEquals(0, score());
		// Button 2 of mOutButtons is undo, and it is off after the restart.
		assertFalse("nothing to undo", ((Vector<GLButton>) get(mRender.mButtons, "mOutButtons")).get(2).isEnabled());
		frames(300);
		tapMenu(RESTART);
		// The latest dialog is the earlier one, now closed, so no new question was shown.
		assertFalse("restart is off again", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void menuHelpShowsTheRulesAndMainMenuLeaves()
	{
		// Help starts HelpActivity, whose page is HTML loaded with a base URL.
		tapMenu(HELP);
		android.content.Intent help = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		String html = shadowOf((android.webkit.WebView) page.findViewById(R.id.WebViewHelp)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Solitaire") && html.contains("King"));
		frames(300);
		// Main Menu finishes the activity.
		tapMenu(MAIN_MENU);
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeLeaving()
	{
		mActivity.onBackPressed();
		android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// No keeps the game open; Yes, after the second back press, finishes it.
		ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(mActivity.isFinishing());
		mActivity.onBackPressed();
		ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void timePausesWithTheMenuAndTheScoreLosesTwoEveryTenSeconds()
	{
		dealD();
		dragToFoundation(0, 0);
		dragToColumn(4, 0, 0);
		// The clock and score engines are private fields of the main engine.
		SolitaireTimeEngine time = (SolitaireTimeEngine) get(engine(), "mTimeEngine");
		SolitaireScoreEngine points = (SolitaireScoreEngine) get(engine(), "mScoreEngine");
		long t = time.getTime();
		assertEquals(15, points.calcScore());
		// The clock counts whole seconds, so 60 s of idling adds 60, and the score loses 2 per
		// full 10 s of total time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(t + 60, time.getTime());
		assertEquals(15 - 2 * ((t + 60) / 10), points.calcScore());
		// Opening the menu stops the clock.
		tapMenu(0);
		long paused = time.getTime();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(paused, time.getTime());
		// Closing the menu starts the clock again; the check allows one second of rounding.
		tap(700, 580);
		frames(300);
		assertFalse(mRender.mButtons.isPopUpAppeared());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(paused + 20, time.getTime(), 1);
		// 100 minutes would cost far more than 15 points, and the score stops at 0 rather than
		// going below.
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(100));
		frames(40);
		assertEquals("the score stops at 0", 0, points.calcScore());
	}

	@Test
	public void optionsApplyBoardBackFaceAndDrawModeOnReturn()
	{
		dealD();
		// One card is drawn so that a waste card is there to check its new face.
		tap(950, 90);
		tapMenu(OPTIONS);
		ShadowActivity.IntentForResult asked = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(SolitaireSettingActivity.class.getName(), asked.intent.getComponent().getClassName());
		SolitaireSettingActivity settings = Robolectric.buildActivity(SolitaireSettingActivity.class, asked.intent)
				.setup().get();
		assertNotNull("the saved board is ringed", settings.findViewById(R.id.FrameLayoutBg1).getBackground());
		assertEquals("the second face frame shows set e, the one it picks", R.drawable.e,
				shadowOf(((FrameLayout) settings.findViewById(R.id.FrameLayoutCard2)).getChildAt(0).getBackground()).getCreatedFromResId());
		// Picks board 15, back 5, face set e and draw-mode frame 1.
		settings.findViewById(R.id.FrameLayoutBg15).performClick();
		settings.findViewById(R.id.FrameLayoutCardBg5).performClick();
		settings.findViewById(R.id.FrameLayoutCard2).performClick();
		settings.findViewById(R.id.FrameLayoutDrawModeBg1).performClick();
		assertNull(settings.findViewById(R.id.FrameLayoutBg1).getBackground());
		assertNotNull(settings.findViewById(R.id.FrameLayoutBg15).getBackground());
		settings.findViewById(R.id.ImageButtonSettingsBack).performClick();
		assertTrue(settings.isFinishing());
		Intent data = shadowOf(settings).getResultIntent();
		// All four settings changed, so RECODE carries bits 1, 2, 4 and 8.
		assertEquals(0x0F, data.getIntExtra("RECODE", 0));
		// A fresh settings screen reads the choices back from preferences.
		SolitaireSettingActivity again = Robolectric.buildActivity(SolitaireSettingActivity.class).setup().get();
		assertNotNull(again.findViewById(R.id.FrameLayoutBg15).getBackground());
		assertNull(again.findViewById(R.id.FrameLayoutBg1).getBackground());

		// The game applies board, back and faces at once, while the draw mode waits on a restart
		// question.
		shadowOf(mActivity).receiveResult(asked.intent, Activity.RESULT_OK, data);
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.solitaire_board_15,
				shadowOf(mActivity.findViewById(R.id.FrameLayoutMainBoard).getBackground()).getCreatedFromResId());
		assertEquals("cardback5", stockKey());
		assertEquals("cardback5", ((Vector<GLSprite>) get(engine().getDrawEngine().getSlot(6), "mClosedSprites")).get(0)
				.getTextureKey());
		assertEquals("e01", shown(0));
		assertEquals(String.format("e%02d", card(8, HEART) + 1),
				engine().getExtraCardManager().getTopSprite().getTextureKey());
		assertEquals(3, SolitaireMainEngine.getDrawMode());
		ImageView title = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.ImageViewTitle);
		assertNull(title.getDrawable());
		assertEquals(R.drawable.dialog_title_restart_with_question_mark, shadowOf(title.getBackground()).getCreatedFromResId());
		// OK restarts the same deal in draw one.
		clickDialog(R.id.ImageButtonOk);
		frames(300);
		assertFalse(mRender.mButtons.isPopUpAppeared());
		assertEquals("restarted in draw one", 1, SolitaireMainEngine.getDrawMode());
		assertEquals(24, engine().getExtraCardManager().mHiddenCardNumber);
		assertEquals(card(1, CLUB), top(0));
		assertEquals("e01", shown(0));

		// RECODE 4 alone still brings up the restart question.
		data = new Intent().putExtra("RECODE", 4);
		shadowOf(mActivity).receiveResult(asked.intent, Activity.RESULT_OK, data);
		shadowOf(getMainLooper()).idle();
		clickDialog(R.id.ImageButtonCancel);
		// Cancel writes the earlier draw mode back, and the game keeps draw one.
		assertEquals("cancel takes the draw mode back", 0, getSharedPreferences().getInt("drawmode", 1));
		assertEquals(1, SolitaireMainEngine.getDrawMode());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsRingTheTappedBoardBackAndFace()
	{
		SolitaireSettingActivity settings = Robolectric.buildActivity(SolitaireSettingActivity.class).setup().get();
		// Board 3, back 2 and face 4 are each tapped in turn, and each must end up the only ringed
		// frame in its row.
		int[] tapped = {R.id.FrameLayoutBg3, R.id.FrameLayoutCardBg2, R.id.FrameLayoutCard4};
		for (int id : tapped)
		{
			settings.findViewById(id).performClick();
			SettingsStrip.assertRingedAlone(settings.findViewById(id));
		}
	}

	@Test
	@Config(qualifiers = "w400dp-h240dp-xhdpi")
	public void settingsOpenWithTheSavedBoardAndBackInView()
	{
		// backgroundmode 5 and deckmode 7 are the sixth board frame and the eighth back frame.
		// Each frame's grandparent serves as the visible area.
		getSharedPreferences().edit().putInt("backgroundmode", 5).putInt("deckmode", 7).commit();
		SolitaireSettingActivity settings = Robolectric.buildActivity(SolitaireSettingActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		View board = settings.findViewById(R.id.FrameLayoutBg6), back = settings.findViewById(R.id.FrameLayoutCardBg8);
		assertTrue(SettingsStrip.inView(board, (View) board.getParent().getParent()));
		assertTrue(SettingsStrip.inView(back, (View) back.getParent().getParent()));
	}

	/** The stock's counters through draws, moves off the waste, their undo and the turn-over. */
	@Test
	public void stockCountersFollowDrawsRemovalsAndUndo()
	{
		// Serials 0 to 27 form the dealt tableau, and init appends 24 more, which become the
		// stock.
		Vector<Integer> dealt = new Vector<Integer>();
		for (int s = 0; s < 28; s++)
		{
			dealt.add(s);
		}
		SolitaireMainEngine.setDrawMode(3);
		ExtraCardManager x = new ExtraCardManager();
		x.init(dealt);
		assertEquals(52, dealt.size());
		// Eight draws of three take all 24 cards.
		for (int i = 0; i < 8; i++)
		{
			x.changeCard();
		}
		assertEquals(3, x.mVisibleCardNumber);
		assertEquals(21, x.mInvisibleCardNumber);
		assertEquals(0, x.mHiddenCardNumber);
		assertEquals((int) dealt.get(51), x.getTopCard().getSerialNumber());
		// Taking three cards off the waste leaves one visible as the card below rises, so
		// dealt[48] is on top.
		CardObject[] off = new CardObject[3];
		for (int i = 0; i < 3; i++)
		{
			off[i] = x.getTopCard();
			x.removeTopCard();
		}
		assertEquals("the waste's top rises into the fan", 1, x.mVisibleCardNumber);
		assertEquals(20, x.mInvisibleCardNumber);
		assertEquals((int) dealt.get(48), x.getTopCard().getSerialNumber());
		// Two cards go back, the last being dealt[50], which is on top again.
		x.addAndBack(off[2], 1, 21, 0);
		x.addAndBack(off[1], 2, 21, 0);
		assertEquals((int) dealt.get(50), x.getTopCard().getSerialNumber());
		assertEquals(String.format("a%02d", dealt.get(50) + 1), x.getTopSprite().getTextureKey());
		x.removeTopCard();
		// Drawing from an empty stock turns the waste over, so all 22 remaining cards are hidden
		// again.
		x.changeCard();
		assertEquals("turned over in order", 22, x.mHiddenCardNumber);
		assertNull(x.getTopCard());
		// Seven draws of three take 21 cards, and the eighth takes the last one.
		for (int i = 0; i < 8; i++)
		{
			x.changeCard();
		}
		assertEquals("the last draw takes what is left", 1, x.mVisibleCardNumber);
		assertEquals(21, x.mInvisibleCardNumber);
		assertEquals((int) dealt.get(49), x.getTopCard().getSerialNumber());
		x.rechangeExtraCard(0, 0, 22);
		x.changeCard();
		assertEquals((int) dealt.get(30), x.getTopCard().getSerialNumber());
		// Switching to draw one moves the three shown cards under the waste: 1 visible, 3
		// invisible.
		SolitaireMainEngine.setDrawMode(1);
		x.changeCard();
		assertEquals(1, x.mVisibleCardNumber);
		assertEquals(3, x.mInvisibleCardNumber);
	}

	@Test
	public void columnsTakeTheOtherColourOneLowerAndPilesTheSameSuitOneHigher()
	{
		SolitaireLogicEngine rules = new SolitaireLogicEngine();
		// A black 10 takes a red 9 and a red 10 takes a black 9; same colour, two lower, or higher
		// are refused. An empty column (null) takes only a king.
		assertTrue(rules.matching(new CardObject(card(10, CLUB)), new CardObject(card(9, HEART))));
		assertTrue(rules.matching(new CardObject(card(10, DIAMOND)), new CardObject(card(9, SPADE))));
		assertFalse(rules.matching(new CardObject(card(10, CLUB)), new CardObject(card(9, SPADE))));
		assertFalse(rules.matching(new CardObject(card(10, HEART)), new CardObject(card(9, DIAMOND))));
		assertFalse(rules.matching(new CardObject(card(10, CLUB)), new CardObject(card(8, HEART))));
		assertFalse(rules.matching(new CardObject(card(9, CLUB)), new CardObject(card(10, HEART))));
		assertTrue(rules.matching(null, new CardObject(card(13, SPADE))));
		assertFalse(rules.matching(null, new CardObject(card(12, SPADE))));
		// An ace can go on a 2 of the other colour.
		assertTrue(rules.matching(new CardObject(card(2, SPADE)), new CardObject(card(1, DIAMOND))));

		// An empty pile takes only an ace, then the same suit one higher each time, up to the king
		// with no wrap back to the ace.
		assertTrue(rules.matchingInResult(null, new CardObject(card(1, HEART))));
		assertFalse(rules.matchingInResult(null, new CardObject(card(2, HEART))));
		assertTrue(rules.matchingInResult(new CardObject(card(1, HEART)), new CardObject(card(2, HEART))));
		assertFalse(rules.matchingInResult(new CardObject(card(1, HEART)), new CardObject(card(2, DIAMOND))));
		assertFalse(rules.matchingInResult(new CardObject(card(1, HEART)), new CardObject(card(3, HEART))));
		assertTrue(rules.matchingInResult(new CardObject(card(12, CLUB)), new CardObject(card(13, CLUB))));
		assertFalse(rules.matchingInResult(new CardObject(card(13, CLUB)), new CardObject(card(1, CLUB))));
	}

	android.content.SharedPreferences getSharedPreferences()
	{
		// The preferences file the game reads its draw mode from, as the draw-one tests show.
		return mActivity.getSharedPreferences("solitaire_settings", android.content.Context.MODE_PRIVATE);
	}
}
