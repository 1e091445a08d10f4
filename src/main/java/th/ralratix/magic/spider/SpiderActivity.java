/*
 * Runs the Spider card game screen. It builds a full-screen window, inserts an OpenGL WorldView as
 * the first child of the main board frame and hands drawing and touch handling to a
 * SpiderRenderEngine. Touch positions pass through the GlobalProgramData conversions before the
 * engine's touchProcess sees them. The settings screen is started with request code 116, and its
 * result is read as a bit mask that picks which of background, card back, card mode and difficulty
 * get reapplied. Back presses go through a confirmation dialog that is built once in onCreate.
 */
package th.ralratix.magic.spider;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.bririno.opengl.WorldView;

import th.ralratix.solitairemahjongvisionpack.GlobalProgramData;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.SpiderHelpActivity;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class SpiderActivity extends Activity implements AdListener
{
	private WorldView mWorldView;
	/**
	 * Created in initGLView and then used by the touch listener, the lifecycle timer calls and the
	 * settings result handling.
	 */
	public SpiderRenderEngine mRenderEngine;
	private AdView adView;
	private AlertDialog exitalert;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects requestWindowFeature once
		// content has been set.
		initEnvironment();
		setContentView(R.layout.spider);
		
		SharedPreferences prefs = getSharedPreferences("spider_settings", MODE_PRIVATE);		
		// Stored background index, default 0; setBackground indexes an 11-entry table, so the
		// value must stay within 0 to 10.
		setBackground(prefs.getInt("backgroundmode", 0));
		
		// Runs after setContentView because it looks up the ad view and the main board frame in
		// the inflated layout.
		initGLView();
		
		AlertDialog.Builder exbuilder = new AlertDialog.Builder(this);   
		
		exbuilder.setTitle("Are you Sure You Want To Exit Spider Game?");   
		exbuilder.setMessage("Are you sure?");   
		exbuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
				  finish();
			  }
		});
	   exbuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	          // do nothing
	        }
	    });
	        // Built once and reused by every onBackPressed; YES finishes the activity and NO only
	        // closes the dialog.
	        exitalert = exbuilder.create();
		setTouchListener();
		
		// The font is kept in a shared static field so other classes can read it.
		GlobalProgramData.gFont = Typeface.createFromAsset(getAssets(), "font/Eurostile LT Condensed.ttf");
	}
	@Override
    public void onStop() {
		super.onStop();
		// Stops the engine's game timer while the screen is not visible; onResume restarts it.
		mRenderEngine.pauseTimer();
    }	 
	@Override
    public void onResume() {
    	super.onResume();
    	// onResume also runs before onStop has ever been called, so the engine is checked for
    	// null.
    	if(mRenderEngine != null)
    		mRenderEngine.restartTimer();
    }	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// Sizes are captured only once, on the first focus gain while the width is still 0, when
		// layout has given the frame real dimensions; later focus changes keep the first values.
		if(hasFocus && (GlobalProgramData.gTotalWindowWidth == 0))
		{
			GlobalProgramData.gTotalWindowWidth = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).getWidth();
			GlobalProgramData.gTotalWindowHeight = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).getHeight();
			// The cast avoids integer division; for example, a frame 480 wide and 800 high gives
			// 800 / 480 ≈ 1.667 instead of 1.
			GlobalProgramData.gWindowRate = (float)GlobalProgramData.gTotalWindowHeight / GlobalProgramData.gTotalWindowWidth;
		}
	}
	public void showHelp()
	{
		// A static field read by the help screen names the help content to show.
		HelpActivity.mHelpFileName = "spider";
		Intent i = new Intent(this, SpiderHelpActivity.class);
		startActivity(i);
	}
	private void initEnvironment()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );		
	}
	private void initGLView()
	{
		mWorldView = new WorldView(this);
		mWorldView.setEGLConfigChooser(8, 8, 8, 8, 16, 0); //Needs to be a translucent surface for PixelFormat.TRANSLUCENT to work
	    mRenderEngine = new SpiderRenderEngine(this);
	    mWorldView.setRenderer(mRenderEngine);
		mWorldView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		// Puts the translucent GL surface above the window instead of behind it.
		mWorldView.setZOrderOnTop(true);
		mWorldView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		AdRequest adRequest = new AdRequest();
		adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(adRequest);
		((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).addView(mWorldView,0);
	}
	private void setTouchListener()
	{
		mWorldView.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) 
			{
				float x = GlobalProgramData.convertXCooperation(event.getX());
				float y = GlobalProgramData.convertYCooperation(event.getY());
				// Coordinates are converted to game space first, and the engine's return value
				// decides whether the touch is consumed.
				return mRenderEngine.touchProcess(x, y, event.getAction());
			}
			});
	}
	public void returnToLogo()
	{
		Intent i = new Intent(this, StartActivity.class);
		startActivity(i);
		finish();
		// Passing 0, 0 removes the transition animation between the two screens.
		overridePendingTransition(0, 0);
	}
	public void showOptions()
	{
		Intent i = new Intent(this, SpiderSettingActivity.class);
		// The request code 116 is matched in onActivityResult.
		startActivityForResult(i, 116);
		overridePendingTransition(0, 0);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 116)
		{
			if(data.hasExtra("RECODE"))
			{
				// Bits: 8 is background (EXTRA5), 2 is card back (EXTRA2), 4 is card mode (read
				// from prefs) and 1 is difficulty (EXTRA3); for example, RECODE 10 (8 | 2)
				// reapplies the background and the card back only.
				int reCode = data.getExtras().getInt("RECODE");
				// background changed
				if((reCode & 8) != 0)
				{
					int backgroundMode = data.getExtras().getInt("EXTRA5");
					setBackground(backgroundMode);
				}
				// deck changed
				if((reCode & 2) != 0)
				{
					int deckMode = data.getExtras().getInt("EXTRA2");
					// deckMode indexes these 13 names, so it must be 0 to 12; index 0 is the
					// default spider card back.
					String[] cardBackString = {"spider_card", "cardback1", "cardback2",
														   "cardback3", "cardback4", "cardback5",
														   "cardback6", "cardback7", "cardback8",
														   "cardback9", "cardback10", "cardback11",
														   "cardback12"};
					mRenderEngine.changeCardBackgrounds(cardBackString[deckMode]);
				}
				// card mode changed
				if((reCode & 4) != 0)
				{
					SharedPreferences prefs = getSharedPreferences("spider_settings", MODE_PRIVATE);					
					// Card mode is read from stored settings, not from the result extras.
					int cardMode = prefs.getInt("cardmode", 0);
					mRenderEngine.setCardMode(cardMode, true);
				}
				// difficulty changed
				if((reCode & 1) != 0)	
				{
					SpiderDialog dlg = new SpiderDialog(this);
					// The first listener, bound to the cancel button, stores EXTRA3 as
					// difficultymode; the second, bound to OK, reapplies the engine difficulty and
					// starts a new game.
					dlg.createNewGameDialog(new View.OnClickListener(){
						public void onClick(View v)
						{
							SharedPreferences prefs = getSharedPreferences("spider_settings", MODE_PRIVATE);
							SharedPreferences.Editor edit = prefs.edit();
							edit.putInt("difficultymode", data.getExtras().getInt("EXTRA3"));
							edit.commit();
						}
					}, new View.OnClickListener(){
						public void onClick(View v)
						{
							mRenderEngine.setEngineDifficulty();
							mRenderEngine.startNewGame(false);
						}
					});
				}
			}
			// Runs for every result with code 116, whether or not RECODE is present.
			mRenderEngine.mButtons.hidePopupButtons();
		}
	}	
	@Override
	public void onBackPressed()
	{
		// Replaces the default finish-on-back with the confirmation dialog.
		exitalert.show();
	}
	private void setBackground(int mode)
	{
		// Mode indexes this table in order: 0 to 4 are spider backgrounds and 5 to 10 are
		// solitaire boards.
		int[] mBackgroundIDs = {R.drawable.spider_bg, R.drawable.spider_bg_01, R.drawable.spider_bg_02, R.drawable.spider_bg_03, R.drawable.spider_bg_04,
		R.drawable.solitaire_board_10, R.drawable.solitaire_board_11, R.drawable.solitaire_board_12, R.drawable.solitaire_board_13, R.drawable.solitaire_board_14, R.drawable.solitaire_board_15};
		((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(mBackgroundIDs[mode]);
	}
	/**
	 * The AdListener callbacks are left empty, so ad events have no effect on the game.
	 */
	public void onDismissScreen(Ad arg0) {
	}
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}
	public void onLeaveApplication(Ad arg0) {
	}
	public void onPresentScreen(Ad arg0) {
	}
	public void onReceiveAd(Ad arg0) {
	}
}
