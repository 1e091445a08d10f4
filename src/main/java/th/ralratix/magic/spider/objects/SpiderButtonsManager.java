/*
 * Builds and drives a GL-drawn game menu. It has a menu button, hint and undo buttons that stay on
 * screen, and a pop-up panel of five buttons that slides in from the right edge. onTouchProcess
 * turns raw touch coordinates into press states on down and move, and fires click listeners on up;
 * drawButtons paints whatever the current pop-up state calls for. Showing or hiding the pop-up
 * runs translate animations of 220 along x with duration 100 on the menu button, the panel and its
 * buttons. mAnimating swallows touches while they run, and the end callbacks swap the menu
 * textures and pause or restart the engine timer. initialize must run before any touch, draw or
 * enable call, because it creates every sprite and fills both lists.
 */
package th.ralratix.magic.spider.objects;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

import android.view.MotionEvent;

import th.ralratix.magic.spider.SpiderRenderEngine;
import th.ralratix.magic.spider.engines.SpiderMainEngine;

public class SpiderButtonsManager {

	private GLButton mMenuButton;
	private GLSprite mPopupBg;
	private GLSprite mTouchSprite;

	/**
	 * The hint and undo buttons use POPUP_BUTTONS_ZDEPTH - 0.03 = 0.78 and the touch overlay uses
	 * 0.79, so the five depths in use are 0.78, 0.79, 0.8 (menu button and panel) and 0.81 (pop-up
	 * buttons).
	 */
	private final float MENU_BUTTON_ZDEPTH = 0.8f;
	private final float POPUP_BG_ZDEPTH = 0.8f;
	private final float POPUP_BUTTONS_ZDEPTH = 0.81f;
	private final float MENU_BUTTON_WIDTH = 119;
	private final float MENU_BUTTON_HEIGHT = 45;
	/**
	 * The menu button is placed with this extended height, so its rect runs from top 542 down to
	 * 610, while the hint and undo buttons use the 45 height.
	 */
	private final float MENU_BUTTON_HEIGHT_EXTEND = 68;
	private final float POPUP_MENU_WIDTH = 181;
	private final float POPUP_MENU_HEIGHT = 42;
	/**
	 * The window width equals the 220 slide amount in show and hide, so the panel's left edge
	 * moves between 1024 (just off a 1024-wide area) and 804.
	 */
	private final float POPUP_WINDOW_WIDTH = 220;
	private final float POPUP_WINDOW_HEIGHT = 335;

	/**
	 * mInButtons holds the pop-up buttons in the order deal, restart, options, help, main.
	 * mOutButtons holds the menu button at 0, hint at 1 and undo at 2. Touch and draw loops start
	 * at 1 because the menu button is handled on its own.
	 */
	private Vector<GLButton> mInButtons;
	private Vector<GLButton> mOutButtons;

	private boolean mAnimating = false;
	private boolean mPopUpAppeared = false;

	/**
	 * Counts pop-up buttons whose hide animation has ended; it is reset to 0 once it reaches
	 * mInButtons.size().
	 */
	private int mAnimationCounter = 0;

	private SpiderRenderEngine mEngine;

