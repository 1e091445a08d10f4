/*
 * Test helpers for a horizontal strip of settings frames. One helper draws each frame to a bitmap
 * to find which one carries the selection ring; the other decides whether an item is fully
 * scrolled into view.
 */
package th.ralratix.solitairemahjongvisionpack;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/** Looks at a settings screen's strip of frames as it is drawn and scrolled. */
public final class SettingsStrip
{
	private SettingsStrip()
	{
	}

	/**
	 * In the chosen frame's strip, the left edge is the chosen one's white ring, and bare
	 * elsewhere. Needs native graphics: the default mode draws no pixels.
	 */
	public static void assertRingedAlone(View chosen)
	{
		ViewGroup strip = (ViewGroup) chosen.getParent();
		for (int i = 0; i < strip.getChildCount(); i++)
		{
			View frame = strip.getChildAt(i);
			// Each frame must already be laid out, because a zero width or height makes
			// createBitmap throw.
			Bitmap b = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
			frame.draw(new Canvas(b));
			// Only the pixel at x 1, halfway down, is read. It must be opaque white for the chosen
			// frame and zero for every other frame.
			assertEquals("frame " + (i + 1), frame == chosen ? Color.WHITE : Color.TRANSPARENT, b.getPixel(1, b.getHeight() / 2));
		}
	}

	/** Whether the item lies wholly in the part of the scrolling strip that is in view. */
	public static boolean inView(View item, View strip)
	{
		// Example: left 300, scroll 200, item width 120 and strip width 250 give x 100 and a right
		// edge of 220, so the item is in view.
		int x = item.getLeft() - strip.getScrollX();
		return x >= 0 && x + item.getWidth() <= strip.getWidth();
	}
}
