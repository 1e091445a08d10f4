/*
 * Counts down whole seconds from the value given to setStartTime, pausing with stopTimer and
 * continuing with resumeTimer. Milliseconds from finished runs accumulate in mPrevSavedTime, and
 * mStartTime marks the start of the current run.
 */
package th.ralratix.magic.mahjong.simple.engines;

import android.os.SystemClock;

public class TimeEngine {
	private int mSetStartTime;
	private long mStartTime;
	private long mPrevSavedTime; 
	private boolean mTimerStopped = false;

	public void setStartTime(int startTime) {
		mStartTime = SystemClock.uptimeMillis();
		mSetStartTime = startTime;
		mTimerStopped = false;
		mPrevSavedTime = 0;
	}

	public int getTime() {
		// The stopped reading is clamped at 0, but the running one can fall below 0. For example,
		// start at 60, run 2500 ms, then stop: 60 - 2 = 58.
		if (mTimerStopped)
			return Math.max(0, (int) (mSetStartTime - (mPrevSavedTime/1000)));
		else
			return (int) (mSetStartTime - mPrevSavedTime / 1000 - (SystemClock.uptimeMillis() - mStartTime) / 1000);
	}

	public void stopTimer() {
		// Adds this run to the time saved by earlier stops; a stop while stopped adds nothing.
		if (!mTimerStopped)
			mPrevSavedTime += (SystemClock.uptimeMillis() - mStartTime);
		mTimerStopped = true;
	}
	
	public void resumeTimer() {
		if (mTimerStopped) {
			mStartTime = SystemClock.uptimeMillis();
			mTimerStopped = false;
		}
	}
	
	public boolean isStopped() {
		return mTimerStopped;
	}
}
