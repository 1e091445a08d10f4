/*
 * Runs a GLSurfaceView renderer by hand in tests. start gives the surface callbacks once; run then
 * alternates between advancing the paused main looper and drawing a frame. tap sends a press and a
 * release through a game's touchProcess. Idling the looper after each step lets work posted from
 * the frame or touch code run before the test checks results.
 */
package th.ralratix.solitairemahjongvisionpack;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.time.Duration;

/**
 * Does the GL thread's part under Robolectric, where setRenderer starts a thread that never calls
 * the renderer: the surface callbacks, then frames with the frozen clock advanced between them.
 */
public final class GLDriver
{
	/** A frame's step; odd, so the uptime mixed into the random generator keeps changing. */
	public static final long FRAME_MS = 37;

	private GLDriver()
	{
	}

	/** Surface callbacks, then frames for the given time. */
	public static void start(GLSurfaceView.Renderer renderer, long millis)
	{
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1024, 600);
		run(renderer, millis);
	}

	/** Frames for the given time, running what the main looper has due after each. */
	public static void run(GLSurfaceView.Renderer renderer, long millis)
	{
		// Frames are drawn at t = 0, 37, … while t is below millis. So 1500 ms gives 41 frames,
		// and FRAME_MS itself gives exactly one frame.
		for (long t = 0; t < millis; t += FRAME_MS)
		{
			// The clock moves before each frame, so time-based animation sees 37 ms pass per
			// frame.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			renderer.onDrawFrame(null);
		}
		// A final idle runs whatever the last frame posted, without moving the clock.
		shadowOf(getMainLooper()).idle();
	}

	/** A finger put down and lifted at one point of the game's 1024x625 touch space. */
	public static void tap(Touchable screen, float x, float y)
	{
		screen.touchProcess(x, y, MotionEvent.ACTION_DOWN);
		screen.touchProcess(x, y, MotionEvent.ACTION_UP);
		shadowOf(getMainLooper()).idle();
	}

	/** A renderer's touchProcess, as each game's render engine has it. */
	public interface Touchable
	{
		void touchProcess(float x, float y, int action);
	}
}
