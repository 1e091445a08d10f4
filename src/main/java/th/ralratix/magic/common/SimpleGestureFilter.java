/*
 * Feeds every touch the activity passes in to a GestureDetector, which calls back into this class.
 * Its fling and double-tap callbacks then become onSwipe with one of the four directions, or
 * onDoubleTap, on the one listener given at construction.
 */
package th.ralratix.magic.common;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an activity dispatches into swipes and double taps. It only watches: the
 * event it is given is neither changed nor consumed.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener
{
	public final static int SWIPE_UP    = 1;
	public final static int SWIPE_DOWN  = 2;
	public final static int SWIPE_LEFT  = 3;
	public final static int SWIPE_RIGHT = 4;

	private final static int SWIPE_MIN_DISTANCE = 100;
	private final static int SWIPE_MIN_VELOCITY = 100;

	public interface SimpleGestureListener
	{
		void onSwipe(int direction);
		void onDoubleTap();
	}

	private GestureDetector mDetector;
	private SimpleGestureListener mListener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener)
	{
		mDetector = new GestureDetector(context, this);
		mListener = listener;
	}

	public void onTouchEvent(MotionEvent event)
	{
		mDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// With no start event there is no distance to measure, so the fling is passed over.
		if (e1 == null)
		{
			return false;
		}

		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();

		// The longer axis decides the direction.
		if (Math.abs(dx) >= Math.abs(dy))
		{
			// Both the distance and the speed on the winning axis must pass 100, so a 150 px flick
			// left at 80 px/s is ignored. A fling that fails here is never tried on the other
			// axis.
			if (Math.abs(dx) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY)
			{
				mListener.onSwipe(dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
				return true;
			}
		}
		else if (Math.abs(dy) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_MIN_VELOCITY)
		{
			mListener.onSwipe(dy < 0 ? SWIPE_UP : SWIPE_DOWN);
			return true;
		}

		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		mListener.onDoubleTap();
		return true;
	}
}
