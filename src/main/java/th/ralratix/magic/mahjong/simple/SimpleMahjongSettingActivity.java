/*
 * Lets the player pick a tile style, one of thirty maps and one of five backgrounds, and hands the
 * changes back to the screen that opened it. Each pick is written to the "rivers_settings"
 * preferences as soon as it is made. onCreate saves the stored values first, and finish compares
 * the preferences against them to build the result. onCreate's order matters: the saved values
 * must be read before the level frames are built, because they choose the highlight. The frames
 * must exist before setClickListeners finds them by ID.
 */
package th.ralratix.magic.mahjong.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class SimpleMahjongSettingActivity extends Activity {

	public SimpleMahjongRenderEngine mRenderEngine;
	int mPrevDrawMode;
	int mPrevMapMode;
	int mPrevTileMode;
	int mPrevBackgroundMode;
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;
	/**
	 * Base for the IDs of the generated level frames. Frame i gets ID_LEVEL_START + i, and
	 * setClickListeners and setMapBgsToNull look frames up by the same sum.
	 */
	private final int ID_LEVEL_START = 0x00030000;
	FrameLayout border;
	TextView textView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("SimpleMahjongSettingActivity","SimpleMahjongSettingActivity");
		// Runs before setContentView, because Android only accepts requestWindowFeature before
		// content is set.
		initEnvironment();
		setContentView(R.layout.simple_mahjong_setting);
		mPreferences = getSharedPreferences("rivers_settings",Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
		// These values are the baseline that finish compares against. They are not updated when
		// the player changes a setting, so finish sees only the net change since this screen
		// opened.
		mPrevBackgroundMode = mPreferences.getInt("backgroundmode", 0);
		mPrevTileMode = mPreferences.getInt("tilemode", 0);
		mPrevMapMode = mPreferences.getInt("mapmode", 0);
		addLevelsLayout();
		setFonts();
		initialize();
		setClickListeners();
	}

	@Override
	public void onBackPressed() {
		finish();
	};

	/**
	 * The back key, the back button and returnToLogo all end here, so a result is set on each of
	 * those exits.
	 */
	@Override
	public void finish() {
		int recode = 0;
		int extra1 = 0;
		int extra2 = 0;
		int extra3 = 0;
		int extra4 = 0;
		int extra5 = 0;
		
		// Builds a bit mask of what changed: 1 for tile, 2 for map, 8 for background. For example,
		// if the map moved from 3 to 7 and the background changed, RECODE is 10, EXTRA2 is 7,
		// EXTRA4 is 3 and EXTRA5 holds the new background. EXTRA3 stays 0, and unchanged settings
		// leave their extras at 0.
		if(mPrevTileMode != mPreferences.getInt("tilemode", 0))
		{
			recode |= 1;
			extra1 = mPreferences.getInt("tilemode", 0);
		}
		if(mPrevMapMode != mPreferences.getInt("mapmode", 0))
		{
			recode |= 2;
			extra2 = mPreferences.getInt("mapmode", 0);
			extra4 = mPrevMapMode;
		}
		if(mPrevBackgroundMode != mPreferences.getInt("backgroundmode", 0))
		{
			recode |= 8;
			extra5 = mPreferences.getInt("backgroundmode", 0);
		}
		Intent intent = new Intent();
		intent.putExtra("RECODE", recode);intent.putExtra("EXTRA1", extra1);intent.putExtra("EXTRA2", extra2);intent.putExtra("EXTRA3", extra3);intent.putExtra("EXTRA4", extra4);intent.putExtra("EXTRA5", extra5);
		SimpleMahjongSettingActivity.this.setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void addLevelsLayout() {
		LinearLayout layoutLevels = (LinearLayout) findViewById(R.id.LinearLayoutLevels);
		
		// The count of 30 must match the loops in setClickListeners and setMapBgsToNull, which
		// find each frame by its ID. If the stored mapmode is 30 or more, no frame starts
		// highlighted.
		for(int i =0 ;i < 30;i++)
		{
			border = new FrameLayout(this);
			border.setPadding(10, 10, 10, 10);
			border.setId(ID_LEVEL_START + i);
			// The white frame marks the chosen map. Every other frame gets no background, so only
			// one frame shows the mark.
			if(i == mPrevMapMode)
				border.setBackgroundResource(R.drawable.round_white_frame_bg);
			else
				border.setBackgroundDrawable(null);
			
			FrameLayout levelBox = new FrameLayout(this);
			levelBox.setBackgroundResource(R.drawable.btn_selector_level_buttons);
			levelBox.setEnabled(true);

			textView = new TextView(this);
			textView.setText("" + (i + 1));
			textView.setTextSize(32);
			textView.setTextColor(Color.BLACK);
			UIUtils.setFont(this, textView, "font/DroidSerif-Bold.ttf");
			FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
			textView.setLayoutParams(l);

			levelBox.addView(textView);

			border.addView(levelBox);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			p.setMargins(20, 30, 20, 30);
			border.setLayoutParams(p);
			layoutLevels.addView(border);
			
		}
	}

	private void initEnvironment() {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void returnToLogo() {
		// finish still runs after startActivity, so the caller also gets a result on this path.
		// overridePendingTransition(0, 0) comes after finish so that the close is not animated.
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	private void setFonts() {
		UIUtils.setFont(this, (TextView) findViewById(R.id.TextViewSettingMapLabel), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView) findViewById(R.id.TextViewChooseTiles), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView) findViewById(R.id.TextViewChooseTileShape), "font/DroidSerif-Bold.ttf");
		UIUtils.setFont(this, (TextView) findViewById(R.id.TextViewChooseTileTypeLabel), "font/DroidSerif-Bold.ttf");

		int[] IDs = new int[] {
		};

		for(int i = 0;i < IDs.length;i++) {
			UIUtils.setFont(this, (TextView) findViewById(IDs[i]), "font/DroidSerif-Bold.ttf");
		}
	}

	private void initialize() {
		// scroll the map
		// Delayed so the scroll view has been laid out before it scrolls. At 230 px per step, map
		// 5 scrolls to x = 690, while maps 0 and 1 give a negative x.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.HorizontalScrollViewMap);
				scroll.scrollTo((mPrevMapMode - 2)*230, 0);
			}
		}, 500);
		
		initSpinners();

		int imgBgIds[] = {
				R.id.FrameLayoutBg1,
				R.id.FrameLayoutBg2,
				R.id.FrameLayoutBg3,
				R.id.FrameLayoutBg4,
				R.id.FrameLayoutBg5
		};
		((FrameLayout) findViewById(imgBgIds[mPrevBackgroundMode])).setBackgroundResource(R.drawable.round_white_frame_bg);
	}
	
	private void initSpinners() {
		Spinner spShape = (Spinner) findViewById(R.id.spinnerShape);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.tile_shape_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spShape.setAdapter(adapter);

		Spinner spType = (Spinner) findViewById(R.id.spinnerTileType);
		adapter = ArrayAdapter.createFromResource(
				this, R.array.tile_type_array, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spType.setAdapter(adapter);

		// tilemode packs two choices as shape * 3 + type. Any stored value above 9 is reset to 0
		// and committed, so mPrevTileMode and the preference agree again.
		mPrevTileMode = mPreferences.getInt("tilemode", 0);
		if (mPrevTileMode > 9) {
			mPrevTileMode = 0;
			mEditor.putInt("tilemode", 0);
			mEditor.commit();
		}

		// Decodes tilemode into the two spinners. For example, tilemode 7 selects shape 2 and type
		// 1.
		spShape.setSelection(mPrevTileMode / 3);
		spType.setSelection(mPrevTileMode % 3);
		setSampleImage();

		spShape.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int index = mPreferences.getInt("tilemode", 0);
				
				// Keeps the type part (index % 3) and replaces the shape. For example, tilemode 5
				// (shape 1, type 2) with shape 2 picked becomes 8.
				index = position * 3 + (index % 3);
				mEditor.putInt("tilemode", index);
				mEditor.commit();
				// Called after the commit because setSampleImage reads tilemode back from the
				// preferences rather than taking a parameter.
				setSampleImage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int index = mPreferences.getInt("tilemode", 0);
				
				// Keeps the shape part and replaces the type. For example, tilemode 5 with type 0
				// picked becomes 3.
				index = (index / 3) * 3 + position;
				mEditor.putInt("tilemode", index);
				mEditor.commit();
				setSampleImage();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Shows the preview for the current tile choice. It uses the stored tilemode directly as an
	 * index into the nine sample drawables, in the same shape * 3 + type order.
	 */
	private void setSampleImage()
	{
		ImageView ivSample = (ImageView) findViewById(R.id.ImageViewTileSample);
		int sampleresources[] = {
				R.drawable.tile_sample_01,
				R.drawable.tile_sample_02,
				R.drawable.tile_sample_03,
				R.drawable.tile_sample_04,
				R.drawable.tile_sample_05,
				R.drawable.tile_sample_06,
				R.drawable.tile_sample_07,
				R.drawable.tile_sample_08,
				R.drawable.tile_sample_09,
		};
		int index = mPreferences.getInt("tilemode", 0);
		ivSample.setBackgroundResource(sampleresources[index]);
	}

	private void setClickListeners() {
		for (int i = 0; i < 30; i++) {
			final int number = i;
			((FrameLayout) findViewById(ID_LEVEL_START + i)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Committed immediately, so finish sees the new map even if the screen is
					// closed right away. All frames are cleared first, then only the clicked one
					// is highlighted.
					mEditor.putInt("mapmode", number);
					mEditor.commit();
					setMapBgsToNull();
					v.setBackgroundResource(R.drawable.round_white_frame_bg);
				}
			});
		}
		((ImageButton) findViewById(R.id.ImageButtonSettingsBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final int imgBgIds[] = {
				R.id.FrameLayoutBg1,
				R.id.FrameLayoutBg2,
				R.id.FrameLayoutBg3,
				R.id.FrameLayoutBg4,
				R.id.FrameLayoutBg5
		};

		for (int i = 0; i < imgBgIds.length; i++) {
			// Copied into a final local so each anonymous listener keeps its own index. The loop
			// variable i cannot be captured because it changes.
			final int number = i;
			((FrameLayout) findViewById(imgBgIds[i])).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern as the map frames: commit first, then clear all five frames and
					// highlight only the chosen one.
					mEditor.putInt("backgroundmode", number);
					mEditor.commit();
					setBackgroundFrameBgsToNull();
					((FrameLayout) SimpleMahjongSettingActivity.this.findViewById(imgBgIds[number])).setBackgroundResource(R.drawable.round_white_frame_bg);
					
				}
			});
		}
	}

	/**
	 * Removes the highlight from all 30 level frames. The IDs are the same ones assigned in
	 * addLevelsLayout.
	 */
	private void setMapBgsToNull()
	{
		for(int i = 0; i < 30;i++)
		{
			((FrameLayout) findViewById(ID_LEVEL_START + i)).setBackgroundDrawable(null);
		}
	}
	private void setBackgroundFrameBgsToNull()
	{
		((FrameLayout) findViewById(R.id.FrameLayoutBg1)).setBackgroundDrawable(null);
		((FrameLayout) findViewById(R.id.FrameLayoutBg2)).setBackgroundDrawable(null);
		((FrameLayout) findViewById(R.id.FrameLayoutBg3)).setBackgroundDrawable(null);
		((FrameLayout) findViewById(R.id.FrameLayoutBg4)).setBackgroundDrawable(null);
		((FrameLayout) findViewById(R.id.FrameLayoutBg5)).setBackgroundDrawable(null);
	}
}
