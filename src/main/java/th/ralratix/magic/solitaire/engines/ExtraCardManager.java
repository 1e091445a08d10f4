/*
 * Keeps the solitaire stock and waste as one card list plus three counters, and mirrors them onto
 * an ExtraCardSlot through refresh after every change. Dealing, drawing from the stock, moving the
 * top card away and the two undo paths each edit only the list or the counters, then call refresh.
 * Undo works by handing back counters read before the change, so callers must read vis, inv and
 * hid before calling changeCard or removeTopCard.
 */
package th.ralratix.magic.solitaire.engines;

import java.util.Vector;

import th.ralratix.magic.solitaire.objects.CardObject;
import th.ralratix.magic.solitaire.objects.CardSprite;
import th.ralratix.magic.solitaire.objects.ExtraCardGroup;
import th.ralratix.magic.solitaire.objects.ExtraCardSlot;
import th.ralratix.magic.solitaire.objects.ExtraCards;

/**
 * The stock and waste pile. The card list keeps the deal order: [0, inv) is the covered waste,
 * [inv, inv + vis) the open fan with the top card last, and [inv + vis, size) the stock. The
 * sprites are made once, so the draw and touch engines can hold on to the top sprite.
 */
public class ExtraCardManager
{
	/**
	 * Open cards of the current fan, never more than the draw mode.
	 */
	public int mVisibleCardNumber;
	/**
	 * Open waste cards under the fan; the top one shows through the slot's hidden sprite.
	 */
	public int mInvisibleCardNumber;
	/**
	 * Face-down cards left in the stock.
	 */
	public int mHiddenCardNumber;
	private ExtraCards mExtraCards;
	private ExtraCardSlot mExtraCardSlot;

	public ExtraCardManager()
	{
		mExtraCards = new ExtraCards();
	}

	/**
	 * Deals 24 new cards; each serial is appended to existingCards, so restartCurrentGame can read
	 * them back.
	 */
	public void init(Vector<Integer> existingCards)
	{
		mExtraCards.init(existingCards);
		initPile();
	}

	public void initWithExistingArray(Vector<Integer> existingCards, int startNumber)
	{
		mExtraCards.initWithExistingArray(existingCards, startNumber);
		initPile();
	}

	/**
	 * Every card starts in the stock. The card back key must be set before, as initSprites reads
	 * it.
	 */
	private void initPile()
	{
		mExtraCardSlot = new ExtraCardSlot();
		mExtraCardSlot.initSprites();
		mVisibleCardNumber = 0;
		mInvisibleCardNumber = 0;
		// Taken from the list, so whatever init or initWithExistingArray put into it becomes the
		// stock.
		mHiddenCardNumber = mExtraCards.mExtraCards.size();
		refresh();
	}

	/**
	 * Shows the counters on the slot: the fan's cards, the waste card under them and the stock
	 * back, and puts the open sprites back in place.
	 */
	private void refresh()
	{
		ExtraCardGroup group = new ExtraCardGroup();
		// Example: inv 3 and vis 2 put list cards 3 and 4 into the group, with card 4 on top.
		for (int i = mInvisibleCardNumber; i < mInvisibleCardNumber + mVisibleCardNumber; i++)
		{
			group.addCard(mExtraCards.mExtraCards.get(i).getSerialNumber());
		}
		CardObject hiddenCard = null;
		if (mInvisibleCardNumber > 0)
		{
			// Index inv - 1 is the most recently covered waste card, the one that lay just under
			// the fan.
			hiddenCard = mExtraCards.mExtraCards.get(mInvisibleCardNumber - 1);
		}
		mExtraCardSlot.setOpenSprites(group, hiddenCard);
		mExtraCardSlot.returnOpenSprites();
		if (mHiddenCardNumber > 0)
		{
			mExtraCardSlot.changeCloseCardToFill();
		}
		else
		{
			mExtraCardSlot.changeCloseCardToEmpty();
		}
	}

	public void drawAll()
	{
		mExtraCardSlot.draw();
	}

