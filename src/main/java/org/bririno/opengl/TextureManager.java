/*
 * Keeps one process-wide map from string keys to TextureInfo records, shared through static
 * methods; GLButton resolves its current texture key here on every draw.
 */
package org.bririno.opengl;

import java.util.HashMap;

public class TextureManager 
{
	private static HashMap<String, TextureInfo> mTextureIdMap = new HashMap<String, TextureInfo>();	//To record the textureID which has been put into the graphics card.
	
	public static void clearTexturesInformation()
	{
		mTextureIdMap.clear();
	}
	
	/**
	 * Adding under an existing key replaces the old entry, so the latest TextureInfo wins.
	 */
	public static void addNewTextureId(String key,TextureInfo textureId)
	{
		if(mTextureIdMap.containsKey(key))
		{
			mTextureIdMap.remove(key);
		}
		mTextureIdMap.put(key,textureId);
	}
	
	public static boolean containsTextureKey(String key)
	{
		return mTextureIdMap.containsKey(key);
	}
	
	public static void removeTextureId(String key)
	{
		mTextureIdMap.remove(key);
	}

	/**
	 * Returns null for an unknown key.
	 */
	public static TextureInfo getTexttureId(String key) 
	{
		return mTextureIdMap.get(key);
	}
}
