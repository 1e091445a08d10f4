/*
 * Runs one game of seven-column solitaire: it deals 28 cards into seven tableau slots, leaves the
 * rest to an ExtraCardManager stock, and keeps four ResultCards foundation piles. Each move
 * updates the card model and the SolitaireDrawEngine sprites in step, adjusts the score, may
 * record an Action for undo, then checks for auto-completion and game end. undo pops the last
 * Action and replays its inverse with history recording off. initEngine must run before draw,
 * touch or any move, because the sub-engines are created there; restartCurrentGame replays the
 * stored deal.
 */
package th.ralratix.magic.solitaire.engines;

import android.os.Handler;

import java.util.Vector;

import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.utils.RandomGenerator;

import th.ralratix.magic.solitaire.SolitaireRenderEngine;
import th.ralratix.magic.solitaire.objects.Action;
import th.ralratix.magic.solitaire.objects.CardObject;
import th.ralratix.magic.solitaire.objects.HintMove;
import th.ralratix.magic.solitaire.objects.ResultCards;
import th.ralratix.magic.solitaire.objects.SlotObject;

public class SolitaireMainEngine
{
	public final static int SLOTS_NUMBER = 7;
	/**
	 * Static, so it is shared by every instance; while true, onTouchProcess swallows all touches.
	 */
	public static boolean mActionDisabled = false;
	private SolitaireRenderEngine mEngine;
	/**
	 * Tableau columns 0..6; slot i is dealt i closed cards under one opened card.
	 */
	private SlotObject[] mSlots = new SlotObject[SLOTS_NUMBER];
	private ResultCards[] mResultCards = new ResultCards[4];
	/**
	 * Deal order of card numbers as they were handed out, replayed by restartCurrentGame and
	 * passed to the ExtraCardManager.
	 */
	private Vector<Integer> mRandomNumbersArray;
	private ExtraCardManager mExtraManager;
	private SolitaireDrawEngine mDrawEngine;
	private SolitaireTouchEngine mTouchEngine;
	private SolitaireLogicEngine mLogicEngine;
	private SolitaireTimeEngine mTimeEngine;
	private GLSprite mTimeBgSprite;
	private SolitaireScoreEngine mScoreEngine;
	/**
	 * Undo stack; the last element is the most recent move.
	 */
	private Vector<Action> mActionsHistory;
	/**
	 * True only after setAllHints found at least one move and no move or undo has happened since.
	 */
	private boolean mHintSet = false;
	/**
	 * These three are static, so they are shared by all instances and readable without one.
	 */
	private static int mDrawMode;
	private static String mCardTexture;
	private static String mCardBackTexture;
	private Handler mHandler;

	/**
	 * Prepares only the time and score background sprite and keeps the handler; game state stays
	 * null until initEngine.
	 */
	public SolitaireMainEngine(SolitaireRenderEngine engine, Handler handler)
	{
		mEngine = engine;
		mTimeBgSprite = new GLSprite();
		mTimeBgSprite.setDepth(0.7f);
		mTimeBgSprite.setTextureKey("time_score");
		mTimeBgSprite.setPositionToLeftTop(280, 500, 464, 67);
		mHandler = handler;
	}

