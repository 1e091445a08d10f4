package th.ralratix.magic.mahjong.simple;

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
 * Decodes drawables into GL textures and registers them in TextureManager under their key. Every
 * GLES10 call here needs a current GL context on the calling thread.
 */
public class SimpleMahjongTextureLoadManager {
	// the array to store informations about textures. This information
	// describe how many images per row and column have a texture. Also, the
	// resource number contained in the texture.
	private final int[][] mTextureResourceInformations = { { 10, 5, 42 }, { 10, 5, 42 },
			{ 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 },
			{ 10, 5, 42 }, { 10, 5, 42 }, { 10, 5, 42 }, };

	// the array to store Strings of texture keys. These strings are also the
	// drawable names and the keys of the texture lookup table; split textures
	// are registered as key + 2 digit index (01, 02, ...)
	private String[] mTextureKeyStrings = { "tile_01", "tile_02", "tile_03",
			"tile_04", "tile_05", "tile_06", "tile_07", "tile_08", "tile_09",
			"path_line", "time_line","time_green", "hint_dot_01", "hint_dot_02","next_01", "next_02",
			"replay_01", "replay_02", "time_0", "time_1", "time_2", "time_3","time_4", "time_5",
			"time_6","time_7","time_8","time_9","time_pixel","mahjong3d_menu_button",
			"mahjong3d_menu_button_select","mahjong3d_menu_bg","mahjong3d_menu_new_01","mahjong3d_menu_new_02",
			"mahjong3d_menu_restart_01","mahjong3d_menu_restart_02",
			"mahjong3d_menu_restart_03","mahjong3d_menu_undo_01","mahjong3d_menu_undo_02",
			"mahjong3d_menu_undo_03",
			"rivers_hint_button_pressed","rivers_hint_button",
			"mahjong3d_menu_option_01","mahjong3d_menu_option_02",
			"mahjong3d_menu_help_01","mahjong3d_menu_help_02",
			"mahjong3d_menu_main_01","mahjong3d_menu_main_02","trans_bg",
			"mahjong3d_menu_back_button","mahjong3d_menu_back_button_select",
			"congratulation_01","congratulation_02","congratulation_03","congratulation_04","congratulation_05",
			"congratulation_06","congratulation_07","congratulation_08","congratulation_09",
			"time_up_01","time_up_02","time_up_03","time_up_04","time_up_05","time_up_06","time_up_07","time_up_08",
			"time_up_09","time_up_10","time_up_11","time_up_12","time_up_13","time_up_14","time_up_15"};

	private Context mContext;

	public SimpleMahjongTextureLoadManager(Context context,SimpleMahjongRenderEngine renderEngine) {
		this.mContext = context;
	}

	// Load the textures of the loading screen at once
	public void loadTexturesForLoadingProgress() {
		// Get the texture keys
		String[] mTextureKeys = {"loading_bg","loading_red"};

		// Names are generated for these two keys only; they are not part of mTextureKeyStrings.
		int[] mTextures = new int[mTextureKeys.length];
		GLES10.glGenTextures(mTextureKeys.length, mTextures, 0);

		for (int i = 0; i < mTextureKeys.length; i++) {

			int resourceId = mContext.getResources().getIdentifier(
					mTextureKeys[i], "drawable",
					mContext.getPackageName());

			if (resourceId == 0)
				Log.v("Meiyou", "" + mTextureKeys[i]);

			TextureInfo newTextureInfo = loadResource(resourceId, mTextures[i]);

			// A whole-image texture region starts at 0,0 and spans the used fraction of the padded
			// texture.
			newTextureInfo.mMyTexureLeft = 0;
			newTextureInfo.mMyTexureTop = 0;
			newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
			newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;
			TextureManager.addNewTextureId(mTextureKeys[i], newTextureInfo);
		}

		System.gc();
	}

	// get the number of texture keys
	public int getResourcesCounts()
	{
		// Currently 75; callers step splitIndex up to this total.
		return mTextureKeyStrings.length;
	}
	
	// Load the textures in the range [splitIndex, splitIndex + splitCount).
	// Return value: true if all textures loaded, otherwise false
	public boolean loadTextures(int splitIndex, int splitCount) {
		int[] mTextures = new int[mTextureKeyStrings.length];
		GLES10.glGenTextures(Math.min(splitCount, mTextureKeyStrings.length - splitIndex), mTextures, splitIndex);

		// Loads only the slice. With 50 keys and a count of 10, the call with splitIndex 40 is the
		// first to return true.
		for (int i = splitIndex; i < mTextureKeyStrings.length
				&& i < splitIndex + splitCount; i++) {

			int resourceId = mContext.getResources().getIdentifier(
					mTextureKeyStrings[i], "drawable",
					mContext.getPackageName());

			if (resourceId == 0) {
				Log.v("Meiyou", "" + mTextureKeyStrings[i]);
			}

			TextureInfo newTextureInfo = loadResource(resourceId, mTextures[i]);

			// Only keys whose index is below the length of mTextureResourceInformations, the nine
			// tile_ keys, are cut into cells. Those keys must therefore stay first in
			// mTextureKeyStrings.
			if (i >= mTextureResourceInformations.length) {
				newTextureInfo.mMyTexureLeft = 0;
				newTextureInfo.mMyTexureTop = 0;
				newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
				newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;
				TextureManager.addNewTextureId(mTextureKeyStrings[i],
						newTextureInfo);
			}

			else {
				// Cells run row by row over 10 columns and 5 rows, and only the first 42 are
				// registered. For j = 23 the cell is column 3, row 2, with left at 3/10 and top at
				// 2/5 of the used texture fraction. For tile_01 it is registered as "tile_0124".
				for (int j = 0; j < mTextureResourceInformations[i][2]; j++) {
					TextureInfo newinfo = new TextureInfo();
					newinfo.mTextureId = newTextureInfo.mTextureId;
					newinfo.mMyTexureLeft = newTextureInfo.mTextureWidth
							/ mTextureResourceInformations[i][0]
							* (j % mTextureResourceInformations[i][0]);
					newinfo.mMyTexureTop = newTextureInfo.mTextureHeight
							/ mTextureResourceInformations[i][1]
							* (j / mTextureResourceInformations[i][0]);
					newinfo.mMyTextureWidth = newTextureInfo.mTextureWidth
							/ mTextureResourceInformations[i][0];
					newinfo.mMyTextureHeight = newTextureInfo.mTextureHeight
							/ mTextureResourceInformations[i][1];
					
					TextureManager.addNewTextureId(mTextureKeyStrings[i]
							+ String.format("%02d", j + 1), newinfo);
				}
			}

		}

		System.gc();

		if (splitIndex + splitCount >= mTextureKeyStrings.length)
			return true;
		else
			return false;
	}

