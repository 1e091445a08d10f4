package org.bririno.opengl.globjects;

import android.opengl.GLES10;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.KDManage.KDObject;
import org.bririno.opengl.TextureManager;

/**
 * Sprite drawn as one textured quad, using a four-vertex triangle strip. Texture data comes from
 * the TextureManager entry for mTextureKey. Queued KDAnimations are applied in update().
 */
public class GLSprite extends KDObject {
	/**
	 * Vertices are always listed as two top corners then two bottom corners (left, right each), so
	 * the strip's two triangles cover the whole quad.
	 */
	protected final static int VERTS = 4;
	protected String mTextureKey;
	final int ANIMATION_NONE = -1;
	final int ANIMATION_START = 0;
	final int ANIMATION_RUNNING = 1;
	protected float ZDepth = 0.0f;

	/**
	 * Must stay equal to mAnimationList.size(); only addAnimation and clearAnimation change it,
	 * and animation stops when it reaches 0.
	 */
	private int nAnimeListCount = 0;
	private KDAnimationListener mAnimationListener = null;
	private ArrayList<KDAnimation> mAnimationList = new ArrayList<KDAnimation>();

	private int mCurrentTextureNumber = 0; // 이미지 번호를 지정합니다.
	private boolean mTextureOrient = false; // 이미지를 연속적으로 보여줄때 앞으로.뒤로 방향을 가르킵니다.
	protected FloatBuffer mFVertexBuffer;
	protected FloatBuffer mTexBuffer;
	protected ShortBuffer mIndexBuffer;

	/**
	 * The key must already resolve in TextureManager, because texture coordinates are rebuilt from
	 * its entry right away.
	 */
	public void setTextureKey(String key) {
		mTextureKey = key;
		updateTexturePosition(0, false);
	}

	public String getTextureKey() {
		return mTextureKey;
	}

	public boolean existAnimation() {
		return mAnimationList.size() > 0 ? true : false;
	}

	public void setDepth(float f) {
		ZDepth = f;
	}

	public float getDepth() {
		return ZDepth;
	}

	public float getZDepth() {
		return ZDepth;
	}

	/**
	 * -1 means no frame has been shown yet, so the first updateTexture call switches immediately.
	 */
	protected long mUpdatePrevTime = -1;

	private boolean mListenerChanged = false;

	public GLSprite() {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(VERTS * 3 * 4); // (# of
																		// vertices,
																		// 3
																		// coords
																		// per
																		// vertex,
																		// 4
																		// bytes
																		// per
																		// float)
		byteBuf.order(ByteOrder.nativeOrder()); // use the device hardware's
												// native byte order
		mFVertexBuffer = byteBuf.asFloatBuffer(); // create a floating point
													// buffer from the ByteBuffer
		byteBuf = ByteBuffer.allocateDirect(VERTS * 2 * 4); // (# of coordinate
															// values * 4 bytes
															// per float)
		byteBuf.order(ByteOrder.nativeOrder()); // use the device hardware's
												// native byte order
		mTexBuffer = byteBuf.asFloatBuffer(); // create a floating point buffer
												// from the ByteBuffer
		// The indices for the vertexBuffer that are used to
		// drawing a unit square (0,0  1,0  0,1  1,1).
		byteBuf = ByteBuffer.allocateDirect(VERTS * 2); 	//  (VERTS * 2)=(# of vertices * 2 bytes per short)
		byteBuf.order(ByteOrder.nativeOrder());
		mIndexBuffer = byteBuf.asShortBuffer();
		/*
		 * In GL10, a mesh defined by vertex arrays can be drawn by calling
		 * glDrawElements. This method allows vertices to be specified only
		 * once, and indices to those vertices to be repeated to define
		 * primitives.
		 */

		mFVertexBuffer.position(0); // set the buffer to read the first
									// coordinate
		mTexBuffer.position(0); // set the buffer to read the first set of
								// texture data

		mIndexBuffer.clear();
		// Indices 0,1,2,3 walk the vertices in stored order, so the strip shape depends only on
		// vertex order.
		for (short i = 0; i < VERTS; i++)
			mIndexBuffer.put(i);
		mIndexBuffer.position(0);

	}

