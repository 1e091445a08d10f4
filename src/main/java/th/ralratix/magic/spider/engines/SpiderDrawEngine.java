/*
 * Mirrors the Spider board as sprites: ten SlotSprite columns, a stack of face-down stock sprites
 * at the bottom right, and one sprite per completed run at the bottom left. initSlots rebuilds
 * everything from the SlotObject models, and the other methods let SpiderMainEngine copy each
 * model change onto the sprites. drawSlots paints the columns, then the stock, then the completed
 * runs. Hint and drop animations set the static SpiderMainEngine.mActionDisabled flag. A drop
 * hands control back through mSpiderMainEngine.processAfterDrop once its slowest card lands.
 */
package th.ralratix.magic.spider.engines;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.spider.objects.CardObject;
import th.ralratix.magic.spider.objects.CardSprite;
import th.ralratix.magic.spider.objects.HintMove;
import th.ralratix.magic.spider.objects.SlotObject;
import th.ralratix.magic.spider.objects.SlotSprite;

public class SpiderDrawEngine {
	public final int SLOTS_NUMBER = 10;
	private SlotSprite[] mSlots = new SlotSprite[SLOTS_NUMBER];
	private Vector<GLSprite> mHideCardSprites = new Vector<GLSprite>();

	public final static float SLOTS_START_X = 27.0f;

	public final static float SLOTS_START_Y = 48.0f;

	public final static float SLOTS_SPACE = 3.0f;

	private SpiderMainEngine mSpiderMainEngine;

	/**
	 * Stock sprite i sits at left 780 - 10*i, top 432, depth 0.1 + 0.001*i, so i = 2 is at 760
	 * with depth 0.102; the newest sprite is the leftmost.
	 */
	private final static float HIDE_CARD_LEFT_START = 780.0f;
	private final static float HIDE_CARD_TOP = 432.0f;
	private final static float HIDE_CARD_INTERVAL = 10.0f;

	/**
	 * Set by setHints; drawNextHint needs it set first and cycles through it using
	 * mHintDisplayNumber.
	 */
	private Vector<HintMove> mHints;

	private int mHintDisplayNumber;
	
	/**
	 * Count of completed runs; each next run is placed 30 px further right from x = 20, with depth
	 * raised by 0.01.
	 */
	public int mDroppedNumber = 0;
	
	private Vector<GLSprite> mDroppedSprite = new Vector<GLSprite>();

	public SpiderDrawEngine(SpiderMainEngine spiderMainEngine) {
		mSpiderMainEngine = spiderMainEngine;
	}

