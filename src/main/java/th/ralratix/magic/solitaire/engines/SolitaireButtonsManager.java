/*
 * Manages the solitaire screen's buttons: a menu button with hint and undo buttons stacked above
 * it, plus a popup panel of five action buttons that slides in from the right edge. initialize
 * must run before touch or draw calls, because those use mMenuButton, mPopupBg and mTouchSprite
 * without null checks. Clicking the menu button toggles the popup. The toggle runs 220-unit
 * horizontal translate animations of duration 100 on the menu button, the panel and each popup
 * button, and pauses or restarts the engine timer. onTouchProcess turns down/move/up events into
 * pressed states and click callbacks, and drawButtons paints the panel and popup buttons only
 * while mPopUpAppeared is set.
 */
package th.ralratix.magic.solitaire.engines;

import android.view.MotionEvent;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

import th.ralratix.magic.solitaire.SolitaireRenderEngine;

public class SolitaireButtonsManager
{
	// Members
	private final float MENU_BUTTON_ZDEPTH		 = 0.80f;
	private final float POPUP_BG_ZDEPTH			 = 0.80f;
	private final	float POPUP_BUTTONS_ZDEPTH	 = 0.81f;

	private final float MENU_BUTTON_WIDTH = 119f;
	private final float MENU_BUTTON_HEIGHT = 45f;
	/**
	 * Used as the menu button's height, so it is 68 tall while the hint and undo buttons are 45.
	 */
	private final float MENU_BUTTON_EXTEND_HEIGHT = 68;
	
	private final float POPUP_MENU_WIDTH = 181;
	private final float POPUP_MENU_HEIGHT = 45;
	
	private final float POPUP_WINDOW_WIDTH = 220f;
	private final float POPUP_WINDOW_HEIGHT = 335f;
	
	/**
	 * Index 0 is the menu button, 1 hint, 2 undo; loops over this list start at 1 because the menu
	 * button is handled on its own, and setUndoButton* rely on index 2.
	 */
	private Vector<GLButton>	mOutButtons = 							new Vector<GLButton>();
	/**
	 * Filled in the order deal, restart, options, help, main menu; setRestartButton* rely on index
	 * 1 being restart.
	 */
	private Vector<GLButton>	mInButtons =							new Vector<GLButton>();
	
	private GLButton 			mMenuButton;
	private GLSprite	 		mPopupBg;
	private GLSprite	 		mTouchSprite;
	
	/**
	 * Set when a show or hide animation starts and cleared when it ends; while set, onTouchProcess
	 * consumes every touch without acting on it.
	 */
	private boolean				mAnimating			=	false;
	private boolean				mPopUpAppeared 		= false;
	/**
	 * Counts popup buttons whose hide animation has ended; reset to 0 once it reaches
	 * mInButtons.size().
	 */
	private int					mAnimationCounter = 0;
	
	private SolitaireRenderEngine mEngine;
	
	// Construction / Destruction
	public SolitaireButtonsManager(SolitaireRenderEngine engine)
	{
		mEngine = engine;
	}
	
	// Getters
	public GLButton getButton(int location)
	{
		return mInButtons.get(location);
	}

	public boolean isAnimating()
	{
		return mAnimating;
	}
	
	public boolean isPopUpAppeared() {
		return mPopUpAppeared;
	}
	
	public int getButtonsNum() {
		return mInButtons.size();
	}
	
