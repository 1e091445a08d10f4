/*
 * Renders a mahjong game on a GLSurfaceView using a fixed 1024x600 orthographic view. Until every
 * texture is loaded, each frame loads one batch and draws a progress bar. After that, it builds
 * the buttons, initializes the LogicEngine and draws the board, buttons and hint dots. Touches go
 * to the buttons first and then to the LogicEngine. UI callbacks request a new game or a restart
 * by setting flags, which drawBoard consumes on the rendering thread, while dialogs and activity
 * calls are posted through mHandler.
 */
package th.ralratix.magic.mahjong.simple;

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

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.common.objects.MessageManager;
import th.ralratix.magic.mahjong.simple.engines.DrawEngine;
import th.ralratix.magic.mahjong.simple.engines.LogicEngine;
import th.ralratix.magic.mahjong.simple.object.SimpleMahjongButtonsManager;
import th.ralratix.magic.mahjong3d.objects.Mahjong3DDialog;

public class SimpleMahjongRenderEngine implements GLSurfaceView.Renderer{
	
	//engines
	private Context mContext;
	private DrawEngine mDrawEngine;
	private LogicEngine mLogicEngine;
	/**
	 * Created in the constructor, so its posted runnables run on the thread that constructed this
	 * renderer.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set while a restart dialog from processFail is showing, so repeated timeouts open only one
	 * dialog until a button in it clears the flag.
	 */
	private boolean doOnce = false;
	
	/**
	 * Flips to true once on the frame the last texture batch loads, and switches drawAll,
	 * touchProcess and onSurfaceCreated into game mode.
	 */
	private boolean mLoaded = false;
	/**
	 * Index of the next texture to load, and also the numerator of the progress bar, so it can
	 * pass the resource count.
	 */
	private int mLoadingCount = 0;
	/**
	 * Timer value saved by pauseTimer and given back by restartTimer.
	 */
	private int mLastTime = 0;
	
	public Context getContext(){
		return mContext;
	}
	
	
	public SimpleMahjongRenderEngine(Context context){
		mContext = context;
		mDrawEngine = new DrawEngine();
		mLogicEngine = new LogicEngine(context, this, mDrawEngine);
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		GLES10.glClearColor(0, 0, 0, 0);
		GLES10.glDisable(GL10.GL_DITHER);
		/*
		 * Some one-time OpenGL initialization can be made here probably based on features of this
		 * particular context
		 */
		 GLES10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                 GL10.GL_FASTEST);

         GLES10.glShadeModel(GL10.GL_SMOOTH);
         GLES10.glEnable(GL10.GL_DEPTH_TEST);
         GLES10.glEnable(GL10.GL_TEXTURE_2D);
         
         GLES10.glEnable (GL10.GL_BLEND);
    	 GLES10.glBlendFunc (GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    	 
         GLES10.glDisable(GL10.GL_DITHER);
         GLES10.glEnable(GL10.GL_DEPTH_TEST);
         
         GLES10.glEnable(GL10.GL_TEXTURE_2D);
         GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
                 GL10.GL_MODULATE);
         
         SimpleMahjongTextureLoadManager loader = new SimpleMahjongTextureLoadManager(getContext(), this);
         // The progress-bar textures load here. The rest load a batch per frame in drawAll, or all
         // at once here when a new GL context comes after loading, so the built sprites draw again.
         loader.loadTexturesForLoadingProgress();
         if(mLoaded)
             loader.loadTextures(0, loader.getResourcesCounts());
         
