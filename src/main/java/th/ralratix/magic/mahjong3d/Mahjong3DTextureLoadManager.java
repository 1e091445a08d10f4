/*
 * Loads drawable images into OpenGL ES textures and registers each under a string key in
 * TextureManager, where the drawing code looks them up. Each image is drawn into the top-left
 * corner of a power-of-two ARGB bitmap and uploaded. It is then described by a TextureInfo whose
 * region fields give the used part as fractions of the texture. The nine tile sheets are cut into
 * 42 keyed cells that share one texture, and loadTextures can be called repeatedly over slices of
 * the key list to spread loading out. Every method here issues GL calls, so it needs a current GL
 * context on the calling thread.
 */
package th.ralratix.magic.mahjong3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLUtils;
import android.util.Log;

import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLMessageObject;

public class Mahjong3DTextureLoadManager {
	
	/**
	 * Set to false once the digit and colon labels are built, so a later call with beginIndex 0 on
	 * this instance does not build them again.
	 */
	private boolean first = true;
	
	/**
	 * One row per sheet: {columns, rows, cells used}. Row i applies to mTextureKeyStrings[i], so
	 * only tile_01..tile_09 are split, each into a 10x5 grid with 42 cells.
	 */
	private final int[][] mTextureResourceInformations = new int[][] {
			{ 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 },
			{ 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 },
			{ 10, 5, 42 },
	};

	/**
	 * Load order for loadTextures, 35 keys in all. Indexes 0..8 must stay the tile sheets, because
	 * they line up with the rows of mTextureResourceInformations.
	 */
	String[] mTextureKeyStrings = new String[] { "tile_01", "tile_02", "tile_03", "tile_04", "tile_05", "tile_06", "tile_07", "tile_08", "tile_09", "tile_select", "shadow", 
		"mahjong3d_menu_button", "mahjong3d_menu_button_select", "mahjong3d_menu_bg", 
		"mahjong3d_menu_new_01", "mahjong3d_menu_new_02", 
		"mahjong3d_menu_restart_01", "mahjong3d_menu_restart_02", "mahjong3d_menu_restart_03", 
		"mahjong3d_menu_undo_01", "mahjong3d_menu_undo_02", "mahjong3d_menu_undo_03", 
		"mahjong3d_menu_hint_01", "mahjong3d_menu_hint_02", "mahjong3d_menu_hint_03",				
		"mahjong3d_menu_option_01", "mahjong3d_menu_option_02", 
		"mahjong3d_menu_help_01", "mahjong3d_menu_help_02", 
		"mahjong3d_menu_main_01", "mahjong3d_menu_main_02", 
		"trans_bg", "mahjong3d_menu_back_button", "mahjong3d_menu_back_button_select", "label_matches"};

	private Context mContext;

	public Mahjong3DTextureLoadManager(Context context, Mahjong3DRenderEngine mahjong3dRenderEngine) {
		mContext = context;
	}

	/**
	 * Loads only the two images needed while loading runs, each registered whole: the region
	 * starts at 0,0 and spans the used fraction of its padded texture, so a 300x200 image in a
	 * 512x256 texture gets width 0.586 and height 0.781.
	 */
	public void loadTexturesForLoadingProgress() {
		String[] keys = new String[] { "loading_bg", "loading_red" };
		int[] textures = new int[keys.length];
		GLES10.glGenTextures(keys.length, textures, 0);
		for (int i = 0; i < keys.length; i++) {
			int mResId = mContext.getResources().getIdentifier(keys[i], "drawable",
					mContext.getPackageName());
			if (mResId == 0) {
				Log.v("Meiyou", keys[i]);
			}
			TextureInfo newTextureInfo = loadResource(mResId, textures[i]);

			newTextureInfo.mMyTexureLeft = 0f;
			newTextureInfo.mMyTexureTop = 0f;
			newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
			newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;
			TextureManager.addNewTextureId(keys[i], newTextureInfo);
		}
		System.gc();
	}
	
	/**
	 * 当前需要加载的资源数目
	 * 
	 * @return
	 */
	public int getResourcesCounts() {
		return mTextureKeyStrings.length;
	}

