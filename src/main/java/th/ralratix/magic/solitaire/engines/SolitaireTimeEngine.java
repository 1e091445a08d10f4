/*
 * Measures play time in whole seconds from SystemClock.uptimeMillis, with pause and resume, and
 * draws it as minutes and seconds using digit textures shared with the score. initTimer builds the
 * sprites and starts the clock. startTimer restarts the count from zero.
 */
package th.ralratix.magic.solitaire.engines;

import android.os.SystemClock;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLSprite;

public class SolitaireTimeEngine
{
	private GLSprite[] mTimeNumbers = new GLSprite[5];
	
	private long mSavedPrevTime = 0;
	private long mStartTime;
	private boolean mPaused = false;
	
	public void initTimer()
	{
		for (int i=0; i<5; i++)
		{
			mTimeNumbers[i] = new GLSprite();
			mTimeNumbers[i].setDepth(0.71f);
		}
		
		startTimer();
	}
	
	/**
	 * The time is saved as whole seconds times 1000, so any fraction of a second at the moment of
	 * pause is dropped. A second pause keeps the same value, because getTime returns the saved
	 * time while paused.
	 */
	public void pauseTimer()
	{
		//calculate milliseconds
		mSavedPrevTime = getTime()*1000;
		
		mPaused = true;
	}
	
	public void resumeTimer()
	{
		if (mPaused || mSavedPrevTime > 0)
		{
			mPaused = false;
			
			// The clock restarts from now, and getTime adds the saved time on top.
			mStartTime = SystemClock.uptimeMillis();
		}
	}
	
	public void startTimer()
	{
		mStartTime = SystemClock.uptimeMillis();
		mSavedPrevTime = 0;
		mPaused = false;
	}
	
	public long getTime()
	{
		if (mPaused)
		{
			return mSavedPrevTime/1000;
		}
		
		return (SystemClock.uptimeMillis() - mStartTime + mSavedPrevTime)/1000;
	}
	
	public void drawTime()
	{
		long time = getTime();
		
		// Sprites 0 and 1 are the seconds' units and tens, sprite 2 is the separator, and sprites
		// 3 and 4 are the minutes' units and tens. At 125 seconds they show 5, 0, separator, 2, 0.
		mTimeNumbers[0].setTextureKey("time_" + (time%60%10));
		
		mTimeNumbers[1].setTextureKey("time_" + (time%60/10));
		
		mTimeNumbers[2].setTextureKey("time_pixel");
		
		mTimeNumbers[3].setTextureKey("time_" + ((time/60)%10));

		// Two minute digits only, so 100 minutes and more wrap as the score's digits do.
		mTimeNumbers[4].setTextureKey("time_" + ((time/60/10)%10));

		// Sprites are placed right to left from x 480, with a gap of only 5 between the seconds'
		// tens and the separator: x 480, 468, 463, 451, 439.
		float pos = 480;
		for (int i=0; i<5; i++)
		{
			mTimeNumbers[i].setPositionToLeftTop(pos, 520, 
					TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapWidth, 
					TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapHeight);
			if (i==1)
				pos -= 5;
			else
				pos -= 12;
		}

		for (int i=0; i<5; i++)
		{
			mTimeNumbers[i].repaint();
		}
	}
	
}
