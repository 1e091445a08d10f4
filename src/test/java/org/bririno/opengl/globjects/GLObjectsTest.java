/*
 * Robolectric tests for the shared GL drawing objects: KDAnimation values, the frame timing of
 * sprites, and a button's pressed alpha. Textures are registered by hand in TextureManager, so no
 * image is loaded, and time moves only through ShadowSystemClock.
 */
package org.bririno.opengl.globjects;

import static org.junit.Assert.assertEquals;

import android.opengl.GLES10;

import java.nio.Buffer;
import java.time.Duration;
import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

/** The sprites, buttons and animations every screen is drawn with. */
@RunWith(RobolectricTestRunner.class)
public class GLObjectsTest
{
	/** Keeps the colour that was current when a quad was drawn. */
	@Implements(GLES10.class)
	public static class ColourOfTheLastDraw
	{
		/**
		 * Starts as opaque white. glColor4f swaps in a new array, so drawn keeps the colour of its
		 * own draw.
		 */
		static float[] current = { 1, 1, 1, 1 };
		static float[] drawn;

		@Implementation
		protected static void glColor4f(float red, float green, float blue, float alpha)
		{
			current = new float[] { red, green, blue, alpha };
		}

		@Implementation
		protected static void glDrawElements(int mode, int count, int type, Buffer indices)
		{
			// Every quad overwrites this, so a test sees only the last draw.
			drawn = current;
		}
	}

	/**
	 * Registers frames cells, each a quarter of the texture wide, each shown for 100 ms.
	 */
	private static void texture(String key, int frames)
	{
		TextureInfo info = new TextureInfo();
		info.mMyTextureWidth = 0.25f;
		info.mMyTextureHeight = 1;
		info.mTextureSplitsNum = frames;
		info.mTextureSwitchingTimes = new Vector<Integer>();
		for (int i = 0; i < frames; i++)
		{
			info.mTextureSwitchingTimes.add(100);
		}
		TextureManager.addNewTextureId(key, info);
	}

	@Test
	public void animationsRunBetweenTheirValues()
	{
		KDAnimation fade = new KDAnimation().set(KDAnimation.ANIMATION_FADE, 0.2f, 1.0f);
		fade.setDuration(100);
		// Halfway through 100 ms: 0.2 + (1.0 - 0.2) * 0.5 = 0.6.
		assertEquals(0.6f, fade.getValues(50)[0], 0.001f);
	}

	@Test
	public void aSplitTextureShowsItsFramesInTurn()
	{
		texture("frames", 3);
		GLSprite sprite = new GLSprite();
		sprite.setTextureKey("frames");
		sprite.setPositionToLeftTop(0, 0, 10, 10);
		sprite.repaint();
		// The first texture coordinate is the left edge of the frame shown: 0 for frame 0, and
		// 0.25 once 100 ms have passed and frame 1 shows.
		assertEquals(0.0f, sprite.mTexBuffer.get(0), 0.001f);

		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		sprite.repaint();
		assertEquals(0.25f, sprite.mTexBuffer.get(0), 0.001f);
	}

	@Test
	public void aFrameSpriteWithoutSwitchTimesHoldsEachFrame100Ms()
	{
		texture("first", 1);
		texture("second", 1);
		GLFrameSprite sprite = new GLFrameSprite();
		sprite.setFrameTextureKeys(new String[] { "first", "second" });
		sprite.startFrameAnimation();
		sprite.repaint();
		assertEquals("first", sprite.getTextureKey());

		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		sprite.repaint();
		assertEquals("second", sprite.getTextureKey());
	}

	@Test
	@Config(shadows = ColourOfTheLastDraw.class)
	public void anAlphaPressButtonDimsOnlyWhilePressed()
	{
		texture("button", 1);
		GLButton button = new GLButton();
		button.setTextureKeyNormal("button");
		button.setTextureKey("button");
		button.setAlphaPressType(true);
		button.setPositionToLeftTop(0, 0, 10, 10);

		button.repaint();
		assertEquals(1.0f, ColourOfTheLastDraw.drawn[3], 0.001f);
		button.setPressed(true);
		button.repaint();
		assertEquals(0.6f, ColourOfTheLastDraw.drawn[3], 0.001f);
	}
}
