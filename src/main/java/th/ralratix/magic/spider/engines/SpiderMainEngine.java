/*
 * Deals and runs a Spider solitaire game. A 104-card deck of 13 numbers times 8 copies, suited by
 * mDifficultyMode, is spread over ten slots and five face-down stacks of ten, and the random index
 * order is kept so the same deal can be replayed. Touch input reaches the touch engine only when
 * no request is pending. Moves, returns and completed-run removals are stored in fields with a
 * flag and carried out by the next draw() before it paints. Each board change is applied to both
 * the slot data and the draw engine's sprites, recorded in mActions for undo, and followed by a
 * search for a finished 13-card run; initEngine or restartEngine must run before draw or touch
 * calls, since they create the slots and helper engines.
 */
package th.ralratix.magic.spider.engines;

import android.os.Handler;
import android.util.Log;

import java.util.Vector;

import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.utils.RandomGenerator;

import th.ralratix.magic.spider.SpiderRenderEngine;
import th.ralratix.magic.spider.objects.Action;
import th.ralratix.magic.spider.objects.CardObject;
import th.ralratix.magic.spider.objects.HideCards;
import th.ralratix.magic.spider.objects.HintMove;
import th.ralratix.magic.spider.objects.SlotObject;

public class SpiderMainEngine {
	
	/**
	 * Ten tableau columns; each SlotObject keeps closed and opened cards in separate lists, with
	 * the last opened card on top.
	 */
	private SlotObject[] mSlots;
	
	public static final int SLOTS_NUMBER = 10;
	/**
	 * Closed cards per slot: 4×5 + 6×4 = 44, plus one opened card each gives 54 on the table; the
	 * five hidden stacks of ten hold the other 50 of the 104 cards.
	 */
	public static final int[] CLOSE_CARDS_NUMBERS = new int[]{5, 5, 5, 5, 4, 4, 4, 4, 4, 4 };
	public static final int INITIAL_HIDE_CARD_NUMBERS = 5;
	public static final int EACH_HIDE_CARD_NUMBERS = 10;
	
	/**
	 * Chooses the deck: 0 gives every card suit 1, 1 uses suits 1 and 2 for four copies each, 2
	 * uses suits 0 to 3 for two copies each; initEngine and restartEngine build no cards for other
	 * values.
	 */
	public static int mDifficultyMode = 1; //easy hard difficultly
	
	/**
	 * Face-down stacks still to deal; the last element is the one dealt next and the one undo
	 * pushes back.
	 */
	private Vector<HideCards> mHideCards;
	
	private SpiderDrawEngine mDrawEngine;
	private SpiderTouchEngine mTouchEngine;
	private SpiderLogicEngine mLogicEngine;
	private SpiderRenderEngine mRenderEngine;
	private SpiderTimeEngine mTimeEngine;
	private SpiderScoreEngine mScoreEngine;
	//put texture
	private GLSprite mSpiderScoreBar;
	
	/**
	 * Pending request, set by moveCardToOriginalPosition, to snap the opened cards from this index
	 * upward back into their slot on the next draw().
	 */
	private int mFromCardNumberForOriginal;
	private int mFromSlotNumberForOriginal;
	private volatile boolean mMoveoOriginalFlag = false;
	
	/**
	 * Undo history, newest last; undo() reads and removes the last element, and processAfterDrop
	 * empties it.
	 */
	private Vector<Action> mActions;
	
	/**
	 * Pending move stored by moveCard; the volatile flag is written after the four values, so a
	 * thread that sees it true also sees them.
	 */
	private volatile boolean mMoveCardFlag = false;
	private int mFromSlotNumber;
	private int mFromCardNumber;
	private int mToSlotNumber;
	private boolean mAddHistory;
	
	/**
	 * Pending removal of a completed run, stored by processAfterDrop and carried out by the next
	 * draw().
	 */
	private int mSlotNumberForAfterDrop;
	private int mFromNumberForAfterDrop;
	private boolean mProcessAfterDropFlag = false;
	
