/*
 * Turns drawable resources into OpenGL ES 1.0 textures and registers them by name in
 * TextureManager, where sprites look them up. Each bitmap is copied onto a power-of-two canvas,
 * uploaded through createTexture, and the share of that canvas it fills is recorded as texture
 * coordinates. loadTexturesForLoadingProgress loads the two loading-bar images in one go.
 * loadTextures works through the main key list in batches from a start index, so a caller can
 * spread the work over frames and learn from its return value when every key is done. Every GL
 * call here needs the caller's GL context to be current.
 */
package th.ralratix.magic.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.util.Log;

import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;

/**
 * This Class manages loading textures for the GLControlEngine
 * 
 *
 */
public class ControlTextureLoadManager
{
	/**
	 * Drawable names loaded by loadTextures, in load order; batch indexes count into this array,
	 * and each name, with a two-digit suffix for grid entries, becomes the TextureManager key.
	 */
	private final static String mTextureKeyStrings [] = 
		{"solitaire_01","solitaire_02","mahjong_01","mahjong_02", "spider_01", "spider_02", "mahjong3d_01", "mahjong3d_02",
		 "left_bg","right_bg", "left_direction_01", "left_direction_02","left_direction_03", 
		 "right_direction_01", "right_direction_02","right_direction_03",
		 "level_01","level_02","level_03", "back_01", "back_02", "back_03", "back_04",
		 "main_screen_settings_01", "main_screen_settings_02", "main_screen_game_01", "main_screen_game_02",
		 "main_screen_help_01", "main_screen_help_02", "main_screen_exit_01", "main_screen_exit_02",
		 
		 "title_subject"};
	
	/**
	 * Grid layout per key as {columns, rows, cell count}, matched to mTextureKeyStrings by index;
	 * a key whose index lies past the end of this array is registered as one whole image.
	 */
	private final int[][] mTextureResourceInformations =
	{
			/* x num, y num, total */
	};
	
	private Context  mContext  = null;
	
	public ControlTextureLoadManager (Context context, GLControlEngine engine)
	{
		mContext = context;
	}
	
	/**
	 * Loading progress: loading_bg and loading_red
	 */
	public void loadTexturesForLoadingProgress()
	{
		// Loaded apart from the main list because the progress bar has to be drawable before the
		// first batch starts.
		String[] keys = {"loading_bg", "loading_red"};
		
		int textures[] = new int[keys.length];
		
		GLES10.glGenTextures(keys.length, textures, 0);
		
		for (int i = 0; i < keys.length; i++)
		{
			int resourceId = mContext.getResources().getIdentifier(keys[i], "drawable", mContext.getPackageName());
			
			// getIdentifier returns 0 when no drawable has that name; the key is only logged and
			// loading goes on with that id.
			if(resourceId == 0)
			{
				Log.v("Meiyou", keys[i]);
			}
			
			TextureInfo newTextureInfo = loadResource(resourceId, textures[i]);
			
			// The whole image is one region: origin 0,0, and as size the share of the padded
			// texture the bitmap fills.
			newTextureInfo.mMyTexureLeft = 0;
			newTextureInfo.mMyTexureTop = 0;
			newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
			newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;
			
			TextureManager.addNewTextureId(keys[i], newTextureInfo);
		}
		
		System.gc();
	}
	

	public int getResourcesCounts()
	{
		return mTextureKeyStrings.length;
	}
	
	/**
	 * Load textures, called by GLControlEngine;
	 */
	public boolean loadTextures(int count, int totalItemCounts) 
	{
		// Names are generated for this batch only, at the keys' own indexes, so textures[i] matches
		// key index i.
		int textures[] = new int[mTextureKeyStrings.length];
		
		// Asks only for as many names as keys remain: with 32 keys, count 30 and a batch of 5 it
		// asks for 2, written to textures[30] and textures[31].
		GLES10.glGenTextures(Math.min(totalItemCounts, mTextureKeyStrings.length - count), textures, count);
		
		
		for (int i = count; i < mTextureKeyStrings.length && i < count + totalItemCounts; i++)
		{
			int resourceId = mContext.getResources().getIdentifier(mTextureKeyStrings[i], "drawable", mContext.getPackageName());
			
			if(resourceId == 0)
			{
				Log.v("Meiyou", mTextureKeyStrings[i]);
			}
			
			TextureInfo newTextureInfo = loadResource(resourceId, textures[i]);
			
			if (i >= mTextureResourceInformations.length) {
				newTextureInfo.mMyTexureLeft = 0;
				newTextureInfo.mMyTexureTop = 0;
				newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
				newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;
				TextureManager.addNewTextureId(mTextureKeyStrings[i], newTextureInfo);
			}
			
			else
			{
				// Cell j sits at column j % columns and row j / columns, each cell one column's
				// and one row's share of the used area; with 4 columns and 2 rows, cell 5 is at
				// column 1, row 1, and is stored as the name plus 06.
				for (int j = 0; j < mTextureResourceInformations[i][2]; j++)
				{
					TextureInfo newInfo = new TextureInfo();
					
					newInfo.mTextureId = newTextureInfo.mTextureId;
					newInfo.mMyTexureLeft = newTextureInfo.mTextureWidth / mTextureResourceInformations[i][0] * (j % mTextureResourceInformations[i][0]);
					newInfo.mMyTexureTop = newTextureInfo.mTextureHeight / mTextureResourceInformations[i][1] * (j / mTextureResourceInformations[i][0]);
					newInfo.mMyTextureWidth = newTextureInfo.mTextureWidth / mTextureResourceInformations[i][0];
					newInfo.mMyTextureHeight = newTextureInfo.mTextureHeight / mTextureResourceInformations[i][1];
					
					TextureManager.addNewTextureId(mTextureKeyStrings[i] + String.format("%02d", (j + 1)), newInfo);
				}
			}
			
			
		}
		
		System.gc();
		
		// True once this batch reaches the end of the list: count 30, batch 5 and 32 keys give 35
		// >= 32.
		return count + totalItemCounts >= mTextureKeyStrings.length;
	}
	
