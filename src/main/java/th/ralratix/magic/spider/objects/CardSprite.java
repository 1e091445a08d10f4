/*
 * Card sprite that adds a face-down flag, relative and absolute moves of its translation, and a
 * temporary depth change that can be undone.
 */
package th.ralratix.magic.spider.objects;

import org.bririno.opengl.globjects.GLSprite;

@SuppressWarnings("ucd")
public class CardSprite extends GLSprite {
	
	public static final float CARD_WIDTH = 95;
	public static final float CARD_HEIGHT = 148;
	
	private boolean mBack;
	private float mZDepthBackUp;

	public void setCard(CardObject card) {

	}

	public void setBack(boolean back) {
		mBack = back;
	}

	public boolean isBack() {
		return mBack;
	}
	
	/**
	 * Changes only mTransX and mTransY; unlike changeDepth, it does not call setPositionToLeftTop.
	 */
	public void move(float x, float y) {
		mTransX += x;
		mTransY += y;
	}
	
	public void moveTo(float x, float y)
	{
		mTransX = x;
		mTransY = y;
	}
	
	public void changeDepth(float depth) {
		// Only one earlier depth is kept, so calling changeDepth twice before returnDepth loses
		// the first.
		mZDepthBackUp = ZDepth;
		ZDepth = depth;
		setPositionToLeftTop(mTransX, mTransY, mWidth, mHeight);
	}
	
	public void returnDepth () {
		ZDepth = mZDepthBackUp;
		setPositionToLeftTop(mTransX, mTransY, mWidth, mHeight);
	}
}
