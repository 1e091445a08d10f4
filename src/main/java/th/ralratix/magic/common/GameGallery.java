/*
 * Runs a GL game picker with two screens: a row of four game buttons that scrolls one slot at a
 * time with three on screen, and a page of Mahjong level buttons split into three pages of ten.
 * Touches come in through onTouchProcess, which presses a button on down, cancels the press on
 * move and fires its listener on up; drawGallery repaints what the current screen shows. Both
 * screens share static state (screen, scroll slot, level page, fling flag, arrows, game buttons),
 * which the static swipe methods also reach. initGallery must run before touch, draw or fling
 * calls, since it creates the buttons those calls read.
 */
package th.ralratix.magic.common;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLMessageObject;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

import th.ralratix.magic.mahjong.simple.SimpleLevelManager;

public class GameGallery {
	/**
	 * Depth layers: game and level buttons use 0.2, level labels and the side panels 0.21, and the
	 * arrows 0.22.
	 */
	public static final float GALLERY_DEPTH = 0.2f;

	// Each button properties.
	public static final float BUTTONS_WIDTH = 250;
	public static final float BUTTONS_HEIGHT = 310;
	/**
	 * Each slot is 250 wide plus a 41 gap, so button i starts at x = 98 + 291·i: 98, 389, 680 and
	 * 971. Only the first three fit between the side panels.
	 */
	public static final float BUTTONS_INTERVAL = 41;
	public static final float BUTTONS_X_START = 98;
	public static final float BUTTONS_TOP = 185;

	public static final float CONTROL_ARROW_DEPTH = 0.22f;
	public static final float CONTROL_PANEL_DEPTH = 0.21f;

	/**
	 * The engine that starts each game; the game and level listeners call into it.
	 */
	private GLControlEngine mEngine;
	private Vector<GLButton> mLevelButtons;
	/**
	 * Holds sixty labels: red ones at 0–29 for levels 1–30, then white ones at 30–59 with the same
	 * text and positions.
	 */
	private Vector<GLMessageObject> mMessages;

	private GLButton mLeftPanel;
	private GLButton mRightPanel;

	/**
	 * These fields are static, so they are shared by every instance and read by the static fling
	 * and swipe methods; initGallery replaces them.
	 */
	private static GLButton mLeftArrowButton;
	private static GLButton mRightArrowButton;
	private static Vector<GLButton> mButtons;

	private static int mDrawingState = 0; // Gallery state 0 = Default,
											// 1 = Simple Mahjong Level Select
	private static int mButtonStartPosition = 0;
	/**
	 * Level page, 0 to 2: page p shows level indexes p·10 to p·10+9.
	 */
	private static int mMessageDrawingSection = 0;

	/**
	 * True while a slide animation runs; clicks, arrows and swipes are ignored until the last
	 * button's animation ends.
	 */
	private static boolean mNowFling = false;

	public static final int FLING_DIRECTION_LEFT = 0;
	public static final int FLING_DIRECTION_RIGHT = 1;

	private OnGLButtonClickListener mButtonListenerSolitaire = new OnGLButtonClickListener() {
		@Override
		public void onClickListener() {
			if (!mNowFling) {
				mEngine.startSolitaire();
			}
		}
	};

	private OnGLButtonClickListener mButtonListenerMahjong = new OnGLButtonClickListener() {
		@Override
		public void onClickListener() {
			if (!mNowFling) {
				displaySimpleMahjongLevels();
			}
		}
	};

	private OnGLButtonClickListener mButtonListenerMahjong3d = new OnGLButtonClickListener() {
		@Override
		public void onClickListener() {
			if (!mNowFling) {
				mEngine.startMahjong3D();
			}
		}
	};

	private OnGLButtonClickListener mButtonListenerSpider = new OnGLButtonClickListener() {
		@Override
		public void onClickListener() {
			if (!mNowFling) {
				mEngine.startSpider();
			}
		}
	};

	public GameGallery(GLControlEngine engine) {
		mEngine = engine;
	}

