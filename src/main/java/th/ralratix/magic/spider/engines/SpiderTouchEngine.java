/*
 * Turns touch events into card moves. A down on a movable open card starts dragging that card and
 * every open card after it in the slot. Each move shifts those sprites by the finger's delta. An
 * up drops the run on the first slot whose column lies within a card width and that is empty or
 * whose last open card matches the first dragged card by the logic engine; otherwise the run goes
 * back. A down and an up both inside the hidden-card rectangle open hidden cards. Drag state lives
 * in fields shared by the three handlers.
 */
package th.ralratix.magic.spider.engines;

import android.view.MotionEvent;

import th.ralratix.magic.spider.objects.CardObject;
import th.ralratix.magic.spider.objects.CardSprite;
import th.ralratix.magic.spider.objects.SlotSprite;

public class SpiderTouchEngine {
	private SpiderMainEngine mEngine;
	/**
	 * Slot and open-card index where the current drag starts; read only while mDraggable is true.
	 */
	private int mDraggingSlotNumber;
	private int mDraggingSpriteNumberFrom;
	private boolean mDraggable;
	/**
	 * Last touch point, so each move applies only the delta since the previous event.
	 */
	private float mDragPrevX;
	private float mDragPrevY;
	/**
	 * Set by a down inside the hidden-card rectangle and cleared if the finger leaves it, so the
	 * up opens cards only when the finger stayed inside.
	 */
	private boolean mTouchOnHideRect = false;

	public SpiderTouchEngine(SpiderMainEngine engine) {
		mEngine = engine;
	}

	/**
	 * Returns true when the event was used. ACTION_CANCEL puts a dragged run back, as a drop on no
	 * slot does; any other action is ignored.
	 */
	public boolean touchProcess(float x, float y, int action) {
		if (action == MotionEvent.ACTION_DOWN) {
			return touchDown(x, y);
		} else if (action == MotionEvent.ACTION_MOVE) {
			return touchMove(x, y);
		} else if (action == MotionEvent.ACTION_UP) {
			return touchUp(x, y);
		} else if (action == MotionEvent.ACTION_CANCEL && mDraggable) {
			mDraggable = false;
			mEngine.moveCardToOriginalPosition(mDraggingSlotNumber, mDraggingSpriteNumberFrom);
			return true;
		}

		return false;
	}

	public boolean touchDown(float x, float y) {
		boolean result;
		result = true;

		for (int i = 0; i < SpiderMainEngine.SLOTS_NUMBER; i++) {
			SlotSprite slotSprite = mEngine.getDrawEngine().getSlot(i);
			// A touch anywhere in a slot's open area consumes the event, even when no drag starts.
			if (slotSprite.ptInMe(x, y)) {
				if (mEngine.movable(i, slotSprite.getTouchPoint(x, y))) {
					mDraggingSlotNumber = i;
					mDraggingSpriteNumberFrom = slotSprite.getTouchPoint(x, y);
					mDraggable = true;
					mDragPrevY = y;
					mDragPrevX = x;

					for (int j = mDraggingSpriteNumberFrom; j < slotSprite.getOpenCardSize(); j++) {
						// Moves the dragged cards to depth 0.9 and up in 0.01 steps, keeping the
						// run's own order: dragging from index 3 of 6 gives 0.90, 0.91, 0.92.
						// changeDepth saves each old depth for returnDepth.
						slotSprite.getOpenCard(j).changeDepth(0.9f + (j - mDraggingSpriteNumberFrom) * 0.01f);
					}
				}
				return result;
			}
		}

		if (mEngine.getDrawEngine().ptInHideCardRect(x, y)) {
			mTouchOnHideRect = true;
			return result;
		}

		result = false;
		mDraggable = false;
		return result;
	}

	public boolean touchMove(float x, float y) {
		boolean result;
		result = true;

		if (mDraggable) {
			for (int i = mDraggingSpriteNumberFrom; i < mEngine.getDrawEngine().getSlot(mDraggingSlotNumber)
					.getOpenCardSize(); i++) {
				mEngine.getDrawEngine().getSlot(mDraggingSlotNumber).getOpenCard(i)
						.move(x - mDragPrevX, y - mDragPrevY);
			}

			mDragPrevY = y;
			mDragPrevX = x;

			return result;
		} else if (mTouchOnHideRect && !mEngine.getDrawEngine().ptInHideCardRect(x, y)) {
			mTouchOnHideRect = false;
			return result;
		}

		result = false;
		return result;
	}

	public boolean touchUp(float x, float y) {
		boolean result;
		result = true;

		if (mDraggable) {
			// The drop is judged by the top-left corner of the first dragged card.
			float left = mEngine.getDrawEngine().getSlot(mDraggingSlotNumber).getOpenCard(mDraggingSpriteNumberFrom)
					.getPosition().x;
			float top = mEngine.getDrawEngine().getSlot(mDraggingSlotNumber).getOpenCard(mDraggingSpriteNumberFrom)
					.getPosition().y;
			// Slots are tested in index order, and the first that accepts the drop wins.
			for (int i = 0; i < SpiderMainEngine.SLOTS_NUMBER; i++) {
				if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLeft() - left) < CardSprite.CARD_WIDTH) {
					// An empty slot accepts any run.
					if (mEngine.getDrawEngine().getSlot(i).isEmpty()) {
						mEngine.moveCard(mDraggingSlotNumber, mDraggingSpriteNumberFrom, i, true);
						mDraggable = false;
						return result;
					}
					// Otherwise the dragged card's top must lie within one card height of the
					// slot's last open card's top.
					if (Math.abs(mEngine.getDrawEngine().getSlot(i).getLastTopValue() - top) < CardSprite.CARD_HEIGHT) {
						CardObject cardOrg = mEngine.getSlotObject(i).getLastOpenCard();
						CardObject cardNew = mEngine.getSlotObject(mDraggingSlotNumber).getOpennedCard(
								mDraggingSpriteNumberFrom);

						if (mEngine.getLogicEngine().matching(cardOrg, cardNew)) {
							mEngine.moveCard(mDraggingSlotNumber, mDraggingSpriteNumberFrom, i, true);
							mDraggable = false;
							return result;
						}
					}
				}
			}

			// No slot accepted the run, so it is put back through the main engine.
			mDraggable = false;

			mEngine.moveCardToOriginalPosition(mDraggingSlotNumber, mDraggingSpriteNumberFrom);
		} else if (mTouchOnHideRect && mEngine.getDrawEngine().ptInHideCardRect(x, y)) {
			mEngine.openHideCard();
			mTouchOnHideRect = false;
		} else {
			result = false;
		}

		return result;
	}
}
