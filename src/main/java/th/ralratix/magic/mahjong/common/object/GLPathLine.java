/*
 * Short-lived sprite drawn as a thin axis-aligned line between two points. It records when it was
 * set up, so callers can compare its age in milliseconds with LIFE_TIME.
 */
package th.ralratix.magic.mahjong.common.object;

import android.os.SystemClock;

import org.bririno.opengl.globjects.GLSprite;

public class GLPathLine extends GLSprite
{
	public static final float Z_LINE = 0.5f;
	
	public static final int LIFE_TIME = 500; // ms
	
	private long mStartTime;
	
	public void setStraightLine(float x1, float y1, float x2, float y2)
	{
		this.setDepth(Z_LINE);
		this.setTextureKey("path_line");

		int lineWidth = 2;
		
		// Equal y values give a horizontal bar |x2-x1| long and 2 high; any other pair is drawn
		// vertical, |y2-y1| high.
		if( y2 == y1 )
			setPositionToMiddleCenter((x2+x1)/2.0f, (y2+y1)/2.0f, Math.abs(x2-x1), lineWidth );
		else
			setPositionToMiddleCenter((x2+x1)/2.0f, (y2+y1)/2.0f, lineWidth, Math.abs(y2-y1) );
		
		mStartTime = SystemClock.uptimeMillis();
	}
	
	public void draw()
	{
		super.draw();
	}
	
	public long getLiveTime()
	{
		return SystemClock.uptimeMillis() - mStartTime;
	}
}
