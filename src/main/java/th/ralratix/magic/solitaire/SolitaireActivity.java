/*
 * Full-screen activity that hosts the solitaire game. It lays out the board, applies the saved
 * background, inserts an OpenGL WorldView driven by SolitaireRenderEngine as the board's first
 * child and loads a banner ad. Touches are converted through GlobalProgramData and then passed to
 * the engine. Lifecycle callbacks pause and restart the engine timer, and the back key shows a
 * prebuilt exit confirmation. Results from the settings screen (request 116) are decoded as a bit
 * mask that changes the background, the card backs or the card mode, or offers a restart.
 */
package th.ralratix.magic.solitaire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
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

import th.ralratix.magic.solitaire.objects.SolitaireDialog;
import th.ralratix.solitairemahjongvisionpack.GlobalProgramData;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class SolitaireActivity extends Activity implements AdListener {
	private WorldView mWorldView;
	public SolitaireRenderEngine mRenderEngine;
	private AlertDialog exitalert;
	private AdView adView;

	/**
	 * The order matters here. requestWindowFeature inside initEnvironment must run before
	 * setContentView, or Android throws. setBackground and initGLView look up views from the
	 * inflated layout, and setTouchListener needs mWorldView, which initGLView creates. The exit
	 * dialog is built once and reused by every back press.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initEnvironment();
		
		setContentView(R.layout.solitaire);
		
		setBackground();

		initGLView();
		AlertDialog.Builder exbuilder = new AlertDialog.Builder(this);

		exbuilder.setTitle("Are you Sure You Want To Exit Solitaire Game?");
		exbuilder.setMessage("Are you sure?");

		// YES finishes the activity. NO has an empty handler, so pressing it only closes the
		// dialog, which AlertDialog buttons do by default.
		exbuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		exbuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		exitalert = exbuilder.create();

		setTouchListener();
	}

	/**
	 * The board's size is only known after layout, so it is captured on the first focus gain, not
	 * in onCreate. Because the guard tests a static global, the size is measured once per process
	 * while the width stays nonzero. The float cast avoids integer division: for example, an
	 * 800-pixel height and 480-pixel width give a gWindowRate of about 1.667, not 1.
	 */
	public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && GlobalProgramData.gTotalWindowWidth == 0){
        	GlobalProgramData.gTotalWindowWidth = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).getWidth();
        	GlobalProgramData.gTotalWindowHeight = ((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).getHeight();
        	GlobalProgramData.gWindowRate = (float)GlobalProgramData.gTotalWindowHeight/GlobalProgramData.gTotalWindowWidth;
        }
    }

	public void onBackPressed() {
		exitalert.show();
	}

	private void initEnvironment(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * The EGL config asks for 8-bit RGBA, a 16-bit depth buffer and no stencil. The alpha channel,
	 * together with the TRANSLUCENT holder format, lets transparent GL pixels show the board's
	 * background drawable. Adding the view at index 0 makes it the first child of the frame.
	 */
	private void initGLView(){
		mWorldView = new WorldView(this);
		
		mWorldView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		mRenderEngine = new SolitaireRenderEngine(this);
		mWorldView.setRenderer(mRenderEngine);
		
		mWorldView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mWorldView.setZOrderOnTop(true); 
        mWorldView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);

        AdRequest adRequest = new AdRequest();
        adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(adRequest);

		((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).addView(mWorldView, 0);
	}
	
	/**
	 * Raw view pixels are converted to game coordinates before reaching the engine. The engine's
	 * boolean result becomes the listener's consumed flag.
	 */
	private void setTouchListener(){
		mWorldView.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				float x = GlobalProgramData.convertXCooperation(event.getX());
				float y = GlobalProgramData.convertYCooperation(event.getY());
				
				return mRenderEngine.touchProcess(x, y, event.getAction());
			}
		});
	}
	
	/**
	 * Finishes after starting the start screen, so this activity does not stay on the back stack.
	 */
	public void returnToLogo(){
		Intent intent = new Intent(SolitaireActivity.this,
				StartActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * The request code 116 is the one onActivityResult checks to decode the settings result.
	 */
	public void showOptions(){
		Intent intent = new Intent(SolitaireActivity.this, SolitaireSettingActivity.class); 
        startActivityForResult(intent, 116);
	}
	
	/**
	 * The static file name must be set before the help activity starts, because that activity
	 * reads it.
	 */
	public void showHelp(){
		HelpActivity.mHelpFileName = "solitaire";
		Intent intent = new Intent(SolitaireActivity.this, HelpActivity.class); 
        startActivity(intent);
	}
	
	
	/**
	 * The timer is paused only in onStop but restarted in every onResume. The restart therefore
	 * also runs on first launch, and a pause without a stop leaves the timer running.
	 */
	public void onStop() {
		super.onStop();
		
		mRenderEngine.pauseTimer();
	}
	
	public void onResume(){
		super.onResume();
		
		mRenderEngine.restartTimer();
	}
	
	/**
	 * RECODE is a bit mask. Bit 1 sets the background from EXTRA1, bit 2 sets the card backs from
	 * EXTRA2, bit 8 re-reads the card mode and bit 4 offers a restart. The bits are handled in the
	 * order 1, 2, 8, 4. For example, RECODE 6 (binary 110) changes the card backs and shows the
	 * restart dialog but leaves the background alone. A result without RECODE changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == 116 ) {
        	if (data.hasExtra("RECODE")){
        		final int reCode = data.getExtras().getInt("RECODE");
        		if ((reCode&1) != 0){
        			final int backCode = data.getExtras().getInt("EXTRA1");

        			// Uses the same index-to-drawable mapping as setBackground: values 0 to 14
        			// select board_1 to board_15, and any other value leaves the current
        			// background.
        			switch(backCode){
					case 0:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_1);
						break;
					case 1:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_2);
						break;
					case 2:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_3);
						break;
					case 3:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_4);
						break;
					case 4:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_5);
						break;
					case 5:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_6);
						break;
					case 6:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_7);
						break;
					case 7:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_8);
						break;
					case 8:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_9);
						break;
					case 9:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_10);
						break;
					case 10:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_11);
						break;
					case 11:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_12);
						break;	
					case 12:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_13);
						break;
					case 13:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_14);
						break;
					case 14:
						((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_15);
						break;
					default:
						break;
        			}
        		}
        		if ((reCode&2) != 0){
        			int deckMode = data.getExtras().getInt("EXTRA2");
        			String[] cardBackString = {"cardback1", "cardback2", "cardback3",
        					"cardback4", "cardback5", "cardback6", "cardback7", "cardback8",
        					"cardback9","cardback10","cardback11","cardback12"};

        			// deckMode must lie in 0 to 11; for example, 0 passes "cardback1" and 11
        			// passes "cardback12".
        			mRenderEngine.changeCardBackgrounds(cardBackString[deckMode]);

        		}
        		if ((reCode&8) != 0){
        			// The mode is read from the shared preferences, not from the result extras, so
        			// it must already be saved there when this result arrives.
        			int cardMode = getSharedPreferences("solitaire_settings", Activity.MODE_PRIVATE).getInt("cardmode", 0);
        			mRenderEngine.setCardMode(cardMode, true);
        		}
        		if ((reCode&4) != 0){
        			final SolitaireDialog dialog = new SolitaireDialog(this);

        			// Declining flips the stored drawmode: 0 becomes 1, and any other value
        			// becomes 0. Accepting restarts the current game through the engine with
        			// false.
        			dialog.createRestartDialog(new OnClickListener(){
        				public void onClick(View v){
        					SharedPreferences pref = getSharedPreferences("solitaire_settings", MODE_PRIVATE);
        					SharedPreferences.Editor editor = pref.edit();
        					int drawmode = pref.getInt("drawmode", 0);
        					if (drawmode == 0){
        						editor.putInt("drawmode", 1);
        					} else {
        						editor.putInt("drawmode", 0);
        					}
        					editor.commit();
        				}
        			}, new OnClickListener(){
        				public void onClick(View v){
        					mRenderEngine.restartCurrentGame(false);
        				}
        			}, true);
        		}

        		// Runs for every settings result that carries RECODE, whichever bits are set.
        		mRenderEngine.mButtons.hidePopupButtons();
        	}
        }
        
    }
	
	/**
	 * Reads "backgroundmode" (0 when absent). Values 0 to 14 map to board_1 to board_15; any other
	 * value keeps the layout's own background.
	 */
	private void setBackground(){
		int backCode = getSharedPreferences("solitaire_settings", Activity.MODE_PRIVATE).getInt("backgroundmode", 0);
		switch(backCode){
		case 0:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_1);
			break;
		case 1:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_2);
			break;
		case 2:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_3);
			break;
		case 3:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_4);
			break;
		case 4:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_5);
			break;
		case 5:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_6);
			break;
		case 6:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_7);
			break;
		case 7:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_8);
			break;
		case 8:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_9);
			break;
		case 9:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_10);
			break;
		case 10:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_11);
			break;
		case 11:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_12);
			break;
		case 12:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_13);
			break;
		case 13:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_14);
			break;
		case 14:
			((FrameLayout)findViewById(R.id.FrameLayoutMainBoard)).setBackgroundResource(R.drawable.solitaire_board_15);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, ErrorCode arg1) {
		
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
