/*
 * Renders a solitaire game with OpenGL ES 1.0 and routes input and menu actions to the game engine
 * and button manager. Each frame first clears and resets GL state. Until all textures are loaded,
 * the frame loads one more batch and draws a progress bar. After that, it draws the engine's board
 * and the buttons. Requests that come from dialogs, such as a new game or a restart, only set
 * flags, and drawAll acts on them on the next frame on the GL thread. Actions that need the
 * activity are posted through a Handler so they run off the render thread.
 */
package th.ralratix.magic.solitaire;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.common.objects.MessageManager;
import th.ralratix.magic.solitaire.engines.SolitaireButtonsManager;
import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;
import th.ralratix.magic.solitaire.objects.SolitaireDialog;

/**
 * GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame on its own render thread,
 * so the engine and sprites are built and drawn there.
 */
public class SolitaireRenderEngine implements GLSurfaceView.Renderer {	
	/**
	 * setBackground dereferences this sprite, but nothing in this class assigns it, so it must be
	 * set before that call.
	 */
	public GLSprite mBackgroundSprite;
	public SolitaireButtonsManager mButtons;	
	
	private Context mContext;
	/**
	 * Created with the renderer, so it is bound to the constructing thread's looper; the same
	 * Handler is also given to the engine.
	 */
	private Handler mHandler = new Handler();
	private SolitaireMainEngine mEngine;
			
	/**
	 * mStarted turns true once the progress-bar textures and sprites exist. mLoaded turns true
	 * once every texture is loaded and initEngine has run; touches are ignored until then.
	 */
	private boolean mStarted = false;
	private boolean mLoaded = false;
	/**
	 * Index of the next resource to load; it grows by 3 per frame while it is at most 5, then by
	 * 40.
	 */
	private int mLoadingCount = 0;
	private GLSprite mLoadingProgressBack;
	private GLSprite mLoadingProgress;
	public MessageManager mMessageManager;
	public boolean mMessageShadowing = false;
	public boolean mMessageLoading = false; 
	public boolean mMessagesLoadFlag = false;
	/**
	 * Opaque black as an ARGB int.
	 */
	public int mMessageColor = 0xff000000;
	public int mMessageSize = 20;
	public String mMessageString;
	
	/**
	 * Needed flag to start new game
	 */
	private boolean mStartNewFlag = false;
	
	/**
	 * Needed flag to restart game 
	 */
	private boolean mRestartFlag = false;
	
	/**
	 * Counter for delay before start
	 */
	private int mCountBeforeStart = 0;
	
	/**
	 * Constructor for renderer engine
	 * @param context - parent activity  
	 */
	public SolitaireRenderEngine(Context context) {
		mContext = context;
	}

	/**
	 * Function return context, allow to search other part of app
	 */
	public Context getContext() {
		return mContext;
	}	
	
