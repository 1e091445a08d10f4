/*
 * Runs a full-screen settings screen that edits the "mahjong_settings" preferences: board map,
 * tile mode, the show-available-tiles flag and background. Each pick is committed to preferences
 * at once and marked by giving its frame the round_white_frame_bg drawable after clearing the
 * others. initialize snapshots the starting values, and finish compares them with the stored ones
 * and hands the caller a bitmask of what changed plus the new values. onCreate must load
 * preferences before initialize and setClickListeners, since both read and write through
 * mPreferences and mEditor.
 */
package th.ralratix.magic.mahjong3d;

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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class Mahjong3DSettingActivity extends Activity {
	public Mahjong3DRenderEngine mRenderEngine;
	
	/**
	 * Values as they stood when the screen opened (after any reset in initialize); finish compares
	 * against these to decide which change bits to report.
	 */
	int mPrevMapMode;
	int mPrevTileMode;
	int mPrevShowTilesMode;
	int mPrevBackgroundMode;
	
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	
	/**
	 * initEnvironment must run before setContentView, because Android rejects requestWindowFeature
	 * once content has been set.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initEnvironment();
		
		setContentView(R.layout.mahjong3d_setting);
		
		mPreferences = getSharedPreferences("mahjong_settings", Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		
		setFonts();
		initialize();
		setClickListeners();
	}
	
	
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Builds the result for the caller: bit 1 tile mode, bit 2 map, bit 4 show-tiles flag, bit 8
	 * background. Example: map moved from 3 to 5 and background from 0 to 2 gives RECODE 2|8 = 10,
	 * EXTRA2 = 5, EXTRA4 = 3, EXTRA5 = 2, and the rest 0. An unchanged setting leaves its extra at
	 * 0, which is also a valid mode, so callers must test the bit first. The defaults passed to
	 * getInt must match those in initialize, or a never-stored key would read as changed.
	 */
	public void finish() 
	{
		int recod = 0;
		int extra1 = 0;
		int extra2 = 0;
		int extra3 = 0;
		int extra4 = 0;
		int extra5 = 0;
		
		if (mPrevTileMode != mPreferences.getInt("tilemode", 0)) {
			recod |= 1;
			extra1 = mPreferences.getInt("tilemode", 0);
		}
		if (mPrevMapMode != mPreferences.getInt("mapmode", 0)) {
			recod |= 2;
			extra2 = mPreferences.getInt("mapmode", 0);
			extra4 = mPrevMapMode;
		}
		if (mPrevShowTilesMode != mPreferences.getInt("showavailabletiles", 1)) {
			recod |= 4;
			extra3 = mPreferences.getInt("showavailabletiles", 1);
		}
		if (mPrevBackgroundMode != mPreferences.getInt("backgroundmode", 0)) {
			recod |= 8;
			extra5 = mPreferences.getInt("backgroundmode", 0);
		}
		
		Intent intent = new Intent();
		intent.putExtra("RECODE", recod);
		intent.putExtra("EXTRA1", extra1);
		intent.putExtra("EXTRA2", extra2);
		intent.putExtra("EXTRA3", extra3);
		intent.putExtra("EXTRA4", extra4);
		intent.putExtra("EXTRA5", extra5);
		
		// The result has to be set before super.finish, or the caller would not receive it.
		setResult(RESULT_OK, intent);
		
	    super.finish();
	}
	
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Hides the title bar and status bar; both calls depend on running before the layout is
	 * inflated.
	 */
	private void initEnvironment() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Goes through the overridden finish, so a result is still set even when leaving for
	 * StartActivity; overridePendingTransition(0, 0) turns off the switch animation.
	 */
	public void returnToLogo() {
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}
	
	private void setFonts() {
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewSettingMapLabel), 
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewShowAvailableTiles), 
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewChooseTiles), 
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewChooseTileShape), 
				"font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView)findViewById(R.id.TextViewChooseTileTypeLabel), 
				"font/DroidSerif-Bold.ttf");
		
		// Nineteen map titles, in the same order as the nineteen map frames.
		final int[] resIds = {R.id.TextViewMapTitle1, R.id.TextViewMapTitle2, R.id.TextViewMapTitle3,
				R.id.TextViewMapTitle4, R.id.TextViewMapTitle5, R.id.TextViewMapTitle6,
				R.id.TextViewMapTitle7, R.id.TextViewMapTitle8, R.id.TextViewMapTitle9,
				R.id.TextViewMapTitle10,R.id.TextViewMapTitle11,R.id.TextViewMapTitle12,
				R.id.TextViewMapTitle13,R.id.TextViewMapTitle14,R.id.TextViewMapTitle15,
				R.id.TextViewMapTitle16,R.id.TextViewMapTitle17,R.id.TextViewMapTitle18,
				R.id.TextViewMapTitle19
				};
		for (int i=0; i<resIds.length; i++) {
			UIUtils.setFont(this, (TextView)findViewById(resIds[i]), 
					"font/DroidSerif-Bold.ttf");
		}
	}
	
	/**
	 * Reads the saved settings, resets out-of-range ones, and shows the current picks without
	 * triggering any listener, since those are attached later in setClickListeners.
	 */
	private void initialize() {
		mPrevBackgroundMode = mPreferences.getInt("backgroundmode", 0);
		mPrevTileMode = mPreferences.getInt("tilemode", 0);
		mPrevMapMode = mPreferences.getInt("mapmode", 0);
		mPrevShowTilesMode = mPreferences.getInt("showavailabletiles", 1);
		
		setMapBgsToNull();
		final int[] resIds = {R.id.FrameLayoutMapBg1, R.id.FrameLayoutMapBg2, R.id.FrameLayoutMapBg3,
				R.id.FrameLayoutMapBg4, R.id.FrameLayoutMapBg5, R.id.FrameLayoutMapBg6,
				R.id.FrameLayoutMapBg7, R.id.FrameLayoutMapBg8, R.id.FrameLayoutMapBg9,
				R.id.FrameLayoutMapBg10,R.id.FrameLayoutMapBg11,R.id.FrameLayoutMapBg12,
				R.id.FrameLayoutMapBg13,R.id.FrameLayoutMapBg14,R.id.FrameLayoutMapBg15,
				R.id.FrameLayoutMapBg16,R.id.FrameLayoutMapBg17,R.id.FrameLayoutMapBg18,
				R.id.FrameLayoutMapBg19
				};
		
		// maxmahjonglevel is the highest map index that can be picked; if it was never stored only
		// map 0 is allowed. A saved map above it is reset to 0 in both the snapshot and
		// preferences, so finish does not report this reset as a change.
		final int maxlevel = mPreferences.getInt("maxmahjonglevel", 0);
		if (mPrevMapMode > maxlevel) {
			mPrevMapMode = 0;
			mEditor.putInt("mapmode", 0);
			mEditor.commit();
		}
		
		// Indexes the 19-entry array directly, so this relies on mapmode being within 0..18.
		final FrameLayout prevLayout = (FrameLayout)findViewById(resIds[mPrevMapMode]);
		prevLayout.setBackgroundResource(R.drawable.round_white_frame_bg);
		// Scroll the selected map into view once the layout is ready
		new Handler().postDelayed(new Runnable() {
            public void run() {
         	   final HorizontalScrollView scroll = (HorizontalScrollView)
         			   findViewById(R.id.HorizontalScrollViewMap);
         	   scroll.scrollTo((mPrevMapMode-2) * 230, 0);
            }
         }, 500);
		
		// Set before the change listener is attached, so restoring the state writes nothing back.
		if (mPrevShowTilesMode == 0)
			((CheckBox)findViewById(R.id.CheckBoxShowAvailableTiles)).setChecked(false);
		else
			((CheckBox)findViewById(R.id.CheckBoxShowAvailableTiles)).setChecked(true); 	
		
		initSpinners();
		
		
		final int[] resId = {R.id.FrameLayoutBg1, R.id.FrameLayoutBg2, R.id.FrameLayoutBg3,
				R.id.FrameLayoutBg4, R.id.FrameLayoutBg5};
		// Assumes backgroundmode is within 0..4; unlike map and tile mode it is not range-checked.
		FrameLayout layout = (FrameLayout)findViewById(resId[mPrevBackgroundMode]);
		layout.setBackgroundResource(R.drawable.round_white_frame_bg);
	}
	
	/**
	 * Tile mode packs two spinner choices as shape * 3 + type, giving 0..8, one per sample image;
	 * e.g. mode 7 is shape 2, type 1.
	 */
	private void initSpinners() {
		Spinner spinner = (Spinner) findViewById(R.id.spinnerShape);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.tile_shape_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        
        spinner = (Spinner) findViewById(R.id.spinnerTileType);
        adapter = ArrayAdapter.createFromResource(
                this, R.array.tile_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        
        // Re-reads the stored value and resets anything above 8 to 0, updating the snapshot too so
        // finish sees no change.
        mPrevTileMode = mPreferences.getInt("tilemode", 0);
        if (mPrevTileMode > 8) {
			mPrevTileMode = 0;
			mEditor.putInt("tilemode", 0);
			mEditor.commit();
        }
        
        // tile mode = shape * 3 + type
        ((Spinner)findViewById(R.id.spinnerShape)).setSelection(mPrevTileMode / 3);
        ((Spinner)findViewById(R.id.spinnerTileType)).setSelection(mPrevTileMode % 3);

        // Shows the sample for the restored mode before the listeners can rewrite it.
        setSampleImage();
        
        ((Spinner)findViewById(R.id.spinnerShape)).setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int tmode = mPreferences.getInt("tilemode", 0);
				tmode = arg2 * 3 + tmode % 3;
				mEditor.putInt("tilemode", tmode);
				mEditor.commit();
				setSampleImage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
        
        ((Spinner)findViewById(R.id.spinnerTileType)).setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int tmode = mPreferences.getInt("tilemode", 0);
				// Integer division keeps the shape part: stored 7, type 2 chosen gives 7 / 3 * 3 +
				// 2 = 8.
				tmode = tmode / 3 * 3 + arg2;
				mEditor.putInt("tilemode", tmode);
				mEditor.commit();
				setSampleImage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        });
	}
	
	/**
	 * Maps tile mode 0..8 directly to the nine sample drawables, so the stored mode must stay in
	 * that range.
	 */
	private void setSampleImage() {
		final ImageView image = (ImageView)findViewById(R.id.ImageViewTileSample);
		int tmode = mPreferences.getInt("tilemode", 0);
		
		final int[] resIds = {R.drawable.tile_sample_01, R.drawable.tile_sample_02,
                R.drawable.tile_sample_03, R.drawable.tile_sample_04, R.drawable.tile_sample_05,
                R.drawable.tile_sample_06, R.drawable.tile_sample_07, R.drawable.tile_sample_08,
                R.drawable.tile_sample_09};
		image.setBackgroundResource(resIds[tmode]);
	}
	
	
	/**
	 * Wires the map frames, the checkbox, the back button and the background frames; every
	 * listener commits its preference immediately.
	 */
	private void setClickListeners() {
		final int[] resIds = {R.id.FrameLayoutMapBg1, R.id.FrameLayoutMapBg2, R.id.FrameLayoutMapBg3,
				R.id.FrameLayoutMapBg4, R.id.FrameLayoutMapBg5, R.id.FrameLayoutMapBg6,
				R.id.FrameLayoutMapBg7, R.id.FrameLayoutMapBg8, R.id.FrameLayoutMapBg9,
				R.id.FrameLayoutMapBg10,R.id.FrameLayoutMapBg11,R.id.FrameLayoutMapBg12,
				R.id.FrameLayoutMapBg13,R.id.FrameLayoutMapBg14,R.id.FrameLayoutMapBg15,
				R.id.FrameLayoutMapBg16,R.id.FrameLayoutMapBg17,R.id.FrameLayoutMapBg18,
				R.id.FrameLayoutMapBg19
				};
		
		// Read once here; clicks on a map above this level return without saving or changing any
		// highlight.
		final int maxlevel = mPreferences.getInt("maxmahjonglevel", 0);
		
		for (int i=0; i<resIds.length; i++) {
			final int number = i;
			final FrameLayout layout = (FrameLayout)findViewById(resIds[i]);
			layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (number > maxlevel)
						return;
					mEditor.putInt("mapmode", number);
					mEditor.commit();
					// Clearing all nineteen first keeps exactly one map frame highlighted.
					setMapBgsToNull();
					v.setBackgroundResource(R.drawable.round_white_frame_bg);
				}
			});
		}
		
		// Stores the flag as 1 or 0, the same encoding finish and initialize read with default 1.
		CheckBox checkbox = (CheckBox)findViewById(R.id.CheckBoxShowAvailableTiles);
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mEditor.putInt("showavailabletiles", 1);
				} else {
					mEditor.putInt("showavailabletiles", 0);
				}
				mEditor.commit();
			}});
		
		final ImageButton back = (ImageButton)this.findViewById(R.id.ImageButtonSettingsBack);
		// Uses the overridden finish, so leaving by this button reports changes just like the
		// system back key.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		final int[] resId = {R.id.FrameLayoutBg1, R.id.FrameLayoutBg2, R.id.FrameLayoutBg3,
				R.id.FrameLayoutBg4, R.id.FrameLayoutBg5};
		for (int i = 0; i < resId.length; i++) {
			FrameLayout layout = (FrameLayout)findViewById(resId[i]);
			final int number = i;
			layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mEditor.putInt("backgroundmode", number);
					mEditor.commit();
					setBackgroundFrameBgsToNull();
					// Looks the frame up again by index; it is the same view that was clicked.
					FrameLayout layout = (FrameLayout)findViewById(resId[number]);
					layout.setBackgroundResource(R.drawable.round_white_frame_bg);
				}
			});
		}
	}
	
	/**
	 * Removes the highlight from all nineteen map frames so the caller can mark a single one.
	 */
	private void setMapBgsToNull() {
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg1)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg2)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg3)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg4)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg5)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg6)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg7)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg8)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg9)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg10)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg11)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg12)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg13)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg14)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg15)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg16)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg17)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg18)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutMapBg19)).setBackgroundDrawable(null);
	}
	
	/**
	 * Same as setMapBgsToNull but for the five background frames.
	 */
	private void setBackgroundFrameBgsToNull() {
		((FrameLayout)findViewById(R.id.FrameLayoutBg1)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg2)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg3)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg4)).setBackgroundDrawable(null);
		((FrameLayout)findViewById(R.id.FrameLayoutBg5)).setBackgroundDrawable(null);
	}
}
