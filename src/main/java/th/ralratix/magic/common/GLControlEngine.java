/*
 * Renderer for the start screen of a game collection. While mLoaded is false, each frame loads
 * five more textures and draws a progress bar; the frame that loads the last batch builds the
 * title sprite and the gallery. After that, frames draw the title, the buttons and the gallery.
 * The title's two chained animations end by showing the gallery and adding the four buttons.
 * touchProcess passes each touch to the buttons, then to the gallery, while game starts, help and
 * exit are posted through mHandler to the StartActivity held as context.
 */
package th.ralratix.magic.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;

import com.appbrain.AppBrain;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

import th.ralratix.magic.common.objects.ButtonsManager;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.MainHelpActivity;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

/**
 * All operations including OpenGL operations, logical operations are handled here.
 * 
 * Mix the normal classes together.
 *
 */
public class GLControlEngine implements GLSurfaceView.Renderer
{
	// Screen Dislay Objects
	private Context mContext;
	
	public GLSprite mBackgroundSprite;
	
	private GLSprite mLoadingProgress;
	private GLSprite mLoadingProgressBack;
	
	/**
	 * Switches drawAll from the loading bar to the screen; set on the frame that loads the last
	 * batch.
	 */
	private boolean mLoaded    = false;
	/**
	 * Start index of the next key batch passed to ControlTextureLoadManager.loadTextures; grows by
	 * 5 per loading frame.
	 */
	private int      mLoadingCount  = 0;
	
	/**
	 * Set in onSurfaceCreated; until then frames draw nothing, since the GL state and the progress
	 * textures do not exist yet.
	 */
	private boolean mCreated = false;
	
	/**
	 * True means the last button closes the app; changeExitToBack clears it so the same button
	 * steps back in the gallery.
	 */
	private boolean mCanExit = true;
	
	// Game Title
	private GLSprite mGameTitleSprite;
	
	private boolean mGameTitleExist = true;
	
	// Game Gallery
	private GameGallery mGameGallery;
	/**
	 * Turned on only when the title's second animation ends.
	 */
	private boolean mGameGalleryExist = false;
	
	// Buttons
	private boolean mButtonsExist = false;
	/**
	 * The exit button must be added last, because changeExitToBack and the exit handler reach it
	 * as the last index.
	 */
	public  ButtonsManager mButtons = new ButtonsManager(); 

	/**
	 * Bound to the thread that constructs the engine; posted runnables run there, not on the GL
	 * thread that runs the renderer callbacks.
	 */
	private Handler mHandler = new Handler();
	
	// init
	public GLControlEngine(Context context)
	{
		mContext = context;	
	}
	
	public Context getContext()
	{
		return mContext;
	}
	
	// Implement Renderer Interface
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		mCreated = true;
		