	/**
	 * True after setAllHints found at least one move; moves, deals and undo clear it through
	 * releaseHints.
	 */
	private boolean mHintSet;
	
	
	/**
	 * Static, so shared by every instance; openHideCard sets it while the deal animation runs,
	 * removeHideCard and processAfterDropInGLThread clear it, and while set onTouchProcess ignores
	 * touches.
	 */
	public static boolean mActionDisabled;
	
	/**
	 * Only the score-bar sprite is built here, at left 380, top 470, 246 by 113; the slots and the
	 * other engines wait for initEngine or restartEngine.
	 */
	public SpiderMainEngine(SpiderRenderEngine spiderRenderEngine, Handler h) {
		mRenderEngine = spiderRenderEngine;
		mSpiderScoreBar = new GLSprite();
		
		mSpiderScoreBar.setDepth(0.05F);
		
		
		mSpiderScoreBar.setPositionToLeftTop(
				380.0F, 		//left
				470.0F,    //top
				246.0F, 	//width
				113.0F);	//height

		mSpiderScoreBar.setTextureKey("spider_score_bar");
		
	}
	
	public SpiderScoreEngine getScoreEngine() {
		return mScoreEngine;
	}
	
	public SpiderTimeEngine getTimeEngine() {
		return mTimeEngine;
	}
	
	/**
	 * Indexes into the freshly built deck in the order dealt: 54 for the slots, slot by slot, then
	 * 50 for the hidden stacks; restartEngine replays them.
	 */
	Vector<Integer> mDealOrder;
	
