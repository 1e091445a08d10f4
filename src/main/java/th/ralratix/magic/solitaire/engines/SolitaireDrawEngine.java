/*
 * Keeps the on-screen sprites of the seven tableau slots and four result slots in step with the
 * game and animates hints and moves on them. initSlots builds every sprite from SlotObject data
 * and must run before any other method here. After that, callers mirror each change through the
 * add and remove methods, and drawSlots paints all eleven slots. setHints stores a hint list and
 * drawNextHint plays one hint per call. While a hint plays, drawNextHint sets the static flag
 * SolitaireMainEngine.mActionDisabled, and it clears the flag once the hint card is back at its
 * start.
 */
package th.ralratix.magic.solitaire.engines;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.solitaire.objects.CardObject;
import th.ralratix.magic.solitaire.objects.CardSprite;
import th.ralratix.magic.solitaire.objects.HintMove;
import th.ralratix.magic.solitaire.objects.ResultCardSlot;
import th.ralratix.magic.solitaire.objects.SlotObject;
import th.ralratix.magic.solitaire.objects.SlotSprite;

public class SolitaireDrawEngine
{
	/**
	 * Main engine, used here only to reach the extra pile's top sprite and the result cards.
	 */
	private SolitaireMainEngine mEngine;
	
	public static final float SLOTS_START_X = 137;
	public static final float SLOTS_START_Y = 38;
	public static final float SLOTS_SPACE = 10;
	public final int SLOTS_NUMBER = 7;
	
	/**
	 * Tableau slots 0 to 6 from the left; hint moves use the same numbers for them.
	 */
	private SlotSprite[] mSlots    = new SlotSprite[SLOTS_NUMBER];
	
	
	/**
	 * Result slots 0 to 3; hint moves number them 7 to 10, so the hint code subtracts 7.
	 */
	private ResultCardSlot[] mResultCardSlots = new ResultCardSlot[4];
	
	
	
	public SolitaireDrawEngine(SolitaireMainEngine engine)
	{
		mEngine = engine;
	}

	
	public void initSlots(SlotObject[] slots)
	{
		for (int i=0; i<SLOTS_NUMBER; i++)
		{
			mSlots[i] = null;
			// Slots start at x 137 and sit one card width plus 10 apart. With the width of 95
			// noted below, slot 2 is centered at 137 + 2*105 = 347.
			mSlots[i] = new SlotSprite();
			// card width is 95
			mSlots[i].setCenterPosition(SLOTS_START_X + i*(CardSprite.CARD_WIDTH + SLOTS_SPACE));
			
			// Closed cards are added before open ones, each in the SlotObject's own order, so each
			// sprite stack keeps the order of its logical slot.
			int j;
			for (j=0; j<slots[i].getClosedCardNumber(); j++)
			{
				mSlots[i].addClosedSpriteWithCardSN(slots[i].getClosedCard(j).getSerialNumber());
			}
			
			for (j=0; j<slots[i].getOpennedCardNumber(); j++)
			{
				mSlots[i].addOpennedSpriteWithCardSN(slots[i].getOpennedCard(j).getSerialNumber());
			}
		}		
		
		for (int i=0; i<4; i++)
		{
			mResultCardSlots[i] = null;
			mResultCardSlots[i] = new ResultCardSlot();
			// Each result slot is given its own index, 0 to 3.
			mResultCardSlots[i].initResultCard(i);
		}
		
	}
	
	
	/**
	 * These add and remove methods change only the sprites, picked by slot index 0 to 6.
	 */
	public void addCloseSpriteWithCardSN(int slotNumber,int cardSN) {
		mSlots[slotNumber].addClosedSpriteWithCardSN(cardSN);
	}
	

	public void addOpenSpriteWithCardSN(int slotNumber,int cardSN) {
		mSlots[slotNumber].addOpennedSpriteWithCardSN(cardSN);
	}
	
