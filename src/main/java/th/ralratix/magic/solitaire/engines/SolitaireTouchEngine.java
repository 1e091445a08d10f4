/*
 * Turns Android touch down, move and up events into solitaire card moves made through the main
 * engine. A down picks one of four modes, held in flags: dragging a tableau run, dragging the
 * extra pile's top card, pressing the hidden extra pile, or dragging a result card. Moves shift
 * the active sprites by the delta from the last point, and the up tests drop targets by sprite
 * position, then moves the cards or sends them back. A quick second down on the same card skips
 * the drag and sends that card to a result pile. Move and up rely on the indices and flags set by
 * the preceding down.
 */
package th.ralratix.magic.solitaire.engines;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import th.ralratix.magic.solitaire.objects.CardObject;
import th.ralratix.magic.solitaire.objects.CardSprite;
import th.ralratix.magic.solitaire.objects.SlotSprite;

public class SolitaireTouchEngine {

	

	/**
	 * Owner of the slot objects, draw engine, extra card manager and game logic; every change of
	 * game state goes through it.
	 */
	private SolitaireMainEngine mEngine;

	/**
	 * True while a tableau run is being dragged; set by touchDown on a slot hit and cleared by
	 * every outcome of touchUp.
	 */
	private boolean mDraggable;

	private int mDraggingSlotNumber;

	/**
	 * Index, among the open cards of the source slot, of the first dragged card; it and every open
	 * card after it move as one run.
	 */
	private int mDraggingSpriteNumberFrom;

	/**
	 * Last touch point; each move applies only the delta from here, so every branch that moves a
	 * sprite must update it.
	 */
	private float mDragPrevX, mDragPrevY;

	private boolean mExtraCardDragging;

	/**
	 * Set by a down on the hidden extra pile; touchMove clears it if the finger slides off, and
	 * the card turns only on an up while it is still set.
	 */
	private boolean mExtraCloseCardTouch;

	private boolean mResultCardDrag = false;

	/**
	 * Which of the four result slots the dragged result card came from.
	 */
	private int mDraggingResultCardSlotNumber;

	/**
	 * Holds the time of the last down, not the last up.
	 */
	private long mPrevUpTime;
	/**
	 * Card the last ordinary down was on, or null; a double tap acts only on that card.
	 */
	private CardObject mTouchedCard;
	/**
	 * Largest gap in milliseconds between two downs that still counts as a double tap.
	 */
	private static final long TAPDURATION = 500;
	
	public SolitaireTouchEngine(SolitaireMainEngine engine) {
		mEngine = engine;
		mPrevUpTime = -1;		// -1 means no tap
	}