	public void initEngine() {
		mActions = new Vector<Action>();
		// 13 numbers × 8 copies = 104 cards; in mode 1, for example, j 0 to 3 give suit 1 and j 4
		// to 7 suit 2, so each suit holds 52.
		Vector<CardObject> mCardArray = new Vector<CardObject>();
		if(mDifficultyMode == 1) {
			for(int i = 0; i < 13; i ++) {
				for(int j = 0; j < 8; j++) {
					CardObject cardObject = new CardObject(j < 4 ? 1 : 2, i);
					mCardArray.add(cardObject);				
				}
			}
		} else if(mDifficultyMode == 0) {
			for(int i = 0; i < 13; i ++) {
				for(int j = 0; j < 8; j++) {
					CardObject cardObject = new CardObject(1, i);
					mCardArray.add(cardObject);				
				}
			}		
		}
		else if(mDifficultyMode == 2) {
			for(int i = 0; i < 13; i ++) {
				for(int j = 0; j < 8; j++) {
					CardObject cardObject = new CardObject(j%4 , i);
					mCardArray.add(cardObject);				
				}
			}		
		}
		mDealOrder = new Vector<Integer>();
		if(mSlots != null) {
			mSlots = null;
		}
		mSlots = new SlotObject[SLOTS_NUMBER];
		if(mHideCards != null) {
			mHideCards.clear();
			mHideCards = null;
		}
		mHideCards = new Vector<HideCards>();
		
		for(int i = 0; i < SLOTS_NUMBER; i++) {
			mSlots[i] = new SlotObject();
			for(int j = 0; j < CLOSE_CARDS_NUMBERS[i]; j++) {
				// Indexes already in mDealOrder are excluded, so each of the 104 cards is dealt once.
				int number = RandomGenerator.genRandomIntExceptFor(mCardArray.size(), mDealOrder);
				mSlots[i].addClosedCard(mCardArray.get(number).getSerialNumber());
				mDealOrder.add(number);
			}
			// After the closed cards, one more card is dealt face up on top of the slot.
			int number = RandomGenerator.genRandomIntExceptFor(mCardArray.size(), mDealOrder);
			mSlots[i].addOpenedCard(mCardArray.get(number).getSerialNumber());
			mDealOrder.add(number);
		}
		
		// The remaining 50 indexes fill five stacks of ten, one card for each slot when dealt.
		for(int i = 0; i < INITIAL_HIDE_CARD_NUMBERS; i++) {
			HideCards hideCards = new HideCards();
			for(int j = 0; j < EACH_HIDE_CARD_NUMBERS; j++) {
				int number = RandomGenerator.genRandomIntExceptFor(mCardArray.size(), mDealOrder);
				CardObject card = new CardObject(mCardArray.get(number).getSerialNumber());
				hideCards.mCards[j] = card;
				mDealOrder.add(number);
			}
			mHideCards.add(hideCards);
		}
		
		// The draw engine is built after the slots because initSlots takes them; undo and restart
		// start disabled since nothing has happened yet.
		mDrawEngine = new SpiderDrawEngine(this);
		mDrawEngine.initSlots(mSlots);
		mTouchEngine = new SpiderTouchEngine(this);
		mLogicEngine = new SpiderLogicEngine();
		mRenderEngine.mButtons.setUndoButtonDisable();
		mRenderEngine.mButtons.setRestartButtonDisable();
		
		// Timer and score are reset for every new deal.
		mTimeEngine = new SpiderTimeEngine();
		mTimeEngine.initTimer();
		
		mScoreEngine = new SpiderScoreEngine();
		mScoreEngine.initScore();
		
	}	
	
	
	
/**
 * This redeals the previous layout by reading mDealOrder from position 0. If initEngine never ran,
 * mDealOrder is null and nothing happens.
 */
public void restartEngine() {
		
	
	// A replay starts with an empty undo history.
	mActions = new Vector<Action>();
	
	
	// The deck is rebuilt from the current mDifficultyMode, so the replayed indexes give the same
	// cards only if the mode has not changed since the deal was recorded.
	Vector<CardObject> mCardArray = new Vector<CardObject>();
	

	if(mDifficultyMode == 1) {
		for(int i = 0; i < 13; i ++) {
			for(int j = 0; j < 8; j++) {
				CardObject cardObject = new CardObject(j < 4 ? 1 : 2, i);
				mCardArray.add(cardObject);				
			}
		}
	} else if(mDifficultyMode == 0) {
		for(int i = 0; i < 13; i ++) {
			for(int j = 0; j < 8; j++) {
				CardObject cardObject = new CardObject(1, i);
				mCardArray.add(cardObject);				
			}
		}		
	}
	else if(mDifficultyMode == 2) {
		for(int i = 0; i < 13; i ++) {
			for(int j = 0; j < 8; j++) {
				CardObject cardObject = new CardObject(j % 4 , i);
				mCardArray.add(cardObject);				
			}
		}		
	}
		
	
	
	if(mDealOrder != null) {
		if(mSlots != null) mSlots = null;
		mSlots = new SlotObject[SLOTS_NUMBER];
		if(mHideCards != null) {
			mHideCards.clear();
			mHideCards = null;
		}
		mHideCards = new Vector<HideCards>();
		int i, j;
		// seekPos reads the recorded order from the start.
		int seekPos = 0;
		for(i = 0; i < SLOTS_NUMBER; i++) {
			mSlots[i] = new SlotObject();
			for(j = 0; j < CLOSE_CARDS_NUMBERS[i]; j++) {
				int number = mDealOrder.get(seekPos++);
				mSlots[i].addClosedCard(mCardArray.get(number).getSerialNumber());
				// Each replayed index is appended again, so the vector grows by 104 per restart,
				// while seekPos only reads the first 104, which keep the original order.
				mDealOrder.add(number);
			}
			int number = mDealOrder.get(seekPos++);
			mSlots[i].addOpenedCard(mCardArray.get(number).getSerialNumber());
			mDealOrder.add(number);
		}
		HideCards hideCards;
		for(i = 0; i < INITIAL_HIDE_CARD_NUMBERS; i++) {
			hideCards = new HideCards();
			for(j = 0; j < EACH_HIDE_CARD_NUMBERS; j++) {
				int number = mDealOrder.get(seekPos++);
				CardObject card = new CardObject(mCardArray.get(number).getSerialNumber());
				hideCards.mCards[j] = card;
				mDealOrder.add(number);
			}
			mHideCards.add(hideCards);
		}
		
		mDrawEngine = new SpiderDrawEngine(this);
		mDrawEngine.initSlots(mSlots);
		mTouchEngine = new SpiderTouchEngine(this);
		mLogicEngine = new SpiderLogicEngine();
		mRenderEngine.mButtons.setUndoButtonDisable();
		mRenderEngine.mButtons.setRestartButtonDisable();
		
		mTimeEngine = new SpiderTimeEngine();
		mTimeEngine.initTimer();
		
		mScoreEngine = new SpiderScoreEngine();
		mScoreEngine.initScore();
	}
		
	}	
	
	
	
