/*
 * Lays out and draws one slot's card sprites. Closed backs stack from y 30 in 8-unit steps, and
 * face-up cards follow below them in steps of mOpenCardHeight. reorder recomputes that step so the
 * last open card's bottom stays within y 457, then repositions every open sprite. Open adds and
 * all removes run reorder, but closed adds and the animated add from the hidden pile do not. The
 * class also answers hit tests for the touch engine and puts sprites back after a failed drag.
 */
package th.ralratix.magic.spider.objects;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;

import th.ralratix.magic.spider.engines.SpiderMainEngine;

@SuppressWarnings("ucd")
public class SlotSprite {
	private final float TOP_START = 30;
	private final float CLOSE_CARD_HEIGHT = 8;
	private final float OPEN_CARD_HEIGHT_STANDARD = 30;
	/**
	 * Current vertical step between open cards: it starts at 30 and shrinks when reorder
	 * compresses a tall column.
	 */
	private float mOpenCardHeight = OPEN_CARD_HEIGHT_STANDARD;
	private final float LIMIT_CARD_HEIGHT = 457;

	private float mLeft;
	/**
	 * Depth of the bottom card; each card above it adds 0.01.
	 */
	private float mStartDepth = 0.2f;
	
	private Vector<CardSprite> mClosedSprites = new Vector<CardSprite>();
	private Vector<CardSprite> mOpennedSprites = new Vector<CardSprite>();
	
	public SlotSprite() {
		
	}

	public float getOpenCardHeight() {
		return mOpenCardHeight;
	}
	
	public void setCenterPosition(float left) {
		mLeft = left;
	}

	public float getLeft() {
		return mLeft;
	}
	