	public void removeOpenCardSprite(int slotNumber) {
		mSlots[slotNumber].removeLastOpenSprite();
	}

	public void removeLastCloseCardSprite(int slotNumber) {
		mSlots[slotNumber].removeLastCloseCardSprite();
	}
	
	public void drawSlots() {
		for (int i=0; i<SLOTS_NUMBER; i++)
		{
			mSlots[i].draw();
		}
		
		
		for (int i=0; i<4; i++)
		{
			mResultCardSlots[i].draw();
		}
	}
	
	
	public SlotSprite getSlot(int location)
	{
		return mSlots[location];
	}
	
	public ResultCardSlot getResultCardSlot(int cardSlotNumber) {
		return mResultCardSlots[cardSlotNumber];
	}
	
	public void addResultCardWithCardSN(int resultSlotNumber,int cardSN)
	{
		// The card is given as a serial number, the same value CardObject.getSerialNumber returns.
		mResultCardSlots[resultSlotNumber].setTopCard(cardSN);
	}
	
	public void changeCardBackgrounds(String textureName){
		for (int i=0; i<mSlots.length; i++){
			mSlots[i].changeCardBackground(textureName);
		}
	}
	
	
	/**
	 * Hint list from the last setHints call and the index of the next hint to show. drawNextHint
	 * needs setHints to have run first.
	 */
	private Vector<HintMove> mHints;
	private int mHintDisplayNumber;
	
	//start, end slot number
	public void setHints(Vector<HintMove> hints) {
		mHints = hints;
		mHintDisplayNumber = 0;
	}
	