	/**
	 * Re-deals the previous game from mRandomNumbersArray; does nothing before the first
	 * initEngine, when that vector is still null.
	 */
	public void restartCurrentGame()
	{
		if (mRandomNumbersArray != null)
		{
			mActionsHistory = null;
			mActionsHistory = new Vector<Action>();
			// Reading restarts at index 0, so each slot gets the same cards as the previous deal.
			// After the loop this is 28 (21 closed plus 7 opened), the index where the stock
			// begins.
			int currentSeekPos = 0;
			for (int i = 0; i < SLOTS_NUMBER; i++)
			{
				if (mSlots[i] != null)
				{
					mSlots[i] = null;
				}
				mSlots[i] = new SlotObject();
				for (int j = 0; j < i; j++)
				{
					int number = mRandomNumbersArray.get(currentSeekPos++);
					mSlots[i].addClosedCard(number);
					mRandomNumbersArray.add(number);
				}
				int number = mRandomNumbersArray.get(currentSeekPos++);
				mSlots[i].addOpenedCard(number);
				mRandomNumbersArray.add(number);
			}
			if (mExtraManager != null)
			{
				mExtraManager = null;
			}
			mExtraManager = new ExtraCardManager();
			// The stock is built from the recorded order starting at index 28, so it also matches
			// the earlier deal.
			mExtraManager.initWithExistingArray(mRandomNumbersArray, currentSeekPos);
			for (int i = 0; i < 4; i++)
			{
				if (mResultCards[i] != null)
				{
					mResultCards[i] = null;
				}
				mResultCards[i] = new ResultCards();
			}
			mDrawEngine = null;
			mDrawEngine = new SolitaireDrawEngine(this);
			mDrawEngine.initSlots(mSlots);
			mTouchEngine = null;
			mTouchEngine = new SolitaireTouchEngine(this);
			mLogicEngine = null;
			mLogicEngine = new SolitaireLogicEngine();
			// A fresh deal has no moves yet, so restart and undo stay disabled until the first
			// move enables them.
			setRestartButtonDisable();
			setUndoButtonDisable();
			mTimeEngine = new SolitaireTimeEngine();
			mTimeEngine.initTimer();
			mScoreEngine = new SolitaireScoreEngine();
			mScoreEngine.initScore(mTimeEngine);
			System.gc();
		}
	}

	/**
	 * Deals a new game: each card number is drawn from RandomGenerator with the already dealt list
	 * and then appended to it, so that list holds the deal order for the stock and for later
	 * restarts.
	 */
	public void initEngine()
	{
		mActionsHistory = null;
		mActionsHistory = new Vector<Action>();
		mRandomNumbersArray = null;
		mRandomNumbersArray = new Vector<Integer>();
		for (int i = 0; i < SLOTS_NUMBER; i++)
		{
			if (mSlots[i] != null)
			{
				mSlots[i] = null;
			}
			mSlots[i] = new SlotObject();
			for (int j = 0; j < i; j++)
			{
				int number = RandomGenerator.genRandomIntExceptFor(52, mRandomNumbersArray);
				mSlots[i].addClosedCard(number);
				mRandomNumbersArray.add(number);
			}
			int number = RandomGenerator.genRandomIntExceptFor(52, mRandomNumbersArray);
			mSlots[i].addOpenedCard(number);
			mRandomNumbersArray.add(number);
		}
		if (mExtraManager != null)
		{
			mExtraManager = null;
		}
		mExtraManager = new ExtraCardManager();
		// Unlike restartCurrentGame, the stock is given only the dealt list and works out its own
		// cards.
		mExtraManager.init(mRandomNumbersArray);
		for (int i = 0; i < 4; i++)
		{
			if (mResultCards[i] != null)
			{
				mResultCards[i] = null;
			}
			mResultCards[i] = new ResultCards();
		}
		mDrawEngine = null;
		mDrawEngine = new SolitaireDrawEngine(this);
		mDrawEngine.initSlots(mSlots);
		mTouchEngine = null;
		mTouchEngine = new SolitaireTouchEngine(this);
		mLogicEngine = null;
		mLogicEngine = new SolitaireLogicEngine();
		setRestartButtonDisable();
		setUndoButtonDisable();
		System.gc();
		mTimeEngine = new SolitaireTimeEngine();
		mTimeEngine.initTimer();
		mScoreEngine = new SolitaireScoreEngine();
		mScoreEngine.initScore(mTimeEngine);
	}

	/**
	 * Order of calls sets paint order: tableau, stock, time background, time, then score.
	 */
	public void draw()
	{
		mDrawEngine.drawSlots();
		mExtraManager.drawAll();
		mTimeBgSprite.repaint();
		mTimeEngine.drawTime();
		mScoreEngine.drawScore();
	}

	/**
	 * Returns true, meaning the touch is consumed, when actions are disabled; otherwise the touch
	 * engine decides.
	 */
	public boolean onTouchProcess(float x, float y, int action)
	{
		if (mActionDisabled)
		{
			return true;
		}
		return mTouchEngine.touchProcess(x, y, action);
	}

	public SolitaireDrawEngine getDrawEngine()
	{
		return mDrawEngine;
	}

	public SlotObject getSlotObject(int location)
	{
		return mSlots[location];
	}

	public ExtraCardManager getExtraCardManager()
	{
		return mExtraManager;
	}

