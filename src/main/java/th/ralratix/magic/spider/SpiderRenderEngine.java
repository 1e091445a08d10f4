/*
 * Renders a card game with OpenGL ES 1.0 inside a GLSurfaceView renderer, first as a staged
 * texture-loading screen with a progress bar and then as the game board. Each frame either loads
 * another batch of textures or, once loading finishes, draws the engine's board and the button
 * overlay. Touches, hints, undo and timer calls are forwarded to the buttons manager and the main
 * engine, which exist only after loading completes. Dialogs, toasts and activity calls are posted
 * through a Handler. New-game and restart requests are only recorded as flags, and the next loaded
 * frame applies them on the render thread.
 */
package th.ralratix.magic.spider;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.common.objects.MessageManager;
import th.ralratix.magic.spider.engines.SpiderMainEngine;
import th.ralratix.magic.spider.objects.SpiderButtonsManager;

public class SpiderRenderEngine implements GLSurfaceView.Renderer {

	/**
	 * Created in initSprites once all textures have loaded, so reset, getHintButton and
	 * disableHint must not run before that.
	 */
	public SpiderButtonsManager mButtons;
	private SpiderMainEngine mEngine;
	/**
	 * Bound to the looper of the thread that constructed this renderer, so every posted Runnable
	 * runs there rather than on the render thread.
	 */
	private Handler mHandler = new Handler();
	private Context mContext;
	
	private GLSprite mLoadingProgress, mLoadingProgressBack;
	
	/**
	 * mStarted turns true after the loading-screen textures and sprites exist; mLoaded turns true
	 * after the last texture batch, when the buttons and engine have been built.
	 */
	private boolean mStarted = false;
	private boolean mLoaded = false;
	private int mLoadingCount = 0;
	
	public MessageManager mMessageManager;
	public String mMessageString;
	public boolean mMessageShadowing = false, mMessageLoading = false;
	public boolean mMessagesLoadFlag = false;
	public int mMessageColor = Color.BLACK, mMessageSize = 20;
	
	/**
	 * Written by dialog click listeners or by startNewGame callers, and read and cleared in
	 * drawAll; volatile makes those writes visible to the drawing thread.
	 */
	private volatile boolean mStartNewGameFlag = false;
	private volatile boolean mRestartFlag = false;
	/**
	 * Counts the idle frame that drawAll lets pass before it loads anything.
	 */
	private int mCountBeforeStart = 0;
	
	public SpiderRenderEngine(Context context) {
	    mContext = context;
	}
	
	public Context getContext() {
	    return mContext;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// drawAll sets up most of this state again on every frame in initGLDraw, and its blend
		// function replaces the one chosen here.
		GLES10.glClearColor(0, 0, 0, 0);
		GLES10.glDisable(GL10.GL_DITHER);
		GLES10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		GLES10.glShadeModel(GL10.GL_SMOOTH);
		GLES10.glEnable(GL10.GL_DEPTH_TEST);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		
		GLES10.glEnable (GL10.GL_BLEND);
		GLES10.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA) ;
		