	/**
	 * Reads mInButtons only; an index outside 0..size-1 makes Vector throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public GLButton getButton(int location) {

		return mInButtons.get(location);
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	public boolean isPopUpAppeared() {
		return mPopUpAppeared;
	}

	public int getButtonsNum() {
		return mInButtons.size();
	}

	public SpiderButtonsManager(SpiderRenderEngine engine) {

		mInButtons = new Vector<GLButton>();
		mOutButtons = new Vector<GLButton>();
		mEngine = engine;
	}

	public void initialize() {

		mPopUpAppeared = false;
		mTouchSprite = new GLSprite();
		// The overlay covers a 1024x625 area from the top-left and is painted only while the
		// pop-up is shown.
		mTouchSprite.setDepth(POPUP_BG_ZDEPTH - 0.01f);
		mTouchSprite.setTextureKey("trans_bg");
		mTouchSprite.setPositionToLeftTop(0, 0, 1024, 625);
		// Out buttons are built first, which puts mMenuButton at index 0 before the popup panel
		// exists.
		initializeOutButtons();
		initializeInButtons();
	}

	private void initializeOutButtons() {
		// setting up the menu button group
		mMenuButton = new GLButton();
		mMenuButton.setDepth(MENU_BUTTON_ZDEPTH);
		mMenuButton.setTextureKeyNormal("menu_button");
		mMenuButton.setTextureKeyPressed("menu_button_select");
		mMenuButton.setPositionToLeftTop(895, 542,
				MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT_EXTEND);
		mMenuButton.setClickListener(new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {

				// Toggles on mPopUpAppeared. Show sets it true at once, but hide clears it only
				// after the last pop-up button's animation ends.
				if (!mPopUpAppeared) {
					showPopupButtons();
				} else
					hidePopupButtons();

			}
		});
		mOutButtons.add(mMenuButton);

		// setting up the hint button
		GLButton hintButton = new GLButton();
		hintButton.setDepth(POPUP_BUTTONS_ZDEPTH - 0.03f);
		hintButton.setTextureKeyNormal("menu_hint_01");
		hintButton.setTextureKeyPressed("menu_hint_02");
		hintButton.setTextureKeyDisabled("menu_hint_03");
		hintButton.setPositionToLeftTop(895, 492,
				MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
		hintButton.setClickListener(new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				mEngine.drawHints();
			}
		});
		mOutButtons.add(hintButton);

		// setting up the undo button
		GLButton undoButton = new GLButton();
		undoButton.setDepth(POPUP_BUTTONS_ZDEPTH - 0.03f);
		undoButton.setTextureKeyNormal("menu_undo_01");
		undoButton.setTextureKeyPressed("menu_undo_02");
		undoButton.setTextureKeyDisabled("menu_undo_03");
		undoButton.setPositionToLeftTop(895, 442,
				MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
		undoButton.setClickListener(new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				mEngine.undoProcess();
			}
		});
		mOutButtons.add(undoButton);
	}

	private void showPopupButtons() {

		// Subtracts 220 from each x. For example, the panel goes 1024 to 804 and each button goes
		// 1038.5 to 818.5, with y unchanged.
		final float transAmount = 220;
		final int transDuration = 100;
		// Set before the slide starts, so drawButtons already paints the panel and overlay while
		// they move in.
		mPopUpAppeared = true;
		// Slide Menu Btn
		KDAnimation animation = new KDAnimation();
		animation.setType(KDAnimation.ANIMATION_TRANSLATE);
		animation.setDuration(transDuration);
		animation.setParameters(mMenuButton.getPosition().x,
				(mMenuButton.getPosition().x - transAmount),
				mMenuButton.getPosition().y, mMenuButton.getPosition().y);
		mMenuButton.addAnimation(animation);
		mMenuButton.runAnimation();
		mAnimating = true;
		// The end callback swaps the menu button to the back textures, re-enables touches by
		// clearing mAnimating, and pauses the engine timer.
		mMenuButton.setAnimationListener(new KDAnimationListener() {
			@Override
			public void animationStart(GLSprite plane) {

			}

			@Override
			public void animationEnd(GLSprite plane) {

				mMenuButton.setTextureKeyNormal("back_1");
				mMenuButton.setTextureKeyPressed("back_2");
				mAnimating = false;
				mEngine.pauseTimer();
			}
		});
		// Slide Sub-Menu
		KDAnimation animation1 = new KDAnimation();
		animation1.setType(KDAnimation.ANIMATION_TRANSLATE);
		animation1.setDuration(transDuration);
		animation1.setParameters(mPopupBg.getPosition().x,
				(mPopupBg.getPosition().x - transAmount),
				mPopupBg.getPosition().y, mPopupBg.getPosition().y);
		mPopupBg.addAnimation(animation1);
		mPopupBg.runAnimation();
		// Slide Buttons
		for (int i = 0; i < mInButtons.size(); i++) {
			KDAnimation animation2 = new KDAnimation();
			animation2.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation2.setDuration(transDuration);
			animation2.setParameters(mInButtons.get(i).getPosition().x,
					(mInButtons.get(i).getPosition().x - transAmount),
					mInButtons.get(i).getPosition().y,
					mInButtons.get(i).getPosition().y);
			mInButtons.get(i).addAnimation(animation2);
			mInButtons.get(i).runAnimation();
		}
	}

	public void hidePopupButtons() {

		// Mirrors showPopupButtons with +220. The menu button's end callback here only restores
		// textures and restarts the timer; the flags are cleared by the per-button listeners
		// below.
		final float transAmount = 220;
		final int transDuration = 100;

		// Slide Menu Btn
		KDAnimation animation = new KDAnimation();
		animation.setType(KDAnimation.ANIMATION_TRANSLATE);
		animation.setDuration(transDuration);
		animation.setParameters(mMenuButton.getPosition().x,
				(mMenuButton.getPosition().x + transAmount),
				mMenuButton.getPosition().y, mMenuButton.getPosition().y);
		mMenuButton.addAnimation(animation);
		mMenuButton.runAnimation();
		mAnimating = true;
		mMenuButton.setAnimationListener(new KDAnimationListener() {
			@Override
			public void animationStart(GLSprite plane) {

			}

			@Override
			public void animationEnd(GLSprite plane) {

				mMenuButton.setTextureKeyNormal("menu_button");
				mMenuButton.setTextureKeyPressed("menu_button_select");
				mEngine.restartTimer();
			}
		});

		// Slide Sub-Menu
		KDAnimation animation1 = new KDAnimation();
		animation1.setType(KDAnimation.ANIMATION_TRANSLATE);
		animation1.setDuration(transDuration);
		animation1.setParameters(mPopupBg.getPosition().x,
				(mPopupBg.getPosition().x + transAmount),
				mPopupBg.getPosition().y, mPopupBg.getPosition().y);
		mPopupBg.addAnimation(animation1);
		mPopupBg.runAnimation();
		// Slide Buttons
		for (int i = 0; i < mInButtons.size(); i++) {
			KDAnimation animation2 = new KDAnimation();
			animation2.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation2.setDuration(transDuration);
			animation2.setParameters(mInButtons.get(i).getPosition().x,
					(mInButtons.get(i).getPosition().x + transAmount),
					mInButtons.get(i).getPosition().y,
					mInButtons.get(i).getPosition().y);
			mInButtons.get(i).addAnimation(animation2);
			mInButtons.get(i).runAnimation();
			// Each pop-up button gets a listener that bumps mAnimationCounter. With five buttons,
			// the fifth end clears both flags, resets the counter and releases hints.
			mInButtons.get(i).setAnimationListener(new KDAnimationListener() {
				@Override
				public void animationStart(GLSprite plane) {

				}

				@Override
				public void animationEnd(GLSprite plane) {

					mAnimationCounter++;
					if (mAnimationCounter == mInButtons.size()) {

						mPopUpAppeared = false;
						mAnimating = false;
						mAnimationCounter = 0;
						mEngine.releaseHints();
					}
				}
			});
		}
	}

	private void initializeInButtons() {

		mPopupBg = new GLSprite();
		mPopupBg.setDepth(POPUP_BG_ZDEPTH);
		mPopupBg.setTextureKey("menu_bg");
		mPopupBg.setPositionToLeftTop(1024, 280, POPUP_WINDOW_WIDTH,
				POPUP_WINDOW_HEIGHT);

		// Textures come in groups of three per button (normal, pressed, disabled), read by the
		// loop at i*3, i*3+1 and i*3+2.
		String[] popbtn_textures = { "menu_deal_01", "menu_deal_02",
				"menu_deal_03", "menu_restart_01", "menu_restart_02",
				"menu_restart_03", "menu_options_01", "menu_options_02",
				"menu_options_03", "menu_help_01", "menu_help_02",
				"menu_help_03", "menu_main_01", "menu_main_02", "menu_main_03" };

		OnGLButtonClickListener listener_new_deal = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {

				if (!SpiderMainEngine.mActionDisabled) {
					mEngine.startNewGame(true);
					hidePopupButtons();
				}
			}
		};

		OnGLButtonClickListener listener_restart_current_game = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {

				mEngine.restartGame();
				hidePopupButtons();
			}
		};

		OnGLButtonClickListener listener_main_menu = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {

				mEngine.exitGame();
			}
		};

		OnGLButtonClickListener listener_setting = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {

				mEngine.showSettings();
			}
		};

		OnGLButtonClickListener listener_help = new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {

				mEngine.showHelp();
			}
		};

		// The listener order must match the texture groups: deal, restart, options, help, main.
		final OnGLButtonClickListener listeners[] = { listener_new_deal,
				listener_restart_current_game, listener_setting, listener_help,
				listener_main_menu };

		for (int i = 0; i < 5; i++) {

			// Left 1038.5 sits 14.5 inside the panel. Tops are 313 + 53i, giving 313, 366, 419,
			// 472 and 525, and each 42-high button leaves an 11 gap.
			addButton(popbtn_textures[i * 3], popbtn_textures[i * 3 + 1],
					popbtn_textures[i * 3 + 2], POPUP_BUTTONS_ZDEPTH,
					1038.5f, 33 + 280 + i * 53,
					POPUP_MENU_WIDTH, POPUP_MENU_HEIGHT, null, null,
					listeners[i]);
		}
	}

	/**
	 * animation and animlistener may be null; the animation runs only when one is given. The
	 * button is appended, so its index equals the list size before the call.
	 */
	public void addButton(String buttonNormalKey, String buttonPressedKey,
			String disabledKey, float depth, float left, float top,
			float width, float height, KDAnimation animation,
			KDAnimationListener animlistener,
			OnGLButtonClickListener listener) {

		GLButton button = new GLButton();
		button.setDepth(depth);
		button.setTextureKeyNormal(buttonNormalKey);
		button.setTextureKeyPressed(buttonPressedKey);
		button.setTextureKeyDisabled(disabledKey);
		button.setPositionToLeftTop(left, top, width, height);
		button.setClickListener(listener);
		button.addAnimation(animation);
		button.setAnimationListener(animlistener);

		if (animation != null)
			button.runAnimation();

		mInButtons.add(button);
	}