	/**
	 * Swaps the left and right u values of each vertex, mirroring the atlas rectangle
	 * horizontally. The next updateTexturePosition call overwrites it.
	 */
	public void xxsetFlip() {
		float[] texBuff = {
				// Mapping coordinates for the vertices
				TextureManager.getTexttureId(mTextureKey).mMyTexureLeft
						+ TextureManager.getTexttureId(mTextureKey).mMyTextureWidth,
				TextureManager.getTexttureId(mTextureKey).mMyTexureTop,
				TextureManager.getTexttureId(mTextureKey).mMyTexureLeft,
				TextureManager.getTexttureId(mTextureKey).mMyTexureTop,
				TextureManager.getTexttureId(mTextureKey).mMyTexureLeft
						+ TextureManager.getTexttureId(mTextureKey).mMyTextureWidth,
				TextureManager.getTexttureId(mTextureKey).mMyTextureHeight
						+ TextureManager.getTexttureId(mTextureKey).mMyTexureTop,
				TextureManager.getTexttureId(mTextureKey).mMyTexureLeft,
				TextureManager.getTexttureId(mTextureKey).mMyTextureHeight
						+ TextureManager.getTexttureId(mTextureKey).mMyTexureTop, };

		mTexBuffer.clear();
		for (int i = 0; i < 8; i++) {
			mTexBuffer.put(texBuff[i]);
		}
		mTexBuffer.position(0);
	}

	/**
	 * Writes the atlas rectangle (left, top, width, height) of frame numberInAtlas in the same
	 * vertex order as the position setters. Frames lie side by side, each mMyTextureWidth wide,
	 * so frame 1 starts one width right of frame 0.
	 */
	protected void updateTexturePosition(int numberInAtlas,
			boolean bFormerOrient) {
		float texTexBuff[];
		float frameLeft = TextureManager.getTexttureId(mTextureKey).mMyTexureLeft
				+ TextureManager.getTexttureId(mTextureKey).mMyTextureWidth * numberInAtlas;
		texTexBuff = new float[] {
				// Mapping coordinates for the vertices
				frameLeft,
				TextureManager.getTexttureId(mTextureKey).mMyTexureTop,
				frameLeft
						+ TextureManager.getTexttureId(mTextureKey).mMyTextureWidth,
				TextureManager.getTexttureId(mTextureKey).mMyTexureTop,
				frameLeft,
				TextureManager.getTexttureId(mTextureKey).mMyTextureHeight
						+ TextureManager.getTexttureId(mTextureKey).mMyTexureTop,
				frameLeft
						+ TextureManager.getTexttureId(mTextureKey).mMyTextureWidth,
				TextureManager.getTexttureId(mTextureKey).mMyTextureHeight
						+ TextureManager.getTexttureId(mTextureKey).mMyTexureTop

		};

		mTexBuffer.clear();
		for (int i = 0; i < 8; i++) {
			mTexBuffer.put(texTexBuff[i]);
		}
		mTexBuffer.position(0);
	}

	/**
	 * The quad is mRealWidth by mRealHeight and hangs below (tx, ty). Texture coordinates cover
	 * 0..mTextureWidth, replacing any atlas rectangle. mWidth and mHeight are left unchanged, so
	 * ptInRect keeps older bounds.
	 */
	public void setPositionWithOriginalSize(final float tx, final float ty) {
		// ZDepth is read now, so setDepth must come before this call to take effect.
		float pZDepth = ZDepth;

		float area_width = TextureManager.getTexttureId(mTextureKey).mRealWidth;
		float area_height = TextureManager.getTexttureId(mTextureKey).mRealHeight;
		this.mTransX = tx;
		this.mTransY = ty;
		float[] vertexBuff = {
				// Vertices according to the texture coordinates for
				// an x,y square
				0.0f, 0.0f, pZDepth,
				area_width, 0.0f, pZDepth,
				0.0f, -area_height, pZDepth,
				area_width, -area_height, pZDepth };

		float[] texBuff = {
				0.0f, 0.0f,
				TextureManager.getTexttureId(mTextureKey).mTextureWidth,
				0.0f, 0.0f,
				TextureManager.getTexttureId(mTextureKey).mTextureHeight,
				TextureManager.getTexttureId(mTextureKey).mTextureWidth,
				TextureManager.getTexttureId(mTextureKey).mTextureHeight };

		mFVertexBuffer.clear();
		for (int i = 0; i < VERTS; i++) {
			for (int j = 0; j < 3; j++) {
				mFVertexBuffer.put(vertexBuff[i * 3 + j]);
			}
		}

		mTexBuffer.clear();
		for (int i = 0; i < VERTS * 2; i++) {
			mTexBuffer.put(texBuff[i]);
		}
		mFVertexBuffer.position(0);
		mTexBuffer.position(0);
		mIndexBuffer.position(0);
	}