	/**
	 * Pending requests are handled before painting, in the order return, move, run removal, so the
	 * sprites painted below already reflect them; each flag is cleared only after its work is
	 * done.
	 */
	public void draw() {
		
		if(mMoveoOriginalFlag) {
			for(int i = mFromCardNumberForOriginal; 
					i<mSlots[mFromSlotNumberForOriginal].getOpennedCardNumber();
					i++) {
				mDrawEngine.getSlot(mFromSlotNumberForOriginal).returnSpriteToOriginalPosition(i);
			}
			mMoveoOriginalFlag = false;
		}
			
		if(mMoveCardFlag) {
			moveCardProcessInGLThread(mFromSlotNumber, mFromCardNumber, mToSlotNumber, mAddHistory);
			mMoveCardFlag = false;
		}
		
		if(mProcessAfterDropFlag) {
			processAfterDropInGLThread(mSlotNumberForAfterDrop, mFromNumberForAfterDrop);
			mProcessAfterDropFlag = false;
			
		}
		
		
		mSpiderScoreBar.repaint();
		mTimeEngine.drawTime();
		mScoreEngine.drawScore();
	
		mDrawEngine.drawSlots();	
		
	}	
	
	/**
	 * Returns true, treating the touch as handled without passing it on, while a deal animates or
	 * any request waits, so a new gesture cannot act on a board draw() has not yet updated.
	 */
	public boolean onTouchProcess(float touchX, float touchY, int state){
		if(mActionDisabled) return true;
		if(mMoveCardFlag) return true;
		if(mProcessAfterDropFlag) return true;
		if(mMoveoOriginalFlag) return true;
		return mTouchEngine.touchProcess(touchX, touchY, state);
	}
	
	public SpiderDrawEngine getDrawEngine() {
		return mDrawEngine;
	}
	
	public SlotObject getSlotObject(int location) {
		return mSlots[location];
	}
	
	public SpiderLogicEngine getLogicEngine() {
		return mLogicEngine;
	}
	
	/**
	 * Only records the move; the board changes on the next draw(). undo() also calls it with
	 * addHistory false so the reverse move is not recorded.
	 */
	public void moveCard(int fromSlotNumber, int fromCardNumber, int toSlotNumber, boolean addHistory) {
		
		mFromSlotNumber = fromSlotNumber;
		mFromCardNumber = fromCardNumber;
		mToSlotNumber = toSlotNumber;
		mAddHistory = addHistory;
		mMoveCardFlag = true;
	
		
	}
	