	public void drawNextHint()
	{
		// An empty list shows nothing and leaves the index at 0.
		if (mHints.size() == 0)
		{
			return;
		}
		
		HintMove move = mHints.get(mHintDisplayNumber);

		// The index wraps, so with 3 hints successive calls show hints 0, 1, 2, 0 and so on.
		mHintDisplayNumber = (mHintDisplayNumber+1)%mHints.size();

		int fromSlotNumber = move.mFromSlotNumber;
		// For a tableau source, mFromExtra is the index of the first open card in the run to move.
		int fromCardNumber = move.mFromExtra;
		
    	int toSlotNumber = move.mToSlotNumber;

    	
    	int hintDuration = 500;
    	
    	// -1 is the extra card pile
    	if (fromSlotNumber != -1)
    	{
    		// Every open card from that index up to the last open card of the source slot moves
    		// together as one run.
    		for (int i=fromCardNumber; i<mSlots[fromSlotNumber].getOpenCardSize(); i++)
    		{
		    	KDAnimation animation = new KDAnimation();
				animation.setType(KDAnimation.ANIMATION_TRANSLATE);
				animation.setDuration(hintDuration);

				final float orgLeft = mSlots[fromSlotNumber].getOpenCard(i).getPosition().x;
				final float orgTop = mSlots[fromSlotNumber].getOpenCard(i).getPosition().y;

				float targetX=0, targetY=0;

				
				if (toSlotNumber < SLOTS_NUMBER)
				{
					if (mSlots[toSlotNumber].getOpenCardSize() == 0)
					{
						targetX = mSlots[toSlotNumber].getLeft();
						// On an empty target, each card lands 30 lower than the one before it,
						// starting at the row top. The third card of a run goes to y 38 + 60 = 98.
						targetY = SLOTS_START_Y + ((i-fromCardNumber)*30);
					}
					else
					{
						// Otherwise the run continues 30 below the target's last open card. If
						// that card is at y 100, a run of three goes to y 130, 160 and 190.
						targetX = mSlots[toSlotNumber].getOpenCard(mSlots[toSlotNumber].getOpenCardSize()-1).getPosition().x;
				    	targetY = mSlots[toSlotNumber].getOpenCard(mSlots[toSlotNumber].getOpenCardSize()-1).getPosition().y
				        	+ ((i-fromCardNumber+1)*30);
					}
				}
				else if (toSlotNumber < 11) //resultcard slot
				{
					// Hint slots 7 to 10 are result slots 0 to 3, and every card of the run aims
					// at the same corner.
					targetX = mResultCardSlots[toSlotNumber-7].getLeft();
					targetY = mResultCardSlots[toSlotNumber-7].getTop();
				}
				
				animation.setParameters(orgLeft, targetX, 
						orgTop, targetY);

				// These final copies let the listeners below use this iteration's slot and index
				// after the loop has moved on.
				final int fromSlot = fromSlotNumber;
				final int cardIndex = i;
				
				SolitaireMainEngine.mActionDisabled = true;
				
				// Depth rises by 0.01 per index (index 3 gets 0.93) until returnDepth restores it
				// when the hint ends.
				mSlots[fromSlotNumber].getOpenCard(i).changeDepth(0.9f + 0.01f*i);
				mSlots[fromSlotNumber].getOpenCard(i).addAnimation(animation);
				mSlots[fromSlotNumber].getOpenCard(i).runAnimation();
				mSlots[fromSlotNumber].getOpenCard(i).setAnimationListener(new KDAnimationListener() {
					
					@Override
					public void animationStart(GLSprite plane) {
						
					}
					
					@Override
					public void animationEnd(GLSprite plane) {
						// After the slide, a fade whose start and end are both 1.0 holds the card
						// at the target for 500 ms before it goes back.
						KDAnimation animation = new KDAnimation();
						animation.setType(KDAnimation.ANIMATION_FADE);
						animation.setParameters(1.0f, 1.0f);
						animation.setDuration(500);
						
						mSlots[fromSlot].getOpenCard(cardIndex).addAnimation(animation);
						mSlots[fromSlot].getOpenCard(cardIndex).setAnimationListener(new KDAnimationListener() {
							
							@Override
							public void animationStart(GLSprite plane) {
								
							}
							
							@Override
							public void animationEnd(GLSprite plane) {
								mSlots[fromSlot].getOpenCard(cardIndex).returnDepth();
								// Putting the card back at its recorded start means a hint never
								// changes the layout.
								mSlots[fromSlot].getOpenCard(cardIndex).setPositionToLeftTop(orgLeft, orgTop, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
								SolitaireMainEngine.mActionDisabled = false;
							}
						});
						
						mSlots[fromSlot].getOpenCard(cardIndex).runAnimation();
						mSlots[fromSlot].getOpenCard(cardIndex).listenerChanged();

					}
				});
    		}
    	}
    	else
    	{
	    	KDAnimation animation = new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation.setDuration(hintDuration);
			
			// From the extra pile only the top sprite moves, alone, so the target needs no run
			// offset beyond the single 30 step.
			final CardSprite extraCard = mEngine.getExtraCardManager().getTopSprite();
			final float orgLeft = extraCard.getPosition().x;
			final float orgTop = extraCard.getPosition().y;

			float targetX=0, targetY=0;

			if (toSlotNumber < SLOTS_NUMBER)
			{
				if (mSlots[toSlotNumber].getOpenCardSize() == 0)
				{
					targetX = mSlots[toSlotNumber].getLeft();
					targetY = SLOTS_START_Y;
				}
				else
				{
					targetX = mSlots[toSlotNumber].getOpenCard(mSlots[toSlotNumber].getOpenCardSize()-1).getPosition().x;
			    	targetY = mSlots[toSlotNumber].getOpenCard(mSlots[toSlotNumber].getOpenCardSize()-1).getPosition().y
			        	+ 30;
				}
			}
			else if (toSlotNumber < 11) //resultcard slot
			{
				targetX = mResultCardSlots[toSlotNumber-7].getLeft();
				targetY = mResultCardSlots[toSlotNumber-7].getTop();
			}
			
			animation.setParameters(orgLeft, targetX, 
					orgTop, targetY);

			
			extraCard.changeDepth(0.9f);
			extraCard.addAnimation(animation);
			extraCard.runAnimation();

			SolitaireMainEngine.mActionDisabled = true;
			
			extraCard.setAnimationListener(new KDAnimationListener() {
				
				@Override
				public void animationStart(GLSprite plane)
				{
					
				}
				
				
				@Override
				public void animationEnd(GLSprite plane) {
					KDAnimation animation = new KDAnimation();
					animation.setType(KDAnimation.ANIMATION_FADE);
					animation.setParameters(1.0f, 1.0f);
					animation.setDuration(500);
					
					extraCard.addAnimation(animation);
					extraCard.setAnimationListener(new KDAnimationListener() {
						
						@Override
						public void animationStart(GLSprite plane) {
							
						}
						
						@Override
						public void animationEnd(GLSprite plane) {
							extraCard.returnDepth();
							extraCard.setPositionToLeftTop(orgLeft, orgTop, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
							SolitaireMainEngine.mActionDisabled = false;
							
						}
					});
					
					extraCard.runAnimation();
					extraCard.listenerChanged();
				}
			});
    	}

	}
	
	/**
	 * Rebuilds the texture keys of the open tableau cards and the result slots from the current
	 * pattern that SolitaireMainEngine.getCardTextureString returns.
	 */
	public void changeAllCardSprite()
	{
		for (int i=0; i<SLOTS_NUMBER; i++)
		{
			for (int j=0; j<mSlots[i].getOpenCardSize(); j++)
			{
				String org = mSlots[i].getOpenCard(j).getTextureKey();
				
				// The first character of the key is dropped and the rest is parsed as the number
				// for the pattern. Every key must therefore be one character followed by an
				// integer, or parseInt throws.
				org = org.substring(1);
				
				mSlots[i].getOpenCard(j).setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), Integer.parseInt(org)));
			}
		}
		
