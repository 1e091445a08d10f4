/*
 * Card-sized sprite that can be shifted by offsets or placed at a point, and lifted to a temporary
 * depth that returnDepth restores.
 */
package th.ralratix.magic.solitaire.objects;

import org.bririno.opengl.globjects.GLSprite;

public class CardSprite extends GLSprite {
	public static final float CARD_WIDTH = 95;
	public static final float CARD_HEIGHT = 148;

	private boolean mBack;
	private float mZDepthBackUp;
	
	public void setBack(boolean back) {
		mBack = back;
	}

	public boolean isBack() {
		return mBack;
	}

	public void move(float dx, float dy) {
		mTransX += dx;
		mTransY += dy;

	}

	public void moveTo(float x, float y) {
		mTransX = x;
		mTransY = y;
	}

	/**
	 * Only one depth is saved, so calling it twice before returnDepth loses the first one.
	 */
	public void changeDepth(float z) {
		mZDepthBackUp = ZDepth;
		ZDepth = z;
		setPositionToLeftTop(mTransX, mTransY, mWidth, mHeight);
	}

	public void returnDepth() {
		ZDepth = mZDepthBackUp;
		setPositionToLeftTop(mTransX, mTransY, mWidth, mHeight);
	}
}
