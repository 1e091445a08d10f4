/*
 * Sprite drawn with fixed-function OpenGL ES 1.0: it resets the matrix, binds its texture by key
 * with repeat wrapping and tints by alpha. It then applies an optional extra horizontal shift, its
 * own translation, a rotation about Z and a scale, and draws a four-vertex triangle strip.
 */
package th.ralratix.magic.common.objects;

import android.opengl.GLES10;

import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLSprite;

public class DecorationObject extends GLSprite
{
	protected float mExtraTransX;
	
	protected boolean mInTree = false;
	
	public void setExtraTransX(float transX)
	{
		mExtraTransX = transX;
	}
	
	@Override
	public String getTextureKey()
	{
		return mTextureKey;
	}
	
	public void draw()
	{
		GLES10.glLoadIdentity();
		
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, TextureManager.getTexttureId(mTextureKey).mTextureId);
	
        GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_REPEAT);
        GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_REPEAT);
        
		// All four channels get mAlpha, so fading darkens the color along with the opacity.
		GLES10.glColor4f(mAlpha,mAlpha,mAlpha,mAlpha);
	
		// The extra shift applies only outside a tree, before the own transform, so it moves the
		// sprite in screen space, unaffected by rotation or scale.
		if( mInTree == false )
			GLES10.glTranslatef(mExtraTransX, 0.0f, 0.0f);
		
		GLES10.glTranslatef(mTransX, mTransY, 0.0f);		
		GLES10.glRotatef(mRotate, 0.0f, 0.0f, 1.0f);
		GLES10.glScalef(mScaleX, mScaleY, 1.0f);
		
		GLES10.glFrontFace(GLES10.GL_CCW);									
		GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, this.mFVertexBuffer);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, this.mTexBuffer);
		
		GLES10.glDrawElements(GLES10.GL_TRIANGLE_STRIP, 4, GLES10.GL_UNSIGNED_SHORT, mIndexBuffer);	
		
	    // Resets the color so later draws are not tinted by this sprite's alpha.
	    GLES10.glColor4f(1.0f,1.0f,1.0f,1.0f);
	}
}
