/*
 * Full-screen game screen that hosts the OpenGL world view and an ad banner. It restores the
 * background and tile settings from preferences and routes touches and lifecycle events to the
 * render engine. The engine is created in initGLView, and the touch listener, the timer hooks and
 * the settings results all use it. The settings screen is opened for a result, and its reply
 * carries a bit mask of what changed. Back asks for confirmation before closing.
 */
package th.ralratix.magic.mahjong.simple;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;

import org.bririno.opengl.WorldView;

import th.ralratix.magic.mahjong.simple.engines.TimeEngine;
import th.ralratix.magic.mahjong3d.objects.Mahjong3DDialog;
import th.ralratix.solitairemahjongvisionpack.FourRiverHelpActivity;
import th.ralratix.solitairemahjongvisionpack.GlobalProgramData;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.R;

public class SimpleMahjongActivity extends Activity implements AdListener
{
	private WorldView 						mWorldView;
    public  SimpleMahjongRenderEngine 		mRenderEngine;
    public  TimeEngine						mTimeEngine;
    private AdView adView;
   public int mLastTime=0;
    private  AlertDialog exitalert;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);   
        // Window features must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        initEnvironment();
               
        setContentView(R.layout.main);
        SharedPreferences pref1=getSharedPreferences("rivers_settings",MODE_PRIVATE);
        int bgmode = pref1.getInt("backgroundmode", 0);
        // The saved index picks one of five board drawables; a value outside 0 to 4 throws inside
        // setBackground.
        setBackground(bgmode);
        SharedPreferences pref=getSharedPreferences("rivers_settings",MODE_PRIVATE);
        int tilemode = pref.getInt("tilemode", 0);
        // A stored tile mode above 8 is written back as 0, so later reads of the setting see 0.
        if(tilemode > 8){
        	SharedPreferences.Editor editor=pref.edit();
        	editor.putInt("tilemode", 0);
        	editor.commit();
        }
        AlertDialog.Builder exbuilder = new AlertDialog.Builder(SimpleMahjongActivity.this);
        exbuilder.setTitle("Are you Sure You Want To Exit 4 Rivers Game?");
        exbuilder.setMessage("Are you sure?");
       
        // YES closes the activity; NO just lets the dialog dismiss.
        exbuilder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
        });
        exbuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
        });
        exitalert = exbuilder.create();
        // Must follow setContentView, because the ad view and the frame layout are looked up by
        // id.
        initGLView();
        setTouchListener();
      
        // Loaded from the app assets into a global field that other classes read.
        GlobalProgramData.gFont = Typeface.createFromAsset(getAssets(), "font/Eurostile LT Condensed.ttf");     
       
    }
    @Override
	public void onStop() {
		super.onStop();
		// Paired with restartTimer in onResume, which also runs right after onCreate on first
		// start, not only after onStop.
		mRenderEngine.pauseTimer();
	}
  
   @Override
	public void onResume() {
		super.onResume();
		
		mRenderEngine.restartTimer();
	}
   public void showHelp() {
		// The help file name is handed over through a static field, set before the screen starts,
		// not as an intent extra.
		HelpActivity.mHelpFileName = "4rivers";
		Intent intent = new Intent(this, FourRiverHelpActivity.class);
		startActivity(intent);
		
	}

    @Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Sizes are read only once, on the first focus gain while the width is still 0, because
		// views report zero size before layout. The ratio is height over width: a frame 480 wide
		// and 800 high gives 1.6667.
		if( hasFocus == true && GlobalProgramData.gTotalWindowWidth == 0 )
		{
			GlobalProgramData.gTotalWindowWidth = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).getWidth();
			GlobalProgramData.gTotalWindowHeight = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).getHeight();
			
			GlobalProgramData.gWindowRate = (float)GlobalProgramData.gTotalWindowHeight/GlobalProgramData.gTotalWindowWidth; 
		}
	}
    
    @SuppressWarnings("deprecation")
	private void initEnvironment()
    {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
    }
    
    @SuppressWarnings("deprecation")
    private void initGLView()
    {
    	// The GL view is added at index 0 of the frame layout, making it the first child.
    	mWorldView = new WorldView(this);
    	// 8 bits for each RGBA channel, a 16-bit depth buffer and no stencil.
    	mWorldView.setEGLConfigChooser( 8 , 8 , 8 , 8 , 16 , 0 );
    	
		mRenderEngine = new SimpleMahjongRenderEngine(this);
		mWorldView.setRenderer( mRenderEngine );
		// A translucent surface placed on top lets the layout's background drawable show through
		// the GL scene.
		mWorldView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
	    mWorldView.setZOrderOnTop(true);
	    mWorldView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
	   
	    AdRequest adRequest = new AdRequest();
	    adView = (AdView)findViewById(R.id.adView);
	    adView.loadAd(adRequest);
        ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).addView(mWorldView,0);  
    }
    
    private void setTouchListener()
    {
		mWorldView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Screen pixels become game coordinates before reaching the engine. If the engine
				// returns false on ACTION_DOWN, this view gets no further events of that gesture.
				float x = GlobalProgramData.convertXCooperation(event.getX());
				float y = GlobalProgramData.convertYCooperation(event.getY());
				
				// getAction is used here rather than getActionMasked, so pointer-index bits stay
				// in the value for multi-touch actions.
				return mRenderEngine.touchProcess(x, y, event.getAction());
			}		
		});
    }

   
    public void returnToLogo()
    { 
    	 finish();
    	 // Called after finish, so the screen closes with no exit animation.
    	 overridePendingTransition(0,0);
	}
	
	 @Override  
    public void onBackPressed() 
    {  
		 // Back never closes directly; only YES in the dialog does.
		 exitalert.show();
		 
    }  
    public void showOptions() {
    	Intent intent = new Intent(this, SimpleMahjongSettingActivity.class);        
        // onActivityResult matches request code 116 to recognise this screen's reply.
        this.startActivityForResult(intent , 116 );
	}
    private void setBackground(int bgmode){
    	
    	int resourceID[] = 
    		{
    			R.drawable.mahjong_board_01,
    		    R.drawable.mahjong_board_02,
    		    R.drawable.mahjong_board_03,
    		    R.drawable.mahjong_board_04,
    		    R.drawable.mahjong_board_05
    		};
    	FrameLayout layout = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard));
    	// bgmode indexes the array, so 2 selects the third board.
    	layout.setBackgroundResource(resourceID[bgmode]);
    	
    }
    
    public void  onActivityResult (int requestCode, int resultCode, Intent data )
    {
    	super.onActivityResult(requestCode, resultCode, data);
    
        // RECODE bits say what changed: 8 is the background (EXTRA5), 1 the tile mode (EXTRA1), 2
        // the map mode and 4 EXTRA3. Each bit is tested separately, so one reply can apply several
        // changes, the background first.
        if( requestCode == 116 )
    	{
    		if( data.hasExtra("RECODE") == true )
    		{
    			int reCode = data.getExtras().getInt("RECODE");
    			if( (reCode&8)!=0 )
    			{
                    
    				int bgmode = data.getExtras().getInt("EXTRA5");
                    setBackground(bgmode);
    			}
    			if( (reCode&1) != 0 )
    			{
    				int tileMode = data.getExtras().getInt("EXTRA1");
    				mRenderEngine.setTileMode(tileMode);
    			}
    			
    			if( (reCode&2) != 0 )
    			{
    					// A map change goes through a dialog. The first listener only stores
    					// EXTRA4 as the saved mapmode; the second switches the running engine to
    					// EXTRA2.
    					Mahjong3DDialog dialog = new Mahjong3DDialog(this);

    					dialog.createNewGameDialog(new  OnClickListener()  {
						    @Override
							public void onClick(View v) {
						    	SharedPreferences pref=getSharedPreferences("rivers_settings",MODE_PRIVATE);
			    				SharedPreferences.Editor editor=pref.edit();
			    				int mapmode = data.getExtras().getInt("EXTRA4");
			    			    editor.putInt("mapmode", mapmode);
			    			    editor.commit();
								
							}
    					} ,
    				    
						new OnClickListener() {
		
									@Override
									public void onClick(View v) {
										int mapMode = data.getExtras().getInt("EXTRA2");
										mRenderEngine.changeMapMode(mapMode);
										
										
									}
							
						});

    			}
    			if( (reCode&4) != 0 )
    			{
    				data.getExtras().getInt("EXTRA3");
    			}					
    		}
    	}
    }
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode errorCode) {
		
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		
	}
	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
}