	public void initGallery() {
		mButtons = new Vector<GLButton>();
		// A new StartActivity builds a new gallery: it starts unscrolled, on the games.
		mDrawingState = 0;
		mButtonStartPosition = 0;
		mMessageDrawingSection = 0;
		mNowFling = false;

		initButtons();
		initArrows();
		initSimpleLevelButtons();
	}

	public boolean isNowFling() {
		return mNowFling;
	}

	/**
	 * On the game row, LEFT moves the row one slot left (shows later buttons) and RIGHT moves it
	 * back. Each move happens only if a further slot exists. With four buttons, LEFT needs start <
	 * 1 and RIGHT needs start ≥ 1. On the level screen the same directions step the page up or
	 * down between 0 and 2 at once, with no animation.
	 */
	public static synchronized void fling(int flingDirection) {
		if (mDrawingState == 0) {
			if (flingDirection == FLING_DIRECTION_LEFT) {
				if (mButtonStartPosition < mButtons.size() - 3) {
					flingLeft();
				}
			} else if (flingDirection == FLING_DIRECTION_RIGHT) {
				if (mButtonStartPosition >= 1) {
					flingRight();
				}
			}
		} else if (mDrawingState == 1) {
			if (flingDirection == FLING_DIRECTION_RIGHT) {
				if (mMessageDrawingSection > 0) {
					mMessageDrawingSection--;
				}

				// The arrows are set again after every page step, so the left arrow is off on page
				// 0 and the right arrow is off on page 2.
				if (mMessageDrawingSection == 0) {
					mLeftArrowButton.setEnabled(false);
				} else {
					mLeftArrowButton.setEnabled(true);
				}

				mRightArrowButton.setEnabled(true);
			} else {
				if (mMessageDrawingSection < 2) {
					mMessageDrawingSection++;
				}

				if (mMessageDrawingSection == 2) {
					mRightArrowButton.setEnabled(false);
				} else {
					mRightArrowButton.setEnabled(true);
				}

				mLeftArrowButton.setEnabled(true);
			}
		}
	}

