/*
 * Test kit that builds a SpiderActivity, runs its renderer through GLDriver as the GL thread
 * would, and turns card codes such as "Ts" into engine cards and back. lay replaces the engine's
 * slots and rebuilds the sprites from them, and column reads them back in the same form, so a test
 * can set up a board and compare against it. drag, tap and the menu helpers send touch events to
 * the renderer at screen points and then run frames so that animations can finish.
 */
package th.ralratix.magic.spider;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import th.ralratix.magic.spider.engines.SpiderMainEngine;
import th.ralratix.magic.spider.objects.CardObject;
import th.ralratix.magic.spider.objects.SlotObject;
import th.ralratix.magic.spider.objects.SlotSprite;
import th.ralratix.solitairemahjongvisionpack.GLDriver;

/** A Spider screen driven as the GL thread and a finger would, with boards laid out by hand. */
class SpiderKit
{
	/**
	 * A card code is its rank letter from RANKS followed by its suit letter from SUITS, so "Ts" is
	 * rank index 9 and suit index 1.
	 */
	static final String RANKS = "A23456789TJQK", SUITS = "cshd";

	final SpiderActivity activity;
	final SpiderRenderEngine renderer;

	/** Launches the game at a difficulty (0, 1 or 2) and runs frames until the deal is on the table. */
	SpiderKit(int difficulty)
	{
		// This flag is static and a test may end with it set, so it is cleared before the new
		// screen starts.
		SpiderMainEngine.mActionDisabled = false;
		prefs().edit().putInt("difficultymode", difficulty).commit();
		activity = Robolectric.buildActivity(SpiderActivity.class).setup().get();
		renderer = activity.mRenderEngine;
		GLDriver.start(renderer, 1500);
	}

	static android.content.SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("spider_settings", 0);
	}

	static Object field(Object owner, String name)
	{
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test at once instead of throwing a checked exception.
			throw new AssertionError(e);
		}
	}

	SpiderMainEngine engine()
	{
		return (SpiderMainEngine) field(renderer, "mEngine");
	}

	SlotObject slot(int i)
	{
		return engine().getSlotObject(i);
	}

	SlotSprite sprites(int i)
	{
		return engine().getDrawEngine().getSlot(i);
	}

	static int sn(String card)
	{
		return new CardObject(SUITS.indexOf(card.charAt(1)), RANKS.indexOf(card.charAt(0))).getSerialNumber();
	}

	static String name(CardObject card)
	{
		return "" + RANKS.charAt(card.getNumber()) + SUITS.charAt(card.getSuitType());
	}

	/** A column as "closed | open", e.g. "2c 3c | Kh Qh"; columns left out hold "| Kc". */
	void lay(String... columns)
	{
		SlotObject[] slots = new SlotObject[10];
		for (int i = 0; i < 10; i++) {
			slots[i] = slot(i);
			while (slots[i].getClosedCardNumber() > 0) slots[i].removeClosedCard(0);
			while (slots[i].getOpennedCardNumber() > 0) slots[i].removeOpennedCard(0);
			// Splitting with limit -1 keeps empty halves, so "|" still yields an empty closed part
			// and an empty open part instead of too short an array.
			String[] halves = (i < columns.length ? columns[i] : "| Kc").split("\\|", -1);
			for (String c : halves[0].trim().split(" +")) if (!c.isEmpty()) slots[i].addClosedCard(sn(c));
			for (String c : halves[1].trim().split(" +")) if (!c.isEmpty()) slots[i].addOpenedCard(sn(c));
		}
		// The sprites are rebuilt from the new slots so that drawing and touch match the laid
		// cards.
		engine().getDrawEngine().initSlots(slots);
	}

	/** A column read back in the form lay takes. */
	String column(int i)
	{
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < slot(i).getClosedCardNumber(); j++) s.append(name(slot(i).getClosedCard(j))).append(' ');
		s.append('|');
		for (int j = 0; j < slot(i).getOpennedCardNumber(); j++) s.append(' ').append(name(slot(i).getOpennedCard(j)));
		return s.toString();
	}

	/** Drags the open card at index from, with the cards on it, onto column to, then runs frames. */
	void drag(int fromColumn, int from, int toColumn)
	{
		PointF card = sprites(fromColumn).getOpenCard(from).getPosition();
		SlotSprite target = sprites(toColumn);
		// An empty column takes the drop 30 below the table top, and otherwise 30 below its last
		// open card.
		float top = target.getOpenCardSize() == 0 ? 30 : target.getLastTopValue() + 30;
		// The grip point is 40 right of and 3 below the card's corner, and the move keeps that
		// offset while shifting by the distance to the target.
		float x = card.x + 40, y = card.y + 3;
		renderer.touchProcess(x, y, MotionEvent.ACTION_DOWN);
		x += target.getLeft() - card.x;
		y += top - card.y;
		renderer.touchProcess(x, y, MotionEvent.ACTION_MOVE);
		renderer.touchProcess(x, y, MotionEvent.ACTION_UP);
		run(100);
	}

	void tap(float x, float y)
	{
		GLDriver.tap(renderer::touchProcess, x, y);
	}

	void run(long ms)
	{
		GLDriver.run(renderer, ms);
	}

	/** Menu, then a popup line: 0 New deal, 1 Restart, 2 Options, 3 Help, 4 Main menu. */
	void menu(int line)
	{
		tap(950, 570);
		run(200);
		tap(900, 334 + line * 53);
		shadowOf(getMainLooper()).idle();
	}

	void tapStock()
	{
		tap(780, 500);
	}

	void tapUndo()
	{
		tap(950, 464);
	}

	void tapHint()
	{
		tap(950, 514);
	}
}
