/*
 * Makes a sprite act as a button: on each draw it picks a texture key from the button's state,
 * then renders through fixed-function OpenGL ES 1.0. When pressed, it shows the pressed texture,
 * or, with pressed animation on, switches between two pressed textures every 200 ms. Otherwise
 * selected takes priority over disabled, and disabled over normal. With alpha press type, pressing
 * leaves the texture choice alone and dims the quad instead. The chosen key is resolved through
 * TextureManager, and the inherited transform and buffers are drawn; the click listener is only
 * stored here.
 */
package org.bririno.opengl.globjects;

import android.opengl.GLES10;
import android.os.SystemClock;

import org.bririno.opengl.TextureManager;

public class GLButton extends GLSprite
{
	/**
	 * The inner object listens for button clicking events and executes
	 * actions
	 */
	private OnGLButtonClickListener listener;
	
	
	private String mTextureKeyNormalState;	//Normal State
	private String mTextureKeyPressedState1;	//Pressed State(Animation1)
	private String mTextureKeyPressedState2;	//Pressed State(Animation2)
	private String mTextureKeySelectedState;	//If Button is selected,this textureKey will be applied.
	private String mTextureKeyDisabledState;
	private String mTextureKeyPressedState;
	
	private long mPressedAnimCounter;	//Do Animation
	private boolean mPressedAnimated=false;
	private boolean mPressed=false;
	private boolean mSelected = false;
	private boolean mDisabled =false;
	
	private boolean mAlphaPressType = false;
	
	public void setClickListener( OnGLButtonClickListener _listener )
	{
		listener = _listener;
	}
	
	public void setAlphaPressType(boolean isAlpha)
	{
		mAlphaPressType = isAlpha;
	}
	
	public OnGLButtonClickListener getClickListener()
	{
		return listener;
	}
	
	public void setTextureKeyNormal( String normalKey )
	{
		mTextureKeyNormalState = normalKey;
	}
	
	public void setTextureKeyPressed( String pressedKey )
	{
		mTextureKeyPressedState = pressedKey;
	}
	
	public void setTextureKeySelected( String selectedKey )
	{
		mTextureKeySelectedState = selectedKey;
	}
	
	public void setTextureKeyDisabled( String disabledKey )
	{
		mTextureKeyDisabledState = disabledKey;
	}
	
	/**
	 * With animation on, pressing restarts the timer and shows the first animated key at once, so
	 * the switching in draw starts from a known frame.
	 */
	public void setPressed( boolean pressed )
	{
		mPressed = pressed;
		if ( mPressed && mPressedAnimated )
		{
			mPressedAnimCounter = SystemClock.uptimeMillis();
			super.mTextureKey = mTextureKeyPressedState1;
		}
	}
	
	public void setSelected( boolean selected )
	{
		mSelected = selected;
	}
	
	public void setEnabled( boolean enabled )
	{
		mDisabled = !enabled;
	}
	
	public boolean isPressed()
	{
		return mPressed;
	}
	
	public boolean isEnabled()
	{
		return !mDisabled;
	}
	
	public boolean isSelected()
	{
		return mSelected;
	}
	
	public void setPressedAnimation( boolean animated )
	{
		mPressedAnimated = animated;
	}
	
	/**
	 * Used only after setPressedAnimation(true); setTextureKeyPressed covers the non-animated
	 * case.
	 */
	public void setAnimTextureKeyPressed( String pressedKey1, String pressedKey2 )
	{
		mTextureKeyPressedState1 = pressedKey1;
		mTextureKeyPressedState2 = pressedKey2;
	}

	@Override
	public void draw()
	{
		// An alpha-type button that is pressed skips this branch: it takes the state texture below
		// and is dimmed later.
		if ( mPressed && !mAlphaPressType )
		{
			if ( !mPressedAnimated )
			{
				super.mTextureKey = mTextureKeyPressedState;
			}
			else
			{
				// Switches at most once per 200 ms of uptime; a current key that matches neither
				// animated key moves to the first.
				if ( SystemClock.uptimeMillis() - mPressedAnimCounter >= 200 )
				{
					if ( super.mTextureKey.equals( mTextureKeyPressedState1 ) )
					{
						super.mTextureKey = mTextureKeyPressedState2;
					}
					else
					{
						super.mTextureKey = mTextureKeyPressedState1;
					}
					// The timer restarts from now, not from the last deadline, so a late frame
					// pushes back later switches.
					mPressedAnimCounter = SystemClock.uptimeMillis();
				}
			}
		}
		else
		{
			if ( mSelected )
			{
				super.mTextureKey = mTextureKeySelectedState;
			}
			else if ( mDisabled )
			{
				if ( mTextureKeyDisabledState != null )
				{
					super.mTextureKey = mTextureKeyDisabledState;
				}
				else
				{
					super.mTextureKey = mTextureKeyNormalState;
				}
			}
			else
			{
				super.mTextureKey = mTextureKeyNormalState;
			}

			updateTexturePosition( 0, false );
		}
		
		// Every draw starts from identity, so the quad is scaled, then rotated, then moved to
		// mTransX and mTransY in absolute terms.
		GLES10.glLoadIdentity();

		// Bind the texture according to the set texture filter
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, TextureManager.getTexttureId(mTextureKey).mTextureId);
		// Wrap mode belongs to the texture object, so it is set on whichever texture the key has
		// just resolved to.
		GLES10.glTexParameterx( GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_REPEAT);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_REPEAT);
		// A button that is not pressed, or a non-alpha-type button even when pressed, is tinted by
		// its own mAlpha in all four channels.
		if ( !mAlphaPressType || !mPressed )
		{
			GLES10.glColor4f(super.mAlpha, super.mAlpha, super.mAlpha, super.mAlpha);
		}
		else
		{
			// With alpha press type, a pressed button is dimmed to a fixed 0.6 instead of
			// changing its texture.
			GLES10.glColor4f(0.6f, 0.6f, 0.6f, 0.6f);
		}

		// Move to the location in which the image will be displayed
		GLES10.glTranslatef( super.mTransX, super.mTransY , 0.0f);
		GLES10.glRotatef(super.mRotate, 0, 0, 1);

		GLES10.glScalef(super.mScaleX, super.mScaleY, 1.0f);

		// The counterclockwise side is the front face.
		GLES10.glFrontFace(GLES10.GL_CCW);

		//Draw Image
		GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, super.mFVertexBuffer);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		// Specifying the texture.
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, super.mTexBuffer);

		// Draws VERTS indices as one triangle strip; the colour is then reset to opaque white so
		// that later draws are not tinted.
		GLES10.glDrawElements(GLES10.GL_TRIANGLE_STRIP, VERTS, GLES10.GL_UNSIGNED_SHORT, super.mIndexBuffer);
		//Draw Image

		GLES10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