	/**
	 * Returns true when the touch was used here. The side panels swallow touches so that game
	 * buttons sliding under them can't be pressed.
	 */
	public boolean onTouchProcess(float x, float y, int event) {
		switch (event) {
		// The arrows are tested first, so a touch on an arrow never reaches the panel or button
		// checks below.
		case MotionEvent.ACTION_DOWN:
			if (mLeftArrowButton.isEnabled()) {
				if (mLeftArrowButton.ptInRect(x, y)) {
					mLeftArrowButton.setPressed(true);
					return true;
				} else {
					mLeftArrowButton.setPressed(false);
				}
			}

			if (mRightArrowButton.isEnabled()) {
				if (mRightArrowButton.ptInRect(x, y)) {
					mRightArrowButton.setPressed(true);
					return true;
				} else {
					mRightArrowButton.setPressed(false);
				}
			}

			if (mLeftPanel.ptInRect(x, y) || mRightPanel.ptInRect(x, y)) {
				return true;
			}

			if (mDrawingState == 0) {
				// Presses the first button under the point and stops. Buttons earlier in the list
				// get their press cleared, and later ones are left as they are.
				for (int i = 0; i < mButtons.size(); i++) {
					if (mButtons.get(i).ptInRect(x, y)) {
						mButtons.get(i).setPressed(true);
						return true;
					} else {
						mButtons.get(i).setPressed(false);
					}
				}
			} else if (mDrawingState == 1) {
				for (int i = 0; i < mLevelButtons.size(); i++) {
					if (mLevelButtons.get(i).ptInRect(x, y)) {
						mLevelButtons.get(i).setPressed(true);
						return true;
					} else {
						mLevelButtons.get(i).setPressed(false);
					}
				}
			}

			break;
		// A click fires only if the same button was pressed on down and still holds the point; a
		// move off it clears the press.
		case MotionEvent.ACTION_UP:
			if (mLeftArrowButton.isEnabled() && mLeftArrowButton.ptInRect(x, y)
					&& mLeftArrowButton.isPressed()) {
				mLeftArrowButton.setPressed(false);

				if (mLeftArrowButton.getClickListener() != null) {
					mLeftArrowButton.getClickListener().onClickListener();
				}

				return true;
			}

			if (mRightArrowButton.isEnabled()
					&& mRightArrowButton.ptInRect(x, y)
					&& mRightArrowButton.isPressed()) {
				mRightArrowButton.setPressed(false);

				if (mRightArrowButton.getClickListener() != null) {
					mRightArrowButton.getClickListener().onClickListener();
				}

				return true;
			}

			if (mLeftPanel.ptInRect(x, y) || mRightPanel.ptInRect(x, y)) {
				return true;
			}

			if (mDrawingState == 0) {
				for (int i = 0; i < mButtons.size(); i++) {
					if (mButtons.get(i).ptInRect(x, y)
							&& mButtons.get(i).isPressed()) {
						mButtons.get(i).setPressed(false);

						if (mButtons.get(i).getClickListener() != null) {
							mButtons.get(i).getClickListener().onClickListener();
						}

						return true;
					}
				}
			} else {
				for (int i = 0; i < mLevelButtons.size(); i++) {
					if (mLevelButtons.get(i).ptInRect(x, y)
							&& mLevelButtons.get(i).isPressed()) {
						mLevelButtons.get(i).setPressed(false);

						if (mLevelButtons.get(i).getClickListener() != null) {
							mLevelButtons.get(i).getClickListener().onClickListener();
						}

						return true;
					}
				}
			}

			break;
		// Cancels the press on any button the finger has left, so lifting elsewhere fires nothing.
		case MotionEvent.ACTION_MOVE:
			if (mLeftArrowButton.isEnabled() && mLeftArrowButton.isPressed()) {
				if (!mLeftArrowButton.ptInRect(x, y)) {
					mLeftArrowButton.setPressed(false);
				}
			}

			if (mRightArrowButton.isEnabled() && mRightArrowButton.isPressed()) {
				if (!mRightArrowButton.ptInRect(x, y)) {
					mRightArrowButton.setPressed(false);
				}
			}

			if (mLeftPanel.ptInRect(x, y) || mRightPanel.ptInRect(x, y)) {
				return true;
			}

			if (mDrawingState == 0) {
				for (int i = 0; i < mButtons.size(); i++) {
					if (mButtons.get(i).isPressed()
							&& !mButtons.get(i).ptInRect(x, y)) {
						mButtons.get(i).setPressed(false);
					}
				}
			} else if (mDrawingState == 1) {
				for (int i = 0; i < mLevelButtons.size(); i++) {
					if (mLevelButtons.get(i).isPressed()
							&& !mLevelButtons.get(i).ptInRect(x, y)) {
						mLevelButtons.get(i).setPressed(false);
					}
				}
			}

			break;
		}

		return false;
	}

	/**
	 * Synchronized, as is fling, so a frame and a scroll step never change the start position or
	 * page halfway through each other.
	 */
	public synchronized void drawGallery() {
		if (mDrawingState == 0) {
			// At rest only the three visible slots are drawn. During a fling every button is
			// drawn, so the ones sliding in or out show too.
			if (!mNowFling) {
				for (int i = mButtonStartPosition; i < mButtonStartPosition + 3; i++) {
					if (mButtons.size() > i) {
						mButtons.get(i).repaint();
					}
				}
			} else {
				for (int i = 0; i < mButtons.size(); i++) {
					mButtons.get(i).repaint();
				}
			}
		} else if (mDrawingState == 1) {
			int i;

			for (i = 0; i < mLevelButtons.size(); i++) {
				mLevelButtons.get(i).repaint();
			}

			// Draws the ten labels for the current page. A pressed button shows the white copy 30
			// entries later. For example, page 1, button 3 pressed draws mMessages[43], the white
			// "14", instead of the red mMessages[13].
			for (i = mMessageDrawingSection * 10; i < (mMessageDrawingSection * 10) + 10; i++) {
				if ((i - mMessageDrawingSection * 10 < 0)
						|| (i - mMessageDrawingSection * 10 > 9)) {
					int debugCode;
					debugCode = 0;
					Log.v("Error", debugCode + "");
				}

				if (mLevelButtons.get(i - mMessageDrawingSection * 10)
						.isPressed())
					mMessages.get(i + 30).repaint();
				else
					mMessages.get(i).repaint();
			}

		}

		mLeftPanel.repaint();
		mRightPanel.repaint();
		mLeftArrowButton.repaint();
		mRightArrowButton.repaint();
	}