	public void createTextureFromBitmap(Bitmap bmp, String textureName)
	{
		// Uploads into the GL name already registered under textureName, so that entry must exist
		// before the call; only its sizes and pixels change.
		TextureInfo textureInfo = TextureManager.getTexttureId(textureName);
	
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		// Caps the longer side at 1024 and keeps the aspect ratio: 2048 x 1536 becomes 1024 x 768.
		if (Math.max(w, h) > 1024)
		{
			bmp = Bitmap.createScaledBitmap(bmp, (int)(w * 1024.f / Math.max(w, h)), (int)(h * 1024.f / Math.max(w, h)) , true);
			
			w = bmp.getWidth();
			h = bmp.getHeight();
		}
		
		
		textureInfo.mBitmapWidth = w;
		textureInfo.mBitmapHeight = h;
		
		// Smallest powers of two not below the bitmap size, e.g. 300 x 100 gives 512 x 128; the
		// bitmap is drawn at the top left and the rest stays transparent.
		int w_ex = 1;
		int h_ex = 1;
		
		while(w_ex < w) w_ex *= 2;
		while(h_ex < h) h_ex *= 2;
		
		Bitmap bmpTexture = Bitmap.createBitmap(w_ex, h_ex, Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);
		tmpCanvas.drawBitmap(bmp, 0, 0, new Paint());
		
		// Share of the padded texture that holds the image: 300 / 512 = 0.586 across, 100 / 128 =
		// 0.781 down.
		textureInfo.mTextureWidth = (float)w / w_ex;
		textureInfo.mTextureHeight = (float)h / h_ex;
		
		createTexture(bmpTexture,textureInfo.mTextureId);
		// GL holds its own copy after the upload, so the padded bitmap is freed; the caller's
		// bitmap is not recycled here.
		bmpTexture.recycle();
		
		textureInfo.mTextureSplitsNum = 1;
	}
	
	private TextureInfo loadResource(int id,int texture)
	{
		TextureInfo textureInfo = new TextureInfo();
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), id);
		
		
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		
		textureInfo.mBitmapWidth = w;
		textureInfo.mBitmapHeight = h;
		
		// Same power-of-two padding as createTextureFromBitmap, but with no 1024 cap.
		int w_ex = 1;
		int h_ex = 1;
		
		while(w_ex < w) w_ex *= 2;
		while(h_ex < h) h_ex *= 2;
		
		Bitmap bmpTexture = Bitmap.createBitmap(w_ex, h_ex, Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);
		tmpCanvas.drawBitmap(bmp, 0, 0, new Paint());
		
		textureInfo.mTextureWidth = (float)w / w_ex;
		textureInfo.mTextureHeight = (float)h / h_ex;
		
		textureInfo.mTextureId = texture;
		
		createTexture(bmpTexture,texture);
		bmpTexture.recycle();
		
		// Both bitmaps are freed, since the pixel data now lives in the GL texture.
		bmp.recycle();
		
		return textureInfo;
	}

	/**
	 * Binds the given name and uploads the bitmap as mip level 0 with linear filtering, so no
	 * mipmaps are needed, and with edge clamping, so the opposite edge is not wrapped in.
	 */
	private void createTexture(Bitmap textureBitmap, int texture){
		//Bind the texture to the current state
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, texture);

        //Set up filters and wrap mode for this texture object
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,
		        GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR );
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,
		        GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR );
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,
		        GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE );
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,
		        GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE );
		// The texture environment mode belongs to the texture unit, not to this texture object, so
		// GLControlEngine's per-frame GL_MODULATE setting replaces it.
		GLES10.glTexEnvf(GLES10.GL_TEXTURE_ENV,GLES10.GL_TEXTURE_ENV_MODE,GLES10.GL_REPLACE);

		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, textureBitmap, 0);
	}
}