	/**
	 * Define what is need to do when OpenGL surface is created: 
	 * 	clear color, perspective correction hint, shade model, depth test, texturing, blending, texture environment
	 */	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		 // The blend function set here is replaced on every frame by initGLDraw, which uses GL_ONE
		 // as the source factor.
		 GLES10.glClearColor(0, 0, 0, 0);		 
		 GLES10.glDisable(GLES10.GL_DITHER);
		 GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_NICEST);
		 GLES10.glShadeModel(GLES10.GL_SMOOTH);
		 
		 GLES10.glEnable(GLES10.GL_DEPTH_TEST);
		
		 GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		 GLES10.glEnable(GLES10.GL_BLEND);		 
		 GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		 
		 GLES10.glDisable(GLES10.GL_DITHER);
		 GLES10.glEnable(GLES10.GL_DEPTH_TEST);
		 GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		 
		 // GL_MODULATE multiplies each texel by the current vertex color.
		 GLES10.glTexEnvx(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE, GLES10.GL_MODULATE);
	}	
	
	/**
	 * Create progress bar when game is loaded 
	 */
	private void initLoadingProgress() {
		// Coordinates are in the 1024x600 space set by onSurfaceChanged. The bar's full width of
		// 583 is scaled down by drawAll while loading runs.
		mLoadingProgressBack = new GLSprite();
		mLoadingProgressBack.setDepth(0.05f);
		mLoadingProgressBack.setTextureKey("loading_bg");
		mLoadingProgressBack.setPositionToLeftTop(
				219,
				417, 
				602, 
				67);	

		mLoadingProgress = new GLSprite();
		mLoadingProgress.setDepth(0.06f);
		mLoadingProgress.setTextureKey("loading_red");
		mLoadingProgress.setPositionToLeftTop(
				229, 
				455, 
				583, 
				19);
	}
	
	/**
	 * Define changes that have to occur when resolution change:
	 *  Projection mode
	 *  Screen size
	 */
	public void onSurfaceChanged(GL10 gl, int w, int h) {		
		GLES10.glViewport(0, 0, w, h);
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// Maps a fixed 1024x600 layout, with y pointing down, onto any viewport size. For example,
		// on a 2048x1200 surface the logical point (512,300) lands at the pixel centre.
		GLES10.glOrthof(0, 1024, 600, 0, -1, 1);	
	}

	/**
	 * OpenGL ES 1 function for drawing frame
	 * 
	 * @param gl - OpenGL ES 1 object
	 */
	public void onDrawFrame(GL10 gl){		
		long startTime = SystemClock.uptimeMillis();		
		
		initGLDraw(gl);								
		drawAll();
		GLES10.glFlush();
		
		long endTime = SystemClock.uptimeMillis();
		// Only frames that take 30 ms or longer are logged.
		if(endTime - startTime >= 30) {
			Log.v("Frame Rate", Long.toString(endTime-startTime) +"ms");
		}
	}
	
	/**
	 * Engine class methods should be called here
	 */
	public void initEngine(){		
		// A new engine is created on every call. The static card keys and draw mode are set below,
		// before mEngine.initEngine() runs at the end.
		mEngine = new SolitaireMainEngine(this, mHandler);		
		SharedPreferences settings = 
				mContext.getSharedPreferences("solitaire_settings", Context.MODE_PRIVATE);
		int deck = settings.getInt("deckmode", 0);
		int cardMode = settings.getInt("cardmode", 0);
		
		// Passes false because the engine has no cards to retexture yet.
		setCardMode(cardMode, false);
		
		// Stays empty when the stored deck value is outside 0 to 11.
		String cardBacksTextureKey = "";
		switch (deck) {
			case 0:
				cardBacksTextureKey = "cardback1";
				break;
			case 1:
				cardBacksTextureKey = "cardback2";
				break;
			case 2:
				cardBacksTextureKey = "cardback3";
				break;
			case 3:
				cardBacksTextureKey = "cardback4";
				break;
			case 4:
				cardBacksTextureKey = "cardback5";
				break;
			case 5:
				cardBacksTextureKey = "cardback6";
				break;
			case 6:
				cardBacksTextureKey = "cardback7";
				break;
			case 7:
				cardBacksTextureKey = "cardback8";
				break;
			case 8:
				cardBacksTextureKey = "cardback9";
				break;
			case 9:
				cardBacksTextureKey = "cardback10";
				break;
			case 10:
				cardBacksTextureKey = "cardback11";
				break;
			case 11:
				cardBacksTextureKey = "cardback12";
				break;
		}
		SolitaireMainEngine.setCardBackTextureKeyString(cardBacksTextureKey);
		
		// A missing or 0 "drawmode" gives draw-3; any other value gives draw-1.
		int stockMode = settings.getInt("drawmode", 0);
		if(stockMode == 0){
			SolitaireMainEngine.setDrawMode(3);
		} else {
			SolitaireMainEngine.setDrawMode(1);
		}
		
		initSprites();
		mEngine.initEngine();
	}	
	
	/**
	 * Initialize sprites for screen
	 */
	private void initSprites() {
		// Must exist before mLoaded becomes true, because touchProcess and drawBoard use mButtons
		// without a null check.
		mButtons = new SolitaireButtonsManager(this);				
		mButtons.initialize();
	}		
	
	/**
	 * OpenGL ES 1 function for drawing
	 * 
	 * @param gl - OpenGL ES 1 object
	 */
	private void initGLDraw(GL10 gl) {			
		GLES10.glEnable(GLES10.GL_BLEND);
		// Both the color and depth buffers are cleared each frame. The clear color set at the end
		// only affects the next clear.
		GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		GLES10.glDisable(GLES10.GL_DITHER);
		GLES10.glEnable(GLES10.GL_DEPTH_TEST);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		GLES10.glTexEnvx(GLES10.GL_TEXTURE_ENV, GLES10.GL_TEXTURE_ENV_MODE, GLES10.GL_MODULATE);
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);		
		// Select The Modelview Matrix
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);		
		// Reset The Modelview Matrix
		GLES10.glLoadIdentity();		
		// Enables vertex and texture-coordinate arrays for the array-based draw calls that follow.
		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);	
		GLES10.glClearColor(0, 0, 0, 0);
	}
	
	/**
	 * Draws the loading progress while textures load, then the game board
	 */
	private void drawAll() {
		// The first frame returns right after the clear. The second frame loads the progress
		// textures, builds the sprites and falls through to load the first batch in the same
		// frame.
		if(!mStarted) {
			mLoaded = false;
			if(mCountBeforeStart == 0){
				// Skip the first frame before loading starts
				mCountBeforeStart++;
				return;
			}
			SolitaireTextureLoadManager loadManager;
			loadManager = new SolitaireTextureLoadManager(mContext, this);
			loadManager.loadTexturesForLoadingProgress();			
			initLoadingProgress();
			mStarted = true;
		}
		
		if(mLoaded) {
			// The flags are set by dialog click handlers, and they are consumed here so the engine
			// only changes between frames on the GL thread.
			if(mStartNewFlag){
				mEngine.initEngine();
				mStartNewFlag = false;
			}
			if(mRestartFlag){
				
				mEngine.restartCurrentGame();
				mRestartFlag = false;
			}
			
			drawBoard();
		} else {
		
			mLoadingProgressBack.repaint();
			// A fresh load manager is made every frame; only mLoadingCount carries progress from
			// one frame to the next.
			SolitaireTextureLoadManager loadManager = 	new SolitaireTextureLoadManager(mContext, this);
			boolean ret;
			// Trace from 0: loadTextures(0,3) makes the count 3, then loadTextures(3,3) makes it
			// 6, and since 6 > 5 the next call is loadTextures(6,40), making it 46.
			if(mLoadingCount <= 5) {
				ret = loadManager.loadTextures(mLoadingCount, 3);
				mLoadingCount += 3;
			} else {
				ret = loadManager.loadTextures(mLoadingCount, 40);
				mLoadingCount += 40;
			}
			
			// The engine is built on the GL thread, and the board is drawn starting from the next
			// frame.
			if(ret) {
				initEngine();
				mLoaded = true;			
			}
			// The width is count*583/total, capped at 583. For example, with 200 resources and a
			// count of 46 the width is 134.09; once the count passes the total, the cap holds it
			// at full.
			mLoadingProgress.setPositionToLeftTop(229, 455, Math.min(583, (float) (mLoadingCount * 583)/loadManager.getResourcesCounts()), 19);
			mLoadingProgress.repaint();
		}
	}
	
	/**
	 * Function for touch listener events
	 * 
	 * @param x - x coordinate of touch
	 * @param y - y coordinate of touch	 
	 * @param eventCode - touch action
	 */
	public boolean touchProcess(float x, float y, int eventCode) {
		// Returns false before loading finishes. After that, buttons get the first chance, then
		// the engine. Any leftover DOWN, UP or MOVE event is still reported as handled, while
		// other event codes return false.
		boolean retFlag = false;
		if(mLoaded) {
			// Touch listener
			if (mButtons.onTouchProcess(x, y, eventCode)) {
				retFlag = true;
			} else if (mEngine.onTouchProcess(x, y, eventCode)) {
				retFlag = true;
			} else {
				switch (eventCode) {
					case MotionEvent.ACTION_DOWN:
						retFlag = true;
						break;
					case MotionEvent.ACTION_UP:
						retFlag = true;
						break;
					case MotionEvent.ACTION_MOVE:
						retFlag = true;
						break;
				}
			}
		}
		return retFlag;
	}
	
	/**
	 * Read screen pixels into a bitmap
	 * 
	 * @param x - x coordinate of screen
	 * @param y - y coordinate of screen
	 * @param w - width of screen
	 * @param h - height of screen
	 */
	public Bitmap savePixels(int x, int y, int w, int h) {
		// b holds w*(y+h) ints to match the w by y+h region requested from glReadPixels. Only its
		// first h rows are copied into bt.
		int b[] = new int[w*(y+h)];
		int bt[] = new int[w*h];
		IntBuffer ib = IntBuffer.wrap(b);
		ib.position(0);
		GLES10.glReadPixels(x, y, w, y+h, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, ib);
		
		// Swap red and blue channels and flip rows vertically
		for(int i=0, k=0; i<h; i++, k++)
		{
			for(int j=0; j<w; j++)
			{
				// Swaps the lowest and third bytes. For example, 0x11223344 becomes 0x11443322, so
				// the RGBA bytes read from GL fit ARGB_8888. Row i is written to row h-1-i because
				// GL rows start at the bottom; k always equals i.
				int pix = b[i*w+j];
				int pb = (pix>>16)&0xff;
				int pr = (pix<<16)&0x00ff0000;
				int pix1 = (pix&0xff00ff00) | pr | pb;
				bt[(h-k-1)*w+j] = pix1;
			}
		}
		
		return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	}
	
	public void captureProcess(){		
	}
	
	/**
	 * Change background texture
	 * @param key - textures of background variable
	 */
	public void setBackground(String key){
		mBackgroundSprite.setTextureKey(key);
	}
	
	/**
	 * Function for two touching
	 */
	public void twoTouchProcess() {
	}
	
	public void drawBoard(){
		mEngine.draw();		
		mButtons.drawButtons();	
	}

	public void exitGame() {
		// finish runs on the Handler's thread, and mContext must be a SolitaireActivity or the
		// cast fails.
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
			    ((SolitaireActivity)mContext).finish();
			}
		});
		
	}
	
	public void startNewGame(){
	    // Confirming the dialog only sets the flag; drawAll then reinitializes the engine on the
	    // next frame.
	    SolitaireDialog dialog = new SolitaireDialog(mContext);
	    dialog.createNewGameDialog(null, new View.OnClickListener() {
		    public void onClick(View v) {
		    	mStartNewFlag = true;              
		    }             
	    }, false);
	}
	
	public void restartCurrentGame(boolean newRun){
		// false restarts at the next frame without asking; true asks through a dialog first. Both
		// paths reread the draw mode so a changed setting applies to the restarted deal.
		if(!newRun){
			SharedPreferences settings = 
					mContext.getSharedPreferences("solitaire_settings", Context.MODE_PRIVATE);
			int stockMode = settings.getInt("drawmode", 0);
			if(stockMode == 0){
				SolitaireMainEngine.setDrawMode(3);
			} else {
				SolitaireMainEngine.setDrawMode(1);
			}	
			mRestartFlag = true;
		} else {
			SolitaireDialog dialog = new SolitaireDialog(mContext);
			dialog.createRestartDialog(null, new View.OnClickListener() {
			    public void onClick(View v) {
			    	SharedPreferences settings = 
							mContext.getSharedPreferences("solitaire_settings", Context.MODE_PRIVATE);
					int stockMode = settings.getInt("drawmode", 0);
					if(stockMode == 0){
						SolitaireMainEngine.setDrawMode(3);
					} else {
						SolitaireMainEngine.setDrawMode(1);
					}					
			    	mRestartFlag = true;               
			    }             
		    }, false);
		}
	}

	public void undoProcess() {
		mEngine.undo();
	}

	public void showSettings() {
		mHandler.post(new Runnable() {
			public void run() {
				 ((SolitaireActivity)mContext).showOptions();
			}
		});		
	}

	public void showHelp() {
		mHandler.post(new Runnable() {
			public void run() {
				 ((SolitaireActivity)mContext).showHelp();
			}
		});		
	}	
	
	public void changeCardBackgrounds(String key) {
		mEngine.changeCardBackgrounds(key);
	}

	public void drawHints() {
		// Hints are computed only when none are set. If none can be found, a dialog is shown, and
		// drawHints is still called either way.
		if(!mEngine.hintSet()) {
			if(!mEngine.setAllHints()){				
				SolitaireDialog dialog = new SolitaireDialog(mContext);
			    dialog.createAvailableMoveDialog(null, null);
			}	
		}
		mEngine.drawHints();
	}
	
	public void releaseHints(){
		mEngine.releaseHints();
	}

	public void setCardMode(int cardMode, boolean changeRequest){    
		// Modes 0 to 5 select a pattern that takes a two-digit, zero-padded card number. Any other
		// value keeps the previous pattern.
		switch(cardMode){
		case 0:
			SolitaireMainEngine.setCardTextureKeyString("a%02d");
			break;
		case 1:
			SolitaireMainEngine.setCardTextureKeyString("e%02d");			
			break;
		case 2:
			SolitaireMainEngine.setCardTextureKeyString("b%02d");			
			break;
		case 3:
			SolitaireMainEngine.setCardTextureKeyString("f%02d");			
			break;
		case 4:
			SolitaireMainEngine.setCardTextureKeyString("c%02d");			
			break;
		case 5:
			SolitaireMainEngine.setCardTextureKeyString("d%02d");			
			break;
		}
    	// true requires mEngine to exist; initEngine passes false.
    	if(changeRequest){
    		mEngine.changeAllCardTextureType();
    	}
	}	
	
	/**
	 * Pause timer
	 */
	public void pauseTimer(){
		// The null check lets lifecycle callbacks arrive before loading has created the engine.
		if(mEngine != null)
			mEngine.pauseTimer();
	}
	
	/**
	 * Restart timer
	 */
	public void restartTimer() {
		if(mEngine != null)
			mEngine.restartTimer();
	}

	public void displayEndScreen(int time, int score) {
		// createSuccessDialog takes the score before the time.
		SolitaireDialog dialog = new SolitaireDialog(mContext);
	    dialog.createSuccessDialog(null, score, time);
	}		
}
