/*
 * Builds the launcher screen. It makes the window full-screen, adds an OpenGL view on top inside
 * the main frame layout, loads banner and interstitial ads, and prepares an exit dialog and a
 * swipe detector. onCreate must call initEnvironment before setContentView, because window
 * features must be requested before content is set. initGLView must come after setContentView,
 * since it looks up views from that layout, and before setTouchListener, which uses the view it
 * creates. Every touch first reaches the gesture filter, whose left and right swipes page the game
 * gallery. Normal dispatch then lets the GL view pass converted coordinates to the render engine.
 */
package th.ralratix.solitairemahjongvisionpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.appbrain.AppBrain;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import org.bririno.opengl.WorldView;

import th.ralratix.magic.common.GLControlEngine;
import th.ralratix.magic.common.GameGallery;
import th.ralratix.magic.common.SimpleGestureFilter;
import th.ralratix.magic.mahjong.simple.SimpleMahjongActivity;
import th.ralratix.magic.mahjong3d.Mahjong3DActivity;
import th.ralratix.magic.solitaire.SolitaireActivity;
import th.ralratix.magic.spider.SpiderActivity;

public class StartActivity extends Activity implements AdListener,
		SimpleGestureFilter.SimpleGestureListener {
	// AdView fields
	private AdView adView;

	// OpenGL fields
	private WorldView mWorldView;
	public GLControlEngine mRenderEngine;

	private SimpleGestureFilter detector;

	private InterstitialAd interstitial;

	public AlertDialog.Builder exbuilder;
	private AlertDialog exitalert;

	private Thread memoryDebugger;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initEnvironment();

		setContentView(R.layout.main);

		// AppBrain
		AppBrain.init(this);

		detector = new SimpleGestureFilter(this, this);

		// admob interstitial ad
		interstitial = new InterstitialAd(this,
				this.getBaseContext().getString(R.string.admob_id));
		AdRequest adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
		// With the listener set, onReceiveAd shows this interstitial as soon as it loads, so an ad
		// can appear right at startup.
		interstitial.setAdListener(this);

		// confirm exit message box
		exbuilder = new AlertDialog.Builder(this);
		exbuilder.setTitle("Confirm Exit");
		exbuilder.setMessage("Are you sure you want to quit the game?");

		// YES requests a new interstitial and then finishes the activity. NO only dismisses the
		// dialog.
		exbuilder.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AdRequest adRequest = new AdRequest();
						interstitial.loadAd(adRequest);
						StartActivity.this.finish();
					}
				});

		exbuilder.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		exitalert = exbuilder.create();

		// Sizes come from the system in KB and are divided by 1024.0 to give MB, so a Pss of 51200
		// KB is logged as 50.00 MB.
		memoryDebugger = new Thread(new Runnable() {
			public void run() {
				// Logs every 3 seconds until onDestroy interrupts the thread.
				while (true) {
					Debug.MemoryInfo i = new Debug.MemoryInfo();
					android.os.Debug.getMemoryInfo(i);
					String memMessage = String
							.format("Memory: Pss=%.2f MB,\tPrivate=%.2f MB, Shared=%.2f MB",
									(i.getTotalPss() / 1024.0),
									(i.getTotalPrivateDirty() / 1024.0),
									(i.getTotalSharedDirty() / 1024.0));
					Log.v("memory", memMessage);

					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						// An interrupt that arrives between sleeps is not lost. The flag stays
						// set, so the next sleep throws at once and the loop still ends here.
						return;
					}
				}
			}
		});

		memoryDebugger.start();

		initGLView();

		setTouchListener();

		GlobalProgramData.gFont = Typeface.createFromAsset(getAssets(),
				"font/DroidSerif-Bold.ttf");
	}

	@Override
	protected void onDestroy() {
		// Without this interrupt the logging thread would keep running after the activity is gone.
		memoryDebugger.interrupt();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly. Only the dialog's YES button finishes the
		// activity.
		exitalert.show();
	}

	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// The zero check makes this measure only once. It waits for focus because the layout has
		// no size yet during onCreate. For example, a 720 by 1280 frame gives gWindowRate
		// 1280/720, about 1.78.
		if (hasFocus && GlobalProgramData.gTotalWindowWidth == 0) {

			GlobalProgramData.gTotalWindowWidth = ((FrameLayout) findViewById(R.id.FrameLayoutMainBoard))
					.getWidth();

			GlobalProgramData.gTotalWindowHeight = ((FrameLayout) findViewById(R.id.FrameLayoutMainBoard))
					.getHeight();

			GlobalProgramData.gWindowRate = (float) GlobalProgramData.gTotalWindowHeight
					/ (float) GlobalProgramData.gTotalWindowWidth;

		}
	}

	private void initEnvironment() {
		// Set up the environment
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Initialize Graphic View
	 */
	private void initGLView() {

		mWorldView = new WorldView(this);

		// Set RGBA8888 with 16-bit depth buffer for the rendering surface
		mWorldView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		mRenderEngine = new GLControlEngine(this);
		mWorldView.setRenderer(mRenderEngine);

		// A translucent format and drawing on top put the GL surface above the window's other
		// views.
		mWorldView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		mWorldView.setZOrderOnTop(true);
		mWorldView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);

		// The banner is found in the layout inflated by setContentView, so this needs that call to
		// have run first.
		AdRequest adRequest = new AdRequest();
		adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(adRequest);

		((FrameLayout) this.findViewById(R.id.FrameLayoutMainBoard)).addView(
				mWorldView, 0);

	}

	private void setTouchListener() {
		mWorldView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// shift the touch point by the ad banner height
				float tx = GlobalProgramData.convertXCooperation(event.getX());
				// The banner height is read on every touch, so no shift applies until the banner
				// has been laid out.
				float ty = GlobalProgramData.convertYCooperation(event.getY()
						+ adView.getHeight());

				// The engine's result decides whether the touch counts as consumed.
				return mRenderEngine.touchProcess(tx, ty, event.getAction());
			}
		});
	}

	public void startMahjongSimple() {
		Intent simpleMahjong = new Intent(this, SimpleMahjongActivity.class);
		startActivity(simpleMahjong);
		// Passing zero resources turns off the transition animation for this launch only. The
		// other games open with the default animation.
		overridePendingTransition(0, 0);
	}

	public void startSolitaire() {

		Intent solitaire = new Intent(this, SolitaireActivity.class);
		startActivity(solitaire);
	}

	public void startMahjong3D() {

		Intent mahjong3D = new Intent(this, Mahjong3DActivity.class);
		startActivity(mahjong3D);
	}

	public void startSpider() {

		Intent spider = new Intent(this, SpiderActivity.class);
		startActivity(spider);
	}

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		Log.d("OK", "Received ad");

		// Only the interstitial is shown. Any other ad that reaches this listener is only logged.
		if (arg0 == interstitial)
			interstitial.show();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// The detector's result is ignored and dispatch always continues, so a swipe still reaches
		// the GL view as ordinary touches.
		this.detector.onTouchEvent(me);

		return super.dispatchTouchEvent(me);
	}

	@Override
	public void onSwipe(int direction) {

		switch (direction) {
		case SimpleGestureFilter.SWIPE_RIGHT:
			GameGallery.rightSwipe();
			break;
		case SimpleGestureFilter.SWIPE_LEFT:
			GameGallery.leftSwipe();
			break;
		// Swipes in any other direction do nothing.
		default:
			break;
		}
	}

	@Override
	public void onDoubleTap() {

	}

}