	/*
	 * Fills the existing texture with the given bitmap. Bitmaps larger than
	 * 1024 are scaled down; the bitmap is padded to a power of two size.
	 */
	public void createTextureFromBitmap(Bitmap bmp, String _texName) {
		// The key must already be registered, since the bitmap is drawn into that entry's existing
		// texture id.
		TextureInfo ti = TextureManager.getTexttureId(_texName);

		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();

		// The longer side is scaled to 1024, keeping the aspect ratio. 2048 x 1536 becomes 1024 x
		// 768, padded to 1024 x 1024 with mTextureHeight 0.75.
		if (Math.max(bmpWidth, bmpHeight) > 1024) {
			bmp = Bitmap.createScaledBitmap(bmp,
					(int) (bmpWidth * 1024.0f / Math.max(bmpWidth, bmpHeight)),
					(int) (bmpHeight * 1024.0f / Math
							.max(bmpWidth, bmpHeight)), true);
			bmpWidth = bmp.getWidth();
			bmpHeight = bmp.getHeight();
		}

		ti.mBitmapWidth = bmpWidth;
		ti.mBitmapHeight = bmpHeight;
		int new_w = 1, new_h = 1;

		while (new_w < bmpWidth) {
			new_w *= 2;
		}

		while (new_h < bmpHeight) {
			new_h *= 2;
		}

		Bitmap bmpTexture = Bitmap.createBitmap(new_w, new_h,
				Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);
		tmpCanvas.drawBitmap(bmp, 0, 0, new Paint());

		ti.mTextureWidth = bmpWidth / (float) new_w;
		ti.mTextureHeight = bmpHeight / (float) new_h;

		createTexture(bmpTexture, ti.mTextureId);
		bmpTexture.recycle();

		ti.mTextureSplitsNum = 1;
	}

	/*
	 * Decodes a drawable and loads it into the given texture, padded to a
	 * power of two size.
	 */
	private TextureInfo loadResource(int resourceId, int textureId) {
		// Initialize the texture holder
		TextureInfo ti = new TextureInfo();
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				resourceId);

		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();

		ti.mBitmapWidth = bmpWidth;
		ti.mBitmapHeight = bmpHeight;
		int new_w = 1, new_h = 1;

		// GLES 1.0 needs power-of-two texture sizes. 300 x 200 is padded to 512 x 256, giving
		// mTextureWidth 300/512 ≈ 0.586 and mTextureHeight 200/256 ≈ 0.781.
		while (new_w < bmpWidth) {
			new_w *= 2;
		}

		while (new_h < bmpHeight) {
			new_h *= 2;
		}

		Bitmap bmpTexture = Bitmap.createBitmap(new_w, new_h,
				Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);
		// The bitmap sits at the canvas origin, and the rest of the padded area stays transparent.
		tmpCanvas.drawBitmap(bmp, 0, 0, new Paint());

		ti.mTextureWidth = bmpWidth / (float) new_w;
		ti.mTextureHeight = bmpHeight / (float) new_h;
		ti.mTextureId = textureId;

		createTexture(bmpTexture, ti.mTextureId);
		bmpTexture.recycle();
		bmp.recycle();

		return ti;
	}

	/* setup the texture wrapmode/filter and load texture */
	private void createTexture(Bitmap textureImage, int iTextureID) {
		GLES10.glBindTexture(
				GLES10.GL_TEXTURE_2D,
				iTextureID);

		// Linear minification without mipmaps. The GL default minifying filter uses mipmaps and
		// would leave this single-level texture incomplete.
		GLES10.glTexParameterf(
				GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_MIN_FILTER,
				GLES10.GL_LINEAR);
		GLES10.glTexParameterf(
				GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_MAG_FILTER,
				GLES10.GL_LINEAR);

		// Clamping keeps edge samples from wrapping to the opposite side.
		GLES10.glTexParameterf(
				GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_WRAP_S,
				GLES10.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterf(
				GLES10.GL_TEXTURE_2D,
				GLES10.GL_TEXTURE_WRAP_T,
				GLES10.GL_CLAMP_TO_EDGE);

		// Texel colour replaces the vertex colour on the current texture unit.
		GLES10.glTexEnvf(
				GLES10.GL_TEXTURE_ENV,
				GLES10.GL_TEXTURE_ENV_MODE,
				GLES10.GL_REPLACE);

		// Uploads level 0 to the texture bound above, taking the format from the bitmap.
		GLUtils.texImage2D(
				GLES10.GL_TEXTURE_2D,
				0,
				textureImage,
				0);
	}

}