	public void removeButton(int location) {
		// Later buttons shift down one index, which changes which button the fixed index 1 in the
		// restart enable and disable methods refers to.
		mInButtons.remove(location);
	}

	/**
	 * Returns true when the touch is consumed, and every touch is consumed while animating. The
	 * falling-through result is mPopUpAppeared, so an open pop-up swallows all touches that hit no
	 * button.
	 */
	public boolean onTouchProcess(float x, float y, int event) {

		if (mAnimating)
			return true;

		switch (event) {
		case MotionEvent.ACTION_DOWN:
			// On down, hint and undo are tested only while the pop-up is hidden, then the menu
			// button, then the pop-up buttons. The first hit is pressed; an enabled button tested
			// before it is unpressed.
			if (!mPopUpAppeared) {
				for (int i = 1; i < mOutButtons.size(); i++) {
					if (mOutButtons.get(i).isEnabled()) {
						if (mOutButtons.get(i).ptInRect(x, y)) {
							mOutButtons.get(i).setPressed(true);
							return true;
						} else
							mOutButtons.get(i).setPressed(false);
					}
				}
			}
			if (mMenuButton.isEnabled()) {
				if (mMenuButton.ptInRect(x, y)) {
					mMenuButton.setPressed(true);
					return true;
				} else
					mMenuButton.setPressed(false);
			}
			for (int i = 0; i < mInButtons.size(); i++) {
				if (mInButtons.get(i).isEnabled()) {
					if (mInButtons.get(i).ptInRect(x, y)) {
						mInButtons.get(i).setPressed(true);
						return true;
					} else
						mInButtons.get(i).setPressed(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mPopUpAppeared) {
				for (int i = 1; i < mOutButtons.size(); i++) {
					// A click fires only if the button is enabled, the finger is still inside it
					// and it was pressed on down. The press clears even when mActionDisabled
					// suppresses the listener.
					if (mOutButtons.get(i).isEnabled()
							&& mOutButtons.get(i).ptInRect(x, y)
							&& mOutButtons.get(i).isPressed()) {
						mOutButtons.get(i).setPressed(false);
						if (mOutButtons.get(i).getClickListener() != null) {
							if (!SpiderMainEngine.mActionDisabled)
								mOutButtons.get(i).getClickListener()
										.onClickListener();
						}
						return true;
					}
				}
			}
			if (mMenuButton.isEnabled() && mMenuButton.ptInRect(x, y)
					&& mMenuButton.isPressed()) {
				// While actions are disabled, the menu button stays pressed but the touch is still
				// reported as consumed.
				if (!SpiderMainEngine.mActionDisabled) {
					mMenuButton.setPressed(false);
					mMenuButton.getClickListener().onClickListener();
				}
				return true;
			}
			for (int i = 0; i < mInButtons.size(); i++) {
				if (mInButtons.get(i).isEnabled()
						&& mInButtons.get(i).ptInRect(x, y)
						&& mInButtons.get(i).isPressed()) {
					mInButtons.get(i).setPressed(false);
					if (mInButtons.get(i).getClickListener() != null) {
						if (!SpiderMainEngine.mActionDisabled)
							mInButtons.get(i).getClickListener()
									.onClickListener();
					}
					return true;
				}

			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mPopUpAppeared) {
				for (int i = 1; i < mOutButtons.size(); i++) {
					if (mOutButtons.get(i).isEnabled()
							&& mOutButtons.get(i).isPressed()) {
						// Dragging off a pressed button cancels its press and returns false, so a
						// later up there fires nothing.
						if (!mOutButtons.get(i).ptInRect(x, y)) {
							mOutButtons.get(i).setPressed(false);
							return false;
						}
					}
				}
			}
			// The menu button keeps the move consumed whether or not the finger is still inside
			// it.
			if (mMenuButton.isEnabled() && mMenuButton.isPressed()) {
				if (!mMenuButton.ptInRect(x, y)) {
					mMenuButton.setPressed(false);
				}
				return true;
			}
			for (int i = 0; i < mInButtons.size(); i++) {
				if (mInButtons.get(i).isEnabled()
						&& mInButtons.get(i).isPressed()) {
					if (!mInButtons.get(i).ptInRect(x, y)) {
						mInButtons.get(i).setPressed(false);
						return false;
					}
				}
			}
			break;
		}
		return mPopUpAppeared;
	}

	public void drawButtons() {

		// Paints hint and undo, then the overlay, then the menu button; the panel and pop-up
		// buttons are painted only while the pop-up is shown.
		for (int i = 1; i < mOutButtons.size(); i++)
			mOutButtons.get(i).repaint();

		if (mPopUpAppeared) { // add transparent background when popup menu is
								// shown
			mTouchSprite.repaint();
		}
		mMenuButton.repaint();

		if (!mPopUpAppeared)
			return;
		mPopupBg.repaint();
		for (int i = 0; i < mInButtons.size(); i++)
			mInButtons.get(i).repaint();
	}

	public void setRestartButtonEnable() {

		// Index 1 of mInButtons is the restart button, as set by initializeInButtons.
		mInButtons.get(1).setEnabled(true);
	}

	public void setRestartButtonDisable() {

		mInButtons.get(1).setEnabled(false);
	}

	public void setUndoButtonEnable() {

		// Index 2 of mOutButtons is the undo button, added third in initializeOutButtons.
		mOutButtons.get(2).setEnabled(true);
	}

	public void setUndoButtonDisable() {
		mOutButtons.get(2).setEnabled(false);
	}
}