	public SolitaireLogicEngine getLogicEngine()
	{
		return mLogicEngine;
	}

	/**
	 * Moves the opened run starting at index fromCardNumber of one slot onto the end of another
	 * slot, keeping model and sprites in step.
	 */
	public void moveCard(final int fromSlotNumber, final int fromCardNumber, final int toSlotNumber, final boolean historyAdd)
	{
		// Destination's opened count before the move, which is the index where the moved run will
		// begin there. Undo passes it back as fromCardNumber, e.g. a destination with 3 opened
		// cards gets the run at indexes 3 and up, and undo moves index 3 onward back.
		final int movingCount = mSlots[toSlotNumber].getOpennedCardNumber();
		for (int i = fromCardNumber; i < mSlots[fromSlotNumber].getOpennedCardNumber(); i++)
		{
			mSlots[toSlotNumber].addOpenedCard(mSlots[fromSlotNumber].getOpennedCard(i).getSerialNumber());
			mDrawEngine.addOpenSpriteWithCardSN(toSlotNumber, mSlots[fromSlotNumber].getOpennedCard(i).getSerialNumber());
		}
		// Removal runs from the last index down so that earlier indexes stay valid while cards are
		// taken off.
		for (int i = mSlots[fromSlotNumber].getOpennedCardNumber() - 1; i >= fromCardNumber; i--)
		{
			mSlots[fromSlotNumber].removeOpennedCard(i);
			mDrawEngine.removeOpenCardSprite(fromSlotNumber);
		}
		// When the run took every opened card and closed cards remain, the last closed card is
		// turned face up and scores 5.
		if (mSlots[fromSlotNumber].getOpennedCardNumber() == 0)
		{
			if (mSlots[fromSlotNumber].getClosedCardNumber() > 0)
			{
				CardObject newCard = mSlots[fromSlotNumber].getLastCloseCard();
				mSlots[fromSlotNumber].addOpenedCard(newCard.getSerialNumber());
				mSlots[fromSlotNumber].removeClosedCard(mSlots[fromSlotNumber].getClosedCardNumber() - 1);
				mDrawEngine.removeLastCloseCardSprite(fromSlotNumber);
				mDrawEngine.addOpenSpriteWithCardSN(fromSlotNumber, newCard.getSerialNumber());
				mScoreEngine.addScore(5);
			}
		}
		if (historyAdd)
		{
			Action action = new Action();
			action.mActionType = Action.ACTION_TYPE_SLOT_TO_SLOT;
			action.mParams1 = fromSlotNumber;
			action.mParams2 = movingCount;
			action.mParams3 = toSlotNumber;
			// fromCardNumber 0 means the whole opened run left the slot, which is how undo knows a
			// card may have been turned over.
			action.mParams4 = fromCardNumber;
			mActionsHistory.add(action);
			setUndoButtonEnable();
		}
		setRestartButtonEnable();
		releaseHints();
		if (canAutoComplete())
		{
			autoComplete();
		}
		if (checkGameEnd())
		{
			processGameEnd();
		}
	}