	/**
	 * Width is one frame: with mRealWidth 300 and 3 splits it is 100, so center 200 gives mTransX
	 * 150. Texture coordinates are not touched.
	 */
	public void setPositionToBottomCenterWithOriginalSize(final float center,
			final float bottom) {
		float area_width = TextureManager.getTexttureId(mTextureKey).mRealWidth
				/ TextureManager.getTexttureId(mTextureKey).mTextureSplitsNum;
		float area_height = TextureManager.getTexttureId(mTextureKey).mRealHeight;
		this.mTransX = center - area_width / 2.0f;
		this.mTransY = bottom;

		float pZDepth = ZDepth;
		float[] vertexBuff = {
				// Vertices according to the texture coordinates for
				// an x,y square
				0.0f, area_height, pZDepth, area_width, area_height, pZDepth,
				0.0f, 0.0f, pZDepth, area_width, 0.0f, pZDepth };

		mFVertexBuffer.clear();
		for (int i = 0; i < VERTS; i++) {
			for (int j = 0; j < 3; j++) {
				mFVertexBuffer.put(vertexBuff[i * 3 + j]);
			}
		}
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);

		mWidth = area_width;
		mHeight = area_height;
	}

	/**
	 * Example: center 100, middle 50, size 40x20 gives the origin (80, 40).
	 */
	public void setPositionToMiddleCenter(final float center,
			final float middle, final float area_width, final float area_height) {
		this.mTransX = center - area_width / 2.0f;
		this.mTransY = middle - area_height / 2.0f;

		float pZDepth = ZDepth;
		// Vertex 0 sits at y=0 here, whereas the bottom-center and setPosition variants put it at
		// y=area_height, so the texture runs the other way in y.
		float[] vertexBuff = {
				// Vertices according to the texture coordinates for
				// an x,y square
				0.0f, 0.0f, pZDepth, area_width, 0.0f, pZDepth, 0.0f,
				area_height, pZDepth, area_width, area_height, pZDepth };

		mFVertexBuffer.clear();
		for (int i = 0; i < VERTS; i++) {
			for (int j = 0; j < 3; j++) {
				mFVertexBuffer.put(vertexBuff[i * 3 + j]);
			}
		}
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);

		mWidth = area_width;
		mHeight = area_height;
	}

	public void setPositionToLeftTop(final float tx, final float ty,
			final float area_width, final float area_height) {
		this.mTransX = tx;
		this.mTransY = ty;

		float pZDepth = ZDepth;
		float[] vertexBuff = {
				// Vertices according to the texture coordinates for
				// an x,y square
				0.0f, 0.0f, pZDepth, area_width, 0.0f, pZDepth, 0.0f,
				area_height, pZDepth, area_width, area_height, pZDepth };

		mFVertexBuffer.clear();
		for (int i = 0; i < VERTS; i++) {
			for (int j = 0; j < 3; j++) {
				mFVertexBuffer.put(vertexBuff[i * 3 + j]);
			}
		}
		mFVertexBuffer.position(0);
		mIndexBuffer.position(0);

		mWidth = area_width;
		mHeight = area_height;
	}

	/**
	 * ty is the top edge: ty 100 with height 30 gives mTransY 70 and covers 70..100. Texture
	 * coordinates reset to the full 0..mTextureWidth range.
	 */
	public void setPosition(final float tx, final float ty,
			final float area_width, final float area_height) {
		this.mTransX = tx;
		this.mTransY = ty - area_height;
		mWidth = area_width;
		mHeight = area_height;

		float pZDepth = ZDepth;
		float[] vertexBuff = {
				// Vertices according to the texture coordinates for
				// an x,y square
				0.0f, area_height, pZDepth, area_width, area_height, pZDepth,
				0.0f, 0.0f, pZDepth, area_width, 0.0f, pZDepth };

		float[] texBuff = {
				0.0f,
				0.0f,
				TextureManager.getTexttureId(mTextureKey).mTextureWidth,
				0.0f,
				0.0f,
				TextureManager.getTexttureId(mTextureKey).mTextureHeight,
				TextureManager.getTexttureId(mTextureKey).mTextureWidth,
				TextureManager.getTexttureId(mTextureKey).mTextureHeight

		};

		mFVertexBuffer.clear();
		for (int i = 0; i < VERTS; i++) {
			for (int j = 0; j < 3; j++) {
				mFVertexBuffer.put(vertexBuff[i * 3 + j]);
			}
		}

		mTexBuffer.clear();
		for (int i = 0; i < VERTS * 2; i++) {
			mTexBuffer.put(texBuff[i]);
		}
		mFVertexBuffer.position(0);
		mTexBuffer.position(0);
		mIndexBuffer.position(0);
	}

	/**
	 * update runs even when hidden or fully transparent, so animations keep their clock; frame
	 * switching stalls until the sprite is drawn again.
	 */
	public void repaint() {
		update();

		if (mAlpha != 0.0f && isVisible()) {
			updateTexture();
			draw();
		}
	}

	// 여러 장으로 나뉜 텍스처의 프레임을 시간에 맞춰 넘깁니다.
	protected void updateTexture() {
		if (mTextureKey != null) {
			if (TextureManager.getTexttureId(mTextureKey).mTextureSplitsNum > 1) {
				// Elapsed time is compared to the duration listed for the current frame, so each
				// frame can last a different time.
				if (mUpdatePrevTime == -1
						|| (SystemClock.uptimeMillis() - mUpdatePrevTime) >= TextureManager
								.getTexttureId(mTextureKey).mTextureSwitchingTimes
								.get(mCurrentTextureNumber)) {
					mUpdatePrevTime = SystemClock.uptimeMillis();

					updateTexturePosition(mCurrentTextureNumber, false);

					// Repeat mode wraps: with 3 frames the order is 0,1,2,0,1...
					if (TextureManager.getTexttureId(mTextureKey).mReverseOrRepeat == false) {
						if (mCurrentTextureNumber == TextureManager
								.getTexttureId(mTextureKey).mTextureSplitsNum - 1) {
							mCurrentTextureNumber = 0;
						} else {
							mCurrentTextureNumber++;
						}
					} else {
						// Ping-pong mode flips direction at either end before stepping, keeping
						// the index within 0..n-1: 0,1,2,1,0,1...
						if (mCurrentTextureNumber == TextureManager
								.getTexttureId(mTextureKey).mTextureSplitsNum - 1) {
							mTextureOrient = true;
						} else if (mCurrentTextureNumber == 0) {
							mTextureOrient = false;
						}

						if (mTextureOrient) {
							mCurrentTextureNumber--;
						} else {
							mCurrentTextureNumber++;
						}
					}
				}
			}
		}
	}

	/**
	 * The first call after runAnimation only stamps the start time; values are applied from the
	 * next call on. Every animation gets the time elapsed since that shared start.
	 */
	public void update() {

		if (mAnimating) {
			if (mAnimationState == ANIMATION_START) {

				mStartTimeMillis = SystemClock.uptimeMillis();

				mAnimationState = ANIMATION_RUNNING;

			} else if (mAnimationState == ANIMATION_RUNNING) {

				if (mStartTimeMillis >= 0) {

					for (int idx = 0; idx < mAnimationList.size(); idx++) {
						final KDAnimation mAnimation = mAnimationList.get(idx);
						final float fOffset[] = mAnimation.getValues(SystemClock.uptimeMillis()
								- mStartTimeMillis);

						// Types 0-3 map to position, scale, rotate and alpha; other types change
						// nothing but are still removed when finished.
						if (mAnimation.getType() == KDAnimation.ANIMATION_FADE) { // alpha
							mAlpha = fOffset[0];
						} else if (mAnimation.getType() == KDAnimation.ANIMATION_TRANSLATE) { // position
							mTransX = fOffset[0];
							mTransY = fOffset[1];
						} else if (mAnimation.getType() == KDAnimation.ANIMATION_SCALE) { // scale
							mScaleX = fOffset[0];
							mScaleY = fOffset[1];
						} else if (mAnimation.getType() == KDAnimation.ANIMATION_ROTATE) { // rotate
							mRotate = fOffset[0];
						}
						if (!mAnimation.isContinueAnimating()) {
							clearAnimation(mAnimation);
							// The next animation has moved into this index.
							idx--;
						}
					}
					// The listener's animationEnd fires once, when the last animation is removed.
					if (nAnimeListCount == 0) {
						mAnimating = false;
					}

					// finishAnimation dereferences the listener, so this null check is what guards
					// it.
					if (mAnimationListener != null && !mAnimating) {
						finishAnimation();
					}
				}
			}
		}
	}

	/**
	 * glLoadIdentity makes each sprite's transform absolute. Translating before rotating and
	 * scaling makes both pivot on (mTransX, mTransY), not the quad's center.
	 */
	public void draw() {
		GLES10.glLoadIdentity();

		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D,
				TextureManager.getTexttureId(mTextureKey).mTextureId);

		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_REPEAT);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_REPEAT);

		// All four channels take mAlpha, so fading darkens RGB too. Later glColor4f calls override
		// this: mHintMarked wins over mMarked, which wins over mColorValue.
		GLES10.glColor4f(mAlpha, mAlpha, mAlpha, mAlpha);

		/** 자동 greyscale 처리 기능 */
		if (mColorValue != 0.0f) {
			GLES10.glColor4f(0.2f, 0.2f, 0.2f, 0.8f);
		}