         initLoadingProgress();
	}
	
	private GLSprite mLoadingProgressBack;
	private GLSprite mLoadingProgress;
	/**
	 * Coordinates are in the 1024x600 projection space; the red bar's full width is 583, and
	 * drawAll shrinks it to show progress.
	 */
	private void initLoadingProgress(){
		mLoadingProgressBack = new GLSprite();
		mLoadingProgressBack.setDepth(0.05f);
		mLoadingProgressBack.setTextureKey("loading_bg");
		mLoadingProgressBack.setPositionToLeftTop(219, 417, 602, 67);
		mLoadingProgress = new GLSprite();
		mLoadingProgress.setDepth(0.06f);
		mLoadingProgress.setTextureKey("loading_red");
		mLoadingProgress.setPositionToLeftTop(229, 455, 583, 19);
	}

	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		 /*
         * Set the OpenGL viewport to the same size as the surface
         */
         GLES10.glViewport(0, 0, width, height);

         /*
          * Set our projection matrix. This doesn't have to be done on each
          * change of cursor rotation, but setting it here makes it easy to make
          * changes to the camera, if necessary.
          */
         GLES10.glMatrixMode(GL10.GL_PROJECTION);
         GLES10.glLoadIdentity();
         
         // Top is 0 and bottom is 600, so y grows downward and sprite positions do not depend on
         // the real surface size.
         GLES10.glOrthof(0, 1024, 600, 0, -1, 1);
	}

	
	public void onDrawFrame(GL10 gl) {
		long start = SystemClock.uptimeMillis();
		initGLDraw(gl);
		drawAll();
		GLES10.glFlush();
        // Only frames that take 80 ms or more are logged.
        if((SystemClock.uptimeMillis()-start) >= 80){
        	Log.v("Frame Rate", (SystemClock.uptimeMillis()-start)+"ms");
        }
	}

	public void reset()
	{
		mLogicEngine.init();
	}
	
	public void initEngine(){
		mLogicEngine.init();
	}

	
	public GLSprite mBackgroundSprite;
	public SimpleMahjongButtonsManager mButtons;

	
	private void initSprites(){
		mButtons = new SimpleMahjongButtonsManager(this);
		mButtons.initialize();
	}
	
	private void initGLDraw(GL10 gl){
		 GLES10.glEnable(GL10.GL_BLEND);
         // Each frame this replaces the SRC_ALPHA blend set in onSurfaceCreated with GL_ONE source
         // blending.
         GLES10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
         
         GLES10.glDisable(GL10.GL_DITHER);
         GLES10.glEnable(GL10.GL_DEPTH_TEST);
         
         GLES10.glEnable(GL10.GL_TEXTURE_2D);
         GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
                 GL10.GL_MODULATE);
         /*
          * Usually, the first thing one might want to do is to clear the screen.
          * The most efficient way of doing this is to use glClear().
          */
         GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
         
         GLES10.glMatrixMode(GL10.GL_MODELVIEW);
         GLES10.glLoadIdentity();
         GLES10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
         GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
         
         GLES10.glClearColor(0,0,0,0);
	}
	
	private void drawAll(){
		if(mLoaded){
			drawBoard();
			
			mButtons.drawButtons();
			
			mDrawEngine.drawHintDots();
		}else{
			long start = SystemClock.uptimeMillis();
			mLoadingProgressBack.repaint();
			
			SimpleMahjongTextureLoadManager loader = new SimpleMahjongTextureLoadManager(mContext, this);
			boolean finish = false;
			// The first two frames load 2 textures each, then 15 per frame: count 0 loads 0..1,
			// count 2 loads 2..3, count 4 loads 4..18, and so on.
			if(mLoadingCount <= 2){
				finish = loader.loadTextures(mLoadingCount,2);
				mLoadingCount+=2;
			}else{
				finish = loader.loadTextures(mLoadingCount,15);
				mLoadingCount+=15;
			}
			
			// The sprites and the engine are built only after the loader reports completion, so
			// nothing game-related is drawn or touched before then.
			if(finish){
				initSprites();
				initEngine();
				mLoaded = true;
			}
			
			// The width is scaled by progress; with 19 of 100 loaded it is 19*583/100, about
			// 110.8. The min keeps it at 583 when the last batch overshoots the total.
			mLoadingProgress.setPositionToLeftTop(229, 455, Math.min(583, (float)(mLoadingCount*583)/(float)loader.getResourcesCounts()), 19);
			mLoadingProgress.repaint();
			
			long stop = SystemClock.uptimeMillis();
			Log.v("Frame Rate", ""+(stop-start));
		}
	}
	
	/**
	 * Returns false before loading ends. ACTION_DOWN and ACTION_MOVE are consumed without effect,
	 * and only ACTION_UP reaches the LogicEngine as a tap. Other actions fall through to false.
	 */
	public boolean touchProcess(float x, float y, int action){
		if(mLoaded){
			if(mButtons.onTouchProcess(x, y, action)){
				return true;
			}
			
			switch(action){
				case MotionEvent.ACTION_DOWN:
					return true;
				case MotionEvent.ACTION_UP:
					mLogicEngine.touchProcess(x,y);
					return true;
				case MotionEvent.ACTION_MOVE:
					return true;
			}
		}

		return false;
	}
	
	
	public Bitmap savePixels(int x, int y, int w, int h) {
		
        // The buffer holds (y+h)*w ints, matching the height passed to glReadPixels below, while
        // only the first h rows are converted.
        int b[]=new int[(y+h)*w];
        int bt[]=new int[w*h];
        IntBuffer ib=IntBuffer.wrap(b);
        ib.position(0);
        
       
        GLES10.glReadPixels(x, y, w, y+h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);
        
       // swap red and blue channels and flip the image vertically
       for(int i=0, k=0; i<h; i++, k++)
        {    
                for(int j=0; j<w; j++)
                {
                  int pix=b[i*w+j];
                  int pb=(pix>>16)&0xff;
                  int pr=(pix<<16)&0xff0000;
                  // The mask keeps bits 24-31 and 8-15 and swaps bytes 0-7 with 16-23. GL rows
                  // come bottom-up, so row i goes to row h-1-i; with h=3, row 0 lands in row 2.
                  int pix1=(pix&0xff00ff00) | pr | pb;
                  bt[(h-k-1)*w+j]=pix1;
                }
        }
        
        return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
 }
	public void captureProcess(){
		
	}
	
	public void setBackground(String string){
		mBackgroundSprite.setTextureKey(string);
	}
	
	public void twoTouchProcess(){
		
	}

	/**
	 * Must run before restartTimer, which reuses the value saved here.
	 */
	public void pauseTimer(){
		mLogicEngine.mTimeEngine.stopTimer();
		mLastTime = mLogicEngine.mTimeEngine.getTime();
	}
	
	public void restartTimer(){
		// The check guards against a LogicEngine that has not yet created its timer.
		if( mLogicEngine.mTimeEngine  != null){
			mLogicEngine.mTimeEngine.setStartTime(mLastTime);
		}
	}
	
	private boolean mStartNewFlag = false;
	private boolean mRestartFlag = false;
	/**
	 * Both flags are checked here on the rendering thread. If both are set, init runs first and
	 * restart then runs in the same frame.
	 */
	public void drawBoard(){
		
		if(mStartNewFlag){
			mLogicEngine.init();
			mStartNewFlag = false;
		}
		
		if(mRestartFlag){
			mLogicEngine.restart();
			mRestartFlag = false;
		}
		
		mDrawEngine.drawBoard();
		
		int time = mLogicEngine.mTimeEngine.getTime();
		// A negative time means time has run out. The timer is stopped and processFail is posted
		// to the handler thread, since it builds a dialog.
		if(time < 0){
			
			mLogicEngine.mTimeEngine.stopTimer();
			mHandler.post(new Runnable(){
				public void run() {
					processFail();
				}		
			});
		}
	}
	
	public void showHelp(){
		mHandler.post(new Runnable(){
			public void run() {
				((SimpleMahjongActivity)mContext).showHelp();
			}		
		});
	}
	
	public void addButtonsForSuccess(){
		mLogicEngine.mTimeEngine.stopTimer();
	}
	
	public void addButtonsForFailed(){
	}
	
	public void initButtons(){
	}
	
	public void processHint(){
		mLogicEngine.hintProcess();
	}
	
	public void exitGame(){		
		mHandler.post(new Runnable(){
			public void run() {
				((SimpleMahjongActivity)mContext).finish();
			}		
		});	
	}
	
	public boolean mMessageShadowing = false ;
	public boolean mMessageLoading = false; 
	public boolean mMessagesLoadFlag = false;
	public int mMessageColor = Color.BLACK;
	public int mMessageSize = 20;
	public MessageManager mMessageManager;
	public String mMessageString;
	
	/**
	 * With confirm, the new game starts only when the dialog's button sets the flag; drawBoard
	 * then picks it up on a later frame.
	 */
	public void startNewGame(boolean confirm){
		if(confirm){
			Mahjong3DDialog dlg = new Mahjong3DDialog(mContext);
			dlg.createNewGameDialog(null, 
					new View.OnClickListener(){
						public void onClick(View v) {
							mStartNewFlag = true;
						}
					}
			);
		}else{
			mStartNewFlag = true;
		}
	}
	
	public void restartCurrentGame(){
		mRestartFlag = true;
	}
	
	public void showSettings(){
		mHandler.post(new Runnable(){
			public void run() {
				((SimpleMahjongActivity)mContext).showOptions();
			}		
		});
	}
	
	public void setTileMode(int mode){
		mDrawEngine.setTileMode(mode);
	}
	
	/**
	 * Read from the "rivers_settings" preferences, defaulting to 0 when the key is absent.
	 */
	public int getTileMode(){
		SharedPreferences settings = mContext.getSharedPreferences("rivers_settings", 0);
		return settings.getInt("tilemode", 0);
	}
	
	/**
	 * Switches the level and starts the new game without asking for confirmation.
	 */
	public void changeMapMode(int mode){
		SimpleLevelManager.setLevel(mode);
		startNewGame(false);		
	}
	
	public void undo(){ 
		mLogicEngine.undoProcess();
	}
	
	/**
	 * Progress is saved only while both the current level and the highest unlocked level are below
	 * 30. For example, lev 5 and max 5 unlock level 6 and move to it, while lev 3 and max 5 only
	 * move to 4.
	 */
	public void processSuccess(){
		SharedPreferences sharedPref = mContext.getSharedPreferences("rivers_settings", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		int lev = sharedPref.getInt("mapmode", 0);
		int max = sharedPref.getInt("opennedlevels", 0);
		if(lev<30){
			if(max<30){
				if(lev == max){
					editor.putInt("opennedlevels", max+1);
				}
				editor.putInt("mapmode", lev+1);
				editor.commit();
			}
		}
		mLogicEngine.mTimeEngine.stopTimer();
		Mahjong3DDialog dialog = new Mahjong3DDialog(mContext);
		dialog.createSuccessDialog(
				new View.OnClickListener(){
					public void onClick(View v) {
						mStartNewFlag = true;		
					}
				}, 
			0);
	}
	/**
	 * The first button finishes the activity and the second requests a restart. Both clear doOnce
	 * so that a later timeout can show the dialog again.
	 */
	public void processFail(){
		if(!doOnce){
		doOnce = true;
			Mahjong3DDialog dialog = new Mahjong3DDialog(mContext);
			dialog.createRestartDialog(
					new View.OnClickListener(){
						public void onClick(View v) {
							mRestartFlag = false;
							doOnce = false;
							((SimpleMahjongActivity)mContext).finish();
						}
					},
					new View.OnClickListener(){
						public void onClick(View v) {
							mRestartFlag = true;
							restartCurrentGame();		
							doOnce = false;
						}
					}
			);
		}
	}
}