	/**
	 * The four arrays are parallel: entry i gives a button's normal texture, pressed texture and
	 * listener, and its order in the row.
	 */
	public void initButtons() {
		String[] textureNormal = { "solitaire_01", "mahjong3d_01",
				"spider_01", "mahjong_01" };

		String[] texturePressed = { "solitaire_02", "mahjong3d_02",
				"spider_02", "mahjong_02" };

		OnGLButtonClickListener[] listeners = { mButtonListenerSolitaire,
				mButtonListenerMahjong3d, mButtonListenerSpider,
				mButtonListenerMahjong };

		int i = 0;

		for (i = 0; i < textureNormal.length; i++) {
			GLButton button = new GLButton();

			button.setDepth(GALLERY_DEPTH);
			button.setTextureKeyNormal(textureNormal[i]);
			button.setTextureKeyPressed(texturePressed[i]);
			// x = 98 + 250·i + 41·i, so each button sits one slot further right.
			button.setPositionToLeftTop(BUTTONS_X_START
					+ (BUTTONS_WIDTH * i) + BUTTONS_INTERVAL * i,
					BUTTONS_TOP, BUTTONS_WIDTH, BUTTONS_HEIGHT);
			button.setClickListener(listeners[i]);

			mButtons.add(button);
		}
	}

