/*
 * Shows one foundation pile as two card sprites stacked at the same spot, the front one at depth
 * 0.31 over the back at 0.3, so the card under the top stays visible while the front is dragged.
 * setTopCard pushes the old front texture onto the back. removeFirstCard pulls the back forward
 * and rebuilds the back from the card two below. returnSpritesToOriginalPosition snaps both
 * sprites home after a move, using the slot's row index for the vertical place.
 */
package th.ralratix.magic.solitaire.objects;

import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;

public class ResultCardSlot
{
	private CardSprite mFrontSprite;	
	private CardSprite mBackSprite;
	
	private boolean mBackSpriteDraw;
	
	private int mCardNumber;
	
	public static final float INTERVAL = 1.6f;
	public static final float LEFT_POSITION = 5.0f * 2;
	public static final float TOP_START = 1.6f;
	
	/**
	 * Serial of the last card passed to setTopCard; -1 means none yet, so the first call leaves
	 * the back sprite showing the empty texture.
	 */
	private int mCurrentTopCardSN = -1;
	
	public ResultCardSlot()
	{
		mBackSpriteDraw = true;
	}
	
	public void initResultCard(int cardNumber)
	{
		mBackSprite = new CardSprite();
		mFrontSprite = new CardSprite();
		
		mFrontSprite.setTextureKey("result_card_empty");
		mFrontSprite.setDepth(0.31f);
		// Rows stack downward one card height plus INTERVAL apart; row 0 starts at 1.6, row 2 at
		// 1.6 + 2 * (1.6 + CARD_HEIGHT).
		mFrontSprite.setPositionToLeftTop(LEFT_POSITION, TOP_START + cardNumber * (INTERVAL + CardSprite.CARD_HEIGHT),
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		
		mBackSprite.setTextureKey("result_card_empty");
		mBackSprite.setDepth(0.3f);
		mBackSprite.setPositionToLeftTop(LEFT_POSITION, TOP_START + cardNumber * (INTERVAL + CardSprite.CARD_HEIGHT),
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		
		mCardNumber = cardNumber;
	}
	
	public void setBackSpriteDraw(boolean draw){mBackSpriteDraw = draw;}
	
	public void draw() 
	{
		// Back is painted first so the front covers it whenever both sit in place.
		if(mBackSpriteDraw) mBackSprite.repaint();
		mFrontSprite.repaint();
	}
	
	public float getLeft()
	{
		return LEFT_POSITION;
	}
	
	public float getTop()
	{
		return TOP_START + mCardNumber * (INTERVAL + CardSprite.CARD_HEIGHT);
	}
	
	public void setTopCard(int cardSerialNumber)
	{
		if(mCurrentTopCardSN >= 0)
			mBackSprite.setTextureKey(mFrontSprite.getTextureKey());
		
		mFrontSprite.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), cardSerialNumber+1));
		
		mCurrentTopCardSN = cardSerialNumber;
	}
	
	public boolean ptInRect(float px, float py)
	{
		// An empty pile cannot be picked up, so a touch on it always misses.
		if(mFrontSprite.getTextureKey().equals("result_card_empty")) return false;
		else return mFrontSprite.ptInRect(px, py);
	}
	
	public void move(float dx, float dy)
	{
		// Only the front sprite follows a drag; the back stays put to show the next card down.
		mFrontSprite.move(dx, dy);
	}
	
	public CardSprite getFrontSprite()
	{
		return mFrontSprite;
	}
	
	public void removeFirstCard(CardObject frontCardObject)
	{
		// The number is that of the card being removed: 0 leaves the pile empty, 1 leaves only the
		// card the back already shows, otherwise the back must show number - 2 of the same suit,
		// e.g. removing number 5 shows 4 in front and 3 behind.
		if(frontCardObject.getNumber() == 0) mFrontSprite.setTextureKey("result_card_empty");
		else if(frontCardObject.getNumber() == 1)
		{
			mFrontSprite.setTextureKey(mBackSprite.getTextureKey());
			mBackSprite.setTextureKey("result_card_empty");
		}
		else
		{
			//first set mFrontSprite's key to mBackSprite's key
			mFrontSprite.setTextureKey(mBackSprite.getTextureKey());
			
			//then, set mBackSprite's key
			CardObject newCardForBack = new CardObject(frontCardObject.getSuitType(),frontCardObject.getNumber() - 2);
			// Two-digit key from serial + 1 in the chosen card set, e.g. serial 7 gives "a08".
			mBackSprite.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), newCardForBack.getSerialNumber() + 1));
		}
		
		returnSpritesToOriginalPosition();
	}
	
	public void returnSpritesToOriginalPosition()
	{
		mFrontSprite.setDepth(0.31f);
		mFrontSprite.setPositionToLeftTop(LEFT_POSITION, TOP_START + mCardNumber * (INTERVAL + CardSprite.CARD_HEIGHT),
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
			
		mBackSprite.setDepth(0.3f);
		mBackSprite.setPositionToLeftTop(LEFT_POSITION, TOP_START + mCardNumber * (INTERVAL + CardSprite.CARD_HEIGHT),
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
	}

}
