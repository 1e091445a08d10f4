/*
 * Holds the 2D display state of a drawable object: position, rotation, scale, skew, alpha, a
 * colour value, visibility, and the flip, mark and hint flags, all reached through plain getters
 * and setters. No method here draws or animates. The fields are protected so that subclasses can
 * read them when they render. The constructor resets only size and flags and leaves the transform
 * to the field initialisers, while initValues resets the transform as well.
 */
package org.bririno.KDManage;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

public class KDObject
{
	public KDObject mSuper;
	Bitmap mBitmap;
	protected float mWidth;
	protected float mHeight;
	
	protected boolean mMarked = false;
	
	protected boolean mHintMarked = false;
	
	protected boolean mFlipFlag = false;
	
	Paint mPaint = new Paint();

	protected float mRotate = 0.0f;
	protected float mAlpha = 1.0f;
	protected float mTransX = 0.0f;
	protected float mTransY = 0.0f;
	protected float mScaleX = 1.0f;
	protected float mScaleY = 1.0f;
	
	protected float mColorValue;
	
	/**
	 * Skew starts at 1, not 0, both here and in initValues.
	 */
	protected float mSkewX = 1.0f;
	protected float mSkewY =1.0f;
	protected float mRotateCenterX;
	protected float mRotateCenterY;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected int mAnimationState;
	protected long mStartTimeMillis;

	protected boolean mVisible = true;
	protected boolean mAnimating;
	

	public KDObject()
	{
		mFlipFlag=false;
		mWidth=0;
		mHeight=0;
		mMarked = false;
		mHintMarked = false;
	}
	
	/**
	 * Resets the object in place so it can be reused; mColorValue, the rotate and scale centres,
	 * mAnimationState and mStartTimeMillis keep their current values.
	 */
	public void initValues()
	{
		mRotate = 0.0f;
		mTransX = 0.0f;
		mTransY = 0.0f;
		mScaleX = 1.0f;
		mScaleY = 1.0f;
		mSkewX = 1.0f;
		mSkewY =1.0f;
		mVisible = true;
		
		mAlpha = 1.0f;
		mFlipFlag=false;
		mWidth=0;
        mHeight=0;
       	mMarked = false;
		mHintMarked = false;
	}

	public float getAlpha()
	{
		return mAlpha;
	}

	public void setAlpha(float _opacity)
	{
		mAlpha = _opacity;
	}
	
	public void setColorValue(float _colorvalue)
	{

		mColorValue = _colorvalue;
	
	}

	public float getColorValue()
	{
		return mColorValue;
	}

	public boolean isVisible()
	{
		return mVisible;
	}

	public void setVisible( boolean bVisible )
	{
		mVisible = bVisible;
	}

	public void setPosition(float _x, float _y)
	{
		mTransX = _x;
		mTransY = _y;
	}
	
	/**
	 * Builds a new PointF on each call, so changing the result does not move the object.
	 */
	public PointF getPosition()
	{
		return new PointF( mTransX, mTransY );
	}

	public void setRotate(float angle)
	{
		mRotate = angle;
	}

	public float getRotate()
	{
		return mRotate;
	}

	public void setScale(float _sx, float _sy)
	{
		mScaleX = _sx;
		mScaleY = _sy;
	}
	
	public float getScaleX()
	{
		return mScaleX;
	}
	
	public float getScaleY()
	{
		return mScaleY;
	}
	
	/**
	 * Only sets the flag; within this class it is cleared only by the constructor and initValues.
	 */
	public void setFlip()
	{
		mFlipFlag = true;
	}
	public float getWidth()
	{
		return mWidth;
	}

	public float getHeight()
	{
		return mHeight;
	}
	
	public void setMarked(boolean marked)
	{
        mMarked = marked;        
	}
	
	public void setHintMark(boolean marked)
	{
		mHintMarked = marked;
	}
	
}