		for (int i=0; i<4; i++)
		{
			// An empty result slot has nothing to refresh.
			if (mEngine.getResultCard(i) == null)
			{
				continue;
			}
			
			// The card under the top shows too: it is set again first, then the top over it.
			CardObject top = mEngine.getResultCard(i);
			if (top.getNumber() > 0)
			{
				mResultCardSlots[i].setTopCard(new CardObject(top.getSuitType(), top.getNumber() - 1).getSerialNumber());
				mResultCardSlots[i].setTopCard(top.getSerialNumber());
				continue;
			}
			
			// When the top card is number 0, the front sprite's own key is rebuilt the same way as
			// a tableau card's.
			mResultCardSlots[i].getFrontSprite().setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), 
					Integer.parseInt(mResultCardSlots[i].getFrontSprite().getTextureKey().substring(1))));
		}

	}

	/**
	 * Slides the last open card of a tableau slot onto a result slot in 100 ms and attaches the
	 * caller's listener, so the caller can finish the move when the slide ends. The slot must hold
	 * at least one open card.
	 */
	public void autoMove(final int slotNumber, final int resultSlotNumber,
			KDAnimationListener listener) {
		KDAnimation animation = new KDAnimation();
		animation.setType(KDAnimation.ANIMATION_TRANSLATE);
		animation.setDuration(100);
		animation.setParameters(mSlots[slotNumber].getOpenCard(mSlots[slotNumber].getOpenCardSize()-1).getPosition().x, mResultCardSlots[resultSlotNumber].getLeft(), 
				mSlots[slotNumber].getOpenCard(mSlots[slotNumber].getOpenCardSize()-1).getPosition().y, mResultCardSlots[resultSlotNumber].getTop());
		mSlots[slotNumber].getOpenCard(mSlots[slotNumber].getOpenCardSize()-1).addAnimation(animation);
		mSlots[slotNumber].getOpenCard(mSlots[slotNumber].getOpenCardSize()-1).setAnimationListener(listener);
		mSlots[slotNumber].getOpenCard(mSlots[slotNumber].getOpenCardSize()-1).runAnimation();		
	}

	
}
