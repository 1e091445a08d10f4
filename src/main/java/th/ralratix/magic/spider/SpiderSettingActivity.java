/*
 * Lets the player pick a Spider difficulty, deck back, card face and table background, and writes
 * each pick to the "spider_settings" preferences the moment it is tapped. onCreate loads the
 * layout and fonts. Then initialize records the stored values and highlights the matching views,
 * and only after that are listeners attached, so the initial setChecked calls write nothing back.
 * When the screen closes, finish compares those recorded values with the stored ones and hands the
 * caller a bit mask plus the new values as the activity result. Each picker group is highlighted
 * by clearing every frame in it and then giving the chosen frame a white rounded background.
 */
package th.ralratix.magic.spider;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class SpiderSettingActivity extends Activity {

	
	/**
	 * Opened in initialize's caller with mode 0 (private); read by initialize and finish, written
	 * by every listener.
	 */
	private SharedPreferences mPreferences;
	/**
	 * One editor is reused by all listeners; each put is committed at once, so finish always reads
	 * the latest pick from the preferences.
	 */
	private SharedPreferences.Editor mEditor;
	
	
	public SpiderRenderEngine mRenderEngine;
	
	/**
	 * Values as stored when the screen opened, with defaults of 1 for difficulty and 0 for the
	 * rest; finish diffs against them.
	 */
	int mPrevDifficultyMode;
	int mPrevDeckMode;
	int mPrevCardMode;
	int mPrevBackgroundMode;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, since Android rejects requestWindowFeature once content
		// has been set.
		initEnvironment();
		
		setContentView(R.layout.spider_setting);
		
		mPreferences = this.getSharedPreferences("spider_settings", 0);
		mEditor = mPreferences.edit();
		
		setFonts();
		
		// Must precede setClickListeners, otherwise setting the saved radio button checked would
		// fire a listener and commit again.
		initialize();
	
		setClickListeners();
	}
	
	/**
	 * Routed through finish so the back key also delivers the change mask to the caller.
	 */
	@Override
	public void onBackPressed() {
	    
		finish();
		
	}
	
	/**
	 * Builds the result only from values that differ from the opening snapshot. For example,
	 * difficulty 1 to 0 and background 0 to 3 gives RECODE 0x1|0x8 = 0x9, EXTRA1 0, EXTRA3 1,
	 * EXTRA5 3, and EXTRA2 and EXTRA4 stay 0. An unchanged setting also reports 0, which is a
	 * valid mode, so the caller must test the bit before reading an extra.
	 */
	@Override
	public void finish(){
		// RECODE is a bit mask of the settings that changed since this screen was opened
		int recode = 0x00;
    	int prevDifficultyMode = 0x00;
    	int curDifficultyMode = 0x00;
    	int curDeckBackMode = 0x00;
    	int curCardFrontMode = 0x00;
    	
    	int curBackgroundMode = 0x00;
		
		// The default here must match the one in initialize, or a missing key would be reported as
		// a change.
		if(mPrevDifficultyMode != mPreferences.getInt("difficultymode", 1)){
			recode |= 0x1;
			curDifficultyMode = mPreferences.getInt("difficultymode", 1);
			prevDifficultyMode = mPrevDifficultyMode;
		}
		
		if(mPrevDeckMode != mPreferences.getInt("deckmode", 0)){
			recode |= 0x2;
			curDeckBackMode = mPreferences.getInt("deckmode", 0);
		}
		
		if(mPrevCardMode != mPreferences.getInt("cardmode", 0)){
			recode |= 0x4;
			curCardFrontMode = mPreferences.getInt("cardmode", 0);
		}
		
		if(mPrevBackgroundMode != mPreferences.getInt("backgroundmode", 0)){
			recode |= 0x8;
			curBackgroundMode = mPreferences.getInt("backgroundmode", 0);
		}
		
		Intent intent = new Intent();
        intent.putExtra("RECODE", recode);
        intent.putExtra("EXTRA1", curDifficultyMode);
        intent.putExtra("EXTRA2", curDeckBackMode);
        // Only the difficulty change carries its old value as well as the new one.
        intent.putExtra("EXTRA3", prevDifficultyMode);
        intent.putExtra("EXTRA4", curCardFrontMode);
        intent.putExtra("EXTRA5", curBackgroundMode);
        // The result has to be set before super.finish, otherwise the caller receives no data.
        setResult(RESULT_OK, intent);
        
		super.finish();
	}

	
	@Override
	public void onPause(){
		super.onPause();
	}
	

	
	/**
	 * Hides the title bar and status bar for this screen.
	 */
	private void initEnvironment(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow( ).setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
	}
	
	
	/**
	 * Opens StartActivity and closes this one; finish still posts the change mask. The zero
	 * transition arguments turn off the switch animation.
	 */
	public void returnToLogo(){
		Intent intent = new Intent( this, StartActivity.class );
        startActivity(intent);

    	this.finish();

    	overridePendingTransition(0, 0);
	}
	
	
	/**
	 * Applies the same bundled font asset to the difficulty label, its three choices and the deck
	 * and card labels.
	 */
	private void setFonts(){
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewSettingDifficultyLabel), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (RadioButton)findViewById(R.id.RadioButtonDifficulty1), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (RadioButton)findViewById(R.id.RadioButtonDifficulty2), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (RadioButton)findViewById(R.id.RadioButtonDifficulty3), "font/DroidSerif-Bold.ttf");
		
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewSettingDeckLabel), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewSettingCardLabel), "font/DroidSerif-Bold.ttf");
	}
	
	
	private void initialize(){
		
		// These defaults must match those in finish so that a first run reports no change.
		mPrevDifficultyMode = mPreferences.getInt("difficultymode", 1);
		mPrevDeckMode = mPreferences.getInt("deckmode", 0);
		mPrevCardMode = mPreferences.getInt("cardmode", 0);
		
		// Only eight card-face frames exist, indices 0 to 7. A larger stored value, say 9, is
		// rewritten as 0 and committed, so the snapshot and the stored value agree and finish sees
		// no change.
		if(mPrevCardMode > 7){
			mEditor.putInt("cardmode",  0);
			mEditor.commit();
			mPrevCardMode = 0;
		}
			
		mPrevBackgroundMode = mPreferences.getInt("backgroundmode", 0);
		
		
		((RadioButton)findViewById(R.id.RadioButtonDifficulty1)).setChecked(false);
		((RadioButton)findViewById(R.id.RadioButtonDifficulty2)).setChecked(false);
		((RadioButton)findViewById(R.id.RadioButtonDifficulty3)).setChecked(false);
		// Difficulty 0, 1 and 2 check the first, second and third button; any other value leaves
		// all three unchecked.
		if(mPrevDifficultyMode == 0){
			((RadioButton)findViewById(R.id.RadioButtonDifficulty1)).setChecked(true);
		}
		else if(mPrevDifficultyMode == 1){
			((RadioButton)findViewById(R.id.RadioButtonDifficulty2)).setChecked(true);
		}
		else if(mPrevDifficultyMode == 2){
			((RadioButton)findViewById(R.id.RadioButtonDifficulty3)).setChecked(true);
		}

		
		// The deck mode is the zero-based index of the thirteen deck-back frames; a value outside
		// 0 to 12 highlights nothing.
		switch(mPrevDeckMode){
			case 0: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg1)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 1: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg2)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 2: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg3)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 3: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg4)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 4: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg5)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 5: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg6)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 6: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg7)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 7: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg8)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 8: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg9)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 9: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg10)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 10: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg11)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 11: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg12)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 12: ((FrameLayout)findViewById(R.id.FrameLayoutCardBg13)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
		}
		if(mPrevDeckMode > 4){
			// scroll the deck strip so the selected deck back is visible once layout is done
			Handler handler = new Handler();
			final Runnable r = new Runnable() {
			    public void run() {
			    	HorizontalScrollView scroll = (HorizontalScrollView)findViewById(R.id.HorizontalScrollViewDeckBackFrame);
			    	// Scrolls by (mode-4)*110 pixels, for example 330 for mode 7 and 880 for mode
			    	// 12.
			    	scroll.scrollTo((mPrevDeckMode-4)*110, 0);
			    }
			};

			// Calling scrollTo right away, before the first layout pass, would have no effect; the
			// half-second delay lets layout finish first.
			handler.postDelayed(r, 500);

		}
		// Clears every card-face frame so that only the saved one is highlighted.
		setCardFrontBgsNull();
		
		switch(mPrevCardMode){
			case 0: ((FrameLayout)findViewById(R.id.FrameLayoutCard1)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 1: ((FrameLayout)findViewById(R.id.FrameLayoutCard2)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 2: ((FrameLayout)findViewById(R.id.FrameLayoutCard3)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 3: ((FrameLayout)findViewById(R.id.FrameLayoutCard4)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 4: ((FrameLayout)findViewById(R.id.FrameLayoutCard5)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 5: ((FrameLayout)findViewById(R.id.FrameLayoutCard6)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 6: ((FrameLayout)findViewById(R.id.FrameLayoutCard7)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 7: ((FrameLayout)findViewById(R.id.FrameLayoutCard8)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
		}
		
		
		// Same clear-then-highlight step for the eleven background frames, indices 0 to 10.
		setBackgroundsNull();
		switch(mPrevBackgroundMode){
			case 0: ((FrameLayout)findViewById(R.id.FrameLayoutBg1)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 1: ((FrameLayout)findViewById(R.id.FrameLayoutBg2)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 2: ((FrameLayout)findViewById(R.id.FrameLayoutBg3)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 3: ((FrameLayout)findViewById(R.id.FrameLayoutBg4)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 4: ((FrameLayout)findViewById(R.id.FrameLayoutBg5)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 5: ((FrameLayout)findViewById(R.id.FrameLayoutBg6)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 6: ((FrameLayout)findViewById(R.id.FrameLayoutBg7)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 7: ((FrameLayout)findViewById(R.id.FrameLayoutBg8)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 8: ((FrameLayout)findViewById(R.id.FrameLayoutBg9)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 9: ((FrameLayout)findViewById(R.id.FrameLayoutBg10)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
			case 10: ((FrameLayout)findViewById(R.id.FrameLayoutBg11)).setBackgroundResource(R.drawable.round_white_frame_bg); break;
		}
	}
	
	
	/**
	 * Removes the highlight from every background frame; also used by the background listeners
	 * before they mark the tapped frame.
	 */
	private void setBackgroundsNull(){
		((FrameLayout)findViewById(R.id.FrameLayoutBg1)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg2)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg3)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg4)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg5)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg5)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg6)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg7)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg8)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg9)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg10)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg11)).setBackgroundDrawable(null);
	}
	
	/**
	 * Removes the highlight from all eight card-face frames; called from initialize and from each
	 * card-face click.
	 */
	private void setCardFrontBgsNull(){
		((FrameLayout)findViewById(R.id.FrameLayoutCard1)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard2)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard3)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard4)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard5)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard6)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard7)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCard8)).setBackgroundDrawable(null);
	}
	
	/**
	 * Every listener commits its pick right away. An array index becomes the stored mode, so each
	 * array's order must match the switch in initialize.
	 */
	private void setClickListeners(){
		((RadioButton)findViewById(R.id.RadioButtonDifficulty1)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            // The listener also fires when a button becomes unchecked; only the newly checked
	            // one writes.
	            if (isChecked) {
	            	mEditor.putInt("difficultymode", 0);
	    
        			mEditor.commit();
	            	
	            }
	        }
	    });
		((RadioButton)findViewById(R.id.RadioButtonDifficulty2)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            if (isChecked) {
	            	mEditor.putInt("difficultymode", 1);
	    
        			mEditor.commit();
	            	
	            }
	        }
	    });
		((RadioButton)findViewById(R.id.RadioButtonDifficulty3)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	            if (isChecked) {
	            	mEditor.putInt("difficultymode", 2);
	    
        			mEditor.commit();
	            }
	        }
	    });
		
		((ImageButton)findViewById(R.id.ImageButtonSettingsBack)).setOnClickListener(new View.OnClickListener(){
    		@Override
    		public void onClick(View view) {
    			finish();
    		}
    	});
		
		// Index i of this array is the deckmode value stored when frame i is tapped.
		final int[] deckBackResIds = {R.id.FrameLayoutCardBg1, R.id.FrameLayoutCardBg2, R.id.FrameLayoutCardBg3, R.id.FrameLayoutCardBg4,
				R.id.FrameLayoutCardBg5, R.id.FrameLayoutCardBg6, R.id.FrameLayoutCardBg7, R.id.FrameLayoutCardBg8, R.id.FrameLayoutCardBg9,
				R.id.FrameLayoutCardBg10, R.id.FrameLayoutCardBg11, R.id.FrameLayoutCardBg12, R.id.FrameLayoutCardBg13};
		
		for(int i = 0; i < deckBackResIds.length; i++){
			// The anonymous listener can only capture a final copy of the loop index, not the
			// changing i.
			final int number = i;
			((FrameLayout)findViewById(deckBackResIds[i])).setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		mEditor.putInt("deckmode", number);
            		mEditor.commit();
            		
            		// Clears all thirteen deck-back highlights before marking the tapped one.
            		setCardBgsToNull();

            		((FrameLayout)findViewById(deckBackResIds[number])).setBackgroundResource(R.drawable.round_white_frame_bg);
            	}
            });
		}
		
		
		// Eight entries, matching the 0 to 7 range that initialize enforces for cardmode.
		final int[] cardFrontResourceId = {R.id.FrameLayoutCard1, R.id.FrameLayoutCard2, R.id.FrameLayoutCard3, R.id.FrameLayoutCard4,
				R.id.FrameLayoutCard5, R.id.FrameLayoutCard6, R.id.FrameLayoutCard7, R.id.FrameLayoutCard8};
		
		for(int i = 0; i < cardFrontResourceId.length; i++){
			final int number = i;
			((FrameLayout)findViewById(cardFrontResourceId[i])).setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		// The tapped frame's index is saved as the new card face.
            		mEditor.putInt("cardmode", number);
            		mEditor.commit();
            		
            		setCardFrontBgsNull();

            		((FrameLayout)findViewById(cardFrontResourceId[number])).setBackgroundResource(R.drawable.round_white_frame_bg);
            	}
            });
		}
		
		
		
		
		// Eleven entries, so backgroundmode ranges from 0 to 10, as in initialize's switch.
		final int[] backgroundResources = {R.id.FrameLayoutBg1, R.id.FrameLayoutBg2, R.id.FrameLayoutBg3, R.id.FrameLayoutBg4,
				R.id.FrameLayoutBg5, R.id.FrameLayoutBg6, R.id.FrameLayoutBg7, R.id.FrameLayoutBg8, R.id.FrameLayoutBg9,
				R.id.FrameLayoutBg10, R.id.FrameLayoutBg11};
		
		for(int i = 0; i < backgroundResources.length; i++){
			final int number = i;
			((FrameLayout)findViewById(backgroundResources[i])).setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {
            		// The tapped frame's index is saved as the new background.
            		mEditor.putInt("backgroundmode", number);
            		mEditor.commit();
            		
            		setBackgroundsNull();

            		((FrameLayout)findViewById(backgroundResources[number])).setBackgroundResource(R.drawable.round_white_frame_bg);
            	}
            });
		}
	}
	
	
	/**
	 * Removes the highlight from every deck-back frame; used only by the deck-back listeners.
	 */
	private void setCardBgsToNull(){
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg1)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg2)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg3)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg4)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg5)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg6)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg7)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg8)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg9)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg10)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg11)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg12)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutCardBg13)).setBackgroundDrawable(null);
	}
}
