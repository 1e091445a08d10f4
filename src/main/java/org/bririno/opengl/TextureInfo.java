package org.bririno.opengl;

import java.util.Vector;

/**
 * Plain data for one uploaded texture, stored in TextureManager under a string key. Nothing is set
 * here, so numbers start at zero, flags at false and mTextureSwitchingTimes at null until the
 * loader fills them.
 */
public class TextureInfo 
{
	public int mTextureId;	//The textureID
	public float mTextureWidth;	//The (PowerOf2) width of the texture image data in the memory
	public float mTextureHeight;	//The (PowerOf2) height of the texture image data in the memory
	public float mMyTextureWidth;	//The width of the area which you use in the texture image data in the memory.
	public float mMyTextureHeight;	//The height of the area which you use in the texture image data in the memory.
	public int mBitmapWidth;	//The one of the texture image data which you have used in your application, it says its width.
	public int mBitmapHeight;	//The one of the texture image data which you have used in your application, it says its height.
	public float mRealWidth;	//Actual  width in your application real space.
	public float mRealHeight;	//Actual height in your application real space.
	public int mMainTexturePieceNum;	//If texture image is too big, then the texture image will be split up for several pieces, the specifies the current number of the texture piece in the memory.
	public int mTextureSplitsNum;	//What is the total splits number for the texture.
	public float mMyTexureLeft;	//The left-bottom of the texture 's textureCoordinate , if the texture image is not large than the limited size, the value will be 0;
	public float mMyTexureTop;	//The left-bottom of the texture 's textureCoordinate , if the texture image is not large than the limited size, the value will be 0;
	public boolean mReverseOrRepeat;	//If this texture has used REPEAT mode of texture-parammeter, or texture-reverse mode
	public Vector<Integer> mTextureSwitchingTimes;	//This is for animation
}
