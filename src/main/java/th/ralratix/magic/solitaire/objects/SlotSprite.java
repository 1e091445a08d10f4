/*
 * Draws one tableau column as a placeholder sprite, then face-down sprites 8 units apart from
 * y=20, then face-up sprites 30 units apart starting right after the last face-down offset. Each
 * new sprite gets a depth 0.01 above every sprite already in the column. The hit tests recompute
 * this same layout from the current list sizes. setCenterPosition must come first, since it
 * creates the placeholder that draw paints and fixes the left edge that every later sprite uses.
 */
package th.ralratix.magic.solitaire.objects;

import java.util.Vector;

import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;

public class SlotSprite
{
	private GLSprite mEmptySprite;
	
	private float mLeft;
	
	private final float TOP_START = 20.0f;
	
	private final float CLOSE_CARD_HEIGHT = 8.0f;
	private final float OPEN_CARD_HEIGHT = 30.0f;
	
	private float mStartDepth;
	
	private Vector<CardSprite> mClosedSprites;
	private Vector<CardSprite> mOpennedSprites;
	
	public SlotSprite()
	{
		mStartDepth = 0.01f;
		mClosedSprites = new Vector<CardSprite>();
		mOpennedSprites = new Vector<CardSprite>();
	}
	
	public void setCenterPosition(float left)
	{
		mLeft = left;
		
		// set mEmptySprite's attributes.
		mEmptySprite = new GLSprite();
		mEmptySprite.setTextureKey("tool");
		// One step below the first card's depth, so the placeholder lies under the whole column.
		mEmptySprite.setDepth(mStartDepth - 0.01f);
		mEmptySprite.setPositionToLeftTop(mLeft, TOP_START, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
	}
	
	public float getLeft()
	{
		return mLeft;
	}
	
	public void addClosedSpriteWithCardSN(int sn)
	{
		CardSprite cs = new CardSprite();
		
		cs.setDepth(mStartDepth + mClosedSprites.size() * 0.01f);
		cs.setTextureKey(SolitaireMainEngine.getCardBackTextureString());
		
		// TOP_START + 8 * i --- for closed cards, 8 pixels
		cs.setPositionToLeftTop(mLeft, TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT,
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		
		mClosedSprites.add(cs);
	}

	public void returnSpriteToOriginalPosition(int i)
	{
		// restore depth
		mOpennedSprites.get(i).returnDepth();
		
		// TOP_START + 8 * closedCards.size() + 30 * i --- for opened cards, 30 pixels
		mOpennedSprites.get(i).setPositionToLeftTop(mLeft, TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT +
				i * OPEN_CARD_HEIGHT, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
	}

	public void addOpennedSpriteWithCardSN(int sn)
	{
		CardSprite cs = new CardSprite();
		
		// Depth counts every sprite already in the column: with 3 face-down and 2 face-up sprites
		// the new one gets 0.01 + 5 * 0.01 = 0.06 and top 20 + 3 * 8 + 2 * 30 = 104.
		cs.setDepth(mStartDepth + (mClosedSprites.size() + mOpennedSprites.size()) * 0.01f);
		// because serial number start from 0, texture file's number minimum is 1, so add 1
		cs.setTextureKey(String.format(SolitaireMainEngine.getCardTextureString(), sn+1));
		
		// TOP_START + 8 * closedCards.size() + 30 * opennedCards.size() --- for opened cards, 30 pixels
		cs.setPositionToLeftTop(mLeft, TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT +
				mOpennedSprites.size() * OPEN_CARD_HEIGHT, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		
		mOpennedSprites.add(cs);
	}
	
	public void draw()
	{
		mEmptySprite.repaint();
		
		for(int i=0; i<mClosedSprites.size(); i++)
		{
			mClosedSprites.get(i).repaint();
		}
		for(int i=0; i<mOpennedSprites.size(); i++)
		{
			mOpennedSprites.get(i).repaint();
		}
	}
	
	public boolean ptInMe(float x, float y)
	{
		// area spans from the first opened card's top to the bottom of the last opened card
		return isEmpty() ? false : x > mLeft && x < mLeft + CardSprite.CARD_WIDTH
				&& y > (TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT) &&
				y < (TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT + 
						((mOpennedSprites.size() - 1) * OPEN_CARD_HEIGHT) +  CardSprite.CARD_HEIGHT);
	}
	
	public boolean ptInLastCard(float x, float y)
	{
		return isEmpty() ? false : mOpennedSprites.get(mOpennedSprites.size() - 1).ptInRect(x, y);
	}
	
	public int getTouchPoint(float x, float y)
	{
		// Searches from the last face-up sprite backward, so where cards overlap, the one painted
		// last, on top, wins; -1 means no face-up card was hit.
		for(int i=mOpennedSprites.size() - 1; i>=0; i--)
		{
			if(mOpennedSprites.get(i).ptInRect(x, y))
				return i;
		}
		return -1;
	}
	
	public CardSprite getOpenCard(int index)
	{
		return mOpennedSprites.get(index);
	}
	
	public int getOpenCardSize()
	{
		return mOpennedSprites.size();
	}
	
	public float getLastTopValue()
	{
		return mOpennedSprites.get(mOpennedSprites.size()-1).getPosition().y;
	}
	
	public void removeLastOpenSprite()
	{
		if(mOpennedSprites.size() > 0)
			mOpennedSprites.remove(mOpennedSprites.size() - 1);
	}

	public void removeLastCloseCardSprite()
	{
		mClosedSprites.remove(mClosedSprites.size() - 1);
	}

	public boolean isEmpty()
	{
		return mClosedSprites.isEmpty() && mOpennedSprites.isEmpty();
	}

	public void changeCardBackground(String cardBackgroundTextureString)
	{
		// Only face-down sprites show the card back; face-up sprites keep their card faces.
		for(int i=0; i<mClosedSprites.size(); i++)
		{
			mClosedSprites.get(i).setTextureKey(cardBackgroundTextureString);
		}
	}
	
}