	/**
	 * Rebuilds all sprites from the models and resets the drop counter. Slot i is placed at 27 +
	 * 98*i, e.g. slot 3 at 321. Closed cards are added before open ones, matching their order in
	 * each slot.
	 */
	public void initSlots(SlotObject[] slots) {

		mSlots = new SlotSprite[SLOTS_NUMBER];
		mHideCardSprites = new Vector<GLSprite>();
		
		if(mDroppedSprite==null){
			mDroppedSprite.clear();
		}
		mDroppedSprite = new Vector<GLSprite>();

		for (int i = 0; i < SLOTS_NUMBER; i++) {
			mSlots[i] = new SlotSprite();
			mSlots[i].setCenterPosition(SpiderDrawEngine.SLOTS_START_X + i
					* 98f);

			for (int j = 0; j < slots[i].getClosedCardNumber(); j++) {
				mSlots[i].addClosedSpriteWithCardSN(slots[i].getClosedCard(j)
						.getSerialNumber());
			}

			for (int j = 0; j < slots[i].getOpennedCardNumber(); j++) {
				mSlots[i].addOpennedSpriteWithCardSN(slots[i].getOpennedCard(j)
						.getSerialNumber());
			}

		}

		mHideCardSprites.removeAllElements();
		for (int i = 0; i < SpiderMainEngine.INITIAL_HIDE_CARD_NUMBERS; i++) {
			GLSprite sprite = new GLSprite();
			sprite.setDepth(0.1f + i * 0.001f);
			sprite
					.setTextureKey(SpiderMainEngine
							.getCardBackTextureKeyString());
			sprite.setPositionToLeftTop(HIDE_CARD_LEFT_START - i
					* HIDE_CARD_INTERVAL, HIDE_CARD_TOP, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
			mHideCardSprites.add(sprite);
		}
		mDroppedNumber = 0;

	}

	public void addCloseSpriteWithCardSN(int slotNumber, int cardSN) {

		mSlots[slotNumber].addClosedSpriteWithCardSN(cardSN);

	}

	public void addOpenSpriteWithCardSN(int slotNumber, int cardSN) {

		mSlots[slotNumber].addOpennedSpriteWithCardSN(cardSN);

	}

	public void removeOpenCardSprite(int number) {

		mSlots[number].removeLastOpenSprite();

	}

	public void removeLastCloseCardSprite(int number) {

		mSlots[number].removeLastCloseCardSprite();

	}

	/**
	 * Uses the current stack size as the index, continuing the layout initSlots starts.
	 */
	public void addHideCardSprite() {
		GLSprite sprite = new GLSprite();
		sprite.setDepth(0.1f + mHideCardSprites.size() * 0.001f);
		sprite.setTextureKey(SpiderMainEngine.getCardBackTextureKeyString());
		sprite.setPositionToLeftTop(HIDE_CARD_LEFT_START - mHideCardSprites.size()
				* HIDE_CARD_INTERVAL, HIDE_CARD_TOP, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		mHideCardSprites.add(sprite);
	}

	public void drawSlots() {

		for (int i = 0; i < SLOTS_NUMBER; i++) {
			mSlots[i].draw();
		}

		for (int i = 0; i < mHideCardSprites.size(); i++) {
			mHideCardSprites.get(i).repaint();
		}
		
		for (int i = 0; i < mDroppedSprite.size(); i++) {
			mDroppedSprite.get(i).repaint();
		}
	}

	public SlotSprite getSlot(int number) {
		return mSlots[number];
	}

	/**
	 * Only the newest stock sprite is hit-tested; an empty stock never hits.
	 */
	public boolean ptInHideCardRect(float ptx, float pty) {
		if (mHideCardSprites.size() == 0) {
			return false;
		} else {
			return mHideCardSprites.get(mHideCardSprites.size() - 1).ptInRect(
					ptx, pty);
		}

	}

	/**
	 * Starts the deal animation from the newest stock sprite's position, so it must run before
	 * removeHideCard removes that sprite, and the stock must not be empty. The last argument is
	 * 100 + 20 per slot index, e.g. 180 for slot 4.
	 */
	public void showHideCard(int mSerialNumber, int toSlotNumber,
			KDAnimationListener animationListener) {

		mSlots[toSlotNumber].addOpennedSpriteWithCardSNFromHideCard(
				mSerialNumber, animationListener, mHideCardSprites.get(
						mHideCardSprites.size() - 1).getPosition().x,
				mHideCardSprites.get(mHideCardSprites.size() - 1)
						.getPosition().y, toSlotNumber * 20 + 100);

	}

	public void removeHideCard() {
		mHideCardSprites.remove(mHideCardSprites.size() - 1);

	}

	public void setHints(Vector<HintMove> mHints) {

		this.mHints = mHints;

		// Restarting at 0 makes the next drawNextHint show the first hint of the new list.
		mHintDisplayNumber = 0;

	}

	/**
	 * Shows the next hint: the cards of the hinted move slide to the target
	 * slot and then return to their original place.
	 */
	public void drawNextHint() {

		if (mHints.size() == 0) {
			return;
		}

		// The index advances modulo the list size, so with three hints successive calls show 0, 1,
		// 2, 0.
		HintMove mWillMove = mHints.get(mHintDisplayNumber);
		mHintDisplayNumber = (mHintDisplayNumber + 1) % (mHints.size());

		int fromSlotNumber = mWillMove.mFromSlotNumber;
		int fromCardNumber = mWillMove.mFromExtra;
		int toSlotNumber = mWillMove.mToSlotNumber;
		
		// Moves every open card from mFromExtra to the top of the source slot. Card k of the run
		// (k = i - fromCardNumber) is aimed 30*(k+1) px below the target's last open card, or 30*k
		// px below SLOTS_START_Y at an empty slot's left. A target index of 10 or more leaves the
		// aim at 0,0.
		for(int i=fromCardNumber;i<mSlots[fromSlotNumber].getOpenCardSize();i++){
			KDAnimation animation = new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation.setDuration(100);
			final float orgLeft=mSlots[fromSlotNumber].getOpenCard(i).getPosition().x;
			final float orgTop=mSlots[fromSlotNumber].getOpenCard(i).getPosition().y;
			
			float newLeft=0,newTop=0;
			if(toSlotNumber<SLOTS_NUMBER){
				if(mSlots[toSlotNumber].getOpenCardSize()>0){
					newLeft=mSlots[toSlotNumber].getOpenCard(mSlots[toSlotNumber].getOpenCardSize()-1).getPosition().x;
					newTop=mSlots[toSlotNumber].getOpenCard(mSlots[toSlotNumber].getOpenCardSize()-1).getPosition().y+(i-fromCardNumber+1)*30;
				}else {
					newLeft=mSlots[toSlotNumber].getLeft();
					newTop=SLOTS_START_Y+(i-fromCardNumber)*30;
				}
			}
			animation.setParameters(orgLeft, newLeft, orgTop, newTop);
			
			// Depth 0.9 + 0.01*i lifts the moving cards over the rest while keeping their own
			// order; returnDepth undoes it at the end.
			mSlots[fromSlotNumber].getOpenCard(i).changeDepth(0.9f+0.01f*i);
			
			mSlots[fromSlotNumber].getOpenCard(i).addAnimation(animation);
			
			mSlots[fromSlotNumber].getOpenCard(i).runAnimation();
			
			// Copied into finals so the listener can reach this card after the loop has moved on.
			final int slotNumber=fromSlotNumber;
			final int cardNumber=i;
			
			SpiderMainEngine.mActionDisabled=true;
			
			// Two stages: after the 100 ms slide, a 500 ms fade with start and end both 1.0 runs.
			// Only when that ends does the card get its saved place and depth back and
			// mActionDisabled get cleared.
			mSlots[fromSlotNumber].getOpenCard(i).setAnimationListener(new KDAnimationListener(){

				@Override
				public void animationStart(GLSprite plane) {
					
				}

				@Override
				public void animationEnd(GLSprite plane) {
					KDAnimation animation = new KDAnimation();
					animation.setType(KDAnimation.ANIMATION_FADE);
					animation.setParameters(1.0f, 1.0f);
					animation.setDuration(500);
					mSlots[slotNumber].getOpenCard(cardNumber).addAnimation(animation);
					mSlots[slotNumber].getOpenCard(cardNumber).setAnimationListener(new KDAnimationListener(){

						@Override
						public void animationStart(GLSprite plane) {
							
						}

						@Override
						public void animationEnd(GLSprite plane) {
							mSlots[slotNumber].getOpenCard(cardNumber).returnDepth();
							mSlots[slotNumber].getOpenCard(cardNumber).setPositionToLeftTop(orgLeft, orgTop, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
							SpiderMainEngine.mActionDisabled=false;
						}
						
					});
					mSlots[slotNumber].getOpenCard(cardNumber).runAnimation();
					mSlots[slotNumber].getOpenCard(cardNumber).listenerChanged();
				}
				
			});
		}

	}

	/**
	 * Sends the 13 cards at indexes fromNumber down to fromNumber-12 to the next completed-run
	 * spot at (20 + 30*mDroppedNumber, 457). The card at fromNumber takes 300 ms and the one at
	 * fromNumber-12 takes 1500 ms, so the listener sits on that last card, which lands last.
	 * Depths start at 0.7 + 0.01*mDroppedNumber and rise by 0.01 toward lower indexes.
	 */
	public void dropCards(final int slotNumber, final int fromNumber) {
		SpiderMainEngine.mActionDisabled=true;
		float deep=0.7f+mDroppedNumber*0.01f;
		for(int i=fromNumber;i>fromNumber-13;i--){
			
			CardSprite sprite=mSlots[slotNumber].getOpenCard(i);
			
			sprite.setDepth(deep+(fromNumber-i)*0.01f);
			sprite.setPositionToLeftTop(sprite.getPosition().x, sprite.getPosition().y, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
			KDAnimation animation=new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			
			animation.setDuration((fromNumber-i)*100+300);
			
			
			animation.setParameters(sprite.getPosition().x, 20+mDroppedNumber*30, 
					sprite.getPosition().y, 457);
			sprite.addAnimation(animation);
			sprite.runAnimation();
			if(i==fromNumber-12){
				sprite.setAnimationListener(new KDAnimationListener(){

					@Override
					public void animationStart(GLSprite plane) {
						
						
					}

					@Override
					public void animationEnd(GLSprite plane) {
						mSpiderMainEngine.processAfterDrop(slotNumber, fromNumber);
					}
					
				});
			}
		}
		
	}
	
	/**
	 * Counts the run, then calls removeOpenSprite at index fromNumber-12, the run's first card,
	 * thirteen times, once per card.
	 */
	public void processAfterDrop(int slotNumber,int fromNumber){
		
		mDroppedNumber++;
		for(int i=0;i<13;i++){
			mSlots[slotNumber].removeOpenSprite(fromNumber-12);
		}
	}
	
	/**
	 * The sprite shows a card of number 12 in the given suit, keyed by its serial number plus one
	 * in the current card texture format. It uses the spot and base depth dropCards uses for the
	 * current mDroppedNumber.
	 */
	public void addDroppedSprite(int suitType){
		CardObject card=new CardObject(suitType,12);
		GLSprite sprite=new GLSprite();
		sprite.setDepth(0.7f+0.01f*mDroppedNumber);
		sprite.setTextureKey(String.format(SpiderMainEngine.getCardTextureString(), card.getSerialNumber()+1));
		sprite.setPositionToLeftTop(20+mDroppedNumber*30, 457, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		mDroppedSprite.add(sprite);
	}

	/**
	 * Swaps the back texture on slots and stock; completed-run sprites show faces and are left
	 * unchanged.
	 */
	public void changeCardBackgrounds(String key) {

		for (int i = 0; i < mSlots.length; i++) {
			mSlots[i].changeCardBackground(key);
		}
		for (int i = 0; i < mHideCardSprites.size(); i++) {
			mHideCardSprites.get(i).setTextureKey(key);
		}
	}

	/**
	 * Re-keys face sprites to the current texture format by dropping the key's first character and
	 * parsing the rest, so a07 becomes 7 and is formatted again. Keys must be one character
	 * followed by digits.
	 */
	public void changeAllCardSprite() {
		for (int i = 0; i < SLOTS_NUMBER; i++) {
			for(int j=0;j<mSlots[i].getOpenCardSize();j++){
				String org1= mSlots[i].getOpenCard(j).getTextureKey();
				org1=org1.substring(1);
				mSlots[i].getOpenCard(j).setTextureKey(
						String.format(SpiderMainEngine.getCardTextureString(), Integer.valueOf(Integer.parseInt(org1))));
			}
		}
		


		for(int i=0;i<mDroppedSprite.size();i++){
			String org1= mDroppedSprite.get(i).getTextureKey();
			org1=org1.substring(1);
			mDroppedSprite.get(i).setTextureKey(
					String.format(SpiderMainEngine.getCardTextureString(), Integer.valueOf(Integer.parseInt(org1))));
		}
	}
	

}
