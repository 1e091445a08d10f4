/*
 * Builds the game's OpenGL ES 1.0 textures from drawable resources and registers them in
 * TextureManager under string keys. Each image is decoded, drawn into the top-left corner of a
 * power-of-two bitmap and uploaded by createTexture. Its TextureInfo records the part of that
 * bitmap the image fills. loadTextures works in batches: each call handles keys loadStart up to
 * loadStart+numbers-1 and reports whether the last key was reached. It also cuts the first nine
 * keys into numbered sub-images. Every method issues GLES10 calls, so it needs a current GL
 * context on the calling thread.
 */
package th.ralratix.magic.spider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import org.bririno.opengl.TextureInfo;
import org.bririno.opengl.TextureManager;
import org.bririno.opengl.globjects.GLMessageObject;

public class SpiderTextureLoadManager {

	private Context mContext;

	private boolean first = true;

	/**
	 * Rows belong to the first nine keys of mTextureKeyStrings by index, and keys beyond the
	 * table's length load as single images. A row {10, 6, 52} means 10 columns and 6 rows, of
	 * which the first 52 cells are used, filled row by row, so the last row holds only 2.
	 */
	private final int[][] mTextureResourceInformations = {

	// { width splits, height splits, pics total number},...
	{ 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 },
			{ 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 }, { 10, 6, 52 },

	};

	/**
	 * Resource names in load order; a key's index also picks its row in
	 * mTextureResourceInformations and its slot in the id array inside loadTextures.
	 */
	String[] mTextureKeyStrings = {
			"a",
			"b",
			"c",
			"d",
			"e",
			"f",
			"g",
			"h",
			"i",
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

			"spider_bg", "result_card_empty", "extra_card_empty",
			"spider_card", "trans_bg", "menu_button", "menu_button_select",
			"menu_bg", "menu_deal_01", "menu_deal_02", "menu_help_01",
			"menu_help_02", "menu_main_01", "menu_main_02", "menu_options_01",
			"menu_options_02", "menu_restart_01", "menu_restart_02",
			"menu_restart_03", "menu_undo_01", "menu_undo_02", "menu_undo_03",
			"menu_hint_01", "menu_hint_02", "menu_hint_03", "back_1", "back_2",
			"time_0", "time_1", "time_2", "time_3", "time_4", "time_5",
			"time_6", "time_7", "time_8", "time_9", "spider_score_bar"

	};

	public SpiderTextureLoadManager(Context context, SpiderRenderEngine engine) {
		mContext = context;
	}