	/**
	 * 加载资源
	 * 
	 * @param beginIndex
	 *            起始索引
	 * @param counts
	 *            加载数目
	 * @return 是否完成
	 */
	public boolean loadTextures(int beginIndex, int counts) {
		// Sized for every key so that texture names land at the slice's own indexes, and
		// textures[i] then belongs to mTextureKeyStrings[i].
		int[] textures = new int[mTextureKeyStrings.length];

		// One name per key in the slice, written from offset beginIndex and clipped at the end of
		// the list: with 35 keys, begin 30 and count 10 generate 5 names into textures[30..34].
		GLES10.glGenTextures(Math.min(counts, mTextureKeyStrings.length - beginIndex), textures, beginIndex);
		int i;
		for (i = beginIndex; i < mTextureKeyStrings.length && (i < beginIndex + counts); i++) {
			int mResId = mContext.getResources().getIdentifier(mTextureKeyStrings[i], "drawable",
					mContext.getPackageName());
			if (mResId == 0) {
				Log.v("Meiyou", mTextureKeyStrings[i]);
			}
			TextureInfo textureInfo = loadResource(mResId, textures[i]);
			// Only sheet rows are split. Each cell gets its own TextureInfo reusing the sheet's GL
			// texture, and the sheet itself is not registered under its bare key.
			if (i < mTextureResourceInformations.length) {
				for (int j = 0; j < mTextureResourceInformations[i][2]; j++) {
					TextureInfo newInfo = new TextureInfo();
					newInfo.mTextureId = textureInfo.mTextureId;
					// Cells run left to right, then top to bottom, in fractions of the used area:
					// with 10 columns and a used width of 0.9, cell j = 13 sits in column 3, row
					// 1, so left = 0.09 * 3 = 0.27. The 42 cells fill four rows and two cells of
					// the fifth.
					newInfo.mMyTexureLeft = (textureInfo.mTextureWidth / mTextureResourceInformations[i][0]) * (j % mTextureResourceInformations[i][0]);
					newInfo.mMyTexureTop = (textureInfo.mTextureHeight / mTextureResourceInformations[i][1]) * (j / mTextureResourceInformations[i][0]);
					newInfo.mMyTextureWidth = textureInfo.mTextureWidth / mTextureResourceInformations[i][0];
					newInfo.mMyTextureHeight = textureInfo.mTextureHeight / mTextureResourceInformations[i][1];
					// Keys get a 1-based two-digit suffix, so cell 13 of tile_01 becomes
					// tile_0114; the draw engine builds the same keys from tile mode and board
					// value.
					TextureManager.addNewTextureId(mTextureKeyStrings[i]+ String.format("%02d", j + 1), newInfo);
				}
			} else {
				textureInfo.mMyTexureLeft = 0f;
				textureInfo.mMyTexureTop = 0f;
				textureInfo.mMyTextureWidth = textureInfo.mTextureWidth;
				textureInfo.mMyTextureHeight = textureInfo.mTextureHeight;
				TextureManager.addNewTextureId(mTextureKeyStrings[i], textureInfo);
			}
		}
		// The digit labels "message0".."message9" and the colon are built with the first slice
		// only: each slice gets a new manager, so first alone is always true.
		if (first && beginIndex == 0) {
			for (i = 0; i < 10; i++) {
				TextureInfo textureInfo = new TextureInfo();
				GLMessageObject msgObj = new GLMessageObject();
				msgObj.setLabel("" + i, Color.BLACK, 22, true);
				textureInfo.mTextureId = msgObj.getTextureId();
				textureInfo.mTextureWidth = msgObj.getWidth();
				textureInfo.mTextureHeight = msgObj.getHeight();
				textureInfo.mTextureSplitsNum = 1;
				TextureManager.addNewTextureId("message"+i, textureInfo);
			}
			first = false;
			TextureInfo textureInfo = new TextureInfo();
			GLMessageObject msgObj = new GLMessageObject();
			msgObj.setLabel(":", Color.BLACK, 18, false);
			textureInfo.mTextureId = msgObj.getTextureId();
			textureInfo.mTextureWidth = msgObj.getWidth();
			textureInfo.mTextureHeight = msgObj.getHeight();
			textureInfo.mTextureSplitsNum = 1;
			TextureManager.addNewTextureId("message:", textureInfo);
		}
		
		System.gc();
		// True once the slice reaches the end. With 35 keys, begin 25 and count 15 returns true.
		if (beginIndex + counts >= mTextureKeyStrings.length) {
			return true;// 需要加载的资源加载完毕
		}
		return false;
	}
	