	// Methods
	public void initialize()
	{	
		mPopUpAppeared = false;
		
		mTouchSprite = new GLSprite();
		// Covers the whole 1024x625 layout and is painted only while the popup is shown.
		mTouchSprite.setDepth(POPUP_BG_ZDEPTH - 0.01f);
		mTouchSprite.setTextureKey("trans_bg");
		mTouchSprite.setPositionToLeftTop(0, 0,
				1024, 625);
		
		// Both builders append to the button vectors, so calling initialize twice would leave
		// duplicates in them.
		initializeOutButtons();
		initializeInButtons();
	}
	
	
	private void initializeOutButtons() {
		
		mMenuButton = null;
		mMenuButton = new GLButton();
		mMenuButton.setDepth(MENU_BUTTON_ZDEPTH);
		mMenuButton.setTextureKeyNormal("menu_button");
		mMenuButton.setTextureKeyPressed("menu_button_select");
		// Left 895 (1024 - 129), top 547 (625 - 78), size 119x68.
		mMenuButton.setPositionToLeftTop(1024 - 129, 625 - 78, MENU_BUTTON_WIDTH, MENU_BUTTON_EXTEND_HEIGHT);
		mMenuButton.setClickListener(new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				if ( !mPopUpAppeared ) {
					showPopupButtons();
				} else {
					hidePopupButtons();
				}
			}
			
		});
		// add
		mOutButtons.add(mMenuButton);
		
		// hint
		GLButton button_hint = new GLButton();
		button_hint.setDepth(MENU_BUTTON_ZDEPTH - 0.02f);
		button_hint.setTextureKeyNormal("menu_hint_01");
		button_hint.setTextureKeyPressed("menu_hint_02");
		button_hint.setTextureKeyDisabled("menu_hint_03");
		// Top = 625 - (78 + 45 + 5) = 497; with height 45 it ends at 542, 5 units above the menu
		// button's top of 547.
		button_hint.setPositionToLeftTop(1024 - 129, 625 - (78 + MENU_BUTTON_HEIGHT + 5) , MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
		button_hint.setClickListener(new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				mEngine.drawHints();
			}
		});
		// add
		mOutButtons.add(button_hint);
		
		// undo button
		GLButton button_undo = new GLButton();
		button_undo.setDepth(MENU_BUTTON_ZDEPTH - 0.02f);
		button_undo.setTextureKeyNormal("menu_undo_01");
		button_undo.setTextureKeyPressed("menu_undo_02");
		button_undo.setTextureKeyDisabled("menu_undo_03");
		// Top = 625 - (78 + 90 + 10) = 447, ending at 492, again 5 units above the hint button.
		button_undo.setPositionToLeftTop(1024 - 129, 625 - (78 + 2 * MENU_BUTTON_HEIGHT + 10) , MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
		button_undo.setClickListener(new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				mEngine.undoProcess();
			}
		});
		// add
		mOutButtons.add(button_undo);
	}
	
	private void showPopupButtons() {
		final float TRANSLATE_AMOUNT = 220f;
		final int TRANSLATE_DURATION = 100;
		
		// Set before the slide starts, so drawButtons paints the panel and popup buttons for the
		// whole slide-in.
		mPopUpAppeared = true;
		
		// translate animation
		KDAnimation ta = new KDAnimation();
		ta.setType(KDAnimation.ANIMATION_TRANSLATE);
		ta.setDuration(TRANSLATE_DURATION);
		// Moves left by 220 on x only; the y start and end are equal.
		ta.setParameters(mMenuButton.getPosition().x, mMenuButton.getPosition().x - TRANSLATE_AMOUNT, 
				mMenuButton.getPosition().y, mMenuButton.getPosition().y);
		// add animation to button
		mMenuButton.addAnimation(ta);
		mMenuButton.runAnimation();
		mAnimating = true;
		
		// Only the menu button's end callback clears mAnimating on show, and it swaps in the back
		// textures so the same button now reads as a close control.
		mMenuButton.setAnimationListener(new KDAnimationListener() {
			
			@Override
			public void animationStart(GLSprite plane) {}
			@Override
			public void animationEnd(GLSprite plane) {
				mMenuButton.setTextureKeyNormal("back_1");
				mMenuButton.setTextureKeyPressed("back_2");
				
				mAnimating = false;
			}
		});
		
		// translate animation
		KDAnimation ta_menu_bg = new KDAnimation();
		ta_menu_bg.setType(KDAnimation.ANIMATION_TRANSLATE);
		ta_menu_bg.setDuration(TRANSLATE_DURATION);
		// The panel starts with its left edge at 1024, just past the layout's right side, so this
		// slide brings it on screen.
		ta_menu_bg.setParameters(mPopupBg.getPosition().x, mPopupBg.getPosition().x - TRANSLATE_AMOUNT, 
				mPopupBg.getPosition().y, mPopupBg.getPosition().y);
		// add animation to menu bg
		mPopupBg.addAnimation(ta_menu_bg);
		mPopupBg.runAnimation();
		
		// translate animation - for in buttons
		for ( int i = 0; i < mInButtons.size(); i++) {
			KDAnimation ta_in = new KDAnimation();
			ta_in.setType(KDAnimation.ANIMATION_TRANSLATE);
			ta_in.setDuration(TRANSLATE_DURATION);
			ta_in.setParameters(mInButtons.get(i).getPosition().x, mInButtons.get(i).getPosition().x - TRANSLATE_AMOUNT, 
					mInButtons.get(i).getPosition().y, mInButtons.get(i).getPosition().y);
			// add animation to button
			mInButtons.get(i).addAnimation(ta_in);
			mInButtons.get(i).runAnimation();
		}
		
		// pause timer
		mEngine.pauseTimer();
	}
	
	/**
	 * Mirrors showPopupButtons with +220. mPopUpAppeared stays true until every popup button has
	 * finished, so the panel keeps being drawn while it slides out. The timer restarts at once
	 * rather than when the animation ends.
	 */
	public void hidePopupButtons() {
		final float TRANSLATE_AMOUNT = 220f;
		final int TRANSLATE_DURATION = 100;
		
		// translate animation
		KDAnimation ta = new KDAnimation();
		ta.setType(KDAnimation.ANIMATION_TRANSLATE);
		ta.setDuration(TRANSLATE_DURATION);
		ta.setParameters(mMenuButton.getPosition().x, mMenuButton.getPosition().x + TRANSLATE_AMOUNT, 
				mMenuButton.getPosition().y, mMenuButton.getPosition().y);
		// add animation to button
		mMenuButton.addAnimation(ta);
		mMenuButton.runAnimation();
		mAnimating = true;
		
		mMenuButton.setAnimationListener(new KDAnimationListener() {
			
			@Override
			public void animationStart(GLSprite plane) {}
			@Override
			public void animationEnd(GLSprite plane) {
				// On hide, the menu button's end callback only restores its textures; mAnimating
				// is cleared by the popup buttons' callbacks below.
				mMenuButton.setTextureKeyNormal("menu_button");
				mMenuButton.setTextureKeyPressed("menu_button_select");
			}
		});
		
		
		
		// popup - translate animation
		KDAnimation ta_menu_bg = new KDAnimation();
		ta_menu_bg.setType(KDAnimation.ANIMATION_TRANSLATE);
		ta_menu_bg.setDuration(TRANSLATE_DURATION);
		ta_menu_bg.setParameters(mPopupBg.getPosition().x, mPopupBg.getPosition().x + TRANSLATE_AMOUNT, 
				mPopupBg.getPosition().y, mPopupBg.getPosition().y);
		// add animation to menu bg
		mPopupBg.addAnimation(ta_menu_bg);
		mPopupBg.runAnimation();
		
		// translate animation - for in buttons
		for ( int i = 0; i < mInButtons.size(); i++) {
			KDAnimation ta_in = new KDAnimation();
			ta_in.setType(KDAnimation.ANIMATION_TRANSLATE);
			ta_in.setDuration(TRANSLATE_DURATION);
			ta_in.setParameters(mInButtons.get(i).getPosition().x, mInButtons.get(i).getPosition().x + TRANSLATE_AMOUNT, 
					mInButtons.get(i).getPosition().y, mInButtons.get(i).getPosition().y);
			// add animation to button
			mInButtons.get(i).addAnimation(ta_in);
			mInButtons.get(i).runAnimation();
			
			// Each popup button gets a fresh listener on every hide; the last one to finish clears
			// both flags and calls releaseHints.
			mInButtons.get(i).setAnimationListener(new KDAnimationListener() {
				
				@Override
				public void animationStart(GLSprite plane) {}
				@Override
				public void animationEnd(GLSprite plane) {
					mAnimationCounter++;
					// all in buttons finished their animation
					if ( mAnimationCounter == mInButtons.size() ) {
						mPopUpAppeared = false;
						mAnimating = false;
						mAnimationCounter = 0;
						
						mEngine.releaseHints();
					}
				}
			});
		}
		
		// restart timer
		mEngine.restartTimer();
	}
	
	private void initializeInButtons() {
		
		// popup menu bg
		mPopupBg = new GLSprite();
		mPopupBg.setDepth(POPUP_BG_ZDEPTH);
		mPopupBg.setTextureKey("menu_bg");
		// 220x335 panel placed with its left edge at 1024, off the right edge, until
		// showPopupButtons slides it in.
		mPopupBg.setPositionToLeftTop(1024, 280, POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);
		
		//deal, restart, option, help, main menu
		String []in_buttons_key = {"menu_deal_01", "menu_deal_02", "menu_deal_03", 
				"menu_restart_01", "menu_restart_02", "menu_restart_03", 
				"menu_options_01", "menu_options_02", "menu_options_03", 
				"menu_help_01", "menu_help_02", "menu_help_03",
				"menu_main_01", "menu_main_02", "menu_main_03"}; 
		
		// new deal
		OnGLButtonClickListener listener_new_deal = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				// This is checked again here, although onTouchProcess already skips click
				// listeners while mActionDisabled is set.
				if (!SolitaireMainEngine.mActionDisabled)
				{
					mEngine.startNewGame();
					hidePopupButtons();
				}
			}
		};
		// restart current game
		OnGLButtonClickListener listener_restart_current_game = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				mEngine.restartCurrentGame(true);
				hidePopupButtons();
			}
		};
		
		// BACK
		OnGLButtonClickListener listener_main_menu = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				
				mEngine.exitGame();
			}
		};
		
		// Settings
		OnGLButtonClickListener listener_setting = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				
				mEngine.showSettings();
			}
		};
		
		// Help
		OnGLButtonClickListener listener_help = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				{
					hidePopupButtons();
					
					mEngine.showHelp();
				}
			}
		};
		
		// add buttons
		OnGLButtonClickListener in_buttons_listener[] = {listener_new_deal, listener_restart_current_game, listener_setting, listener_help, listener_main_menu};
		
		// set buttons
		for ( int i = 0; i < in_buttons_listener.length; i++ ) {
			// Button i sits at left 1038.5 and top 313 + 56i, giving 313, 369, 425, 481 and 537;
			// at height 45 this leaves an 11-unit gap between buttons.
			addButton(in_buttons_key[i * 3], in_buttons_key[i * 3 + 1], in_buttons_key[i * 3 + 2], POPUP_BUTTONS_ZDEPTH, 
					1038.5f, 
					313 + i * 56f,
					POPUP_MENU_WIDTH, POPUP_MENU_HEIGHT, null, null, in_buttons_listener[i]);
		}
		
	}

	/**
	 * Appends the button to mInButtons; the animation may be null, in which case runAnimation is
	 * not called.
	 */
	public void addButton(String buttonNormalKey, String buttonPressedKey, String disabledKey, float depth, float left, float top, float width, float height, KDAnimation animation, KDAnimationListener animlistener, OnGLButtonClickListener listener)
	{
		GLButton button = new GLButton();
		button.setDepth(depth);
		
		button.setTextureKeyNormal(buttonNormalKey);
		button.setTextureKeyPressed(buttonPressedKey);
		button.setTextureKeyDisabled(disabledKey);
		
		button.setPositionToLeftTop(left, top, width, height);
		// listener
		button.setClickListener(listener);
		// animation
		button.addAnimation(animation);
		button.setAnimationListener(animlistener);
		if (animation != null)
			button.runAnimation();
		// add
		mInButtons.add(button);
	}

	public void removeButton(int location)
	{
		// Removing shifts later indices down, so the fixed index 1 used by setRestartButton* would
		// then reach a different button.
		mInButtons.remove(location);
	}
	
	/**
	 * Returns true when the touch is consumed here. Otherwise it returns mPopUpAppeared, so while
	 * the popup is open no touch reaches the engine.
	 */
	public boolean onTouchProcess(float x, float y, int event) {
		
		// return true means already process all
		if ( mAnimating ) {
			return true;
		} else {	
			switch (event) {
				case MotionEvent.ACTION_DOWN:{ // down
					
					// outbutton
					if ( !mPopUpAppeared ) {
						// The hint and undo buttons react only while the popup is hidden. The
						// first enabled button under the point wins; enabled buttons checked
						// before it lose their pressed state.
						for ( int i = 1; i < mOutButtons.size(); i++) {
							if ( mOutButtons.get(i).isEnabled() ) {
								if ( mOutButtons.get(i).ptInRect(x, y) ){
									mOutButtons.get(i).setPressed(true);
									return true;
								} else {
									mOutButtons.get(i).setPressed(false);
								}
							}
						}
					}
					
					// menubutton 
					if ( mMenuButton.isEnabled() ) {
						if ( mMenuButton.ptInRect(x, y)) {
							mMenuButton.setPressed(true);
							return true;
						} else {
							mMenuButton.setPressed(false);
						}
					}
					
					// in buttons
					for ( int i = 0; i < mInButtons.size(); i++) {
						if ( mInButtons.get(i).isEnabled() ) {
							if ( mInButtons.get(i).ptInRect(x, y) ) {
								mInButtons.get(i).setPressed(true);
								return true;
							} else {
								mInButtons.get(i).setPressed(false);
							}
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP:{ // up

					// outbutton
					if ( !mPopUpAppeared ) {
						for ( int i = 1; i < mOutButtons.size(); i++) {
							// A click needs the same button to be enabled, under the finger and
							// already pressed, so the press must have started on it.
							if ( mOutButtons.get(i).isEnabled() && mOutButtons.get(i).ptInRect(x, y) && mOutButtons.get(i).isPressed() ){
									mOutButtons.get(i).setPressed(false);
									
									if ( mOutButtons.get(i).getClickListener() != null && !SolitaireMainEngine.mActionDisabled)
										mOutButtons.get(i).getClickListener().onClickListener();
									
									return true;
							}
						}
					}
					
					// menubutton 
					if ( mMenuButton.isEnabled() && mMenuButton.ptInRect(x, y) && mMenuButton.isPressed() ) {
						// While actions are disabled the up event is still consumed, but the menu
						// button stays pressed and no click fires.
						if (!SolitaireMainEngine.mActionDisabled)
						{
							mMenuButton.setPressed(false);
							
							mMenuButton.getClickListener().onClickListener();
						}
						return true;
					}
					
					// in buttons
					for ( int i = 0; i < mInButtons.size(); i++) {
						if ( mInButtons.get(i).isEnabled() && mInButtons.get(i).ptInRect(x, y) && mInButtons.get(i).isPressed()) {
							mInButtons.get(i).setPressed(false);
							
							if ( mInButtons.get(i).getClickListener() != null && !SolitaireMainEngine.mActionDisabled)
								mInButtons.get(i).getClickListener().onClickListener();
							
							return true;
						}
					}
					break;
				}
				
				case MotionEvent.ACTION_MOVE:{ // move
					// outbutton
					if ( !mPopUpAppeared ) {
						for ( int i = 1; i < mOutButtons.size(); i++) {
							// Dragging off a pressed hint or undo button releases it and returns
							// false, passing the move to the engine.
							if ( mOutButtons.get(i).isEnabled() && mOutButtons.get(i).isPressed() && !mOutButtons.get(i).ptInRect(x, y) ){
								mOutButtons.get(i).setPressed(false);
								
								return false;
							}
						}
					}
					
					// menubutton
					if ( mMenuButton.isEnabled() && mMenuButton.isPressed() ) {
						// While the menu button is pressed every move is consumed; leaving its
						// area only releases it.
						if ( !mMenuButton.ptInRect(x, y) )
							mMenuButton.setPressed(false);
						
						return true;
					}
					
					// in buttons
					for ( int i = 0; i < mInButtons.size(); i++) {
						if ( mInButtons.get(i).isEnabled() && mInButtons.get(i).isPressed() && !mInButtons.get(i).ptInRect(x, y)) {
							mInButtons.get(i).setPressed(false);
							
							return false;
						}
					}
				break;}
			}
			
			// continue in the engine
			return mPopUpAppeared;
		}
		
	}
	
	// DrawMethod
	public void drawButtons()
	{
		// Starts at 1 to skip the menu button, which is painted after the touch sprite so that it
		// is drawn over the overlay.
		for ( int i = 1; i < mOutButtons.size(); i++) {
			mOutButtons.get(i).repaint();
		}
		
		if ( mPopUpAppeared ) {
			mTouchSprite.repaint();
		}
		
		mMenuButton.repaint();
		
		// in buttons
		if ( mPopUpAppeared ) {
			mPopupBg.repaint();
			
			for ( int i = 0; i < mInButtons.size(); i++)
				mInButtons.get(i).repaint();
		}
		
	}
	
	public void setRestartButtonEnable() 
	{
		// Index 1 of mInButtons is the restart button.
		mInButtons.get(1).setEnabled(true);
	}
	
	public void setRestartButtonDisable() 
	{
		mInButtons.get(1).setEnabled(false);
	}
	
	public void setUndoButtonEnable() 
	{
		// Index 2 of mOutButtons is the undo button.
		mOutButtons.get(2).setEnabled(true);
	}
	
	public void setUndoButtonDisable() 
	{
		mOutButtons.get(2).setEnabled(false);
	}
}