//		원하는 오브젝트만 색 바꾸기!!
		if (mMarked) {
			GLES10.glColor4f(0.6f, 0.6f, 0.6f, 0.9f);
		}
		if (mHintMarked) {
			GLES10.glColor4f(1.0f, 1.0f, 1.0f, 0.5f);
		}

		GLES10.glTranslatef(mTransX, mTransY, 0);
		GLES10.glRotatef(mRotate, 0f, 0f, 1f);
		GLES10.glScalef(mScaleX, mScaleY, 1.0f);
		GLES10.glFrontFace(GLES10.GL_CCW);

		GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, mFVertexBuffer);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, mTexBuffer);

		// Rewound because glDrawElements reads from the buffer's current position.
		mIndexBuffer.position(0);
		GLES10.glDrawElements(GLES10.GL_TRIANGLE_STRIP, VERTS,
				GLES10.GL_UNSIGNED_SHORT, mIndexBuffer);
	}

	public void setAnimationListener(KDAnimationListener listener) {
		mAnimationListener = listener;
	}

	/**
	 * Null is ignored. Adding does not start playback; runAnimation does, and timing begins at its
	 * first update.
	 */
	public void addAnimation(KDAnimation animation)
	{
		if (animation != null) {
			nAnimeListCount++;
			animation.startAnimating();
			mAnimationList.add(animation);
		}
	}

	/**
	 * Decrements even if the animation is not in the list, which would break the count/list match.
	 */
	void clearAnimation(KDAnimation animation) {
		nAnimeListCount--;
		mAnimationList.remove(animation);
	}

	// start Animation
	public void runAnimation() {
		if (mAnimationListener != null) {
			mAnimationListener.animationStart(this);
		}
		mAnimating = true;
		mAnimationState = ANIMATION_START;
	}

	/**
	 * Call from animationEnd after installing a listener; otherwise finishAnimation clears it
	 * right after animationEnd returns.
	 */
	public void listenerChanged() {
		mListenerChanged = true;
	}

	/**
	 * Requires a non-null listener. The listener is dropped after one use unless listenerChanged
	 * was called.
	 */
	public void finishAnimation() {
		mAnimationState = ANIMATION_NONE;
		mAnimationListener.animationEnd(this);
		if (mListenerChanged) {
			mListenerChanged = false;
		} else {
			mAnimationListener = null;
		}
	}

	/**
	 * Same inclusive box as a tap test; bounds come from the last setter that set mWidth and
	 * mHeight.
	 */
	public boolean ptInRect(float x, float y) {
		return ((mTransX + mWidth) >= x && mTransX <= x)
				&& (((mTransY + mHeight) >= y && mTransY <= y));
	}
}