	/**
	 * Copies the opened cards from fromCardNumber to the top of the source onto the target, then
	 * removes them from the source top down so the remaining indexes stay valid.
	 */
	public void moveCardProcessInGLThread(final int fromSlotNumber, final int fromCardNumber, int toSlotNumber, boolean addHistory) {
		
		// Count of target cards before the move, which is the index where the moved cards start;
		// e.g. a target with 3 opened cards receiving 2 gets them at 3 and 4, and undo moves back
		// from index 3.
		int movingCount = mSlots[toSlotNumber].getOpennedCardNumber();
		for(int i = fromCardNumber; i<mSlots[fromSlotNumber].getOpennedCardNumber();i++) {
			mSlots[toSlotNumber].addOpenedCard(mSlots[fromSlotNumber].getOpennedCard(i).getSerialNumber());
		
			mDrawEngine.addOpenSpriteWithCardSN(toSlotNumber, mSlots[fromSlotNumber].getOpennedCard(i).getSerialNumber());
		}
		//for from release
		for(int i= mSlots[fromSlotNumber].getOpennedCardNumber() - 1; i >= fromCardNumber; i--) {
			mSlots[fromSlotNumber].removeOpennedCard(i);
			mDrawEngine.removeOpenCardSprite(fromSlotNumber);
		}
		// An emptied source with closed cards left turns its last closed card face up.
		if(mSlots[fromSlotNumber].getOpennedCardNumber() == 0 &&
				mSlots[fromSlotNumber].getClosedCardNumber() > 0
				) {
			//remove a close card.
			CardObject newCard = mSlots[fromSlotNumber].getLastCloseCard();
			mSlots[fromSlotNumber].addOpenedCard(newCard.getSerialNumber());
			mSlots[fromSlotNumber].removeClosedCard(mSlots[fromSlotNumber].getClosedCardNumber()-1);
			mDrawEngine.removeLastCloseCardSprite(fromSlotNumber);
			mDrawEngine.addOpenSpriteWithCardSN(fromSlotNumber, newCard.getSerialNumber());
			

		}
		// Stored as source slot, start index in the target, target slot, start index in the
		// source; mActionType is not assigned here.
		if(addHistory) {
			Action action = new Action();
			action.mParams1 = fromSlotNumber;
			action.mParams2 = movingCount;
			action.mParams3 = toSlotNumber;
			action.mParams4 = fromCardNumber;
			this.mActions.add(action);
			
			mRenderEngine.mButtons.setUndoButtonEnable();
			// Each recorded move costs one point and triggers a search for a finished run.
			checkString();
			
			mScoreEngine.addScore(-1);
		}
		
		// Any move, recorded or not, enables restart and drops the hint set, since hints were
		// found for the old board.
		mRenderEngine.mButtons.setRestartButtonEnable();
		releaseHints();
	
	}
	
	/**
	 * Only records the request; the next draw() returns the sprites, and touches are ignored until
	 * then.
	 */
	public void moveCardToOriginalPosition(int fromSlotNumber, int fromCardNumber) {
		mFromSlotNumberForOriginal = fromSlotNumber;
		mFromCardNumberForOriginal = fromCardNumber;
		mMoveoOriginalFlag = true;
	}
	
	/**
	 * Deals the last hidden stack, card i to slot i, which relies on EACH_HIDE_CARD_NUMBERS and
	 * SLOTS_NUMBER both being 10; each card reaches its slot's data when its animation ends, and
	 * the stack is removed when the tenth animation ends.
	 */
	public void openHideCard() {
		
		// Refused when any slot has no opened card or an earlier deal is still animating.
		if(canOpenHideCard() && !mActionDisabled) {
			final HideCards cards = mHideCards.get(mHideCards.size()-1); 
			mActionDisabled = true;
			
			for(int i = 0; i < SpiderMainEngine.EACH_HIDE_CARD_NUMBERS; i++) {
				final int number = i;
							mDrawEngine.showHideCard(cards.mCards[i].getSerialNumber(), i, new KDAnimationListener(){

								@Override
								public void animationStart(GLSprite plane) {
								}
								@Override
								public void animationEnd(GLSprite plane) {
									mSlots[number].addOpenedCard(cards.mCards[number].getSerialNumber());
									mDrawEngine.getSlot(number).reorder();
									if(number == SpiderMainEngine.EACH_HIDE_CARD_NUMBERS - 1) {
										removeHideCard();
									}
								}
					});
			}
			
			// The action records only its type; undo takes back the top opened card of every slot.
			Action action = new Action();
			action.mActionType = Action.ACTION_TYPE_OPEN_HIDE_CARDS; 
			mActions.add(action);
			mRenderEngine.mButtons.setUndoButtonEnable();
			
			mRenderEngine.mButtons.setRestartButtonEnable();
			releaseHints();
			
			
			
		}	
		
	}
	
	/**
	 * True only when every slot has at least one opened card.
	 */
	public boolean canOpenHideCard() {
		for(int i = 0; i < SLOTS_NUMBER; i ++) {
			if(mSlots[i].getOpennedCardNumber() == 0) return false;
		}
		return true;
	}
	
	private void removeHideCard() {
		mHideCards.remove(mHideCards.size()-1);
		mDrawEngine.removeHideCard();
		mActionDisabled = false;
			
	}
	