	public void addClosedSpriteWithCardSN(int sn) {
		CardSprite sprite = new CardSprite();
		// Depth and y follow the count of closed sprites: the fourth back (index 3) goes to y 30 +
		// 3 * 8 = 54 at depth 0.23.
		sprite.setDepth(mStartDepth + mClosedSprites.size() * 0.01f);
		sprite.setTextureKey(SpiderMainEngine.getCardBackTextureKeyString());
		sprite.setPositionToLeftTop(mLeft, TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT,
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		mClosedSprites.add(sprite);
	}

	/**
	 * Puts one open sprite back at its column position and restores its pre-drag depth. Location 2
	 * with 3 closed cards goes to y 30 + 24 + 2 * step.
	 */
	public void returnSpriteToOriginalPosition(int location) {
		mOpennedSprites.get(location).returnDepth();
		mOpennedSprites.get(location).setPositionToLeftTop(mLeft,
				TOP_START + mClosedSprites.size() * CLOSE_CARD_HEIGHT + location * mOpenCardHeight,
				CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
	}
	
	public void addOpennedSpriteWithCardSN(int sn) {
		CardSprite sprite = new CardSprite();
		sprite.setDepth(mStartDepth + (mClosedSprites.size() + mOpennedSprites.size()) * 0.01f);
		// The texture key is the engine's format string filled with sn + 1.
		sprite.setTextureKey(String.format(SpiderMainEngine.getCardTextureString(), sn + 1));
		sprite.setPositionToLeftTop(mLeft, TOP_START + CLOSE_CARD_HEIGHT * mClosedSprites.size() + mOpenCardHeight
				* mOpennedSprites.size(), CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
		mOpennedSprites.add(sprite);

		reorder();
	}
	
	/**
	 * Starts the new sprite at the hidden-pile point and animates it to the next open position
	 * over the given time. Without a reorder here, the step in effect now decides the target.
	 */
	public void addOpennedSpriteWithCardSNFromHideCard(int sn, KDAnimationListener listener, float hideFromLeft,
			float hideFromTop, int time) {
		CardSprite sprite = new CardSprite();
		sprite.setDepth(mStartDepth + (mClosedSprites.size() + mOpennedSprites.size()) * 0.01f);
		sprite.setTextureKey(String.format(SpiderMainEngine.getCardTextureString(), sn + 1));
		sprite.setPositionToLeftTop(hideFromLeft, hideFromTop, CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);

		KDAnimation animation = new KDAnimation();
		animation.setType(KDAnimation.ANIMATION_TRANSLATE);
		animation.setDuration(time);
		animation.setParameters(hideFromLeft, mLeft, hideFromTop, TOP_START + CLOSE_CARD_HEIGHT * mClosedSprites.size()
				+ mOpenCardHeight * mOpennedSprites.size());

		mOpennedSprites.add(sprite);
		sprite.addAnimation(animation);
		sprite.setAnimationListener(listener);
		sprite.runAnimation();
	}

	public void reorder() {
		if (!mOpennedSprites.isEmpty()) {
			CardSprite lastSprite = mOpennedSprites.get(mOpennedSprites.size() - 1);
			float newCardHeight = OPEN_CARD_HEIGHT_STANDARD;
			// This first check uses the last sprite's current y. On overflow, the room between the
			// closed stack's end and 457, minus one card height, is shared among the size - 1
			// gaps. With 4 closed and 10 open: 457 - (30 + 32 + 148) = 247, and 247 / 9 ≈ 27.4.
			if (lastSprite.getPosition().y + CardSprite.CARD_HEIGHT > LIMIT_CARD_HEIGHT) {
				newCardHeight = LIMIT_CARD_HEIGHT - (TOP_START + CLOSE_CARD_HEIGHT * mClosedSprites.size() + CardSprite.CARD_HEIGHT);
				newCardHeight = newCardHeight / (mOpennedSprites.size() - 1);
			}

			// This second check uses the computed layout instead of the old y, so a column that
			// would still overflow at the chosen step is compressed. When neither check applies,
			// the step returns to 30.
			if (CardSprite.CARD_HEIGHT + TOP_START + CLOSE_CARD_HEIGHT * mClosedSprites.size() + 
					newCardHeight * (mOpennedSprites.size() - 1) > LIMIT_CARD_HEIGHT) {
				newCardHeight = LIMIT_CARD_HEIGHT - (TOP_START + CLOSE_CARD_HEIGHT * mClosedSprites.size() + CardSprite.CARD_HEIGHT);
				newCardHeight = newCardHeight / (mOpennedSprites.size() - 1);
			}

			for (int i = 0; i < mOpennedSprites.size(); i++) {
				mOpennedSprites.get(i).setPositionToLeftTop(mLeft,
						CLOSE_CARD_HEIGHT * mClosedSprites.size() + TOP_START + i * newCardHeight,
						CardSprite.CARD_WIDTH, CardSprite.CARD_HEIGHT);
			}

			// Saved so that later adds, hit tests and returns use the same step.
			mOpenCardHeight = newCardHeight;
		}
	}
	
	public void draw() {
		// Closed backs draw first, then open cards, each in index order.
		for (int i = 0; i < mClosedSprites.size(); i++) {
			mClosedSprites.get(i).repaint();
		}
		
		for (int i = 0; i < mOpennedSprites.size(); i++) {
			mOpennedSprites.get(i).repaint();
		}
	}
	
	public boolean ptInMe(float x, float y) {
		// Only the open part of the column counts: from the first open card's top to the last
		// one's bottom, across one card width, with strict bounds.
		return x > mLeft && x < mLeft + CardSprite.CARD_WIDTH
				&& y > CLOSE_CARD_HEIGHT * mClosedSprites.size() + TOP_START
				&& y < CLOSE_CARD_HEIGHT * mClosedSprites.size() + TOP_START
						+ (mOpennedSprites.size() - 1) * mOpenCardHeight + CardSprite.CARD_HEIGHT;
	}
	
	public int getTouchPoint(float x, float y) {
		// Scans from the top card down, so among overlapping cards the one drawn last wins.
		// Returns -1 when no open sprite contains the point.
		for (int i = mOpennedSprites.size() - 1; i >= 0; i--) {
			if (mOpennedSprites.get(i).ptInRect(x, y)) {
				return i;
			}
		}
		
		return -1;
	}
	
	public CardSprite getOpenCard(int position) {
		return mOpennedSprites.get(position);
	}
	
	public int getOpenCardSize() {
		return mOpennedSprites.size();
	}
	
	public float getLastTopValue() {
		// Throws when there are no open sprites, since Vector.get(-1) does.
		return mOpennedSprites.get(mOpennedSprites.size() - 1).getPosition().y;
	}
	
	public void removeLastOpenSprite() {
		mOpennedSprites.remove(mOpennedSprites.size() - 1);
		reorder();
	}

	public void removeOpenSprite(int location) {
		mOpennedSprites.remove(location);
		reorder();
	}

	public void removeLastCloseCardSprite() {
		mClosedSprites.remove(mClosedSprites.size() - 1);
		// Closed cards sit above the open ones, so removing one moves every open sprite up by 8.
		reorder();
	}
	
	public boolean isEmpty() {
		// A slot counts as empty only when it has neither closed nor open sprites.
		return mClosedSprites.isEmpty() && mOpennedSprites.isEmpty();
	}
	
	public void changeCardBackground(String textureKey) {
		// Only the closed backs are retextured; open cards keep their faces.
		for (int i = 0; i < mClosedSprites.size(); i++) {
			mClosedSprites.get(i).setTextureKey(textureKey);
		}
	}
}