	/**
	 * Moves the last opened card of a slot onto a foundation; resultNumber -1 means use the first
	 * of the four piles whose top accepts it. Returns false when no pile accepts it.
	 */
	public boolean moveCardToResultPosition(final int slotNumber, int resultNumber, final boolean historyAdd)
	{
		if (resultNumber == -1)
		{
			for (int i = 0; i < 4; i++)
			{
				CardObject cardOrg = getResultCard(i);
				CardObject cardNew = getSlotObject(slotNumber).getLastOpenCard();
				if (mLogicEngine.matchingInResult(cardOrg, cardNew))
				{
					resultNumber = i;
					break;
				}
			}
		}
		if (resultNumber != -1)
		{
			mResultCards[resultNumber].setTopCard(mSlots[slotNumber].getLastOpenCard().getSerialNumber());
			mDrawEngine.addResultCardWithCardSN(resultNumber, mSlots[slotNumber].getLastOpenCard().getSerialNumber());
			// Counts are taken before removal so the history can tell whether this move uncovered
			// a closed card.
			final int openedCount = mSlots[slotNumber].getOpennedCardNumber();
			final int closedCount = mSlots[slotNumber].getClosedCardNumber();
			mSlots[slotNumber].removeOpennedCard(mSlots[slotNumber].getOpennedCardNumber() - 1);
			mDrawEngine.removeOpenCardSprite(slotNumber);
			// Turning a card over here adds no score, unlike moveCard.
			if (mSlots[slotNumber].getOpennedCardNumber() == 0)
			{
				if (mSlots[slotNumber].getClosedCardNumber() > 0)
				{
					CardObject newCard = mSlots[slotNumber].getLastCloseCard();
					mSlots[slotNumber].addOpenedCard(newCard.getSerialNumber());
					mSlots[slotNumber].removeClosedCard(mSlots[slotNumber].getClosedCardNumber() - 1);
					mDrawEngine.removeLastCloseCardSprite(slotNumber);
					mDrawEngine.addOpenSpriteWithCardSN(slotNumber, newCard.getSerialNumber());
				}
			}
			if (historyAdd)
			{
				Action action = new Action();
				action.mActionType = Action.ACTION_TYPE_SLOT_TO_RESULT;
				action.mParams1 = slotNumber;
				action.mParams2 = resultNumber;
				// mParams3 is 1 only when the moved card was the sole opened card and a closed
				// card was turned over, so undo knows to turn it back.
				if ((openedCount == 1) && (closedCount > 0))
				{
					action.mParams3 = 1;
				}
				else
				{
					action.mParams3 = 0;
				}
				mActionsHistory.add(action);
				setUndoButtonEnable();
			}
			setRestartButtonEnable();
			releaseHints();
			mScoreEngine.addScore(10);
			if (canAutoComplete())
			{
				autoComplete();
			}
			if (checkGameEnd())
			{
				processGameEnd();
			}
			return true;
		}
		return false;
	}

	/**
	 * Moves the stock's top card onto a foundation, chosen as in moveCardToResultPosition when
	 * resultNumber is -1; returns false if no pile accepts it.
	 */
	public boolean moveExtraCardToResultPosition(int resultNumber, final boolean historyAdd)
	{
		if (resultNumber == -1)
		{
			for (int i = 0; i < 4; i++)
			{
				CardObject cardOrg = getResultCard(i);
				CardObject cardNew = mExtraManager.getTopCard();
				if (mLogicEngine.matchingInResult(cardOrg, cardNew))
				{
					resultNumber = i;
					break;
				}
			}
		}
		if (resultNumber == -1)
		{
			return false;
		}
		else
		{
			mResultCards[resultNumber].setTopCard(mExtraManager.getTopCard().getSerialNumber());
			mDrawEngine.addResultCardWithCardSN(resultNumber, mExtraManager.getTopCard().getSerialNumber());
			// The stock's three counters are saved before removeTopCard so undo can hand them to
			// addAndBack and restore the stock exactly.
			final int visibleCount = mExtraManager.mVisibleCardNumber;
			final int invisibleCount = mExtraManager.mInvisibleCardNumber;
			final int hiddenCount = mExtraManager.mHiddenCardNumber;
			mExtraManager.removeTopCard();
			if (historyAdd)
			{
				Action action = new Action();
				action.mActionType = Action.ACTION_TYPE_EXTRA_TO_RESULT;
				action.mParams1 = resultNumber;
				action.mParams2 = visibleCount;
				action.mParams3 = invisibleCount;
				action.mParams4 = hiddenCount;
				mActionsHistory.add(action);
				setUndoButtonEnable();
			}
			setRestartButtonEnable();
			releaseHints();
			mScoreEngine.addScore(10);
			if (canAutoComplete())
			{
				autoComplete();
			}
			if (checkGameEnd())
			{
				processGameEnd();
			}
			return true;
		}
	}

	/**
	 * Moves the stock's top card onto a slot; this move is always recorded in the history and
	 * scores 5.
	 */
	public void moveExtraCard(int toSlotNumber)
	{
		mSlots[toSlotNumber].addOpenedCard(mExtraManager.getTopCard().getSerialNumber());
		mDrawEngine.addOpenSpriteWithCardSN(toSlotNumber, mExtraManager.getTopCard().getSerialNumber());
		final int visibleCount = mExtraManager.mVisibleCardNumber;
		final int invisibleCount = mExtraManager.mInvisibleCardNumber;
		final int hiddenCount = mExtraManager.mHiddenCardNumber;
		mExtraManager.removeTopCard();
		Action action = new Action();
		action.mActionType = Action.ACTION_TYPE_EXTRA_TO_SLOT;
		action.mParams1 = toSlotNumber;
		action.mParams2 = visibleCount;
		action.mParams3 = invisibleCount;
		action.mParams4 = hiddenCount;
		mActionsHistory.add(action);
		setUndoButtonEnable();
		setRestartButtonEnable();
		releaseHints();
		if (canAutoComplete())
		{
			autoComplete();
		}
		mScoreEngine.addScore(5);
	}

