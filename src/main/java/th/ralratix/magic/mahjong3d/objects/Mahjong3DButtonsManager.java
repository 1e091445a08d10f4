/*
 * Manages the mahjong view's on-screen controls: a fixed column of menu, hint and undo buttons,
 * and a five-button popup menu that slides in from the right edge. Once initialize has built every
 * sprite, drawButtons paints them and onTouchProcess hit-tests touches, pressing a button on down,
 * firing its click listener on up and clearing the press on move. Clicks call into the render
 * engine. mAnimating blocks input while a slide runs, and mPopUpAppeared decides whether the popup
 * is drawn and which buttons are hit-tested.
 */
package th.ralratix.magic.mahjong3d.objects;

import java.util.Vector;

import android.view.MotionEvent;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

import th.ralratix.magic.mahjong3d.Mahjong3DRenderEngine;
import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;

public class Mahjong3DButtonsManager {

	private Mahjong3DRenderEngine mEngine;
	private GLButton mMenuButton;
	private GLSprite mPopupBg;
	private GLSprite mTouchSprite;
	private final float MENU_BUTTON_ZDEPTH = 0.9f;
	private final float POPUP_BG_ZDEPTH = 0.9f;
	private final float POPUP_BUTTONS_ZDEPTH = 0.91f;
	private final float TRANS_BG_DEPTH = 0.8f;
	private final float MENU_BUTTON_WIDTH = 119;
	private final float MENU_BUTTON_HEIGHT = 45;
	/**
	 * The menu button is 68 tall (45 + 23), taller than the 45-tall hint and undo buttons. Placed
	 * at top 547, it ends at 615.
	 */
	private final float MENU_BUTTON_HEIGHT_EXTEND = (MENU_BUTTON_HEIGHT + 23);
	private final float POPUP_MENU_WIDTH = 181;
	private final float POPUP_MENU_HEIGHT = 45;
	/**
	 * Also the slide distance for show and hide. The popup background starts with its left edge at
	 * 1024 and moves to 815 (1024 - 209).
	 */
	private final float POPUP_WINDOW_WIDTH = 209;
	private final float POPUP_WINDOW_HEIGHT = 322;

	/**
	 * Popup buttons in add order: new, restart, option, help, main menu. Index 1 (restart) is
	 * addressed directly by the restart accessors.
	 */
	private Vector<GLButton> mInButtons = new Vector<GLButton>();
	/**
	 * Fixed buttons: 0 is menu, 1 is hint, 2 is undo. Loops that start at 1 skip the menu button,
	 * which is handled on its own through mMenuButton.
	 */
	private Vector<GLButton> mOutButtons = new Vector<GLButton>();

	/**
	 * True while a slide runs; onTouchProcess swallows every touch until it clears.
	 */
	private boolean mAnimating = false;
	/**
	 * Set true as soon as the popup starts sliding in, but cleared only after every popup button
	 * finishes sliding out, so the popup keeps drawing during the hide.
	 */
	private boolean mPopUpAppeared = false;
	/**
	 * Counts finished hide animations of popup buttons and resets to 0 when it reaches
	 * mInButtons.size().
	 */
	private int mAnimationCounter = 0;

	public Mahjong3DButtonsManager(Mahjong3DRenderEngine engine) {
		mEngine = engine;
	}

	/**
	 * Index is in add order; an out-of-range index makes Vector.get throw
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

	/**
	 * Order matters: initializePopupButtons disables mOutButtons.get(2), so the fixed buttons must
	 * exist first. The vectors are not emptied here, so the index-based accessors assume this runs
	 * once.
	 */
	public void initialize() {
		mPopUpAppeared = false;
		initializeOutButtons();
		mTouchSprite = new GLSprite();
		mTouchSprite.setDepth(TRANS_BG_DEPTH);
		mTouchSprite.setTextureKey("trans_bg");
		// Full-screen layer (1024 by 625) that is drawn only while the popup is showing.
		mTouchSprite.setPositionToLeftTop(0, 0, 1024, 625);
		initializePopupButtons();
	} // End initialize