		GLES10.glDisable(GL10.GL_DITHER);
	    GLES10.glEnable(GL10.GL_DEPTH_TEST);
	    GLES10.glEnable(GL10.GL_TEXTURE_2D);
	    GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	}
	
	private void initLoadingProgress() {
		mLoadingProgressBack = new GLSprite();
		mLoadingProgressBack.setDepth(0.05f);
		mLoadingProgressBack.setTextureKey("loading_bg");
		mLoadingProgressBack.setPositionToLeftTop(219, 417, 602, 67);
		
		mLoadingProgress = new GLSprite();
		mLoadingProgress.setDepth(0.06f);
		mLoadingProgress.setTextureKey("loading_red");
		mLoadingProgress.setPositionToLeftTop(229, 455, 583, 19);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GLES10.glViewport(0, 0, w, h);
		GLES10.glMatrixMode(GL10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// Fixes a 1024 by 600 coordinate space with y growing downward, whatever the real surface
		// size is, so every sprite position in this class is given in those units.
		GLES10.glOrthof(0, 1024, 600, 0, -1, 1);
	}

	@Override
	public void onDrawFrame(GL10 gl) {

	    long pre = SystemClock.uptimeMillis();
	    initGLDraw (gl);
		drawAll ();
		GLES10.glFlush();
		// Logs only frames that take 30 ms or more.
		if (SystemClock.uptimeMillis() - pre >= 30) Log.v("Frame Rate", SystemClock.uptimeMillis() - pre + "ms");
	}
	
	public void reset() {
	    // Removes the last button in the manager and re-enables the hint button, which sits at
	    // index 0.
	    mButtons.removeButton(mButtons.getButtonsNum() - 1);
	    getHintButton().setEnabled(true);
	}
	
	public void initEngine() {
	    setEngineDifficulty();
		mEngine = new SpiderMainEngine(this, mHandler);
		// Fixes the card face style before the engine is initialized; a stored cardmode above 7 is
		// written back as 0 and used as 0.
		SharedPreferences pref = ((SpiderActivity)mContext).getSharedPreferences("spider_settings", 0);
		int deckmode = pref.getInt("deckmode", 0);
		int cardmode = pref.getInt("cardmode", 0);
		if (cardmode > 7) {
        	SharedPreferences.Editor editor = pref.edit();
        	editor.putInt("cardmode", 0);
        	editor.commit();
        	cardmode = 0;
        }
		setCardMode(cardmode, false);
		
		String backKey = "";
		// Maps deckmode 0 to 12 to a card-back texture key, and the key is set statically on
		// SpiderMainEngine before initEngine runs.
		switch (deckmode) {
  	    case 0 : backKey = "spider_card"; break;
  	    case 1 : backKey = "cardback1"; break;
  	    case 2 : backKey = "cardback2"; break;
  	    case 3 : backKey = "cardback3"; break;
  	    case 4 : backKey = "cardback4"; break;
  	    case 5 : backKey = "cardback5"; break;
  	    case 6 : backKey = "cardback6"; break;
  	    case 7 : backKey = "cardback7"; break;
  	    case 8 : backKey = "cardback8"; break;
  	    case 9 : backKey = "cardback9"; break;
  	    case 10 : backKey = "cardback10"; break;
  	    case 11 : backKey = "cardback11"; break;
  	    case 12 : backKey = "cardback12"; break;
		}
		SpiderMainEngine.setCardBackTextureKeyString(backKey);
		mEngine.initEngine();
	}
	
	private void initSprites() {
	    mButtons = new SpiderButtonsManager(this);
	    mButtons.initialize();
	}
	
	private void initGLDraw (GL10 gl) {
	    GLES10.glEnable(GL10.GL_BLEND);
	    // Colour is blended with GL_ONE rather than the source alpha, which suits textures whose
	    // colour is already multiplied by alpha.
	    GLES10.glBlendFunc (GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    GLES10.glDisable(GL10.GL_DITHER);
	    GLES10.glEnable(GL10.GL_DEPTH_TEST);
	    GLES10.glEnable(GL10.GL_TEXTURE_2D);
	    GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
	    
	    GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		GLES10.glMatrixMode(GL10.GL_MODELVIEW);
		GLES10.glLoadIdentity();
		
		GLES10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		GLES10.glClearColor(0, 0, 0, 0);
	}
	
	private void drawAll() {
	    if (!mStarted) {
	    	// Stays false through the loading phase, so touchProcess ignores input until the board
	    	// exists.
	    	mLoaded = false;
	    	// skip the first frame before loading anything
	    	if (mCountBeforeStart == 0) {
	    		mCountBeforeStart++;
	    		return;
	    	}
	    	
			// Loads only the two loading-bar textures, so the bar can appear before the full set
			// is loaded.
			SpiderTextureLoadManager loadManager = new SpiderTextureLoadManager(mContext, this);
			loadManager.loadTexturesForLoadingProgress ();
			initLoadingProgress ();
			mStarted = true;
		}
		if (mLoaded) {
			// Pending requests are applied here, before drawing, so the engine is only changed on
			// the render thread.
			if (mStartNewGameFlag) {
				mEngine.initEngine();
				mStartNewGameFlag = false;
			}
			if (mRestartFlag) {
				mEngine.restartEngine();
				mRestartFlag = false;
			}
			drawBoard ();
		} else {
			mLoadingProgressBack.repaint();
			SpiderTextureLoadManager manager = new SpiderTextureLoadManager(mContext, this);
			boolean end;
			// The first two frames load 3 textures each (counts 0 and 3), and later frames load 15
			// each (6, 21, 36 and so on), keeping the first frames short.
			if (mLoadingCount <= 5) {
				end = manager.loadTextures(mLoadingCount, 3);
				mLoadingCount += 3;
			} else {
				end = manager.loadTextures(mLoadingCount, 15);
				mLoadingCount += 15;
			}
			// On the final batch the buttons are built before initEngine, and mLoaded is set
			// afterwards, so the next frame draws the board.
			if (end) {
				initSprites();
				initEngine();
				mLoaded = true;
			}
			// The bar width grows in proportion to the loaded count and is capped at the full 583
			// units; with 60 resources and a count of 21 it is 21*583/60, about 204.
			mLoadingProgress.setPositionToLeftTop(229, 455, Math.min(583, (float)mLoadingCount*583/manager.getResourcesCounts()), 19);
			mLoadingProgress.repaint();
		}
	}
	
	/**
	 * Returns false for every event until loading ends. After that the buttons get the first
	 * chance at an event, then the engine, and any DOWN, UP or MOVE that neither handles is still
	 * reported as consumed.
	 */
	public boolean touchProcess(float x, float y, int eventCode) {
	    boolean retVal = false;
	    if (this.mLoaded) {
	    	if (mButtons.onTouchProcess(x, y, eventCode)) {
	    		retVal = true;
	    	} else if (mEngine.onTouchProcess(x, y, eventCode)) {
	    		retVal = true;
	    	} else {
			    switch (eventCode) {
			        case MotionEvent.ACTION_DOWN : 
			            retVal = true; break;
			        case MotionEvent.ACTION_UP : 
			            retVal = true; break;
			        case MotionEvent.ACTION_MOVE : 
			            retVal = true; break;
			    }
	    	}
	    }
	    return retVal;
	}
	
	public void captureProcess() {
	    
	}
	
	public void twoTouchProcess() {
	    
	}
	
	/**
	 * Buttons are drawn after the board, so they appear on top of it.
	 */
	public void drawBoard() {
	    mEngine.draw();
	    mButtons.drawButtons();
	}
	
	public void disableHint() {
	    getHintButton().setEnabled(false);
	}
	
	public GLButton getHintButton() {
	    return mButtons.getButton(0);
	}
	
	public void showHelp() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				SpiderActivity activity = (SpiderActivity)mContext;
				activity.showHelp();
			}
		});
	}
	
	/**
	 * With dialogShow set, the flag is raised only when the dialog's positive button is clicked;
	 * otherwise it is raised at once. In both cases the new game starts on the next loaded frame.
	 */
	public void startNewGame(boolean dialogShow) {
	    if (dialogShow) {
	    	SpiderDialog dlgSpider = new SpiderDialog(mContext);
	    	View.OnClickListener positiveClick = new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			mStartNewGameFlag = true;
	    		}
	    	};
	    	dlgSpider.createNewGameDialog(null, positiveClick);
	    } else {
	        mStartNewGameFlag = true;
	    }
	}
	
	/**
	 * The dialog is built on the handler's thread, and its positive click marks the restart for
	 * drawAll to perform.
	 */
	public void restartGame() {
	    mHandler.post(new Runnable() {
			@Override
			public void run() {
				SpiderDialog dlgSpider = new SpiderDialog(mContext);
		    	View.OnClickListener positiveClick = new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    			mRestartFlag = true;
		    		}
		    	};
		    	dlgSpider.createRestartDialog(null, positiveClick);
			}
	    });
	}
	
	public void exitGame() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				((SpiderActivity)mContext).finish();
			}
		});
	}
	
	public void undoProcess() {
	    mEngine.undo();
	}
	
	/**
	 * Computes the hints once and draws them on later calls without recomputing. When none can be
	 * found, it posts a toast and returns false.
	 */
	public boolean drawHints() {
	    boolean retVal = true;
	    if (!mEngine.hintSet()) {
	        if (mEngine.setAllHints()) {
	            mEngine.drawHints();
	        } else {
	            // draw failure message
	        	mHandler.post(new Runnable() {
	        		@Override
	        		public void run() {
	        			Toast.makeText(mContext, "No Moves Available. Press the Deck of Cards to deal cards.", Toast.LENGTH_LONG).show();
	        		}
	        	});
	        	
	            retVal = false;
	        }
	    } else {
	        mEngine.drawHints();
	    }
	    
	    return retVal;
	}
	
	public void releaseHints() {
	    mEngine.releaseHints();
	}
	
	public void showSettings() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				SpiderActivity activity = (SpiderActivity)mContext;
				activity.showOptions();
			}
		});
	}
	
	public void setEngineDifficulty() {
	    SharedPreferences pref = ((SpiderActivity)mContext).getSharedPreferences("spider_settings", 0);
	    // Uses 1 when no difficulty is stored, and writes the value to a static field that
	    // initEngine reads by calling this before it constructs the engine.
	    SpiderMainEngine.mDifficultyMode = pref.getInt("difficultymode", 1);
	}
	
	public void changeCardBackgrounds(String backStrings) {
	    mEngine.changeCardBackgrounds(backStrings);
	}
	
	/**
	 * Selects a format string for the card face texture keys; with changeRequest set, the engine
	 * also refreshes the cards already dealt.
	 */
	public void setCardMode(int cardMode, boolean changeRequest) {
		switch (cardMode) {
			case 0:	SpiderMainEngine.setCardTextureKeyString("g%02d"); break;
			case 1:	SpiderMainEngine.setCardTextureKeyString("a%02d"); break;
			case 2:	SpiderMainEngine.setCardTextureKeyString("e%02d"); break;
			case 3:	SpiderMainEngine.setCardTextureKeyString("b%02d"); break;
			case 4:	SpiderMainEngine.setCardTextureKeyString("f%02d"); break;
			case 5:	SpiderMainEngine.setCardTextureKeyString("c%02d"); break;
			case 6:	SpiderMainEngine.setCardTextureKeyString("d%02d"); break;
			case 7:	SpiderMainEngine.setCardTextureKeyString("i%02d"); break;
			case 8:	SpiderMainEngine.setCardTextureKeyString("i%02d"); break;
		}
		if (changeRequest) mEngine.changeAllCardTextureType();
	}
	
	/**
	 * Reads pixels with glReadPixels and builds an ARGB_8888 Bitmap of w by h.
	 */
	public Bitmap savePixels(int x, int y, int w, int h) {
		int[] b = new int[(y + h) * w];
		int[] bt = new int[w * h];
		IntBuffer ib = IntBuffer.wrap(b);
		ib.position(0);
		GLES10.glReadPixels(x, y, w, y + h, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, ib);

		// swap red and blue channels and flip the rows vertically
		for (int i = 0, k = 0; i < h; i++, k++) {

			for (int j = 0; j < w; j++) { 
				int v = b[i * w + j];
				// Swaps bits 16 to 23 with bits 0 to 7 and keeps the other bits: 0x11223344
				// becomes 0x11443322.
				int vt = (v >> 16) & 0xff;
				int vtt = (v << 16) & 0xff0000; // 0x00ff0000
				v = v & 0xff00ff00; // 0xff00ff00
				v = v | vt;
				v = v | vtt;
				// Source row i is written to row h-1-i, so with h = 4, row 0 becomes the bottom
				// row 3.
				bt[(h - k - 1) * w + j] = v;
			}
		}
		return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	}
	
	public void processEnd() {
	    // The timer is paused first, so the time shown in the success dialog no longer changes.
	    pauseTimer();
	    
	    mHandler.post(new Runnable() {
			@Override
			public void run() {
				SpiderDialog dlgSpider = new SpiderDialog(mContext);
		    	View.OnClickListener positiveClick = new View.OnClickListener() {
		    		@Override
		    		public void onClick(View v) {
		    		}
		    	};
		    	// The score and time are read when the posted Runnable runs, not when processEnd
		    	// is called.
		    	dlgSpider.createSuccessDialog(positiveClick, mEngine.getScoreEngine().calcScore(), (int)mEngine.getTimeEngine().getTime());
			}
	    });
	}
	
	public void pauseTimer() {
		// Guards against calls that arrive before loading has created the engine.
		if (mEngine != null) mEngine.pauseTimer ();
	}
	
	public void restartTimer() {
		if (mEngine != null) mEngine.restartTimer ();
	}
}
