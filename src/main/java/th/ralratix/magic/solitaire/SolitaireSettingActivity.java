/*
 * Shows a settings screen for four integer options kept in the private preferences file
 * solitaire_settings, under the keys backgroundmode, deckmode, drawmode and cardmode. On creation
 * the stored values are read once into the mPrev fields. The matching tile in each group is then
 * highlighted, and the two scrolling strips are scrolled to it after a delay. Each tile click
 * commits its value to preferences at once and moves the highlight, so the preference file holds
 * the live choice. On closing, finish compares the stored values with that snapshot and returns a
 * bit mask of the changes plus their new values.
 */
package th.ralratix.magic.solitaire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class SolitaireSettingActivity extends Activity {
	public SolitaireRenderEngine mRenderEngine;
	/**
	 * Single preferences handle opened in onCreate; initialize reads through it and finish reads
	 * it again, so it must be set before either runs.
	 */
	private SharedPreferences mPreferences;
	/**
	 * One editor is reused by every click listener; each listener commits right after its single
	 * put.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * Snapshot taken in initialize before any click can happen; finish compares against it, so
	 * changing these while the screen is open would hide changes from the result.
	 */
	int mPrevBackgroundMode;
	int mPrevDeckMode;
	int mPrevDrawMode;
	int mPrevCardMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initEnvironment calls requestWindowFeature, which Android accepts only before content is
		// set, so this call has to stay ahead of setContentView.
		initEnvironment();
		setContentView(R.layout.solitaire_setting);

		mPreferences = getSharedPreferences("solitaire_settings", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();

		// Runs after setContentView because it looks up views from the inflated layout.
		setFonts();
		// initialize and setClickListeners both need mPreferences and mEditor, so the two lines
		// above must come first.
		initialize();
		setClickListeners();
		
		
	}
	/**
	 * Sends the system back key through finish so that the change mask is also set as the result
	 * on this path.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * Builds a result bit mask from the snapshot: 0x01 background, 0x02 deck, 0x04 draw mode, 0x08
	 * card front. For example, a snapshot of background 0 and card 1, with stored values
	 * background 3 and card 1, gives recode 0x01 and EXTRA1 3, and all other extras stay 0.
	 */
	@Override
	public void finish(){
		int recode = 0;
		int extra1 = 0;
		int extra2 = 0;
		int extra4 = 0;
		// The stored value is read again here, so the last committed click wins, however many
		// clicks came before it.
		if (mPrevBackgroundMode != mPreferences.getInt("backgroundmode", 0)){
			recode |= 0x01;
			extra1 = mPreferences.getInt("backgroundmode", 0);
		}
		if (mPrevDeckMode != mPreferences.getInt("deckmode", 0)){
			recode |= 0x02;
			extra2 = mPreferences.getInt("deckmode", 0);
		}
		// A draw mode change raises only bit 0x04; no value goes into the intent for it, so the
		// new draw mode is available only from preferences.
		if (mPrevDrawMode != mPreferences.getInt("drawmode", 0))
			recode |= 0x04;
		if (mPrevCardMode != mPreferences.getInt("cardmode", 0)){
			recode |= 0x08;
			extra4 = mPreferences.getInt("cardmode", 0);
		}
		
		
		// Extras stay 0 when their group is unchanged, and 0 is also a valid mode, so a receiver
		// has to test the RECODE bit before trusting EXTRA1, EXTRA2 or EXTRA4.
		Intent intent = new Intent();
		intent.putExtra("RECODE", recode);
		intent.putExtra("EXTRA1", extra1);
		intent.putExtra("EXTRA2", extra2);
		intent.putExtra("EXTRA4", extra4);
		
		// RESULT_OK is sent even when nothing changed; in that case RECODE is 0.
		setResult(RESULT_OK, intent);
		// setResult has to come before super.finish, or the caller would not receive the intent.
		super.finish();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	// -------------------------------------------
	// User Defined Methods
	// -------------------------------------------
	private void initEnvironment() {
		// Remove Title and Border.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Remove Titlebar and OS Menu bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	/**
	 * Opens StartActivity and then closes this screen through the overridden finish, so the change
	 * mask is still set as the result.
	 */
	public void returnToLogo() {
		Intent intent = new Intent(this,
				StartActivity.class);
		startActivity(intent);
		finish();

		// Passing 0 for both animations turns off the transition for the launch and finish just
		// made.
		overridePendingTransition(0, 0);
	}

	/**
	 * Applies the same bold serif font asset, by its path, to the four group labels and to both
	 * draw mode options.
	 */
	private void setFonts(){
		
		// Label
		UIUtils.setFont(this,
				(TextView)this.findViewById(R.id.TextViewSettingBackgroundLabel),
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this,
				(TextView)this.findViewById(R.id.TextViewSettingDeckLabel),
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this,
				(TextView)this.findViewById(R.id.TextViewSettingCardLabel),
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this,
				(TextView)this.findViewById(R.id.TextViewSettingDrawmodeLabel),
				"font/DroidSerif-Bold.ttf");
		

		
		// Draw mode
		UIUtils.setFont(this,
				(TextView)this.findViewById(R.id.RadioButtonDraw1),
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this,
				(TextView)this.findViewById(R.id.RadioButtonDraw2),
				"font/DroidSerif-Bold.ttf");
	}

	/**
	 * Removes the highlight from all 15 background tiles, so that setting one tile afterwards
	 * leaves exactly one highlighted.
	 */
	private void setBackgroundFrameBgsToNull() {
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg1)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg2)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg3)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg4)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg5)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg6)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg7)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg8)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg9)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg10)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg11)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg12)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg13)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg14)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutBg15)).setBackgroundDrawable(null);
	}

	/**
	 * Must run after the preferences are opened; it records the snapshot and then draws the
	 * current selection in every group. Missing keys read as 0.
	 */
	private void initialize(){
		mPrevBackgroundMode = mPreferences.getInt("backgroundmode", 0);
		mPrevDeckMode = mPreferences.getInt("deckmode", 0);
		mPrevDrawMode = mPreferences.getInt("drawmode", 0);
		mPrevCardMode = mPreferences.getInt("cardmode", 0);

		//**************************************************
		// List
		//**************************************************
		// set BG

		this.setBackgroundFrameBgsToNull();


		// Mode n highlights background tile n+1; a stored value outside 0 to 14 leaves every tile
		// unhighlighted.
		switch (mPrevBackgroundMode){
		case 0:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg1)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 1:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg2)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 2:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg3)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 3:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg4)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 4:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg5)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 5:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg6)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 6:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg7)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 7:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg8)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 8:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg9)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 9:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg10)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 10:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg11)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 11:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg12)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 12:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg13)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 13:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg14)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 14:
			((FrameLayout) this.findViewById(R.id.FrameLayoutBg15)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		}