	private void initializeOutButtons() {
		mMenuButton = null;
		mMenuButton = new GLButton();
		mMenuButton.setDepth(MENU_BUTTON_ZDEPTH);
		mMenuButton.setTextureKeyNormal("mahjong3d_menu_button");
		mMenuButton.setTextureKeyPressed("mahjong3d_menu_button_select");
		mMenuButton.setPositionToLeftTop(895, 547, MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT_EXTEND);

		mMenuButton.setClickListener(new OnGLButtonClickListener() {
			public void onClickListener() {
				// Toggles the popup. A touch arriving mid-slide never gets here, because
				// onTouchProcess returns early while mAnimating is set.
				if (!mPopUpAppeared)
					showPopupButtons();
				else
					hidePopupButtons();
			}
		});
		mOutButtons.add(mMenuButton);

		GLButton GLButtonHint = new GLButton();
		GLButtonHint.setDepth(0.88f);
		GLButtonHint.setTextureKeyNormal("mahjong3d_menu_hint_01");
		GLButtonHint.setTextureKeyPressed("mahjong3d_menu_hint_02");
		GLButtonHint.setTextureKeyDisabled("mahjong3d_menu_hint_03");
		GLButtonHint.setPositionToLeftTop(895, 482, MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);

		GLButtonHint.setClickListener(new OnGLButtonClickListener(){
			@Override
			public void onClickListener() {
				mEngine.drawHint();
			}
		});
		mOutButtons.add(GLButtonHint);

		GLButton GLButtonUndo = new GLButton();
		GLButtonUndo.setDepth(0.88f);
		GLButtonUndo.setTextureKeyNormal("mahjong3d_menu_undo_01");
		GLButtonUndo.setTextureKeyPressed("mahjong3d_menu_undo_02");
		GLButtonUndo.setTextureKeyDisabled("mahjong3d_menu_undo_03");
		GLButtonUndo.setPositionToLeftTop(895, 417, MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
		GLButtonUndo.setClickListener(new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				mEngine.undo();
			}
		});
		// Undo starts disabled; setUndoButtonEnable and setUndoButtonDisable toggle it later.
		GLButtonUndo.setEnabled(false);
		mOutButtons.add(GLButtonUndo);
	}

	/**
	 * Slides the menu button, the popup background and every popup button 209 to the left with
	 * duration 100. Example: the background's left edge goes from 1024 to 815 and the popup
	 * buttons' from 1038 to 829.
	 */
	private void showPopupButtons() {
		float xAmount = POPUP_WINDOW_WIDTH;
		int duration = 100;

		mPopUpAppeared = true;

		KDAnimation animationMenu1 = new KDAnimation();
		animationMenu1.setType(KDAnimation.ANIMATION_TRANSLATE);
		animationMenu1.setDuration(duration);
		animationMenu1.setParameters(mMenuButton.getPosition().x,
				mMenuButton.getPosition().x - xAmount,
				mMenuButton.getPosition().y,
				mMenuButton.getPosition().y);
		mMenuButton.addAnimation(animationMenu1);
		mMenuButton.runAnimation();
		mAnimating = true;

		KDAnimationListener listener1 = new KDAnimationListener() {
			public void animationStart(GLSprite plane) {
			}

			// When the menu button arrives, its textures switch to the back-button art and input
			// is unlocked.
			public void animationEnd(GLSprite plane) {
				mMenuButton.setDepth(MENU_BUTTON_ZDEPTH);
				mMenuButton.setTextureKeyNormal("mahjong3d_menu_back_button");
				mMenuButton.setTextureKeyPressed("mahjong3d_menu_back_button_select");
				mAnimating = false;
			}
		};

		mMenuButton.setAnimationListener(listener1);

		KDAnimation animationPopup = new KDAnimation();
		animationPopup.setType(KDAnimation.ANIMATION_TRANSLATE);
		animationPopup.setDuration(duration);
		animationPopup.setParameters(mPopupBg.getPosition().x,
				mPopupBg.getPosition().x - xAmount,
				mPopupBg.getPosition().y,
				mPopupBg.getPosition().y);
		mPopupBg.addAnimation(animationPopup);
		mPopupBg.runAnimation();

		KDAnimation animation;
		for (int i = 0; i < mInButtons.size(); i++) {
			animation = new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation.setDuration(duration);
			animation.setParameters(mInButtons.get(i).getPosition().x,
					mInButtons.get(i).getPosition().x - xAmount,
					mInButtons.get(i).getPosition().y,
					mInButtons.get(i).getPosition().y);
			mInButtons.get(i).addAnimation(animation);
			mInButtons.get(i).runAnimation();
		}
	}

	/**
	 * Mirror of showPopupButtons, moving everything 209 to the right. mPopUpAppeared and
	 * mAnimating stay set until the last popup button finishes, so the popup stays drawn and input
	 * stays blocked for the whole slide.
	 */
	public void hidePopupButtons() {
		float xAmount = POPUP_WINDOW_WIDTH;
		int duration = 100;

		KDAnimation animationMenu1 = new KDAnimation();
		animationMenu1.setType(KDAnimation.ANIMATION_TRANSLATE);
		animationMenu1.setDuration(duration);
		animationMenu1.setParameters(mMenuButton.getPosition().x,
				mMenuButton.getPosition().x + xAmount,
				mMenuButton.getPosition().y,
				mMenuButton.getPosition().y);
		mMenuButton.addAnimation(animationMenu1);
		mMenuButton.runAnimation();
		mAnimating = true;

		KDAnimationListener listener1 = new KDAnimationListener() {
			public void animationStart(GLSprite plane) {
			}

			// Restores the menu art. Unlocking input is left to the popup buttons' listeners
			// below.
			public void animationEnd(GLSprite plane) {
				mMenuButton.setTextureKeyNormal("mahjong3d_menu_button");
				mMenuButton.setTextureKeyPressed("mahjong3d_menu_button_select");
			}
		};

		mMenuButton.setAnimationListener(listener1);

		KDAnimation animationPopup = new KDAnimation();
		animationPopup.setType(KDAnimation.ANIMATION_TRANSLATE);
		animationPopup.setDuration(duration);
		animationPopup.setParameters(mPopupBg.getPosition().x,
				mPopupBg.getPosition().x + xAmount,
				mPopupBg.getPosition().y,
				mPopupBg.getPosition().y);
		mPopupBg.addAnimation(animationPopup);
		mPopupBg.runAnimation();

		KDAnimation animation;
		for (int i = 0; i < mInButtons.size(); i++) {
			animation = new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation.setDuration(duration);
			animation.setParameters(mInButtons.get(i).getPosition().x,
					mInButtons.get(i).getPosition().x + xAmount,
					mInButtons.get(i).getPosition().y,
					mInButtons.get(i).getPosition().y);
			mInButtons.get(i).addAnimation(animation);
			mInButtons.get(i).runAnimation();

			KDAnimationListener listener = new KDAnimationListener() {
				public void animationStart(GLSprite plane) {
				}

				public void animationEnd(GLSprite plane) {
					mAnimationCounter++;
					// With five popup buttons, the fifth completion ends the hide and zeroes the
					// counter for the next one.
					if (mAnimationCounter == mInButtons.size()) {
						mPopUpAppeared = false;
						mAnimating = false;
						mAnimationCounter = 0;
					}
				}
			};
			mInButtons.get(i).setAnimationListener(listener);
		}
	}

	private void initializePopupButtons() {
		mPopupBg = new GLSprite();
		mPopupBg.setDepth(POPUP_BG_ZDEPTH);
		mPopupBg.setTextureKey("mahjong3d_menu_bg");
		// Starts off-screen at the right: left edge 1024, top 293, bottom 615.
		mPopupBg.setPositionToLeftTop(1024, 293, POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);

		// Three keys per button, in normal, pressed, disabled order; button i uses entries 3i to
		// 3i+2.
		String[] texture = { "mahjong3d_menu_new_01",
				"mahjong3d_menu_new_02",
				"mahjong3d_menu_new_03",
				"mahjong3d_menu_restart_01",
				"mahjong3d_menu_restart_02",
				"mahjong3d_menu_restart_03",
				"mahjong3d_menu_option_01",
				"mahjong3d_menu_option_02",
				"mahjong3d_menu_option_03",
				"mahjong3d_menu_help_01",
				"mahjong3d_menu_help_02",
				"mahjong3d_menu_help_03",
				"mahjong3d_menu_main_01",
				"mahjong3d_menu_main_02",
				"mahjong3d_menu_main_03" };

		// new game
		OnGLButtonClickListener listener1 = new OnGLButtonClickListener() {
			public void onClickListener() {
				mEngine.startNewGame(true);
				// The popup is hidden after the engine call; the option and exit listeners leave
				// it as it is.
				hidePopupButtons();
			}
		};

		// restart game
		OnGLButtonClickListener listener2 = new OnGLButtonClickListener() {
			public void onClickListener() {
				mEngine.restartCurrentGame();
				hidePopupButtons();
			}
		};
		// exit to main menu
		OnGLButtonClickListener listener3 = new OnGLButtonClickListener() {
			public void onClickListener() {
				mEngine.exitGame();
			}
		};
		// option
		OnGLButtonClickListener listener4 = new OnGLButtonClickListener() {
			public void onClickListener() {
				mEngine.showSettings();
			}
		};
		// help
		OnGLButtonClickListener listener5 = new OnGLButtonClickListener() {
			public void onClickListener() {
				hidePopupButtons();
				mEngine.showHelp();
			}
		};

		// Listed in this order so each listener lines up with its texture group: new, restart,
		// option, help, main.
		OnGLButtonClickListener buttonListeners[] = { listener1, listener2, listener4, listener5, listener3 };
		final float padding = 50;
		final float xOffSet = 1038;
		final float yOffSet = 326;

		// Buttons share left 1038, 14 inside the background, and stack every 50 from top 326: 326,
		// 376, 426, 476, 526. At height 45 that leaves a gap of 5 between them.
		for (int i = 0; i < 5; i++) {
			addButton(texture[i * 3], texture[i * 3 + 1], texture[i * 3 + 2],
					POPUP_BUTTONS_ZDEPTH,
					xOffSet, yOffSet + i * padding,
					POPUP_MENU_WIDTH, POPUP_MENU_HEIGHT,
					null, null, buttonListeners[i]);
		}
		// Restart starts disabled, and undo is disabled again here; setRestartButtonEnable and
		// setUndoButtonEnable turn them on.
		mInButtons.get(1).setEnabled(false);
		mOutButtons.get(2).setEnabled(false);		// undo
	}

	/**
	 * Appends to mInButtons, so the new button's index is the size before the call. The animation
	 * is optional and runs only when it is non-null.
	 */
	public void addButton(String buttonNormalKey, String buttonPressedKey,
			String disabledKey, float depth, float left, float top,
			float width, float height, KDAnimation animation,
			KDAnimationListener animlistener, OnGLButtonClickListener listener) {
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

	/**
	 * Shifts later buttons down one index, which changes what index 1 (restart) and getButton
	 * refer to.
	 */
	public void removeButton(int location) {
		mInButtons.remove(location);
	}

	/**
	 * Returns true when the touch is consumed. Buttons are checked in this order: hint and undo
	 * (only while the popup is hidden), then the menu button, then the popup buttons; the first
	 * enabled hit wins. Falling through returns mPopUpAppeared, so while the popup is showing
	 * every touch reports as consumed.
	 */
	public boolean onTouchProcess(float x, float y, int action) {
		if (mAnimating)
			return true;
		switch (action) {
		// Presses the first enabled button under the finger; any enabled button checked before it
		// is unpressed.
		case MotionEvent.ACTION_DOWN:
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
		// A click fires only when the finger lifts over the same button that was pressed on down.
		// SolitaireMainEngine.mActionDisabled suppresses the listener, but the touch is still
		// consumed.
		case MotionEvent.ACTION_UP:
			if (!mPopUpAppeared) {
				for (int i = 1; i < mOutButtons.size(); i++) {
					if (mOutButtons.get(i).isEnabled()) {
						if (mOutButtons.get(i).ptInRect(x, y) && mOutButtons.get(i).isPressed()) {
							mOutButtons.get(i).setPressed(false);
							if (
									mOutButtons.get(i).getClickListener() != null&& 										 
										(!SolitaireMainEngine.mActionDisabled)) {
									mOutButtons.get(i).getClickListener().onClickListener();
								}
							return true;
						}
					}
				}
			}

			if (mMenuButton.isEnabled()) {
				if (mMenuButton.ptInRect(x, y) && mMenuButton.isPressed()) {
					// Unlike the other buttons, the menu button's press flag is cleared only when
					// the click goes through.
					if (!SolitaireMainEngine.mActionDisabled) {
						mMenuButton.setPressed(false);
						mMenuButton.getClickListener().onClickListener();
					}
					return true;
				}
			}

			for (int i = 0; i < mInButtons.size(); i++) {
				if (mInButtons.get(i).isEnabled()) {
					if (mInButtons.get(i).ptInRect(x, y)&&mInButtons.get(i).isPressed()) {
						mInButtons.get(i).setPressed(false);
						if (mInButtons.get(i).getClickListener() != null && (!SolitaireMainEngine.mActionDisabled))
								mInButtons.get(i).getClickListener().onClickListener();
						return true;
					}
				}
			}

		break;
		// Dragging off a pressed hint, undo or popup button unpresses it and returns false. While
		// the menu button is pressed, a move always returns true.
		case MotionEvent.ACTION_MOVE:
			if (!mPopUpAppeared) {
				for (int i = 1; i < mOutButtons.size(); i++) {
					if (mOutButtons.get(i).isEnabled()) {
						if (mOutButtons.get(i).isPressed()&& !mOutButtons.get(i).ptInRect(x, y)) {
							mOutButtons.get(i).setPressed(false);
							return false;
						}
					}
				}
			}

			if (mMenuButton.isEnabled()) {
				if (mMenuButton.isPressed()) {
					if (!mMenuButton.ptInRect(x, y))
						mMenuButton.setPressed(false);
					return true;
				}
			}

			for (int i = 0; i < mInButtons.size(); i++) {
				if (mInButtons.get(i).isEnabled()) {
					if (mInButtons.get(i).isPressed()&& !mInButtons.get(i).ptInRect(x, y)) {
						mInButtons.get(i).setPressed(false);
						return false;
					}
				}
			}

		break;
		}
		
		return(mPopUpAppeared);
	}

	/**
	 * Paints hint and undo first, then the full-screen layer, then the menu button. The layer, the
	 * popup background and the popup buttons are drawn only while mPopUpAppeared is set.
	 */
	public void drawButtons() {
		for (int i = 1; i < mOutButtons.size(); i++) {
			mOutButtons.get(i).repaint();
		}
		if (mPopUpAppeared)
			mTouchSprite.repaint();

		mMenuButton.repaint();
		if (mPopUpAppeared) {
			mPopupBg.repaint();
			for (int i = 0; i < mInButtons.size(); i++)
				mInButtons.get(i).repaint();
		}

	}

	/**
	 * Index 2 of mOutButtons is the undo button.
	 */
	public boolean getUndoButtonEnabledState() {
		return mOutButtons.get(2).isEnabled();
	}

	/**
	 * Index 1 of mInButtons is restart; this is valid only after initialize.
	 */
	public void setRestartButtonEnable() {
		mInButtons.get(1).setEnabled(true);
	}

	public void setRestartButtonDisable() {
		mInButtons.get(1).setEnabled(false);
	}

	public void setUndoButtonEnable() {
		mOutButtons.get(2).setEnabled(true);
	}

	public void setUndoButtonDisable() {
		mOutButtons.get(2).setEnabled(false);
	}

	/**
	 * Index 1 of mOutButtons is the hint button.
	 */
	public void setHintButtonEnable() {
		mOutButtons.get(1).setEnabled(true);
	}

	public void setHintButtonDisable() {
		mOutButtons.get(1).setEnabled(false);
	}

}
