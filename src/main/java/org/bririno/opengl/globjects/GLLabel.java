package org.bririno.opengl.globjects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import th.ralratix.solitairemahjongvisionpack.GlobalProgramData;

/**
 * Sprite that draws text into a 128 by 128 bitmap, uploads it to its own GL texture and draws the
 * used part on a quad.
 */
public class GLLabel extends GLSprite 
{
	private int mTextureId; 
	private float mTexturePointX; 
	private float mTexturePointY; 
	private float mRealWidth; 
	private float mRealHeight; 
	public String mString; 
	public int mTextColor; 
	public int mFontSize; 
	private Paint mTextPaint; 
	public boolean mMessageShadowing; 
	private float mLineInterval = 5.0f;
	/**
	 * Must match the 128.0f used in setLabel to turn pixel sizes into texture coordinates.
	 */
	public final int MAX_WIDTH = 128; 
	public final int MAX_HEIGHT = 128; 

	public GLLabel()
	{ 
		super(); 

		mTextPaint = new Paint(); 
		mTextPaint.setTextSize(20); 
		mTextPaint.setAntiAlias(true); 
		mTextPaint.setARGB(255, 255, 255, 255); 
		mTextPaint.setTypeface( GlobalProgramData.gFont );
		int[] textures = new int[1]; 

		// Needs a current GL context, so labels must be built on the GL thread.
		GLES10.glGenTextures(1, textures, 0); 
		mTextureId = textures[0]; 
	} 

	public void setLabel(String text, int color, int size, boolean messageShadow)
	{ 
		// A zero radius removes the shadow layer.
		if (messageShadow) 
		{ 
		mTextPaint.setShadowLayer(1, 1, 1, Color.BLACK); 
		} 
		else 
		{ 
		mTextPaint.setShadowLayer(0, 0, 0, Color.BLACK); 
		} 

		mMessageShadowing = messageShadow; 
		mTextPaint.setColor(color);
		mTextPaint.setTextSize(size); 

		// split drops trailing empty strings, so a final newline adds no line. Empty text still
		// gives one empty line.
		String[] lines = text.split("\n");
		
		// The first baseline sits one font size down. Each line then adds its bounds height, plus
		// mLineInterval between lines.
		int currentY = size; 
		int currentX = 0; 
		int bestWidth = 0; 
		Rect bounds = new Rect();
		for (int i = 0; i < lines.length; i++)
		{ 
		mTextPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds); 
		currentY += bounds.height(); 
		if (i != lines.length - 1) currentY += mLineInterval; 
		bestWidth = (int) Math.max(bestWidth, mTextPaint.measureText(lines[i])); 
		} 

		// Text beyond 128 pixels in either direction is clipped, but the sizes computed here are
		// not limited to 128.
		Bitmap mTempBitmap = Bitmap.createBitmap(MAX_WIDTH, MAX_HEIGHT, Bitmap.Config.ARGB_8888); 
		Canvas mCanvas = new Canvas(mTempBitmap); 

		currentY = size; 
		for (int i = 0; i < lines.length; i++)
		{ 
		mCanvas.drawText(lines[i], currentX, currentY, mTextPaint); 
		mTextPaint.getTextBounds(lines[i], 0, lines[i].length(), bounds); 
		currentY += bounds.height(); 
		if (i != lines.length - 1) currentY += mLineInterval; 
		} 

		// Each call uploads into the same texture id and replaces the previous text.
		createTexture(mTempBitmap); 

		super.mWidth = mRealWidth = bestWidth; 
		super.mHeight = mRealHeight = currentY;

		// These are the fractions of the bitmap that hold text. Example: width 64 gives 0.5 and
		// height 55 gives about 0.43. Sizes above 128 pixels give values above 1.
		mTexturePointX = bestWidth / 128.0f; 
		mTexturePointY = currentY / 128.0f; 