	/**
	 * Takes the top foundation card back onto a slot with no score change; undo of a
	 * slot-to-result move subtracts its 10 points separately.
	 */
	public void moveResultCard(int toSlotNumber, int resultSlotNumber, boolean historyAdd)
	{
		mSlots[toSlotNumber].addOpenedCard(mResultCards[resultSlotNumber].getTopCard().getSerialNumber());
		mDrawEngine.addOpenSpriteWithCardSN(toSlotNumber, mResultCards[resultSlotNumber].getTopCard().getSerialNumber());
		// The draw engine's pile is given the current top card before the model removes it, so
		// this call must stay ahead of removeFirstCard.
		mDrawEngine.getResultCardSlot(resultSlotNumber).removeFirstCard(mResultCards[resultSlotNumber].getTopCard());
		mResultCards[resultSlotNumber].removeFirstCard();
		if (historyAdd)
		{
			Action action = new Action();
			action.mActionType = Action.ACTION_TYPE_RESULT_TO_SLOT;
			action.mParams1 = resultSlotNumber;
			action.mParams2 = toSlotNumber;
			mActionsHistory.add(action);
			setUndoButtonEnable();
		}
		setRestartButtonEnable();
		if (canAutoComplete())
		{
			autoComplete();
		}
		releaseHints();
	}

	/**
	 * Only the sprites go back; the model is untouched, so nothing needs undoing.
	 */
	public void moveResultCardToOrigialPosition(int resultSlotNumber)
	{
		mDrawEngine.getResultCardSlot(resultSlotNumber).returnSpritesToOriginalPosition();
	}

	/**
	 * Puts every sprite of the run from fromCardNumber to the end of the slot back in place
	 * without changing the model.
	 */
	public void moveCardToOriginalPosition(int fromSlotNumber, int fromCardNumber)
	{
		for (int i = fromCardNumber; i < mSlots[fromSlotNumber].getOpennedCardNumber(); i++)
		{
			mDrawEngine.getSlot(fromSlotNumber).returnSpriteToOriginalPosition(i);
		}
	}

	/**
	 * Cycles the stock, recording its counters beforehand so rechangeExtraCard can restore them;
	 * scores nothing.
	 */
	public void changeExtraCard(boolean historyAdd)
	{
		int visibleCount = mExtraManager.mVisibleCardNumber;
		int invisibleCount = mExtraManager.mInvisibleCardNumber;
		int hiddenCount = mExtraManager.mHiddenCardNumber;
		mExtraManager.changeCard();
		if (historyAdd)
		{
			Action action = new Action();
			action.mActionType = Action.ACTION_TYPE_CHANGE_EXTRA;
			action.mParams1 = visibleCount;
			action.mParams2 = invisibleCount;
			action.mParams3 = hiddenCount;
			mActionsHistory.add(action);
			setUndoButtonEnable();
		}
		setRestartButtonEnable();
		releaseHints();
	}

	public CardObject getResultCard(int resultCardSlotNumber)
	{
		return mResultCards[resultCardSlotNumber].getTopCard();
	}

	public boolean canUndo()
	{
		if (mActionsHistory.isEmpty())
		{
			return false;
		}
		return true;
	}

