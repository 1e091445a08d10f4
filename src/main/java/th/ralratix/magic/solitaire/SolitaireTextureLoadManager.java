/*
 * Uploads drawables as OpenGL ES 1.0 textures and registers them by key in TextureManager.
 * loadTexturesForLoadingProgress loads the two loading-screen images in one go. loadTextures walks
 * the main key list in slices, so loading can be spread over several calls until it reports true.
 * Every image goes through loadResource, which pads the bitmap to power-of-two sides and records
 * the used fraction, and then through createTexture, which uploads it. The six card sheets become
 * 52 entries that share one GL name; every other image gets one entry covering its whole used
 * area.
 */
package th.ralratix.magic.solitaire;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;

public class SolitaireTextureLoadManager {

	private Context mContext;

	/**
	 * Rows line up by index with mTextureKeyStrings, so only the six card sheets are split. Keys
	 * at higher indexes are registered whole under their plain name.
	 */
	private final int[][] mTextureResourceInformations = {

	// { width splits, height splits, pics total number},...
	{ 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 },
			{ 10, 6, 52 },

	};

	/**
	 * Indexes 0 to 5 are the card sheets and every later key is one whole image, 56 keys in all.
	 * loadTextures takes its loadStart and numbers against these indexes.
	 */
	String[] mTextureKeyStrings = {
			"a",
			"b",
			"c",
			"d",
			"e",
			"f",
			"cardback1",
			"cardback2",
			"cardback3",
			"cardback4",
			"cardback5",
			"cardback6",
			"cardback7",
			"cardback8",
			"cardback9",
			"cardback10",
			"cardback11",
			"cardback12",

			"tool", "result_card_empty", "extra_card_empty", "time_score",
			"time_0", "time_1", "time_2", "time_3", "time_4", "time_5",
			"time_6", "time_7", "time_8", "time_9", "time_pixel",
			"trans_bg", "menu_button", "menu_button_select", "back_1",
			"back_2", "menu_bg", "menu_hint_01", "menu_hint_02",
			"menu_hint_03", "menu_undo_01", "menu_undo_02", "menu_undo_03",
			"menu_deal_01", "menu_deal_02", "menu_restart_01",
			"menu_restart_02", "menu_restart_03", "menu_options_01",
			"menu_options_02", "menu_help_01", "menu_help_02",
			"menu_main_01", "menu_main_02"

	};

	public SolitaireTextureLoadManager(Context context, SolitaireRenderEngine engine) {
		mContext = context;
	}

	public void loadTexturesForLoadingProgress() {
		// Loads the textures used by the loading animation.
		String[] resourceStrings = { "loading_bg", "loading_red" };

		int[] textureId = new int[resourceStrings.length];
		// Names for both textures are generated in one call before any upload; each loadResource
		// then binds and fills the name at the same index.
		GLES10.glGenTextures(resourceStrings.length, textureId, 0);
		for (int i = 0; i < resourceStrings.length; i++) {
			int resourceId = mContext.getResources().getIdentifier(
					resourceStrings[i], "drawable",
					mContext.getPackageName());
			if (resourceId == 0) {
				Log.v("Meiyou", resourceStrings[i]);
			}

			TextureInfo newTextureInfo = loadResource(resourceId, textureId[i]);
			// The whole image is one sub-texture. Its box starts at 0,0 and spans the used
			// fraction of the padded texture, not 1.
			newTextureInfo.mMyTexureLeft = 0;
			newTextureInfo.mMyTexureTop = 0;

			newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
			newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;

			TextureManager.addNewTextureId(resourceStrings[i],
					newTextureInfo);
		}
		System.gc();
	}

	public int getResourcesCounts() {
		return mTextureKeyStrings.length;
	}