		// The pixels are already uploaded to GL, so the bitmap can be recycled.
		mTempBitmap.recycle(); 
		mString = text; 
		mTextColor = color; 
		mFontSize = size; 
	} 
	public int getTextureId()
	{ 
		return mTextureId; 
	} 

	/**
	 * Returns the texture fraction, not pixels; the pixel size is in mWidth and mRealWidth.
	 */
	@Override
	public float getWidth()
	{ 
		return mTexturePointX; 
	} 
	@Override
	public float getHeight()
	{ 
		return mTexturePointY; 
	} 

	private void createTexture(Bitmap bmp)
	{ 
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, mTextureId); 
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D,GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_NEAREST); 
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER,GLES10.GL_LINEAR); 
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S,GLES10.GL_CLAMP_TO_EDGE); 
		GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T,GLES10.GL_CLAMP_TO_EDGE); 
		// The texture environment belongs to the texture unit, not to this texture. GL_REPLACE
		// therefore stays in effect for later draws until changed, and glColor does not tint them.
		GLES10.glTexEnvf(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE, GLES10.GL_REPLACE);

		GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bmp, 0); 
	} 
	
	/**
	 * Centres the label's pixel size on (x, y). Example: 64 by 55 at (100, 100) gives a
	 * translation of (68, 72.5).
	 */
	public void setPositionToCenterMiddleWithOriginalSize( float x, float y )
	{
		float width = mRealWidth;
		float height = mRealHeight;
		
		x = x - ( width * 0.5f );
		y = y - ( height * 0.5f );
		
		mTransX = x;
		mTransY = y;
		
		//Store all the vertexes.(2 Tri-angles)
		float[] mfVertexes = new float[4 * 3];  
		float[] mvTextureXY = new float[4*2];  
		
		
		
		//Store all the vertexes of the piece of the texture image. (Left_Bottom point according to the original texture image coordinate)
		float smallPicTextureLeft = 0;	//Left and right coordinate of the texture image
		float smallPicTextureTop = 0;	//TOp and bottom coordinate of the texture image
		// Taken from the last setLabel call; before any call they are 0.
		float smallPicTextureRight = mTexturePointX;	//Left and right coordinate of the texture image
		float smallPicTextureBottom = mTexturePointY;	//TOp and bottom coordinate of the texture image
		
		//The Vertex-Coordinate according to the DrawingCanvas
		float finalVertexX = 0;
		// Here the first texture row maps to y = 0, while the other placement methods map it to
		// the higher y edge.
		float finalVertexY = 0;
		float finalVertexZ = ZDepth;
		float finalVertexX1 = width;
		float finalVertexY1 = 0;
		float finalVertexZ1 = ZDepth;
		float finalVertexX2 = 0;
		float finalVertexY2 = height;
		float finalVertexZ2= ZDepth;
		float finalVertexX3 = width;
		float finalVertexY3 = height;
		float finalVertexZ3 = ZDepth;
		
		//The Texture-Coordinate according to the Texture
		float finalTextureX = smallPicTextureLeft;
		float finalTextureY = smallPicTextureTop;
		float finalTextureX1 = smallPicTextureRight;
		float finalTextureY1 = smallPicTextureTop;
		float finalTextureX2 = smallPicTextureLeft;
		float finalTextureY2 = smallPicTextureBottom;
		float finalTextureX3 = smallPicTextureRight;
		float finalTextureY3 = smallPicTextureBottom;
		
		//Put these two coordinates into the vertex-array and Texture-array among the 2 tri-angles
		mfVertexes[0] = finalVertexX;
		mfVertexes[1] = finalVertexY;
		mfVertexes[2] = finalVertexZ;
		mfVertexes[3] = finalVertexX1;
		mfVertexes[4] = finalVertexY1;
		mfVertexes[5] = finalVertexZ1;
		mfVertexes[6] = finalVertexX2;
		mfVertexes[7] = finalVertexY2;
		mfVertexes[8] = finalVertexZ2;
		mfVertexes[9] = finalVertexX3;
		mfVertexes[10] = finalVertexY3;
		mfVertexes[11] = finalVertexZ3;
		
		// Corner order is top-left, top-right, bottom-left, bottom-right of the used texture area.
		// As a strip this gives triangles 0-1-2 and 1-2-3.
		mvTextureXY[0] = finalTextureX;
		mvTextureXY[1] = finalTextureY;
		mvTextureXY[2] = finalTextureX1;
		mvTextureXY[3] = finalTextureY1;
		mvTextureXY[4] = finalTextureX2;
		mvTextureXY[5] = finalTextureY2;
		mvTextureXY[6] = finalTextureX3;
		mvTextureXY[7] = finalTextureY3;
		//vertexArrays & textureArrays prepared now.
		//--------------------------------------------------------------------------------------------
		//Apply the prepared data into the OpenGL environment.
		for(int i=0;i<12;i++)
		{
			super.mFVertexBuffer.put(mfVertexes[i]);
		}
		for(int i=0;i<8;i++)
		{
			super.mTexBuffer.put(mvTextureXY[i]);
		}
		for(int i=0;i<4;i++)
		{
			super.mIndexBuffer.put((short)i);
		}
		// The puts above advance the positions, and GL reads from the current position, so the
		// rewind is required. The next call then writes from 0 again and overwrites the same 12, 8
		// and 4 entries; the superclass buffers must hold at least that many.
		super.mFVertexBuffer.position(0);
		super.mTexBuffer.position(0);
		super.mIndexBuffer.position(0);
	}
	
	/**
	 * Places the label at its pixel size with the translation at (x, y); the first texture row
	 * maps to y = height.
	 */
	public void setPositionToLeftTopWithOriginalSize( float x, float y )
	{
		float width = mRealWidth;
		float height = mRealHeight;
		
		mTransX = x;
		mTransY = y;
		
		//Store all the vertexes.(2 Tri-angles)
		float[] mfVertexes = new float[4 * 3];  
		float[] mvTextureXY = new float[4*2];  
		
		
		
		//Store all the vertexes of the piece of the texture image. (Left_Bottom point according to the original texture image coordinate)
		float smallPicTextureLeft = 0;	//Left and right coordinate of the texture image
		float smallPicTextureTop = 0;	//TOp and bottom coordinate of the texture image
		float smallPicTextureRight = mTexturePointX;	//Left and right coordinate of the texture image
		float smallPicTextureBottom = mTexturePointY;	//TOp and bottom coordinate of the texture image
		
		//The Vertex-Coordinate according to the DrawingCanvas
		float finalVertexX = 0;
		float finalVertexY = height;
		float finalVertexZ = ZDepth;
		float finalVertexX1 = width;
		float finalVertexY1 = height;
		float finalVertexZ1 = ZDepth;
		float finalVertexX2 = 0;
		float finalVertexY2 = 0;
		float finalVertexZ2= ZDepth;
		float finalVertexX3 = width;
		float finalVertexY3 = 0;
		float finalVertexZ3 = ZDepth;
		
		//The Texture-Coordinate according to the Texture
		float finalTextureX = smallPicTextureLeft;
		float finalTextureY = smallPicTextureTop;
		float finalTextureX1 = smallPicTextureRight;
		float finalTextureY1 = smallPicTextureTop;
		float finalTextureX2 = smallPicTextureLeft;
		float finalTextureY2 = smallPicTextureBottom;
		float finalTextureX3 = smallPicTextureRight;
		float finalTextureY3 = smallPicTextureBottom;
		
		//Put these two coordinates into the vertex-array and Texture-array among the 2 tri-angles
		mfVertexes[0] = finalVertexX;
		mfVertexes[1] = finalVertexY;
		mfVertexes[2] = finalVertexZ;
		mfVertexes[3] = finalVertexX1;
		mfVertexes[4] = finalVertexY1;
		mfVertexes[5] = finalVertexZ1;
		mfVertexes[6] = finalVertexX2;
		mfVertexes[7] = finalVertexY2;
		mfVertexes[8] = finalVertexZ2;
		mfVertexes[9] = finalVertexX3;
		mfVertexes[10] = finalVertexY3;
		mfVertexes[11] = finalVertexZ3;
		
		mvTextureXY[0] = finalTextureX;
		mvTextureXY[1] = finalTextureY;
		mvTextureXY[2] = finalTextureX1;
		mvTextureXY[3] = finalTextureY1;
		mvTextureXY[4] = finalTextureX2;
		mvTextureXY[5] = finalTextureY2;
		mvTextureXY[6] = finalTextureX3;
		mvTextureXY[7] = finalTextureY3;
		//vertexArrays & textureArrays prepared now.
		//--------------------------------------------------------------------------------------------
		//Apply the prepared data into the OpenGL environment.
		for(int i=0;i<12;i++)
		{
			super.mFVertexBuffer.put(mfVertexes[i]);
		}
		for(int i=0;i<8;i++)
		{
			super.mTexBuffer.put(mvTextureXY[i]);
		}
		for(int i=0;i<4;i++)
		{
			super.mIndexBuffer.put((short)i);
		}
		super.mFVertexBuffer.position(0);
		super.mTexBuffer.position(0);
		super.mIndexBuffer.position(0);
	}

	/**
	 * The given width and height stretch the used texture area regardless of the text's pixel
	 * size.
	 */
	@Override
	public void setPosition(float x, float y, float width, float height)
	{
		mTransX = x;
		// y is the top edge in y-up space, and the quad spans height units up from mTransY.
		// Example: y 300 and height 40 cover 260 to 300.
		mTransY = y-height;
		
		//Store all the vertexes.(2 Tri-angles)
		float[] mfVertexes = new float[4 * 3];  
		float[] mvTextureXY = new float[4*2];  
		
		
		
		//Store all the vertexes of the piece of the texture image. (Left_Bottom point according to the original texture image coordinate)
		float smallPicTextureLeft = 0;	//Left and right coordinate of the texture image
		float smallPicTextureTop = 0;	//TOp and bottom coordinate of the texture image
		float smallPicTextureRight = mTexturePointX;	//Left and right coordinate of the texture image
		float smallPicTextureBottom = mTexturePointY;	//TOp and bottom coordinate of the texture image
		
		//The Vertex-Coordinate according to the DrawingCanvas
		float finalVertexX = 0;
		float finalVertexY = height;
		float finalVertexZ = ZDepth;
		float finalVertexX1 = width;
		float finalVertexY1 = height;
		float finalVertexZ1 = ZDepth;
		float finalVertexX2 = 0;
		float finalVertexY2 = 0;
		float finalVertexZ2= ZDepth;
		float finalVertexX3 = width;
		float finalVertexY3 = 0;
		float finalVertexZ3 = ZDepth;
		
		//The Texture-Coordinate according to the Texture
		float finalTextureX = smallPicTextureLeft;
		float finalTextureY = smallPicTextureTop;
		float finalTextureX1 = smallPicTextureRight;
		float finalTextureY1 = smallPicTextureTop;
		float finalTextureX2 = smallPicTextureLeft;
		float finalTextureY2 = smallPicTextureBottom;
		float finalTextureX3 = smallPicTextureRight;
		float finalTextureY3 = smallPicTextureBottom;
		
		//Put these two coordinates into the vertex-array and Texture-array among the 2 tri-angles
		mfVertexes[0] = finalVertexX;
		mfVertexes[1] = finalVertexY;
		mfVertexes[2] = finalVertexZ;
		mfVertexes[3] = finalVertexX1;
		mfVertexes[4] = finalVertexY1;
		mfVertexes[5] = finalVertexZ1;
		mfVertexes[6] = finalVertexX2;
		mfVertexes[7] = finalVertexY2;
		mfVertexes[8] = finalVertexZ2;
		mfVertexes[9] = finalVertexX3;
		mfVertexes[10] = finalVertexY3;
		mfVertexes[11] = finalVertexZ3;
		
		mvTextureXY[0] = finalTextureX;
		mvTextureXY[1] = finalTextureY;
		mvTextureXY[2] = finalTextureX1;
		mvTextureXY[3] = finalTextureY1;
		mvTextureXY[4] = finalTextureX2;
		mvTextureXY[5] = finalTextureY2;
		mvTextureXY[6] = finalTextureX3;
		mvTextureXY[7] = finalTextureY3;
		//vertexArrays & textureArrays prepared now.
		//--------------------------------------------------------------------------------------------
		//Apply the prepared data into the OpenGL environment.
		for(int i=0;i<12;i++)
		{
			super.mFVertexBuffer.put(mfVertexes[i]);
		}
		for(int i=0;i<8;i++)
		{
			super.mTexBuffer.put(mvTextureXY[i]);
		}
		for(int i=0;i<4;i++)
		{
			super.mIndexBuffer.put((short)i);
		}
		super.mFVertexBuffer.position(0);
		super.mTexBuffer.position(0);
		super.mIndexBuffer.position(0);
	}

	/**
	 * Vertices are placed around (x, y) directly and mTransX, mTransY are left unchanged, so draw
	 * still adds the current translation on top.
	 */
	public void setPositionWithCenterMiddle(float x, float y, float width,
			float height) 
	{
		//Store all the vertexes.(2 Tri-angles)
		float[] mfVertexes = new float[4 * 3];  
		float[] mvTextureXY = new float[4*2];  
		
		
		
		//Store all the vertexes of the piece of the texture image. (Left_Bottom point according to the original texture image coordinate)
		float smallPicTextureLeft = 0;	//Left and right coordinate of the texture image
		float smallPicTextureTop = 0;	//TOp and bottom coordinate of the texture image
		float smallPicTextureRight = mTexturePointX;	//Left and right coordinate of the texture image
		float smallPicTextureBottom = mTexturePointY;	//TOp and bottom coordinate of the texture image
		
		//The Vertex-Coordinate according to the DrawingCanvas
		float finalVertexX = x - width / 2;
		float finalVertexY = y + height / 2;
		float finalVertexZ = ZDepth;
		float finalVertexX1 = x + width / 2;
		float finalVertexY1 = y + height / 2;
		float finalVertexZ1 = ZDepth;
		float finalVertexX2 = x - width / 2;
		float finalVertexY2 = y - height / 2;
		float finalVertexZ2= ZDepth;
		float finalVertexX3 = x + width / 2;
		float finalVertexY3 = y - height / 2;
		float finalVertexZ3 = ZDepth;
		
		//The Texture-Coordinate according to the Texture
		float finalTextureX = smallPicTextureLeft;
		float finalTextureY = smallPicTextureTop;
		float finalTextureX1 = smallPicTextureRight;
		float finalTextureY1 = smallPicTextureTop;
		float finalTextureX2 = smallPicTextureLeft;
		float finalTextureY2 = smallPicTextureBottom;
		float finalTextureX3 = smallPicTextureRight;
		float finalTextureY3 = smallPicTextureBottom;
		
		//Put these two coordinates into the vertex-array and Texture-array among the 2 tri-angles
		mfVertexes[0] = finalVertexX;
		mfVertexes[1] = finalVertexY;
		mfVertexes[2] = finalVertexZ;
		mfVertexes[3] = finalVertexX1;
		mfVertexes[4] = finalVertexY1;
		mfVertexes[5] = finalVertexZ1;
		mfVertexes[6] = finalVertexX2;
		mfVertexes[7] = finalVertexY2;
		mfVertexes[8] = finalVertexZ2;
		mfVertexes[9] = finalVertexX3;
		mfVertexes[10] = finalVertexY3;
		mfVertexes[11] = finalVertexZ3;
		
		mvTextureXY[0] = finalTextureX;
		mvTextureXY[1] = finalTextureY;
		mvTextureXY[2] = finalTextureX1;
		mvTextureXY[3] = finalTextureY1;
		mvTextureXY[4] = finalTextureX2;
		mvTextureXY[5] = finalTextureY2;
		mvTextureXY[6] = finalTextureX3;
		mvTextureXY[7] = finalTextureY3;
		//vertexArrays & textureArrays prepared now.
		//--------------------------------------------------------------------------------------------
		//Apply the prepared data into the OpenGL environment.
		for(int i=0;i<12;i++)
		{
			super.mFVertexBuffer.put(mfVertexes[i]);
		}
		for(int i=0;i<8;i++)
		{
			super.mTexBuffer.put(mvTextureXY[i]);
		}
		for(int i=0;i<4;i++)
		{
			super.mIndexBuffer.put((short)i);
		}
		super.mFVertexBuffer.position(0);
		super.mTexBuffer.position(0);
		super.mIndexBuffer.position(0);
	}



	@Override
	public void draw()
	{ 
		GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, mTextureId); 
		// Wrap mode is per-texture state; it stays the clamp set in createTexture, so text cut at
		// the bitmap's edge is not repeated.
		GLES10.glTexParameterx( GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
		GLES10.glTexParameterx(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
		GLES10.glLoadIdentity();	//Reset this coordinate (start drawing at the point of origin).

		// Translate the object to the proper position
		GLES10.glTranslatef(mTransX, mTransY, 0.0f); 
		GLES10.glRotatef(mRotate, 0, 0, 1);

		GLES10.glScalef(mScaleX, mScaleY, 1.0f);
		// Same order as in GLButton: scale, then rotate about the local origin, then translate.
		GLES10.glFrontFace(GLES10.GL_CCW); 
		GLES10.glVertexPointer(3, GLES10.GL_FLOAT, 0, mFVertexBuffer); 


		GLES10.glEnable(GLES10.GL_TEXTURE_2D);

		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, mTexBuffer); 
		// No colour is set here, so the label uses whatever colour and texture environment are
		// current.
		GLES10.glDrawElements(GLES10.GL_TRIANGLE_STRIP, VERTS, GLES10.GL_UNSIGNED_SHORT, mIndexBuffer);
	} 
}