	/**
	 * Each case replays the inverse move with history recording off, so undo never pushes a new
	 * Action; the popped Action is removed only after the replay.
	 */
	public void undo()
	{

		if (!mActionsHistory.isEmpty())
		{
			Action action = mActionsHistory.get(mActionsHistory.size() - 1);
			switch (action.mActionType)
			{
				case Action.ACTION_TYPE_CHANGE_EXTRA:
				{
					mExtraManager.rechangeExtraCard(action.mParams1, action.mParams2, action.mParams3);
					break;
				}
				case Action.ACTION_TYPE_EXTRA_TO_SLOT:
				{
					moveSlotToExtraBack(action.mParams1, action.mParams2, action.mParams3, action.mParams4);
					break;
				}
				case Action.ACTION_TYPE_EXTRA_TO_RESULT:
				{
					moveResultCardToExtraBack(action.mParams1, action.mParams2, action.mParams3, action.mParams4);
					break;
				}
				case Action.ACTION_TYPE_SLOT_TO_SLOT:
				{
					// The whole run left the source, so a card may have been turned over: the
					// source's single opened card is turned back to closed and its 5 points
					// removed before the run returns.
					if (action.mParams4 == 0)
					{
						if (mSlots[action.mParams1].getOpennedCardNumber() > 0)
						{
							mSlots[action.mParams1].addClosedCard(mSlots[action.mParams1].getLastOpenCard().getSerialNumber());
							mDrawEngine.removeOpenCardSprite(action.mParams1);
							mDrawEngine.addCloseSpriteWithCardSN(action.mParams1, mSlots[action.mParams1].getLastOpenCard()
									.getSerialNumber());
							mSlots[action.mParams1].removeOpennedCard(mSlots[action.mParams1].getOpennedCardNumber() - 1);
							mScoreEngine.addScore(-5);
						}
					}
					// Arguments come from the recorded move: from the old destination at the saved
					// start index back to the old source.
					moveCard(action.mParams3, action.mParams2, action.mParams1, false);
					break;
				}
				case Action.ACTION_TYPE_SLOT_TO_RESULT:
				{
					// A closed card was uncovered by this move, so it is turned back before the
					// foundation card returns on top of it.
					if (action.mParams3 == 1)
					{
						mSlots[action.mParams1].addClosedCard(mSlots[action.mParams1].getLastOpenCard().getSerialNumber());
						mDrawEngine.removeOpenCardSprite(action.mParams1);
						mDrawEngine
								.addCloseSpriteWithCardSN(action.mParams1, mSlots[action.mParams1].getLastOpenCard().getSerialNumber());
						mSlots[action.mParams1].removeOpennedCard(mSlots[action.mParams1].getOpennedCardNumber() - 1);
					}
					// Takes back the 10 points the move scored, since moveResultCard changes no
					// score.
					mScoreEngine.addScore(-10);
					moveResultCard(action.mParams1, action.mParams2, false);
					break;
				}
				case Action.ACTION_TYPE_RESULT_TO_SLOT:
				{
					// Type 2 stored the result pile in mParams1 and the slot in mParams2, so the
					// arguments swap here. The move gave no points, so the 10 it adds go back.
					moveCardToResultPosition(action.mParams2, action.mParams1, false);
					mScoreEngine.addScore(-10);
					break;
				}
			}
			mActionsHistory.remove(mActionsHistory.size() - 1);
			if (mActionsHistory.isEmpty())
			{
				setUndoButtonDisable();
			}
			// Any hint shown before the undo no longer fits the layout.
			releaseHints();
		}
	}

	/**
	 * Undoes a stock-to-foundation move: the card goes back into the stock with its saved
	 * counters, its sprite leaves the foundation before the model does, and the 10 points are
	 * taken back.
	 */
	private void moveResultCardToExtraBack(int resultPosition, int vis, int inv, int hid)
	{
		CardObject card = mResultCards[resultPosition].getTopCard();
		mExtraManager.addAndBack(card, vis, inv, hid);
		mDrawEngine.getResultCardSlot(resultPosition).removeFirstCard(mResultCards[resultPosition].getTopCard());
		mResultCards[resultPosition].removeFirstCard();
		mScoreEngine.addScore(-10);
	}

	/**
	 * Undoes a stock-to-slot move; the card was appended as the slot's last opened card, so
	 * removing that card reverses it, and the 5 points go back.
	 */
	private void moveSlotToExtraBack(int slotNumber, int vis, int inv, int hid)
	{
		CardObject card = mSlots[slotNumber].getLastOpenCard();
		mExtraManager.addAndBack(card, vis, inv, hid);
		mDrawEngine.getSlot(slotNumber).removeLastOpenSprite();
		mSlots[slotNumber].removeOpennedCard(mSlots[slotNumber].getOpennedCardNumber() - 1);
		mScoreEngine.addScore(-5);
	}