	/**
	 * Uploads a bitmap into the texture already registered under key, reusing its GL name and
	 * TextureInfo; the key must exist, because its info is written to directly. The mMyTexure*
	 * region fields are left as they were.
	 */
	public void createTextureFromBitmap(Bitmap bitmap, String key) {
		int newWidth = 0;
		int newHeight = 0;
		int newPow2Width = 0;
		int newPow2Height = 0;
		TextureInfo textureInfo = TextureManager.getTexttureId(key);
		newWidth = bitmap.getWidth();
		newHeight = bitmap.getHeight();
		// Caps the longer side at 1024 and keeps the aspect ratio: 2048x1536 becomes 1024x768,
		// which pads to a 1024x1024 texture with used fractions 1.0 and 0.75.
		if (Math.max(newWidth, newHeight) > 1024) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (newWidth*1024f/Math.max(newWidth, newHeight)), (int) (newHeight*1024f/Math.max(newWidth, newHeight)), true);
			newWidth = bitmap.getWidth();
			newHeight = bitmap.getHeight();
		}
		
		textureInfo.mBitmapWidth = newWidth;
		textureInfo.mBitmapHeight = newHeight;
		newPow2Width = 1;
		newPow2Height = 1;
		// Rounds each side up to the next power of two, as GL ES 1.x textures require: 300 becomes
		// 512, and 512 stays 512.
		while (newPow2Width < newWidth) {
			newPow2Width *= 2;
		}
		while (newPow2Height < newHeight) {
			newPow2Height *= 2;
		}
		Bitmap newBitmap = Bitmap.createBitmap(newPow2Width, newPow2Height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
		textureInfo.mTextureWidth = (float) newWidth
				/ (float) newPow2Width;
		textureInfo.mTextureHeight = (float) newHeight
				/ (float) newPow2Height;
		createTexture(newBitmap, textureInfo.mTextureId);
		// Only the padded copy is recycled here, not the bitmap passed in.
		newBitmap.recycle();
		textureInfo.mTextureSplitsNum = 1;
	}
	
	/**
	 * Returns pixel size in mBitmapWidth/Height, the used fraction in mTextureWidth/Height and the
	 * given GL name; the mMyTexure* region fields are left for the caller. Both bitmaps are
	 * recycled once GL has its copy.
	 */
	private TextureInfo loadResource(int mResId, int texture) {
		TextureInfo textureInfo = new TextureInfo();
		Bitmap bitmap = BitmapFactory.decodeResource(
				mContext.getResources(), mResId);
		int newWidth = bitmap.getWidth();
		int newHeight = bitmap.getHeight();
		int newPow2Width = 0;
		int newPow2Height = 0;
		textureInfo.mBitmapWidth = newWidth;
		textureInfo.mBitmapHeight = newHeight;
		newPow2Width = 1;
		newPow2Height = 1;
		while (newPow2Width < newWidth) {
			newPow2Width *= 2;
		}
		while (newPow2Height < newHeight) {
			newPow2Height *= 2;
		}
		Bitmap newBitmap = Bitmap.createBitmap(newPow2Width, newPow2Height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(newBitmap);
		// Drawing at 0,0 puts the image in the top-left corner, so its pixels span 0..fraction in
		// both texture coordinates.
		canvas.drawBitmap(bitmap, 0, 0, new Paint());
		textureInfo.mTextureWidth = (float) newWidth / (float) newPow2Width;
		textureInfo.mTextureHeight = (float) newHeight / (float) newPow2Height;
		textureInfo.mTextureId = texture;
		createTexture(newBitmap, textureInfo.mTextureId);
		newBitmap.recycle();
		bitmap.recycle();
		return textureInfo;
	}

	/**
	 * 创建Texture
	 * 
	 * @param bitmap
	 * @param textureId
	 */
	private void createTexture(Bitmap bitmap, int textureId) {
		// Uploads level 0 only; linear minification needs no mipmap levels, and clamp-to-edge
		// keeps sampling near a region's border from wrapping to the opposite side.
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureId);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S,
				GLES11.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T,
				GLES11.GL_CLAMP_TO_EDGE);
		// GL_REPLACE makes fragments take the texel colour and ignore the vertex colour; this
		// belongs to the active texture unit, not to the bound texture, so it stays in force for
		// later drawing.
		GLES10.glTexEnvf(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE,
				GLES10.GL_REPLACE);
		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
	}
}
