/*
 * Prints rather than asserts. The gallery tiles are read by reflection from GameGallery's static
 * mButtons, so their count drives the tap loop, while the bottom buttons come from the engine. A
 * tile that starts no activity has opened the level screen, and the tap at the end relies on that
 * screen still being open after the last tile.
 */
package th.ralratix.solitairemahjongvisionpack;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Vector;

import org.bririno.opengl.globjects.GLButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.ralratix.magic.common.GLControlEngine;
import th.ralratix.magic.common.GameGallery;

/**
 * Starts the program in its host: StartActivity under Robolectric, the GL thread's part done
 * until the start screen is up. Prints what the screen holds and where a tap on each tile leads.
 * Run it with: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher
{
	@Test
	public void start() throws Exception
	{
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		GLControlEngine engine = activity.mRenderEngine;
		GLDriver.start(engine, 1500);

		System.out.println("== " + activity.getString(R.string.app_name) + ": start screen ==");
		Field field = GameGallery.class.getDeclaredField("mButtons");
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		Vector<GLButton> tiles = (Vector<GLButton>) field.get(null);
		for (int i = 0; i < engine.mButtons.getButtonsNum(); i++)
		{
			GLButton button = engine.mButtons.getButton(i);
			System.out.println("button " + button.getTextureKey() + " at " + button.getPosition().x
					+ "," + button.getPosition().y);
		}

		float[] tileX = { 223, 514, 805 };
		for (int i = 0; i < tiles.size(); i++)
		{
			if (i == 3)
			{
				// The fourth tile comes in after one scroll by the right arrow.
				GLDriver.tap(engine::touchProcess, 980, 300);
				GLDriver.run(engine, 300);
			}
			// Slots are at x 223, 514 and 805. From the fourth tile on, index 2 is reused, so i =
			// 3 taps 805 after the scroll.
			GLDriver.tap(engine::touchProcess, tileX[Math.min(i, 2)], 340);
			GLDriver.run(engine, 100);
			// Each tile's start is read right after its own tap and 100 ms of frames, so it cannot
			// be confused with another tile's. Null means the level screen, and the label then
			// shows the texture now in the last button slot.
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println("gallery tile " + tiles.get(i).getTextureKey() + ", tap -> "
					+ (started == null ? "the 4 Rivers level screen (Exit turned into "
					+ engine.mButtons.getButton(engine.mButtons.getButtonsNum() - 1).getTextureKey() + ")"
					: started.getComponent().getClassName()));
		}
		// On the level screen, the first level button.
		GLDriver.tap(engine::touchProcess, 240, 253);
		// The first level button must start an activity, since its class name is read straight
		// from the next queued start.
		System.out.println("level button 1, tap -> "
				+ shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Drains anything the last tap posted before the test ends.
		shadowOf(getMainLooper()).idle();
	}
}