	/**
	 * Loads at most numbers keys from loadStart, stopping at the end of the list.
	 * 
	 * @return whether every texture is now loaded.
	 */
	public boolean loadTextures(int loadStart, int numbers) {

		// Sized to the whole key list so that a key's index is also its slot; only the slots from
		// loadStart on are filled.
		int[] textureId = new int[mTextureKeyStrings.length];

		// Example: loadStart 50 with numbers 10 asks for min(10, 6) = 6 names, written to slots 50
		// to 55, the same range the loop walks.
		GLES10.glGenTextures(Math.min(numbers, mTextureKeyStrings.length - loadStart), textureId, loadStart);

		for (int i = loadStart; (i < mTextureKeyStrings.length)
				&& (i < loadStart + numbers); i++) {
			int resourceId = mContext.getResources().getIdentifier(
					mTextureKeyStrings[i], "drawable",
					mContext.getPackageName());
			if (resourceId == 0) {
				Log.v("Meiyou", mTextureKeyStrings[i]);
			}

			TextureInfo newTextureInfo = loadResource(resourceId, textureId[i]);

			// Only indexes with a row in mTextureResourceInformations are split. With six rows,
			// cardback1 at index 6 and every key after it is registered whole.
			if (i >= mTextureResourceInformations.length) {

				newTextureInfo.mMyTexureLeft = 0;
				newTextureInfo.mMyTexureTop = 0;

				newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
				newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;

				TextureManager.addNewTextureId(mTextureKeyStrings[i],
						newTextureInfo);
				continue;
			}

			for (int j = 0; j < mTextureResourceInformations[i][2]; j++) {
				// Each cell shares the sheet's single GL texture; only its box in texture space
				// differs.
				TextureInfo newInfo = new TextureInfo();
				newInfo.mTextureId = newTextureInfo.mTextureId;
				// Cell j sits at column j % columns and row j / columns of the sheet.
				newInfo.mMyTexureLeft = newTextureInfo.mTextureWidth
						/ mTextureResourceInformations[i][0]
						* (j % mTextureResourceInformations[i][0]);
				// Example: a 600 by 300 bitmap padded to 1024 by 512 has fractions 0.586 and
				// 0.586, so cells are 0.0586 wide and 0.0977 high. Card j = 23 sits at column 3,
				// row 2, with left 0.176 and top 0.195.
				newInfo.mMyTexureTop = newTextureInfo.mTextureHeight
						/ mTextureResourceInformations[i][1]
						* (j / mTextureResourceInformations[i][0]);

				newInfo.mMyTextureWidth = newTextureInfo.mTextureWidth
						/ mTextureResourceInformations[i][0];
				newInfo.mMyTextureHeight = newTextureInfo.mTextureHeight
						/ mTextureResourceInformations[i][1];

				// Sheet "a" yields "a01" to "a52".
				TextureManager.addNewTextureId(mTextureKeyStrings[i]
						+ String.format("%02d", j + 1), newInfo);

			}
		}

		System.gc();

		// This checks the range asked for, not the keys loaded: loadStart 50 with numbers 10 gives
		// true, as 60 >= 56.
		return loadStart + numbers >= mTextureKeyStrings.length;
	}

	private TextureInfo loadResource(int resourceId, int textureId) {

		TextureInfo textureInfo = new TextureInfo();
		// Load the bitmap from the application resources.
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				resourceId);

		int width = bmp.getWidth();
		int height = bmp.getHeight();
		textureInfo.mBitmapWidth = width;
		textureInfo.mBitmapHeight = height;

		// Each side is raised to the next power of two, as GL ES 1.0 textures need: 600 becomes
		// 1024, 512 stays 512, and a side of 0 or 1 gives 1.
		int w = 1, h = 1;
		// ..calculate power-of-two size for the texture
		while (w < width)
			w *= 2;
		while (h < height)
			h *= 2;

		// The image is drawn into the top-left of a new, fully transparent bitmap, so the used
		// area starts at texture coordinate 0,0.
		Bitmap bmpTexture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);

		tmpCanvas.drawBitmap(bmp, 0, 0, new Paint());

		// These are fractions of the padded texture, not pixels: 600 / 1024 = 0.586. Every
		// sub-texture box is built from them.
		textureInfo.mTextureWidth = (float) width / (float) w;
		textureInfo.mTextureHeight = (float) height / (float) h;

		textureInfo.mTextureId = textureId;

		createTexture(bmpTexture, textureId);
		// Both bitmaps are freed right after the upload; the returned info keeps only the sizes
		// and the GL name.
		bmpTexture.recycle();

		bmp.recycle();
		return textureInfo;
	}

	private void createTexture(Bitmap textureBitmap, int textureID) {
		// The filters and wrap modes belong to the bound texture. The GL_REPLACE texture
		// environment belongs to the texture unit, so it also holds for whatever is drawn
		// afterwards.
		GLES10.glBindTexture(GL10.GL_TEXTURE_2D, textureID);

		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		GLES10.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_REPLACE);

		// Only level 0 is uploaded and no mipmaps are built, which fits the non-mipmap GL_LINEAR
		// minifying filter set above.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textureBitmap, 0);
	}
}