	/**
	 * Stores the back texture key statically and repaints the existing tableau and stock sprites
	 * with it.
	 */
	public void changeCardBackgrounds(String textureName)
	{
		setCardBackTextureKeyString(textureName);
		mDrawEngine.changeCardBackgrounds(textureName);
		mExtraManager.changeCardTexture();
	}

	public static void setCardBackTextureKeyString(String string)
	{
		mCardBackTexture = string;
	}

	public static String getCardBackTextureString()
	{
		return mCardBackTexture;
	}

	public static void setCardTextureKeyString(String string)
	{
		mCardTexture = string;
	}

	public static String getCardTextureString()
	{
		return mCardTexture;
	}

	public static void setDrawMode(int drawMode)
	{
		mDrawMode = drawMode;
	}

	public static int getDrawMode()
	{
		return mDrawMode;
	}

	/**
	 * Collects every move currently possible into HintMove entries for the draw engine.
	 * Destinations 0..6 are slots and 7..10 are foundations (pile index plus 7); a source of -1
	 * means the stock's top card.
	 */
	public boolean setAllHints()
	{
		CardObject cardTarget;
		CardObject card;
		Vector<HintMove> hints = new Vector<HintMove>();
		for (int i = 0; i < SLOTS_NUMBER; i++)
		{
			for (int j = 0; j < mSlots[i].getOpennedCardNumber(); j++)
			{
				card = mSlots[i].getOpennedCard(j);
				for (int k = 0; k < SLOTS_NUMBER; k++)
				{
					cardTarget = mSlots[k].getLastOpenCard();
					if (cardTarget == null)
					{
						// A card may go to an empty slot only when its number is 12, the value
						// checkGameEnd looks for on each pile top, and only when moving it
						// uncovers a closed card in its source slot.
						if ((card.getNumber() == 12) && (mSlots[i].getClosedCardNumber() > 0))
						{
							HintMove move = new HintMove();
							move.mFromSlotNumber = i;
							move.mFromExtra = j;
							move.mToSlotNumber = k;
							hints.add(move);
						}
					}
					else
					{
						if (mLogicEngine.matching(cardTarget, card))
						{
							// Only the lowest opened card of a slot, which heads the whole run, is
							// offered for a slot-to-slot move.
							if (j == 0)
							{
								HintMove move = new HintMove();
								move.mFromSlotNumber = i;
								move.mFromExtra = j;
								move.mToSlotNumber = k;
								hints.add(move);
							}
						}
					}
				}
				// Only the last opened card of a slot can go onto a foundation.
				if (j == mSlots[i].getOpennedCardNumber() - 1)
				{
					for (int k = 0; k < 4; k++)
					{
						cardTarget = mResultCards[k].getTopCard();
						if (mLogicEngine.matchingInResult(cardTarget, card))
						{
							HintMove move = new HintMove();
							move.mFromSlotNumber = i;
							move.mFromExtra = j;
							move.mToSlotNumber = k + 7;
							hints.add(move);
						}
					}
				}
			}
		}
		card = mExtraManager.getTopCard();
		if (card != null)
		{
			for (int i = 0; i < SLOTS_NUMBER; i++)
			{
				if (mLogicEngine.matching(mSlots[i].getLastOpenCard(), card))
				{
					HintMove move = new HintMove();
					move.mFromSlotNumber = -1;
					move.mToSlotNumber = i;
					hints.add(move);
				}
			}

			for (int i = 0; i < 4; i++)
			{
				if (mLogicEngine.matchingInResult(mResultCards[i].getTopCard(), card))
				{
					HintMove move = new HintMove();
					move.mFromSlotNumber = -1;
					move.mToSlotNumber = i + 7;
					hints.add(move);
				}
			}
		}
		// The list is handed over even when empty; the return value and mHintSet then report that
		// nothing was found.
		mDrawEngine.setHints(hints);
		mHintSet = true;

		if (hints.isEmpty())
		{
			mHintSet = false;
			return false;
		}
		return true;
	}

	public boolean hintSet()
	{
		return mHintSet;
	}

	/**
	 * Every move and undo calls this, so hints computed for an earlier layout are no longer
	 * reported as set.
	 */
	public void releaseHints()
	{
		mHintSet = false;
	}