	/**
	 * True on the stock even when it is empty, so the waste can be turned over.
	 */
	public boolean tapOnHiddenCard(float x, float y)
	{
		return mExtraCardSlot.ptInCloseCard(x, y);
	}

	public boolean tapOnTopSprite(float x, float y)
	{
		return mExtraCardSlot.ptInOpenCard(x, y);
	}

	/**
	 * Null when the fan is empty.
	 */
	public CardSprite getTopSprite()
	{
		return mExtraCardSlot.getLastOpenSpriteCard();
	}

	/**
	 * Null when the fan is empty; setAllHints relies on it.
	 */
	public CardObject getTopCard()
	{
		if (mVisibleCardNumber == 0)
		{
			return null;
		}
		return mExtraCards.mExtraCards.get(mInvisibleCardNumber + mVisibleCardNumber - 1);
	}

	public void moveLastCard(float dx, float dy)
	{
		mExtraCardSlot.moveLastCard(dx, dy);
	}

	/**
	 * Puts a dragged top card back in its fanned place and depth.
	 */
	public void returnTopCard()
	{
		mExtraCardSlot.returnOpenSprites();
	}

	/**
	 * When the fan's last card goes, the top waste card rises into the fan.
	 */
	public void removeTopCard()
	{
		// Example: inv 3 and vis 1 remove index 3; vis drops to 0, so waste card 2 becomes the
		// lone open card with inv 2 and vis 1. With inv 0 and vis 1 the fan is simply left empty.
		mExtraCards.mExtraCards.remove(mInvisibleCardNumber + mVisibleCardNumber - 1);
		mVisibleCardNumber--;
		if (mVisibleCardNumber == 0 && mInvisibleCardNumber > 0)
		{
			mInvisibleCardNumber--;
			mVisibleCardNumber = 1;
		}
		refresh();
	}

	/**
	 * A tap on the stock. With cards left, the fan goes under and up to draw mode cards are turned
	 * up; with none, the waste is turned over in order and becomes the stock again.
	 */
	public void changeCard()
	{
		if (mHiddenCardNumber > 0)
		{
			// Example in draw mode 3 with 24 cards in the stock: the first tap gives vis 3 and hid
			// 21, the next inv 3, vis 3 and hid 18. With 1 card left, n is 1 and the fan shrinks
			// to that card.
			int n = Math.min(SolitaireMainEngine.getDrawMode(), mHiddenCardNumber);
			// The old fan becomes covered waste without reordering the list, because the next
			// stock cards already follow the fan.
			mInvisibleCardNumber += mVisibleCardNumber;
			mVisibleCardNumber = n;
			mHiddenCardNumber -= n;
		}
		else
		{
			// Every card returns to the stock in its dealt order, since the stock is the list from
			// index inv + vis on, now 0.
			mHiddenCardNumber = mInvisibleCardNumber + mVisibleCardNumber;
			mInvisibleCardNumber = 0;
			mVisibleCardNumber = 0;
		}
		refresh();
	}

	/**
	 * Undo of changeCard: the list is unchanged, so the counters alone restore the pile.
	 */
	public void rechangeExtraCard(int vis, int inv, int hid)
	{
		mVisibleCardNumber = vis;
		mInvisibleCardNumber = inv;
		mHiddenCardNumber = hid;
		refresh();
	}

	/**
	 * Undo of a move from the pile: the counters are those read before removeTopCard, so the card
	 * goes back to the top of the fan they give.
	 */
	public void addAndBack(CardObject card, int vis, int inv, int hid)
	{
		// Example: saved vis 1 and inv 3 put the card back at index 3, where removeTopCard took it
		// from. This holds even though removal had shifted the counters to inv 2 and vis 1.
		mExtraCards.mExtraCards.add(inv + vis - 1, card);
		mVisibleCardNumber = vis;
		mInvisibleCardNumber = inv;
		mHiddenCardNumber = hid;
		refresh();
	}

	/**
	 * Called after the card back or the card face set changes.
	 */
	public void changeCardTexture()
	{
		refresh();
	}
}