	/**
	 * True when the cards from cardNumberFrom to the top share one suit with numbers falling by
	 * one; e.g. numbers 7, 6, 5 of one suit pass, 7, 5 fail. An index outside the opened cards
	 * returns false.
	 */
	public boolean movable(int slotNuumber, int cardNumberFrom) {
		//check from cardNumber up to all cards
		
		if(cardNumberFrom >= 0 && mSlots[slotNuumber].getOpennedCardNumber() -1 >= cardNumberFrom) {
			
		}
		else {
			Log.v("Moveable error", "" + cardNumberFrom);
			return false;
		}
		
		CardObject card = mSlots[slotNuumber].getOpennedCard(cardNumberFrom);
		int cardSuit = card.getSuitType();
		int cardNumber = card.getNumber();
		for(int i = cardNumberFrom + 1; i < mSlots[slotNuumber].getOpennedCardNumber(); i++) {
			if(mSlots[slotNuumber].getOpennedCard(i).getSuitType() == cardSuit
					&& mSlots[slotNuumber].getOpennedCard(i).getNumber() == cardNumber -1){
				cardNumber = mSlots[slotNuumber].getOpennedCard(i).getNumber();
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reverses the newest action and removes it; every undo, like a recorded move, costs one
	 * point.
	 */
	public void undo() {
		
		if(!mActions.isEmpty()) {
			Action action = mActions.get(mActions.size() - 1);
			HideCards newHideCard;
			switch(action.mActionType) {
			case Action.ACTION_TYPE_SLOT_TO_SLOT:
					// mParams4 of 0 means the whole opened stack was moved, so the move flipped a
					// closed card; if the source now has an opened card, that card is turned back
					// face down before the cards return.
					if(action.mParams4 == 0 
							&&
					   mSlots[action.mParams1].getOpennedCardNumber() > 0					
							) {
						mSlots[action.mParams1].addClosedCard(mSlots[action.mParams1].getLastOpenCard().getSerialNumber());
						mDrawEngine.removeOpenCardSprite(action.mParams1);
						// The top opened card is read here before the next line removes it from
						// the data.
						mDrawEngine.addCloseSpriteWithCardSN(action.mParams1, mSlots[action.mParams1].getLastOpenCard().getSerialNumber());
						mSlots[action.mParams1].removeOpennedCard(mSlots[action.mParams1].getOpennedCardNumber() -1);
					}
					// Moves the cards back from their start index in the target; the move itself
					// runs on the next draw().
					this.moveCard(action.mParams3, action.mParams2, action.mParams1, false);					
				break;
			case Action.ACTION_TYPE_OPEN_HIDE_CARDS:
				// Takes the top opened card of each slot, in slot order, back into a new hidden
				// stack.
				newHideCard = new HideCards();
				for(int i = 0; i< SLOTS_NUMBER; i ++) {
					newHideCard.mCards[i] = new CardObject(mSlots[i].getLastOpenCard().getSerialNumber());
					mSlots[i].removeOpennedCard(mSlots[i].getOpennedCardNumber() - 1);
					mDrawEngine.getSlot(i).removeLastOpenSprite();
				}
				mHideCards.add(newHideCard);
				mDrawEngine.addHideCardSprite();
				break;
			default:
					break;
			}			
			
			mActions.remove(mActions.size() - 1);
			if(mActions.isEmpty()) {
				mRenderEngine.mButtons.setUndoButtonDisable();			
			} else {
				mRenderEngine.mButtons.setUndoButtonEnable();
			}
			mScoreEngine.addScore(-1);
			releaseHints();
		}
	}
	
	
	/**
	 * Lists every move of a run that starts at opened index j and climbs to the top in one suit,
	 * hands the list to the draw engine with same-suit targets first, and returns whether any was
	 * found.
	 */
	public boolean setAllHints() {
		
		Vector<HintMove> hints = new Vector<HintMove>();
		
		for(int i =0; i < SLOTS_NUMBER; i++) {
			//find loose cards;
			for(int j = 0; j < mSlots[i].getOpennedCardNumber(); j++) {
				boolean looseCard = true;
				CardObject card = mSlots[i].getOpennedCard(j);
				// Loose when each card above j keeps the suit and is lower by its distance from j;
				// e.g. numbers 9, 8, 7 upward from j pass.
				for(int k = j+1; k < mSlots[i].getOpennedCardNumber(); k++) {
					if(card.getSuitType() != mSlots[i].getOpennedCard(k).getSuitType()
							||	card.getNumber() !=	mSlots[i].getOpennedCard(k).getNumber() + (k - j)) {
						looseCard = false;
					} 
				}
				
				if(looseCard) {
					for(int l =0; l<SLOTS_NUMBER;l++) {
						CardObject cardTarget = mSlots[l].getLastOpenCard();
						
						// To an empty slot, a run is hinted only if it is not already on its
						// same-suit next-higher card, or if it starts at opened index 0 with
						// closed cards under it, so the move would turn one up.
						if(cardTarget == null) {
							if(	j!= 0 &&
									(card.getSuitType() != mSlots[i].getOpennedCard(j-1).getSuitType()
									||	card.getNumber() !=	mSlots[i].getOpennedCard(j-1).getNumber() - 1
										) 
							||
							
							j == 0 && mSlots[i].getClosedCardNumber() > 0
									) {
								HintMove move = new HintMove();
								move.mFromSlotNumber = i;
								move.mFromExtra = j;
								move.mToSlotNumber = l;
								hints.add(move);
							}
						}
						else if(mLogicEngine.matching(cardTarget, card) 
								&&
							(j != 0 && (
							card.getSuitType() != mSlots[i].getOpennedCard(j-1).getSuitType()
							||	card.getNumber() !=	mSlots[i].getOpennedCard(j-1).getNumber() - 1
									) ||			
							j == 0)
							) {
							HintMove move = new HintMove();
							move.mFromSlotNumber = i;
							move.mFromExtra = j;
							move.mToSlotNumber = l;
							// An mExtraValue of 1 marks a same-suit target. sameSuitFirst() puts these
							// first.
							if(cardTarget.getSuitType() == card.getSuitType()) {
								move.mExtraValue = 1;
							} else {
								move.mExtraValue = 0;
							}
							hints.add(move);
						}
					}
					
					
					
				}	
			}
		}
		
		hints = sameSuitFirst(hints);
		
		mDrawEngine.setHints(hints);
		
		if(hints.size() > 0) {
			mHintSet = true;
			return true;	
		}else {
			mHintSet = false;
			return false;	
		}
		
	}

	/**
	 * Stable split: hints with mExtraValue 1 keep their order and come before those with 0;
	 * empty-slot hints never set mExtraValue, so their place follows HintMove's initial value.
	 */
	private Vector<HintMove> sameSuitFirst(Vector<HintMove> org) {
		Vector<HintMove> result = new Vector<HintMove>();
		for(int i = 0; i< org.size(); i ++) {
			if(org.get(i).mExtraValue == 1) {
				result.add(org.get(i));
			}
		}
		for(int i = 0; i < org.size(); i ++) {
			
			if(org.get(i).mExtraValue == 0) {
				result.add(org.get(i));
			}
		}
		return result;
	}
	
	public boolean hintSet() {
		return mHintSet;
	}
	
	public void releaseHints() {
		mHintSet = false;
	}
	
	public void drawHints() {
		mDrawEngine.drawNextHint();
	}
	
	/**
	 * Finds the first slot, from slot 0 and from the top down, holding a card numbered 0 with 12
	 * cards below it of the same suit numbered 1 to 12 in order, and passes slot and index to the
	 * draw engine.
	 */
	private void checkString() {
		for(int i = 0; i < SLOTS_NUMBER; i++) {
			if(mSlots[i].getOpennedCardNumber() >= 12) {
				// j starts no lower than 12 so indexes j-12 to j exist; a slot therefore needs at
				// least 13 opened cards.
				for(int j = mSlots[i].getOpennedCardNumber() - 1; j >= 12; j-- ) {
					if(mSlots[i].getOpennedCard(j).getNumber() == 0) {
						boolean match = true;
						
						for(int k = j - 1; k > j - 1 - 12; k--)
						{
							if(mSlots[i].getOpennedCard(k).getSuitType() != mSlots[i].getOpennedCard(j).getSuitType()
									|| mSlots[i].getOpennedCard(k).getNumber() != j - k
									) { match = false;}
						}
						
						if(match) {
							Log.v("match", "matched");
							dropCards(i, j);
							return; //单次执行，下次再发现。
						}	
					}
				}
			}
		}
	}
	
	private void dropCards(int slotNumber, int fromNumber) {
		mDrawEngine.dropCards(slotNumber, fromNumber);
	}

	/**
	 * fromNumber is used as the index of the run's card numbered 0, since
	 * processAfterDropInGLThread removes the 13 cards ending there; once cleared, no move made
	 * before the finished run can be undone.
	 */
	public void processAfterDrop(int slotNumber, int fromNumber) {
		//这里只做准备工作，具体旋转卡的工作做在多线程的draw()中
		mSlotNumberForAfterDrop = slotNumber;
		mFromNumberForAfterDrop = fromNumber;
		mProcessAfterDropFlag = true;
		
		//释放所有Action内容；并将“撤销”按钮设置为无效按钮；
		mActions.removeAllElements();
		mRenderEngine.mButtons.setUndoButtonDisable();
	}
	
	public void processAfterDropInGLThread(int slotNumber, int fromNumber) {
		// The suit is read before the run is removed.
		mDrawEngine.addDroppedSprite(mSlots[slotNumber].getOpennedCard(fromNumber).getSuitType());
		
		// The completed run, fromNumber - 12 to fromNumber, is removed; cards dealt on it stay.
		for(int i = 0; i< 13; i++) {
			// Removing at one index 13 times works because each removal shifts the cards above
			// down; e.g. fromNumber 15 removes index 3 thirteen times, clearing old indexes 3 to
			// 15.
			mSlots[slotNumber].removeOpennedCard(fromNumber - 12);
		}
		mDrawEngine.processAfterDrop(slotNumber, fromNumber);
		
		if(mSlots[slotNumber].getOpennedCardNumber() == 0
				&&
				mSlots[slotNumber].getClosedCardNumber() > 0
				) {
			//remove a close card.
			CardObject newCard = mSlots[slotNumber].getLastCloseCard();
			mSlots[slotNumber].addOpenedCard(newCard.getSerialNumber());
			mSlots[slotNumber].removeClosedCard(mSlots[slotNumber].getClosedCardNumber()-1);
			mDrawEngine.removeLastCloseCardSprite(slotNumber);
			mDrawEngine.addOpenSpriteWithCardSN(slotNumber, newCard.getSerialNumber());
			
		
		} 
		
		
		
		// Clears the touch block before the end check.
		mActionDisabled = false;
		
		if(this.checkGameEnd()) {
			mRenderEngine.processEnd();
		}
	}
	
	
	
	/**
	 * The key is also stored statically, so it is shared across instances and read back through
	 * getCardBackTextureKeyString.
	 */
	public void changeCardBackgrounds(String cardBackgroundsTextureKeyString) {
		setCardBackTextureKeyString(cardBackgroundsTextureKeyString);
		mDrawEngine.changeCardBackgrounds(cardBackgroundsTextureKeyString);
	}
	
	private static String mCardBackTexture;
	static public void setCardBackTextureKeyString(final String string) {
		mCardBackTexture = string;
	}
	
	static public String getCardBackTextureKeyString() {
		return mCardBackTexture;
	}
	
	public void changeAllCardTextureType() {
		mDrawEngine.changeAllCardSprite();
	}
	
	private static String mCardTexture;
	static public void setCardTextureKeyString(final String string) {
		mCardTexture = string;
	}
	
	static public String getCardTextureString() {
		return mCardTexture;
	}
	
	/**
	 * Eight finished runs of 13 use all 104 cards, which ends the game.
	 */
	private boolean checkGameEnd() {
		if(mDrawEngine.mDroppedNumber == 8) return true;
		else return false;
	}

	public void pauseTimer() {
		mTimeEngine.pauseTimer();
	}
	
	/**
	 * Resumes the paused timer rather than resetting it; initEngine and restartEngine create a
	 * fresh timer.
	 */
	public void restartTimer() {
		mTimeEngine.resumeTimer();
	}
	
		
	
}