	public void drawHints()
	{
		mDrawEngine.drawNextHint();
	}

	public void setRestartButtonEnable()
	{
		mEngine.mButtons.setRestartButtonEnable();
	}

	public void setUndoButtonEnable()
	{
		mEngine.mButtons.setUndoButtonEnable();
	}

	public void setRestartButtonDisable()
	{
		mEngine.mButtons.setRestartButtonDisable();
	}

	public void setUndoButtonDisable()
	{
		mEngine.mButtons.setUndoButtonDisable();
	}

	public void changeAllCardTextureType()
	{
		mDrawEngine.changeAllCardSprite();
		mExtraManager.changeCardTexture();
	}

	public void pauseTimer()
	{
		mTimeEngine.pauseTimer();
	}

	public void restartTimer()
	{
		mTimeEngine.resumeTimer();
	}

	/**
	 * True only when all four piles have a top card whose number is 12; an empty pile ends the
	 * check at once with false.
	 */
	public boolean checkGameEnd()
	{
		for (int i = 0; i < 4; i++)
		{
			if (mResultCards[i].getTopCard() != null)
			{
				if (mResultCards[i].getTopCard().getNumber() == 12)
				{
					continue;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows the end screen with the elapsed time cast to int and the final score, stops the timer,
	 * and clears the history and undo button so a finished game cannot be undone.
	 */
	public void processGameEnd()
	{
		mEngine.displayEndScreen((int) mTimeEngine.getTime(), mScoreEngine.calcScore());
		mTimeEngine.pauseTimer();
		mActionsHistory.clear();
		mEngine.mButtons.setUndoButtonDisable();
	}

	/**
	 * Auto-completion is possible only when the stock's hidden, visible and invisible counters sum
	 * to zero and no slot has a closed card.
	 */
	private boolean canAutoComplete()
	{
		if (mExtraManager.mHiddenCardNumber + mExtraManager.mVisibleCardNumber + mExtraManager.mInvisibleCardNumber == 0)
		{
			for (int i = 0; i < SLOTS_NUMBER; i++)
			{
				if (mSlots[i].getClosedCardNumber() > 0)
				{
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Starts one animated move for the lowest-index slot whose last opened card fits a pile,
	 * taking the first pile that fits, then returns; the next card is handled from that
	 * animation's end, so cards go one at a time.
	 */
	private void autoComplete()
	{
		for (int i = 0; i < SLOTS_NUMBER; i++)
		{
			if (mSlots[i].getOpennedCardNumber() > 0)
			{
				CardObject card = mSlots[i].getOpennedCard(mSlots[i].getOpennedCardNumber() - 1);
				for (int k = 0; k < 4; k++)
				{
					CardObject cardTarget = mResultCards[k].getTopCard();
					if (mLogicEngine.matchingInResult(cardTarget, card))
					{
						autoMove(i, k);
						return;
					}
				}
			}
		}
	}

	/**
	 * The model changes only when the animation ends, through a Runnable posted to mHandler, so
	 * the update runs on the handler's thread.
	 */
	private void autoMove(final int slotNumber, final int resultSlotNumber)
	{
		mDrawEngine.autoMove(slotNumber, resultSlotNumber, new KDAnimationListener()
		{

			@Override
			public void animationStart(GLSprite plane)
			{
			}

			@Override
			public void animationEnd(GLSprite plane)
			{
				mHandler.post(new Runnable()
				{

					@Override
					public void run()
					{
						// Same steps as moveCardToResultPosition but with no history entry and no
						// turning over of a closed card, since none remain when auto-completion
						// starts.
						mResultCards[resultSlotNumber].setTopCard(mSlots[slotNumber].getLastOpenCard().getSerialNumber());
						mDrawEngine
								.addResultCardWithCardSN(resultSlotNumber, mSlots[slotNumber].getLastOpenCard().getSerialNumber());
						mSlots[slotNumber].removeOpennedCard(mSlots[slotNumber].getOpennedCardNumber() - 1);
						mDrawEngine.removeOpenCardSprite(slotNumber);
						mScoreEngine.addScore(10);
						if (checkGameEnd())
						{
							processGameEnd();
						}
						else
						{
							// Chains to the next card; the chain stops when autoComplete finds no
							// card that fits.
							autoComplete();
						}
					}
				});
			}
		});
	}
}
