package org.bririno.KDManage;

/**
 * Interpolates one or two float values from their from value to their to value over time;
 * getValues returns them as {x, y}.
 */
public class KDAnimation
{
	// type defines for animation
	public static final int ANIMATION_TRANSLATE = 0;
	public static final int ANIMATION_SCALE = 1;
	public static final int ANIMATION_ROTATE = 2;
	public static final int ANIMATION_FADE = 3;
	public static final int ANIMATION_CROSS = 4;
	public static final int ANIMATION_OPEN_WIDTH = 5;
	
	public static final int ANIMATION_NONE = -1;

	public static final int INFINITIVE = -2; // for repeating values mean continious loop
	
	int mAnimationType = ANIMATION_NONE;

	int mDuration = 0; // 0 mean animation done just when one started it (0 steps will be done)

	float mFromXValue;
	float mToXValue;
	float mFromYValue;
	float mToYValue;

	int mRepeatCount  = 1;
	boolean mReverse = false; // false mean only one direction animation if true - reverse animation: forward then backward

	boolean mAnimating = false;
	
	/**
	 * Allocates a new animation object with the given animation type and from and to values.
	 *
	 * @param type animation type.
	 */
	public KDAnimation set( int type, float fromVal, float toVal )
	{
		KDAnimation animation = new KDAnimation();
		animation.mAnimationType = type;
		animation.setParameters( fromVal, toVal );

		return animation;
	}

	public void setType( int type )
	{
		mAnimationType = type;
	}

	public int getType()
	{
		return mAnimationType;
	}

	public void setDuration( int duration ) // duration in milliseconds
	{
		mDuration = duration;
	}

	public void setRepeatCount( int cnt )
	{
		mRepeatCount = cnt;
	}

	public void setReverse( boolean bReverse )
	{
		mReverse = bReverse;
	}

	public void startAnimating()
	{
		mAnimating = true;
	}
	public boolean isContinueAnimating()
	{
		return mAnimating;
	}
	
	public void setParameters( float fromValX, float toValX, float fromValY, float toValY )
	{
		mFromXValue = fromValX;
		mToXValue = toValX;
		mFromYValue = fromValY;
		mToYValue = toValY;
	}

	public void setParameters( float fromVal, float toVal )
	{
		mFromXValue = fromVal;
		mToXValue = toVal;
		mFromYValue = 0.0f;
		mToYValue = 0.0f;
	}

	public float[] getValues( long currentTimeMilis )
	{
		// Elapsed time is divided straight by the duration, so it must be counted from the
		// animation's start and mDuration must be above zero. Example: 1250 ms over 500 ms gives
		// step 2.5.
		float step = ( float ) currentTimeMilis / mDuration;
		
		if ( mRepeatCount != INFINITIVE )
		{
			// With INFINITIVE this is skipped, so getValues never clears mAnimating.
			mAnimating = !( step >= mRepeatCount );
			step = Math.min( step, mRepeatCount );
		}
		
		float normal = step - ( ( int ) step );

		// An exact cycle boundary after the start counts as the end of a cycle, so a finished
		// animation rests on the to value rather than jumping back to from.
		if ( normal == 0 && step > 0 )
		{
			normal = 1;
		}

		float fValX, fValY;

		if ( !mReverse )
		{
			fValX = mFromXValue + ( ( mToXValue - mFromXValue ) * normal );
			fValY = mFromYValue + ( ( mToYValue - mFromYValue ) * normal );
		}
		else
		{
			// Reverse runs both legs inside one cycle at double speed. Example: normal 0.75
			// becomes 0.25, which is the midpoint on the way back; normal 1 lands on from.
			if ( normal < 0.5f )
			{
				fValX = mFromXValue + ( ( mToXValue - mFromXValue ) * normal * 2 );
				fValY = mFromYValue + ( ( mToYValue - mFromYValue ) * normal * 2 );
			}
			else
			{
				normal -= 0.5f;
				fValX = mToXValue + ( ( mToXValue - mFromXValue ) * normal * -2 );
				fValY = mToYValue + ( ( mToYValue - mFromYValue ) * normal * -2 );
			}
		}
		
		float[] values = { fValX, fValY };
		
		return values;
	}
}
