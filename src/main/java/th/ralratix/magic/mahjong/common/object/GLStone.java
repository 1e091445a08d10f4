/*
 * Tile sprite with a removed flag and a selection state kept in its alpha: selecting dims a fully
 * opaque tile to 0.6, and deselecting restores 1.0.
 */
package th.ralratix.magic.mahjong.common.object;

import org.bririno.opengl.globjects.GLSprite;

public class GLStone extends GLSprite
{
	private boolean mRemoved = false;

	public GLStone()
	{	
	}

	public void remove()
	{
		mRemoved = true;
	}

	public void restore()
	{
		mRemoved = false;
	}

	public boolean isRemoved()
	{
		return mRemoved;
	}

	public void select()
	{
		if( mAlpha == 1.0f )
			mAlpha = 0.6f;
	}

	public void deselect()
	{
		if( mAlpha == 0.6f )
			mAlpha = 1.0f;
	}

	public boolean isSelected()
	{
		return ( mAlpha == 0.6f );
	}
}
