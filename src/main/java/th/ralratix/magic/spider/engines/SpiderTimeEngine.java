/*
 * Measures elapsed play time in whole seconds from the uptime clock, with pause and resume, and
 * draws it as up to four digit sprites at y 540. initTimer creates the sprites and starts the
 * clock. pauseTimer stores the time elapsed so far. resumeTimer resets the reference point, so
 * getTime adds the stored amount to the time run since then.
 */
package th.ralratix.magic.spider.engines;

import android.os.SystemClock;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLSprite;

public class SpiderTimeEngine {
	private long mStartTime;
	private long mSavedPrevTime = 0;
	private boolean mPaused = false;

	private GLSprite[] mTimeNumbers = new GLSprite[4];

	public SpiderTimeEngine() {
	}

	public void initTimer() {
		for (int i = 0; i < 4; i++) {
			mTimeNumbers[i] = new GLSprite();
			mTimeNumbers[i].setDepth(0.06f);
		}

		startTimer();
	}

	public void pauseTimer() {
		// Stores elapsed time as whole seconds converted back to ms, so a pause drops the partial
		// second: 12.7 s is saved as 12000.
		mSavedPrevTime = getTime() * 1000;
		mPaused = true;
	}

	public void resumeTimer() {
		mPaused = false;
		// mSavedPrevTime is kept here, so the time before the pause carries over.
		mStartTime = SystemClock.uptimeMillis();
	}

	public void startTimer() {
		mStartTime = SystemClock.uptimeMillis();
		mSavedPrevTime = 0;
		mPaused = false;
	}

	/**
	 * Returns whole seconds. While running, 3500 ms since resume plus 12000 saved gives 15515 /
	 * 1000 = 15.
	 */
	public long getTime() {
		if (mPaused) {
			return mSavedPrevTime / 1000;
		} else {
			return (SystemClock.uptimeMillis() - mStartTime + mSavedPrevTime) / 1000;
		}
	}

	public void drawTime() {
		long time = getTime();
		int digitNumber = 0;
		if (time >= 0) {
			mTimeNumbers[0].setTextureKey("time_" + time % 10);
			digitNumber++;
		}
		if (time >= 10) {
			mTimeNumbers[1].setTextureKey("time_" + time / 10 % 10);
			digitNumber++;
		}
		if (time >= 100) {
			mTimeNumbers[2].setTextureKey("time_" + time / 10 / 10 % 10);
			digitNumber++;
		}
		// From 10000 seconds on, only the lowest four digits are shown.
		if (time >= 1000) {
			mTimeNumbers[3].setTextureKey("time_" + time / 10 / 10 / 10 % 10);
			digitNumber++;
		}

		// Same layout as the score: ones at x 590, each higher place 12 further left.
		float prevPos = 590;
		for (int i = 0; i < digitNumber; i++) {
			mTimeNumbers[i].setPositionToLeftTop(prevPos, 540,
					TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapWidth,
					TextureManager.getTexttureId(mTimeNumbers[i].getTextureKey()).mBitmapHeight);
			prevPos -= 12;
		}

		for (int i = 0; i < digitNumber; i++) {
			mTimeNumbers[i].repaint();
		}
	}
}