	/**
	 * Each image is registered whole: its sub-rectangle starts at 0,0 and spans the filled
	 * fraction, so the transparent padding is never shown.
	 */
	public void loadTexturesForLoadingProgress() {
		// Loads the textures used by the loading animation.
		String[] resourceStrings = { "loading_bg", "loading_red" };

		int[] textureId = new int[resourceStrings.length];
		GLES10.glGenTextures(resourceStrings.length, textureId, 0);
		for (int i = 0; i < resourceStrings.length; i++) {
			int resourceId = mContext.getResources().getIdentifier(
					resourceStrings[i], "drawable",
					mContext.getPackageName());
			// A missing drawable only logs its name; the load is still attempted with id 0.
			if (resourceId == 0) {
				Log.v("Meiyou", resourceStrings[i]);
			}

			TextureInfo newTextureInfo = loadResource(resourceId, textureId[i]);
			newTextureInfo.mMyTexureLeft = 0;
			newTextureInfo.mMyTexureTop = 0;

			// mTextureWidth holds width divided by padded width, not pixels; 300 px padded to 512
			// gives 0.586, which becomes the sub-image width.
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
	 * @return 是否所有的纹理已经完成加载了。
	 */
	public boolean loadTextures(int loadStart, int numbers) {

		// The array is indexed like mTextureKeyStrings, so textureId[i] belongs to key i whatever
		// loadStart is; names are generated for this batch's keys only.
		int[] textureId = new int[mTextureKeyStrings.length];

		// Names are generated only for this batch, stored from index loadStart, and capped at the
		// keys left: loadStart 50 and numbers 10 with 59 keys generate 9 names, into indexes 50 to
		// 58.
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

			if (i >= mTextureResourceInformations.length) {

				newTextureInfo.mMyTexureLeft = 0;
				newTextureInfo.mMyTexureTop = 0;

				newTextureInfo.mMyTextureWidth = newTextureInfo.mTextureWidth;
				newTextureInfo.mMyTextureHeight = newTextureInfo.mTextureHeight;

				TextureManager.addNewTextureId(mTextureKeyStrings[i],
						newTextureInfo);
				continue;
			}

			// Cell j sits in column j % columns and row j / columns, with positions as fractions
			// of the texture. A 1000x600 sheet padded to 1024x1024 has cells 0.0977 wide and
			// 0.0977 high, so j = 23 is column 3, row 2, left 0.293, top 0.195. It is keyed a24
			// because the suffix is j+1 in two digits.
			for (int j = 0; j < mTextureResourceInformations[i][2]; j++) {
				TextureInfo newInfo = new TextureInfo();
				// All cells share the sheet's GL texture; only the rectangle differs.
				newInfo.mTextureId = newTextureInfo.mTextureId;
				newInfo.mMyTexureLeft = newTextureInfo.mTextureWidth
						/ mTextureResourceInformations[i][0]
						* (j % mTextureResourceInformations[i][0]);
				newInfo.mMyTexureTop = newTextureInfo.mTextureHeight
						/ mTextureResourceInformations[i][1]
						* (j / mTextureResourceInformations[i][0]);

				newInfo.mMyTextureWidth = newTextureInfo.mTextureWidth
						/ mTextureResourceInformations[i][0];
				newInfo.mMyTextureHeight = newTextureInfo.mTextureHeight
						/ mTextureResourceInformations[i][1];

				TextureManager.addNewTextureId(mTextureKeyStrings[i]
						+ String.format("%02d", j + 1), newInfo);

			}
		}

		// 添加message对应的数字图片
		// Each batch gets a new manager, so first is always true: the labels are made with the
		// first batch only, or every batch would make new label textures and leak the old ones.
		if (first && loadStart == 0) {
			// Digits 0 to 9 become label textures keyed message0 to message9, and a smaller colon
			// is keyed message:.
			for (int i = 0; i < 10; i++) {
				TextureInfo newTextureInfo = new TextureInfo();
				GLMessageObject object = new GLMessageObject();
				object.setLabel("" + i, Color.BLACK, 22, true);
				newTextureInfo.mTextureId = object.getTextureId();
				newTextureInfo.mTextureWidth = object.getWidth();
				newTextureInfo.mTextureHeight = object.getHeight();
				newTextureInfo.mTextureSplitsNum = 1;
				TextureManager.addNewTextureId("message" + i, newTextureInfo);
			}
			first = false;
			TextureInfo newTextureInfo = new TextureInfo();
			GLMessageObject object = new GLMessageObject();
			object.setLabel(":", Color.BLACK, 18, false);
			newTextureInfo.mTextureId = object.getTextureId();
			newTextureInfo.mTextureWidth = object.getWidth();
			newTextureInfo.mTextureHeight = object.getHeight();
			newTextureInfo.mTextureSplitsNum = 1;
			TextureManager.addNewTextureId("message:", newTextureInfo);
		}
		
		System.gc();

		// True once this batch reaches or passes the last key, e.g. 50 + 10 >= 59.
		return loadStart + numbers >= mTextureKeyStrings.length;
	}

	/**
	 * Re-uploads a bitmap into the texture already registered under mTextureKey, reusing its GL id
	 * and updating its sizes in place. A side above 1024 is first scaled down keeping the aspect
	 * ratio: 2048x1536 becomes 1024x768, padded to 1024x1024, giving mTextureWidth 1.0 and
	 * mTextureHeight 0.75.
	 */
	public void createTextureFromBitmap(Bitmap bmp, String mTextureKey) {
		TextureInfo textureInfo = TextureManager.getTexttureId(mTextureKey);
		Bitmap givenBmp = bmp;

		int width = bmp.getWidth(), height = bmp.getHeight();
		if (Math.max(width, height) > 1024) {
			Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, (int) (width
					* 1024f / Math.max(width, height)), (int) (height * 1024f / Math
					.max(width, height)), true);
			width = scaledBmp.getWidth();
			height = scaledBmp.getHeight();
			bmp = scaledBmp;
		}
		textureInfo.mBitmapWidth = width;
		textureInfo.mBitmapHeight = height;

		// Smallest power of two not below each side, e.g. 768 stays 768's next power 1024 and 1024
		// stays 1024.
		int w = 1, h = 1;
		// ..calculate power-of-two size for the texture
		while (w < width)
			w *= 2;
		while (h < height)
			h *= 2;

		Bitmap bmpTexture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);

		tmpCanvas.drawBitmap(bmp, 0f, 0f, new Paint());

		textureInfo.mTextureWidth = (float) width / (float) w;
		textureInfo.mTextureHeight = (float) height / (float) h;

		createTexture(bmpTexture, textureInfo.mTextureId);
		// The padded copy and a scaled copy are recycled here, not the bitmap passed in.
		bmpTexture.recycle();
		if (bmp != givenBmp) bmp.recycle();
		textureInfo.mTextureSplitsNum = 1;
	}

	/**
	 * Decodes one drawable, pads it to a power-of-two size and uploads it under the given GL name.
	 * Bitmap sizes are kept in pixels and mTextureWidth/Height as filled fractions. Both bitmaps
	 * can be recycled afterwards because glTexImage copies the pixels into the texture.
	 */
	private TextureInfo loadResource(int resourceId, int textureId) {

		TextureInfo textureInfo = new TextureInfo();
		// Load the bitmap from the application resources.
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				resourceId);

		int width = bmp.getWidth();
		int height = bmp.getHeight();
		textureInfo.mBitmapWidth = width;
		textureInfo.mBitmapHeight = height;

		int w = 1, h = 1;
		// ..calculate power-of-two size for the texture
		while (w < width)
			w *= 2;
		while (h < height)
			h *= 2;

		Bitmap bmpTexture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas tmpCanvas = new Canvas(bmpTexture);

		tmpCanvas.drawBitmap(bmp, 0, 0, new Paint());

		textureInfo.mTextureWidth = (float) width / (float) w;
		textureInfo.mTextureHeight = (float) height / (float) h;

		textureInfo.mTextureId = textureId;

		createTexture(bmpTexture, textureId);
		bmpTexture.recycle();

		bmp.recycle();
		return textureInfo;
	}

	/**
	 * Linear filtering uses no mipmaps, and edge clamping keeps edge texels from blending with the
	 * opposite side. GL_REPLACE is texture-environment state of the active unit, not of this
	 * texture, so it holds for later drawing too.
	 */
	private void createTexture(Bitmap textureBitmap, int textureID) {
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

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textureBitmap, 0);
	}
}