	/**
	 * The panels are 90 wide, from x 0 and x 934, and 486 high from y 114. The arrows are drawn
	 * over them. The panels get empty listeners because only their hit areas are needed.
	 */
	private void initArrows() {
		mLeftPanel = new GLButton();
		mLeftPanel.setDepth(CONTROL_PANEL_DEPTH);
		mLeftPanel.setTextureKeyNormal("left_bg");
		mLeftPanel.setPositionToLeftTop(0, 114, 90, 486);
		mLeftPanel.setClickListener(new OnGLButtonClickListener() {
			// Blank
			@Override
			public void onClickListener() {
			}
		});

		mRightPanel = new GLButton();
		mRightPanel.setDepth(CONTROL_PANEL_DEPTH);
		mRightPanel.setTextureKeyNormal("right_bg");
		mRightPanel.setPositionToLeftTop(934, 114, 90, 486);
		mRightPanel.setClickListener(new OnGLButtonClickListener() {
			// Blank
			@Override
			public void onClickListener() {
			}
		});

		mRightArrowButton = new GLButton();
		mRightArrowButton.setDepth(CONTROL_ARROW_DEPTH);
		mRightArrowButton.setTextureKeyNormal("right_direction_01");
		mRightArrowButton.setTextureKeyPressed("right_direction_02");
		mRightArrowButton.setTextureKeyDisabled("right_direction_03");
		mRightArrowButton.setPositionToLeftTop(958, 267, 49, 64);

		mLeftArrowButton = new GLButton();
		mLeftArrowButton.setDepth(CONTROL_ARROW_DEPTH);
		mLeftArrowButton.setTextureKeyNormal("left_direction_01");
		mLeftArrowButton.setTextureKeyPressed("left_direction_02");
		mLeftArrowButton.setTextureKeyDisabled("left_direction_03");
		mLeftArrowButton.setPositionToLeftTop(18, 267, 49, 64);
		// The row starts at slot 0, so there is nothing to scroll back to and the left arrow
		// begins disabled.
		mLeftArrowButton.setEnabled(false);

		mLeftArrowButton.setClickListener(new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				if (!mNowFling) {
					// The left arrow brings earlier content back, which matches a rightward swipe,
					// so it flings RIGHT. The right arrow below flings LEFT.
					fling(FLING_DIRECTION_RIGHT);
				}
			}
		});

		mRightArrowButton.setClickListener(new OnGLButtonClickListener() {
			@Override
			public void onClickListener() {
				if (!mNowFling) {
					fling(FLING_DIRECTION_LEFT);
				}
			}
		});
	}

	/**
	 * Queues a −291 x translation on every button, disables both arrows while they move, then
	 * starts all the animations. The listener goes on the last button only, so the start position
	 * moves once per fling.
	 */
	private static void flingLeft() {
		KDAnimation animation;
		int i;

		for (i = 0; i < mButtons.size(); i++) {
			animation = new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation.setDuration(150);
			animation.setParameters(
					mButtons.get(i).getPosition().x,
					mButtons.get(i).getPosition().x - BUTTONS_WIDTH
							- BUTTONS_INTERVAL, mButtons.get(i).getPosition().y,
					mButtons.get(i).getPosition().y);

			mButtons.get(i).addAnimation(animation);
		}

		mNowFling = true;

		mLeftArrowButton.setEnabled(false);
		mRightArrowButton.setEnabled(false);

		// This is set before runAnimation, so the listener is in place when the animation
		// finishes.
		mButtons.get(mButtons.size() - 1).setAnimationListener(
				new KDAnimationListener() {
					public void animationStart(GLSprite plane) {
					}

					public void animationEnd(GLSprite plane) {
						mNowFling = false;
						mButtonStartPosition = mButtonStartPosition + 1;

						// After the move, the right arrow stays on only if more buttons lie beyond
						// the visible three. With four buttons, start 1 = size − 3 turns it off.
						if (mButtonStartPosition == mButtons.size() - 3) {
							mRightArrowButton.setEnabled(false);
						} else {
							mRightArrowButton.setEnabled(true);
						}

						mLeftArrowButton.setEnabled(true);
					}
				});

		for (i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).runAnimation();
		}
	}

	/**
	 * Mirror of flingLeft: every button moves +291, and the end listener decrements the start
	 * position and turns the left arrow off at 0.
	 */
	private static void flingRight() {
		KDAnimation animation;
		int i;

		for (i = 0; i < mButtons.size(); i++) {
			animation = new KDAnimation();
			animation.setType(KDAnimation.ANIMATION_TRANSLATE);
			animation.setDuration(150);
			animation.setParameters(
					mButtons.get(i).getPosition().x, mButtons.get(i)
							.getPosition().x
							+ BUTTONS_WIDTH + BUTTONS_INTERVAL, mButtons.get(i)
							.getPosition().y, mButtons.get(i).getPosition().y);

			mButtons.get(i).addAnimation(animation);
		}

		mNowFling = true;

		mLeftArrowButton.setEnabled(false);
		mRightArrowButton.setEnabled(false);

		mButtons.get(mButtons.size() - 1).setAnimationListener(
				new KDAnimationListener() {
					public void animationStart(GLSprite plane) {
					}

					public void animationEnd(GLSprite plane) {
						mNowFling = false;
						mButtonStartPosition = mButtonStartPosition - 1;

						if (mButtonStartPosition == 0) {
							mLeftArrowButton.setEnabled(false);
						} else {
							mLeftArrowButton.setEnabled(true);
						}

						mRightArrowButton.setEnabled(true);
					}
				});

		for (i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).runAnimation();
		}
	}

	/**
	 * Switches to the level screen at page 0. The right arrow is enabled because pages 1 and 2
	 * follow, and the left arrow is disabled.
	 */
	public void displaySimpleMahjongLevels() {
		mDrawingState = 1;
		mMessageDrawingSection = 0;
		mEngine.changeExitToBack();

		mRightArrowButton.setEnabled(true);
		mLeftArrowButton.setEnabled(false);
	}

	/**
	 * Builds ten reusable level buttons in a 5×2 grid, plus the sixty labels. Which levels the
	 * buttons stand for depends on the current page.
	 */
	public void initSimpleLevelButtons() {
		mLevelButtons = new Vector<GLButton>();
		mMessages = new Vector<GLMessageObject>();

		int i = 0;

		float xStart = 197;
		float yStart = 200;
		float width = 87;
		float height = 107;
		float xInterval = 56;
		float yInterval = 50;

		for (i = 0; i < 10; i++) {
			GLButton button = new GLButton();

			button.setDepth(GALLERY_DEPTH);
			button.setTextureKeyNormal("level_01");
			button.setTextureKeyPressed("level_02");
			// Column i%5 and row i/5, with steps of 143 across and 157 down. For example, button 7
			// is at column 2, row 1: x = 2·143 + 197 = 483, y = 157 + 200 = 357.
			button.setPositionToLeftTop(i % 5 * (width + xInterval) + xStart, i
					/ 5 * (height + yInterval) + yStart, width, height);
			final int number = i;

			button.setClickListener(new OnGLButtonClickListener() {
				@Override
				public void onClickListener() {
					// The level index starts at 0 while its label starts at 1. For example, button
					// 3 on page 2 sets level 23, under the label "24".
					SimpleLevelManager.setLevel(number
							+ mMessageDrawingSection * 10);
					mEngine.startMahjongSimple();
				}
			});

			mLevelButtons.add(button);
		}

		for (i = 0; i < 30; i++) {
			GLMessageObject message = new GLMessageObject();

			message.setDepth(GALLERY_DEPTH + 0.01f);
			message.setLabel((i + 1) + "", Color.rgb(189, 18, 18), 50, true);
			// The row uses (i/5)%2, so every page of ten repeats the same two rows. Each label is
			// centred on its button and shifted down 15. For example, label 12 is at column 2, row
			// 0: x = 286 + 197 + 43.5 = 526.5, y = 200 + 53.5 + 15 = 268.5.
			message.setPositionToCenterMiddleWithOriginalSize(
					i % 5 * (width + xInterval) + xStart + 0.5f * width, i / 5
							% 2 * (height + yInterval) + yStart + 0.5f * height
							+ 15);

			mMessages.add(message);
		}

		for (i = 0; i < 30; i++) {
			GLMessageObject message = new GLMessageObject();

			message.setDepth(GALLERY_DEPTH + 0.01f);
			message.setLabel((i + 1) + "", Color.WHITE, 50, true);
			message.setPositionToCenterMiddleWithOriginalSize(
					i % 5 * (width + xInterval) + xStart + 0.5f * width, i / 5
							% 2 * (height + yInterval) + yStart + 0.5f * height
							+ 15);

			mMessages.add(message);
		}

	}

	/**
	 * Returns to the game row. The level screen changed the arrows' enabled state, so both are set
	 * again from the saved start position.
	 */
	public void backProcess() {
		mDrawingState = 0;

		if (mButtonStartPosition == 0) {
			mLeftArrowButton.setEnabled(false);
		} else {
			mLeftArrowButton.setEnabled(true);
		}

		if (mButtonStartPosition == mButtons.size() - 3) {
			mRightArrowButton.setEnabled(false);
		} else {
			mRightArrowButton.setEnabled(true);
		}
	}

	/**
	 * Entry point for a swipe from outside the gallery. fling chooses between scrolling the row
	 * and paging the levels from the current screen.
	 */
	public static void leftSwipe() {
		// A swipe can come while the first start screen loads, before there is a gallery to scroll.
		if (!mNowFling && mButtons != null) {
			fling(FLING_DIRECTION_LEFT);
		}
	}

	/**
	 * Same guard against a running fling as leftSwipe; the level screen treats this as a page
	 * back.
	 */
	public static void rightSwipe() {
		if (!mNowFling) {
			fling(FLING_DIRECTION_RIGHT);
		}
	}
}