		GLES10.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);	/* Background */
		GLES10.glDisable(GL10.GL_DITHER);				/* Disable dithering */
		GLES10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		GLES10.glShadeModel(GL10.GL_SMOOTH);
		GLES10.glEnable(GL10.GL_DEPTH_TEST);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    /* Settings for controlling engine operations */
		GLES10.glDisable(GL10.GL_DITHER);			/* Disable dithering */
		GLES10.glEnable(GL10.GL_DEPTH_TEST);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		
		// Load all loading progress textures
		ControlTextureLoadManager manager = new ControlTextureLoadManager(this.getContext(), GLControlEngine.this);
		// Progress-bar textures are loaded on every new surface, because drawAll draws the bar
		// before any batch.
		manager.loadTexturesForLoadingProgress();
		
		initLoadingProgress();

		// A new GL context after loading holds none of the other textures: load them all again,
		// and the level labels, which own their textures.
		if (mLoaded)
		{
			manager.loadTextures(0, manager.getResourcesCounts());
			mGameGallery.initSimpleLevelButtons();
		}
	}
	
	/**
	 * Note: 1024 and 600 means that we assume this window is 1024 * 600.
	 * 	It will not change even when the real size of this windows change.
	 * 	(Only ratio has an influence when it changes!)
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) 
	{
		// Top 0 and bottom 600 put the origin at the top left with y growing downward; on a 2048 x
		// 1200 surface the point (512, 300) lands at pixel (1024, 600).
		GLES10.glViewport(0, 0, w, h);
		GLES10.glMatrixMode(GL10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		GLES10.glOrthof(0f, 1024f, 600f, 0f, -1f, 1f);
	}


	/* Where everything happends */
	@Override
	public void onDrawFrame(GL10 gl) 
	{
		boolean created;
		synchronized(this)
		{
			created = mCreated;
		}
		
		// Frames that arrive before onSurfaceCreated skip all drawing.
		if (created)
		{
			initGLDraw(gl);
			drawAll();
		}
	}
	
	public void reset()
	{
		
	}
	
	private void initLoadingProgress()
	{
		// Loading progress background
		mLoadingProgressBack = new GLSprite();
		mLoadingProgressBack.setDepth(0.05f);
		mLoadingProgressBack.setTextureKey("loading_bg");
		// The bar's back in 1024 x 600 units; the fill below starts 10 units to its right and
		// inside it.
		mLoadingProgressBack.setPositionToLeftTop(219, 417, 602, 67);
	
		// Loading progress itself 
		mLoadingProgress = new GLSprite();
		mLoadingProgress.setDepth(0.06f);
		mLoadingProgress.setTextureKey("loading_red");
		// 583 is the full width; drawAll sets the width to the loaded share on each frame.
		mLoadingProgress.setPositionToLeftTop(229, 455, 583, 19);
	}
	
	private void initSprites()
	{
		initGameTitleSprite();
		
		// The gallery uses textures from loading, so it is built only on the frame loading ends.
		mGameGallery = new GameGallery(this);
		
		mGameGallery.initGallery();
	}
	
	private void initGameTitleSprite()
	{
		mGameTitleSprite = new GLSprite();
		mGameTitleSprite.setDepth(0.1f);
		mGameTitleSprite.setTextureKey("title_subject");
		mGameTitleSprite.setPositionToMiddleCenter(112.5f, 800, 819, 139);
		
		// Two animations are chained through listeners: when this 400 ms one ends, its listener
		// queues a 150 ms one and installs a new listener whose end shows the gallery and adds the
		// buttons.
		KDAnimation  kA = new KDAnimation();
		kA.setType(KDAnimation.ANIMATION_TRANSLATE);
		kA.setDuration(400);
		kA.setParameters(112.5f, 112.5f, 800, 15);
		
		mGameTitleSprite.addAnimation(kA);
		
		mGameTitleSprite.setAnimationListener(new KDAnimationListener() 
		{
			
			@Override
			public void animationStart(GLSprite plane) 
			{
				
			}
			
			@Override
			public void animationEnd(GLSprite plane) 
			{
				
				KDAnimation  kA = new KDAnimation();
				kA.setType(KDAnimation.ANIMATION_TRANSLATE);
				kA.setDuration(150);
				kA.setParameters(112.5f, 112.5f, 15, 35);
				
				mGameTitleSprite.addAnimation(kA);
				
				mGameTitleSprite.setAnimationListener(new KDAnimationListener() 
				{
					
					@Override
					public void animationStart(GLSprite plane) 
					{
						
					}
					
					@Override
					public void animationEnd(GLSprite plane) 
					{
					
							// Gallery and buttons appear together, only after both title
							// animations have ended.
							mGameGalleryExist = true;

						
						addButtons();
					}
				});
				
				mGameTitleSprite.listenerChanged();
				mGameTitleSprite.runAnimation();
			}
		});
		
		mGameTitleSprite.runAnimation();
		
		
	}
	
	private void initGLDraw(GL10 gl)
	{
		// Resets GL state on every frame, overriding onSurfaceCreated: GL_ONE as the source factor
		// suits colors already multiplied by alpha, as Android bitmap pixels are.
		GLES10.glEnable(GL10.GL_BLEND);
		GLES10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		GLES10.glDisable(GL10.GL_DITHER);
		GLES10.glEnable(GL10.GL_DEPTH_TEST);
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		GLES10.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// Clear Screen And Depth Buffer
	    GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	    
		// Reset the Modelview Matrix
		GLES10.glMatrixMode(GL10.GL_MODELVIEW);
		GLES10.glLoadIdentity();
		
		GLES10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		GLES10.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	}

	// Drawing Functions
	private void drawAll()
	{
		if (mLoaded)
		{
			// Buttons are drawn only together with the title, and the gallery is drawn after both.
			if (mGameTitleExist)
			{
				mGameTitleSprite.repaint();
				
				if (mButtonsExist)
				{
					mButtons.drawButtons();
				}
			}
			if (mGameGalleryExist)
			{
				mGameGallery.drawGallery();
			}
		}
		
		else {
			// Draw loading progress bar
			mLoadingProgressBack.repaint();
			
			// Textures load here because GL calls need the context current on this thread; five
			// per frame lets the bar advance between batches.
			ControlTextureLoadManager manager = new ControlTextureLoadManager(GLControlEngine.this.getContext(), GLControlEngine.this);
			boolean end = manager.loadTextures(mLoadingCount, 5);
			
			mLoadingCount += 5;
			// Update loading progress bar
			mLoadingProgress.setPositionToLeftTop(229, 455, Math.min(mLoadingCount * 583.0f / manager.getResourcesCounts(), 583), 19);
			mLoadingProgress.repaint();
			
			// The frame that loads the last batch builds the sprites but still draws only the bar;
			// the screen shows from the next frame on.
			if (end)
			{
				// Init most main objects.
				initSprites();
				mLoaded = true;
			}
		}
		
		GLES10.glFlush();
		
	}
	
	/**
	 * Returns false until loading ends. Buttons get the touch first, then the gallery; if neither
	 * takes it, down, up and move are still consumed, and any other action returns false.
	 */
	public boolean touchProcess(float x, float y, int action)
	{
		boolean res = false;
		
		if (mLoaded)
		{
			if (mButtons.onTouchProcess(x, y, action))
			{
				res = true;
			}
			else if (mGameGallery.onTouchProcess(x, y, action))
			{
				res = true;
			}
			
			else {
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				
							
					res = true;
					break;
		
				case MotionEvent.ACTION_UP:
					

					
					res = true;
					break;
					
				case MotionEvent.ACTION_MOVE:

							
					res = true;
					break;
				}
			}
		}
		
		
		return res;
	}
	
	/**
	 * Adds four buttons in a row at y 509 in 1024 x 600 units, each with a scale animation: 100 ms
	 * for the first and 300 ms for the others.
	 */
	private void addButtons()
	{
		// Add Button1
		KDAnimation kA = new KDAnimation();
		kA.setType(KDAnimation.ANIMATION_SCALE);
		kA.setDuration(100);
		kA.setParameters(2.0f, 1.0f, 2.0f, 1.0f);
				
		mButtons.addButton("main_screen_game_01", "main_screen_game_02", 0.2f, 120, 509, 207, 65, kA, null,
				new OnGLButtonClickListener()
				{
					@Override
					public void onClickListener() 
					{
						AppBrain.getAds().showInterstitial(GLControlEngine.this.getContext());

						
						
					}
				});
					
		// Add Button2
		KDAnimation kA2 = new KDAnimation();
		kA2.setType(KDAnimation.ANIMATION_SCALE);
		kA2.setDuration(300);
		kA2.setParameters(2.0f, 1.0f, 2.0f, 1.0f);
				
		mButtons.addButton("main_screen_settings_01", "main_screen_settings_02", 0.2f, 370, 509, 207, 65, kA2, null,
				new OnGLButtonClickListener()
				{
					@Override
					public void onClickListener() 
					{
						// Opens the market_url string resource with whatever app handles VIEW for
						// that URI.
						Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(getContext().getString(R.string.market_url)));

						getContext().startActivity(browserIntent);
						
						
					}
				});
		
		
		KDAnimation kA3 = new KDAnimation();
		kA3.setType(KDAnimation.ANIMATION_SCALE);
		kA3.setDuration(300);
		kA3.setParameters(2.0f, 1.0f, 2.0f, 1.0f);
				
		mButtons.addButton("main_screen_help_01", "main_screen_help_02", 0.2f, 620, 509, 131, 65, kA3, null,
				new OnGLButtonClickListener()
				{
					@Override
					public void onClickListener() 
					{
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								HelpActivity.mHelpFileName = "main";
								Intent intent = new Intent((StartActivity)mContext, MainHelpActivity.class);
								((StartActivity)mContext).startActivity(intent);
							}
						});
						
						
					}
				});
		
		KDAnimation kA4 = new KDAnimation();
		kA4.setType(KDAnimation.ANIMATION_SCALE);
		kA4.setDuration(300);
		kA4.setParameters(2.0f, 1.0f, 2.0f, 1.0f);
				
		mButtons.addButton("main_screen_exit_01", "main_screen_exit_02", 0.2f, 790, 509, 131, 65, kA4, null,
				new OnGLButtonClickListener()
				{
					@Override
					public void onClickListener() 
					{
						mHandler.post(new Runnable() 
						{
							
							@Override
							public void run() 
							{
								// With mCanExit false the button acts as back: the gallery steps
								// back and the button gets its exit textures again, so the next
								// press closes the app.
								if (mCanExit)
								{
									((StartActivity)mContext).finish();
									// finish only ends the activity; System.exit(0) then ends the
									// whole process.
									System.exit(0);
								}
								
								else {
									mGameGallery.backProcess();
									mButtons.getButton(mButtons.getButtonsNum() - 1).setTextureKeyNormal("main_screen_exit_01");
									mButtons.getButton(mButtons.getButtonsNum() - 1).setTextureKeyPressed("main_screen_exit_02");
									
									mCanExit = true;
								}
								
								
							}
						});
						
						
					}
				});
			
		// Set after all four buttons are added, so drawAll never draws a partial row.
		mButtonsExist = true;
	}
	
	/**
	 * Posts to the handler's thread; mContext must be a StartActivity, or the cast inside run
	 * throws ClassCastException, as in the other start methods.
	 */
	public void startMahjongSimple()
	{
		mHandler.post(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				((StartActivity)mContext).startMahjongSimple();
				
			}
		});
		
	}
	
	public void startSolitaire()
	{
		mHandler.post(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				((StartActivity)mContext).startSolitaire();
				
			}
		});
	}
	
	public void startMahjong3D()
	{
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				((StartActivity)mContext).startMahjong3D();
				
			}
		});
	}
	
	public void startSpider()
	{
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				((StartActivity)mContext).startSpider();
			}
		});
	}
	
	public void changeExitToBack()
	{
		 // Relies on the exit button being the last one added; after this, the next press of it
		 // runs the back path instead of closing the app.
		 mButtons.getButton(mButtons.getButtonsNum() - 1).setTextureKeyNormal("back_03");
		 mButtons.getButton(mButtons.getButtonsNum() - 1).setTextureKeyPressed("back_04");
			
		 mCanExit = false;
	}
	
}