// Modes 0 to 2 are not scrolled. Higher modes scroll the strip by (mode - 1) * 240 pixels.
if (mPrevBackgroundMode > 2) {
	// Scroll to the selected background after a short delay.
	final Handler mHandler = new Handler();
	// The Handler is created on the main thread during onCreate, so the runnable runs there. The
	// 500 ms delay lets the strip be laid out before scrollTo is called.
	mHandler.postDelayed(new Runnable() {
		@Override
		public void run() {
			HorizontalScrollView scroll = (HorizontalScrollView)
					findViewById(R.id.HorizontalScrollViewBackgroundsFrame);
			// For example, mode 5 scrolls to x = 4 * 240 = 960, and mode 14 to 3120. The field is
			// read when the runnable runs, but nothing shown changes it after initialize.
			scroll.scrollTo((SolitaireSettingActivity.this.mPrevBackgroundMode - 1) * 240, 0);
		}
	}, 500);
}


		// set DECK
		this.setCardBgsToNull();

		// Deck mode n highlights tile n+1 for modes 0 to 11; other values highlight nothing.
		switch (mPrevDeckMode){
		case 0:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg1)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 1:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg2)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 2:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg3)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 3:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg4)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 4:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg5)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 5:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg6)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 6:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg7)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 7:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg8)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 8:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg9)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 9:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg10)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 10:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg11)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 11:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg12)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		}