	/**
	 * Only down times matter here; doubleTap checks the card. After a double tap the timer resets
	 * to -1, so a third quick tap starts a new pair rather than making a second double tap.
	 */
	private boolean checkDoublTap(float x, float y) {
		boolean isDoubleTap = false;
		if(mPrevUpTime == -1){
			mPrevUpTime = SystemClock.uptimeMillis();
		}
		else{
			// Example: a down at 1000 ms and another at 1300 ms give 300 < 500, so it is a double
			// tap; a second down at 1700 ms gives 700 and just restarts the timer at 1700.
			if(SystemClock.uptimeMillis() - mPrevUpTime < TAPDURATION ){
				mPrevUpTime = -1;
				Log.v("gesture", "double tap");
				isDoubleTap = true;
			}
			else{
				mPrevUpTime = SystemClock.uptimeMillis();
			}
		}
		return isDoubleTap;
	}
	
	
	/**
	 * A down that completes a double tap and sends its card up skips touchDown, so no drag state
	 * is set for that touch. Any other down is an ordinary touch and starts the timer again.
	 */
	public boolean touchProcess(float x, float y, int action) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Because of the short-circuit, doubleTap runs only when the timing matched.
			if(checkDoublTap(x,y) && doubleTap(x,y)){
				return true;
			}
			else{
				// If the timing matched but no card went up, checkDoublTap has already reset to
				// -1, so restamping here makes this down the first of a new pair.
				mPrevUpTime = SystemClock.uptimeMillis();
				return touchDown(x, y);
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			return touchMove(x, y);
		} else if (action == MotionEvent.ACTION_UP) {
			return touchUp(x, y);
		}
		// Any other action, such as a cancel, is ignored.
		return false;

	}

	/**
	 * Targets are tried in a fixed order, and the first hit wins: tableau slots, then the hidden
	 * extra pile, then the extra top card, then the result slots. Returns false only when nothing
	 * was hit.
	 */
	public boolean touchDown(float x, float y) {

		int i;
		// Cleared first so that a down on empty space can't leave an older card eligible for a
		// double tap.
		mTouchedCard = null;
		for (i = 0; i < SolitaireMainEngine.SLOTS_NUMBER; i++) {
			SlotSprite slot = mEngine.getDrawEngine().getSlot(i);
			if (slot.ptInMe(x, y) && slot.getTouchPoint(x, y) != -1) {

				// Action_down on slot.
				mDraggingSlotNumber = i;
				mDraggingSpriteNumberFrom = slot.getTouchPoint(x, y);
				mTouchedCard = mEngine.getSlotObject(i).getOpennedCard(mDraggingSpriteNumberFrom);
				mDraggable = true;
				mDragPrevY = y;
				mDragPrevX = x;

				// Lifts the dragged run above the table, each card slightly above the one before
				// it; the third dragged card (j - from = 2) gets 0.9 + 0.01 = 0.91.
				for (int j = mDraggingSpriteNumberFrom; j < slot.getOpenCardSize(); j++) {
					slot.getOpenCard(j).changeDepth(
							0.9f + (j - mDraggingSpriteNumberFrom) * 0.005f);
				}

				return true;
			}
		}
		
		// touch down on extra array.
		if (mEngine.getExtraCardManager().tapOnHiddenCard(x, y)) {
			mExtraCloseCardTouch = true;

		} else if (mEngine.getExtraCardManager().tapOnTopSprite(x, y)) {
			mEngine.getExtraCardManager().getTopSprite().changeDepth(0.9f);
			mTouchedCard = mEngine.getExtraCardManager().getTopCard();
			mExtraCardDragging = true;
			mDragPrevY = y;
			mDragPrevX = x;
			// Cleared so touchMove and touchUp take the extra-card branch, not the tableau one.
			mDraggable = false;
		} else {

			for (i = 0; i < 4; i++) {
				if (mEngine.getDrawEngine().getResultCardSlot(i).ptInRect(x, y)) {
					mResultCardDrag = true;
					mDraggingResultCardSlotNumber = i;
					mDragPrevY = y;
					mDragPrevX = x;
					return true;
				}
			}

			mDraggable = false;
			return false;
		}

		return true;
	}

	/**
	 * Only the first set flag is served, in the same priority order touchUp uses; returns false
	 * when no mode is active.
	 */
	public boolean touchMove(float x, float y) {
		if (mDraggable) {

			// The same delta goes to every card of the run so it keeps its stacked layout.
			for (int i = mDraggingSpriteNumberFrom; i < mEngine.getDrawEngine()
					.getSlot(mDraggingSlotNumber).getOpenCardSize(); i++) {
				mEngine.getDrawEngine().getSlot(mDraggingSlotNumber).getOpenCard(i)
						.move(x - mDragPrevX, y - mDragPrevY);

			}
			mDragPrevY = y;
			mDragPrevX = x;
			return true;
		} else if (mExtraCardDragging) {

			mEngine.getExtraCardManager().moveLastCard(x - mDragPrevX, y - mDragPrevY);
			mDragPrevY = y;
			mDragPrevX = x;

		} else if (mExtraCloseCardTouch) {
			// Sliding off the hidden pile cancels the press.
			if (!mEngine.getExtraCardManager().tapOnHiddenCard(x, y)) {
				mExtraCloseCardTouch = false;
			}
		} else if (mResultCardDrag) {
			mEngine.getDrawEngine().getResultCardSlot(mDraggingResultCardSlotNumber).move(x - mDragPrevX,
					y - mDragPrevY);
			mDragPrevY = y;
			mDragPrevX = x;
		} else {
			return false;
		}

		return true;

	}

	/**
	 * Tableau slots are tried before the extra top card. Returns true only when the card under
	 * the touch is mTouchedCard and it went up.
	 */
	private boolean doubleTap(float x, float y){
		for (int i = 0; i < SolitaireMainEngine.SLOTS_NUMBER; i++) {
			if (mEngine.getDrawEngine().getSlot(i).ptInLastCard(x, y) && mEngine.getSlotObject(i).getLastOpenCard() == mTouchedCard) {
				// Passes -1 where touchUp passes the index of the result slot that was dropped on.
				if(mEngine.moveCardToResultPosition(i, -1, true)){
					// set Draggable false, not allow user to drag it.
					mDraggable = false;
					return true;
				}
			}
		}
		if(mEngine.getExtraCardManager().tapOnTopSprite(x, y) && mEngine.getExtraCardManager().getTopCard() == mTouchedCard){
			if(mEngine.moveExtraCardToResultPosition(-1,true)){
				mExtraCardDragging = false;
				mExtraCloseCardTouch = false;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A drop target is found from the dragged sprite's left-top position, not from the finger:
	 * within one card width of a slot's left edge and one card height of its last card's top.
	 * Example: a sprite at x = 300 matches a slot at left 250, since 50 < 95. Tableau slots are
	 * tried before result slots, and a drop nothing accepts returns the cards to where they came
	 * from.
	 */
	public boolean touchUp(float x, float y) {
		if (mDraggable) {
			float xPos = mEngine.getDrawEngine().getSlot(mDraggingSlotNumber).getOpenCard(
					mDraggingSpriteNumberFrom).getPosition().x;
			float yPos = mEngine.getDrawEngine().getSlot(mDraggingSlotNumber).getOpenCard(
					mDraggingSpriteNumberFrom).getPosition().y;

			for (int i = 0; i < SolitaireMainEngine.SLOTS_NUMBER; i++) {
				if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLeft() - xPos) < CardSprite.CARD_WIDTH) {
					if (!mEngine.getDrawEngine().getSlot(i).isEmpty()) {
						if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLastTopValue() - yPos) < CardSprite.CARD_HEIGHT) {
							// can match to slot i.

							// check also means to the matching
							// update the slots matrix
							CardObject cardOrg = mEngine.getSlotObject(i).getLastOpenCard();
							CardObject cardNew = mEngine.getSlotObject(mDraggingSlotNumber)
									.getOpennedCard(mDraggingSpriteNumberFrom);
							if (mEngine.getLogicEngine().matching(cardOrg, cardNew)) {
								mEngine.moveCard(mDraggingSlotNumber,
										mDraggingSpriteNumberFrom, i, true);
								mDraggable = false;
								return true;
							}
						}
					} else {
						// empty slot, only the king card can be placed
						CardObject cardNew = mEngine.getSlotObject(mDraggingSlotNumber)
								.getOpennedCard(mDraggingSpriteNumberFrom);
						if (cardNew.getNumber() == 12) {
							mEngine.moveCard(mDraggingSlotNumber,
									mDraggingSpriteNumberFrom, i, true);
							mDraggable = false;
							return true;
						}
					}
				}
			}

			for (int i = 0; i < 4; i++) {

				if (Math.abs(mEngine.getDrawEngine().getResultCardSlot(i).getLeft() - xPos) < CardSprite.CARD_WIDTH
						&& Math.abs(mEngine.getDrawEngine().getResultCardSlot(i).getTop() - yPos) < CardSprite.CARD_HEIGHT) {
					// Only a single card, the last open one, may go to a result slot; with five
					// open cards only index 4 passes.
					if (mDraggingSpriteNumberFrom == mEngine.getSlotObject(
							mDraggingSlotNumber).getOpennedCardNumber() - 1) {
						CardObject cardOrg = mEngine.getResultCard(i);
						CardObject cardNew = mEngine.getSlotObject(mDraggingSlotNumber)
								.getOpennedCard(mDraggingSpriteNumberFrom);
						if (mEngine.getLogicEngine().matchingInResult(cardOrg, cardNew)) {
							mEngine.moveCardToResultPosition(
									mDraggingSlotNumber, i, true);
							mDraggable = false;
							return true;
						}
					}

				}
			}

			// No target accepted the run.
			mDraggable = false;
			mEngine.moveCardToOriginalPosition(mDraggingSlotNumber,
					mDraggingSpriteNumberFrom);
			return true;
		} else if (mExtraCardDragging) {
			float xPos = mEngine.getExtraCardManager().getTopSprite().getPosition().x;
			float yPos = mEngine.getExtraCardManager().getTopSprite().getPosition().y;

			for (int i = 0; i < SolitaireMainEngine.SLOTS_NUMBER; i++) {
				if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLeft() - xPos) < CardSprite.CARD_WIDTH) {
					if (!mEngine.getDrawEngine().getSlot(i).isEmpty()) {
						if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLastTopValue() - yPos) < CardSprite.CARD_HEIGHT) {

							// check also means to the matching
							// update the slots matrix
							CardObject cardOrg = mEngine.getSlotObject(i).getLastOpenCard();
							CardObject cardNew = mEngine.getExtraCardManager().getTopCard();
							if (mEngine.getLogicEngine().matching(cardOrg, cardNew)) {
								mEngine.moveExtraCard(i);
								mExtraCardDragging = false;
								return true;
							}
						}
					} else {
						// card is empty
						// check for king cards.
						CardObject cardNew = mEngine.getExtraCardManager().getTopCard();
						if (cardNew.getNumber() == 12) {
							mEngine.moveExtraCard(i);
							mExtraCardDragging = false;
							return true;
						}
					}
				}
			}

			// The extra card is always a single card, so no last-card check is needed here.
			for (int i = 0; i < 4; i++) {
				if (Math.abs(mEngine.getDrawEngine().getResultCardSlot(i).getLeft() - xPos) < CardSprite.CARD_WIDTH
						&& Math.abs(mEngine.getDrawEngine().getResultCardSlot(i).getTop() - yPos) < CardSprite.CARD_HEIGHT) {
					CardObject cardOrg = mEngine.getResultCard(i);
					CardObject cardNew = mEngine.getExtraCardManager().getTopCard();
					if (mEngine.getLogicEngine().matchingInResult(cardOrg, cardNew)) {
						mEngine.moveExtraCardToResultPosition(i, true);
						mExtraCardDragging = false;
						return true;
					}
				}
			}

			// No target accepted the card, so it goes back to the pile.
			mEngine.getExtraCardManager().returnTopCard();
			mExtraCardDragging = false;
			return true;
		} else if (mExtraCloseCardTouch) {
			// The pile turns only if the up lands on it too.
			if (mEngine.getExtraCardManager().tapOnHiddenCard(x, y)) {
				// change extra card
				mEngine.changeExtraCard(true);
				mExtraCloseCardTouch = false;
			}
		}

		// A separate if rather than else-if; a dragged result card can only land on a tableau
		// slot, never on another result slot.
		if (mResultCardDrag) {
			float xPos = mEngine.getDrawEngine().getResultCardSlot(
					mDraggingResultCardSlotNumber).getFrontSprite().getPosition().x;
			float yPos = mEngine.getDrawEngine().getResultCardSlot(
					mDraggingResultCardSlotNumber).getFrontSprite().getPosition().y;

			for (int i = 0; i < SolitaireMainEngine.SLOTS_NUMBER; i++) {
				if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLeft() - xPos) < CardSprite.CARD_WIDTH) {
					if (!mEngine.getDrawEngine().getSlot(i).isEmpty()) {
						if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLastTopValue() - yPos) < CardSprite.CARD_HEIGHT) {
							// check also means to the matching
							// update the slots matrix
							CardObject cardOrg = mEngine.getSlotObject(i).getLastOpenCard();
							CardObject cardNew = mEngine.getResultCard(mDraggingResultCardSlotNumber);
							if (mEngine.getLogicEngine().matching(cardOrg, cardNew)) {
								mEngine.moveResultCard(i, mDraggingResultCardSlotNumber, true);
								mResultCardDrag = false;
								return true;
							}
						}
					} else {
						CardObject cardNew = mEngine.getResultCard(mDraggingResultCardSlotNumber);
						if (cardNew.getNumber() == 12) {
							mEngine.moveResultCard(i, mDraggingResultCardSlotNumber, true);
							mResultCardDrag = false;
							return true;
						}
					}
				}
			}

			// No tableau slot accepted it, so it goes back to its result slot.
			mEngine.moveResultCardToOrigialPosition(mDraggingResultCardSlotNumber);
			mResultCardDrag = false;
			return true;
		}

		// Reached when no drag was active, including after a press on the hidden pile.
		return false;
	}

	
}
