/*
 * Steps a sprite through a list of texture keys over time, one frame at a time once the current
 * frame's switch time has passed. Set the frame keys and times first, then startFrameAnimation
 * records the start time. On each repaint the elapsed uptime is compared with that time, and when
 * it has passed the frame index moves on and the time is recorded again. Without repeat the index
 * wraps to the first frame; with repeat it walks back and forth between the ends.
 */
package org.bririno.opengl.globjects;

import android.os.SystemClock;

import java.util.Vector;

public class GLFrameSprite extends GLSprite
{
	private final static int TEXTURE_SWITCH_TIME_STANDARD = 100;	//Animation's switch-time standard.
	
	private Vector<String> mTextureKeys;	//All house-keeped textureKeys.
	private Vector<Integer> mTextureSwitchTimes = new Vector<Integer>();	//Store the switch-time of all textures.
	private boolean mIsAnimating = false;
	
	private int mCurrentTextureNumber = 0;
	
	private boolean mRepeat = false;
	private int mDirection = 1;
	
	private long mStartTime;
	
	/**
	 * Shows the first key at once; an empty list makes get(0) throw.
	 */
	public void setFrameTextureKeys( Vector<String> textureKeys )
	{
		mTextureKeys = textureKeys;
		setTextureKey(mTextureKeys.get(0));
	}
	
	/**
	 * Gives every texture of this sprite the same switching-time.
	 * 
	 * @param time -The switch time.
	 */
	public void setSwitchTime( int time )
	{
		// The list is sized to the frame count at call time, so set the frame keys first; any
		// frame without a time uses 100 ms.
		mTextureSwitchTimes = new Vector<Integer>();
		
		for  (int i = 0; i < mTextureKeys.size(); i++ )
		{
			mTextureSwitchTimes.add( time );
		}
	}
	
	public void setSwitchTime( int[] times )
	{
		mTextureSwitchTimes = new Vector<Integer>();
		
		for  (int i = 0; i < times.length; i++ )
		{
			mTextureSwitchTimes.add( times[i] );
		}
	}
	
	public void setRepeat( boolean repeat )
	{
		mRepeat = repeat;
	}
	
	public void setFrameTextureKeys( String[] textureKeys )
	{
		mTextureKeys = new Vector<String>();
		
		for ( int i = 0; i < textureKeys.length; i++)
		{
			mTextureKeys.add( textureKeys[i] );
		}
		setTextureKey(mTextureKeys.get(0));
	}
	
	/**
	 * Let this sprite start an animation.
	 */
	public void startFrameAnimation()
	{
		mStartTime = SystemClock.uptimeMillis();
		mIsAnimating = true;
	}
	
	/**
	 * Stop the animation.
	 */
	public void stopFrameAnimation()
	{
		// Keeps the current index and direction, so a restart resumes from the frame on screen.
		mIsAnimating = false;
	}
	@Override
	public void repaint()
	{
		if ( mIsAnimating )
		{
			// A frame with no time entry waits the 100 ms standard; for example, index 3 waits 100
			// ms when only three times were given.
			if ( SystemClock.uptimeMillis() - mStartTime >= 
				( mTextureSwitchTimes.size() <= mCurrentTextureNumber ? TEXTURE_SWITCH_TIME_STANDARD : mTextureSwitchTimes.get( mCurrentTextureNumber ) ) )
			{
				if ( ! mRepeat )
				{
					mCurrentTextureNumber = ( mCurrentTextureNumber + 1 ) % mTextureKeys.size();
				}
				else
				{
					// With 3 frames the order is 0,1,2,2,1,0,0,1,…: index 3 is clamped back to 2
					// and the direction flips, so each end frame is shown twice.
					if ( mDirection == 1 )
					{
						mCurrentTextureNumber++;
						
						if ( mCurrentTextureNumber == mTextureKeys.size() )
						{
							mCurrentTextureNumber = mTextureKeys.size() - 1;
							mDirection = -1;
						}
					}
					else
					{
						mCurrentTextureNumber--;
						
						if ( mCurrentTextureNumber == -1 )
						{
							mCurrentTextureNumber = 0;
							mDirection = 1;
						}
					}
				}
				setTextureKey(mTextureKeys.get(mCurrentTextureNumber));
				// The start time is recorded from now, so a late repaint delays the next switch
				// rather than skipping frames.
				mStartTime = SystemClock.uptimeMillis();
			}
		}
		super.repaint();
	}
}