// Deck modes above 4 are scrolled by (mode - 4) * 110 pixels, with the same deferral as the
// background strip.
if (mPrevDeckMode > 4) {
		final Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.HorizontalScrollViewDeckBackFrame);
				// For example, deck mode 7 scrolls to x = 3 * 110 = 330, and mode 11 to 770.
				scroll.scrollTo((SolitaireSettingActivity.this.mPrevDeckMode - 4) * 110, 0);
			}
		}, 500);
}


		//**************************************************
		// Draw Mode
		//**************************************************
		((FrameLayout) this.findViewById(R.id.FrameLayoutDrawModeBg1))
				.setBackgroundResource(R.drawable.draw_button_inactive);
		((FrameLayout) this.findViewById(R.id.FrameLayoutDrawModeBg2))
				.setBackgroundResource(R.drawable.draw_button_inactive);
		((TextView) this.findViewById(R.id.RadioButtonDraw1))
				.setTextColor(0xFFFFFFFF);
		((TextView) this.findViewById(R.id.RadioButtonDraw2))
				.setTextColor(0xFFFFFFFF);
		// Both buttons are first reset to inactive with white text. Only a stored 1 selects the
		// first button; 0, a missing key or any other value selects the second, which stores 0
		// when clicked.
		if (mPrevDrawMode == 1) {
			((FrameLayout) this.findViewById(R.id.FrameLayoutDrawModeBg1))
					.setBackgroundResource(R.drawable.draw_button_selected);
			((TextView) this.findViewById(R.id.RadioButtonDraw1))
					.setTextColor(0xFF000000);
		}
		else {
			((FrameLayout) this.findViewById(R.id.FrameLayoutDrawModeBg2))
					.setBackgroundResource(R.drawable.draw_button_selected);
			((TextView) this.findViewById(R.id.RadioButtonDraw2))
					.setTextColor(0xFF000000);
		}

		//**************************************************
		// Select Card Front Graphic
		//**************************************************
        setCardFrontBgsNull();
		// Card front mode n highlights tile n+1 for modes 0 to 5; other values highlight nothing.
		switch (mPrevCardMode){
		case 0:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCard1)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 1:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCard2)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 2:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCard3)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 3:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCard4)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 4:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCard5)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		case 5:
			((FrameLayout) this.findViewById(R.id.FrameLayoutCard6)).setBackgroundResource(R.drawable.round_white_frame_bg);
			break;
		}
	}

    private void setCardFrontBgsNull() {
        ((FrameLayout) this.findViewById(R.id.FrameLayoutCard1)).setBackgroundDrawable(null);
        ((FrameLayout) this.findViewById(R.id.FrameLayoutCard2)).setBackgroundDrawable(null);
        ((FrameLayout) this.findViewById(R.id.FrameLayoutCard3)).setBackgroundDrawable(null);
        ((FrameLayout) this.findViewById(R.id.FrameLayoutCard4)).setBackgroundDrawable(null);
        ((FrameLayout) this.findViewById(R.id.FrameLayoutCard5)).setBackgroundDrawable(null);
        ((FrameLayout) this.findViewById(R.id.FrameLayoutCard6)).setBackgroundDrawable(null);
    }

	/**
	 * Wires every tile so that its array index is the value stored. Each click writes preferences
	 * and redraws its own group, but leaves the mPrev snapshot alone.
	 */
	private void setClickListeners(){

		// Background Select
		final int[] frameLayoutResourceId = {
				R.id.FrameLayoutBg1, R.id.FrameLayoutBg2,
				R.id.FrameLayoutBg3, R.id.FrameLayoutBg4,
				R.id.FrameLayoutBg5, R.id.FrameLayoutBg6,
				R.id.FrameLayoutBg7, R.id.FrameLayoutBg8,
				R.id.FrameLayoutBg9, R.id.FrameLayoutBg10,
				R.id.FrameLayoutBg11, R.id.FrameLayoutBg12,
				R.id.FrameLayoutBg13, R.id.FrameLayoutBg14,
				R.id.FrameLayoutBg15 };
		// The 15 background frames store modes 0–14.
		for (int i = 0; i < frameLayoutResourceId.length; i++) {
			// The anonymous listener can only capture a final local, so the loop index is copied.
			// Tile i therefore stores i and re-highlights the tile at index i.
			final int number = i;
			((FrameLayout) this.findViewById(frameLayoutResourceId[i]))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mEditor.putInt("backgroundmode", number);
							// commit writes before returning, so a later finish already sees this
							// value. Clicking the tile that is already selected stores the same
							// number and sets no bit.
							mEditor.commit();

							// Highlight is cleared from all tiles first, so only the clicked tile
							// stays framed.
							setBackgroundFrameBgsToNull();
							((FrameLayout) findViewById(frameLayoutResourceId[number]))
									.setBackgroundResource(R.drawable.round_white_frame_bg);
						}
					});
		}

		// DECK
		final int[] deckResourceId = {
				R.id.FrameLayoutCardBg1, R.id.FrameLayoutCardBg2,
				R.id.FrameLayoutCardBg3, R.id.FrameLayoutCardBg4,
				R.id.FrameLayoutCardBg5, R.id.FrameLayoutCardBg6,
				R.id.FrameLayoutCardBg7, R.id.FrameLayoutCardBg8,
				R.id.FrameLayoutCardBg9, R.id.FrameLayoutCardBg10,
				R.id.FrameLayoutCardBg11, R.id.FrameLayoutCardBg12 };

		// Same pattern as the background loop, over 12 tiles storing deck modes 0 to 11.
		for (int i = 0; i < deckResourceId.length; i++) {
			final int number = i;
			((FrameLayout) this.findViewById(deckResourceId[i]))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mEditor.putInt("deckmode", number);
							mEditor.commit();

							// Clears the other deck tiles so only the clicked one remains
							// highlighted.
							setCardBgsToNull();
							((FrameLayout) findViewById(deckResourceId[number]))
									.setBackgroundResource(R.drawable.round_white_frame_bg);
						}
					});
		}

		// Draw Mode
		((FrameLayout) this.findViewById(R.id.FrameLayoutDrawModeBg1))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((FrameLayout) findViewById(R.id.FrameLayoutDrawModeBg1))
								.setBackgroundResource(R.drawable.draw_button_inactive);
						((FrameLayout) findViewById(R.id.FrameLayoutDrawModeBg2))
								.setBackgroundResource(R.drawable.draw_button_inactive);

						((FrameLayout) findViewById(R.id.FrameLayoutDrawModeBg1))
								.setBackgroundResource(R.drawable.draw_button_selected);
						((TextView) findViewById(R.id.RadioButtonDraw1))
								.setTextColor(0xFF000000);
						((TextView) findViewById(R.id.RadioButtonDraw2))
								.setTextColor(0xFFFFFFFF);

						// The first draw button stores 1, the one value initialize treats as
						// selecting it.
						mEditor.putInt("drawmode", 0x01);
						mEditor.commit();
					}
				});

		((FrameLayout) this.findViewById(R.id.FrameLayoutDrawModeBg2))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						((FrameLayout) findViewById(R.id.FrameLayoutDrawModeBg1))
								.setBackgroundResource(R.drawable.draw_button_inactive);
						((FrameLayout) findViewById(R.id.FrameLayoutDrawModeBg2))
								.setBackgroundResource(R.drawable.draw_button_inactive);

						((FrameLayout) findViewById(R.id.FrameLayoutDrawModeBg2))
								.setBackgroundResource(R.drawable.draw_button_selected);
						((TextView) findViewById(R.id.RadioButtonDraw1))
								.setTextColor(0xFFFFFFFF);
						((TextView) findViewById(R.id.RadioButtonDraw2))
								.setTextColor(0xFF000000);

						// The second draw button stores 0, which is also the default when the key
						// is missing.
						mEditor.putInt("drawmode", 0x00);
						mEditor.commit();
					}
				});

		// Back button
		((ImageButton) this.findViewById(R.id.ImageButtonSettingsBack))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Closes through the overridden finish, so the on-screen back button
						// returns the same change mask as the system back key.
						finish();
					}
				});

		//**************************************************
		// Card Front Select
		//**************************************************
		final int[] cardFrontResourceId = {
				R.id.FrameLayoutCard1, R.id.FrameLayoutCard2,
				R.id.FrameLayoutCard3, R.id.FrameLayoutCard4,
				R.id.FrameLayoutCard5, R.id.FrameLayoutCard6};
		// Same pattern again, over 6 tiles storing card front modes 0 to 5.
		for (int i = 0; i < cardFrontResourceId.length; i++) {
			final int number = i;
			((FrameLayout) this.findViewById(cardFrontResourceId[i]))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mEditor.putInt("cardmode", number);
							mEditor.commit();

							// Removes the frame from all six card front tiles before the clicked
							// one is highlighted.
							setCardFrontBgsNull();
							((FrameLayout) findViewById(cardFrontResourceId[number]))
									.setBackgroundResource(R.drawable.round_white_frame_bg);
						}
					});
		}
	}

	/**
	 * Removes the highlight from all 12 deck tiles; both initialize and the deck click listeners
	 * call this before highlighting one.
	 */
	private void setCardBgsToNull() {
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg1)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg2)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg3)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg4)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg5)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg6)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg7)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg8)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg9)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg10)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg11)).setBackgroundDrawable(null);
		((FrameLayout) this.findViewById(R.id.FrameLayoutCardBg12)).setBackgroundDrawable(null);
	}

}
