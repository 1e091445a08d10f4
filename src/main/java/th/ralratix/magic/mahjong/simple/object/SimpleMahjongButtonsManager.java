/*
 * Builds and drives the game's on-screen buttons: a menu button, hint and undo buttons, and a
 * slide-in popup of five menu buttons, forwarding clicks to SimpleMahjongRenderEngine. initialize
 * must run before touches or drawing, since it creates every sprite the other methods read. The
 * menu button toggles the popup through showPopupButtons and hidePopupButtons, which slide the
 * popup background, its buttons and the menu button sideways together and set mAnimating, which
 * blocks onTouchProcess until the animations end. drawButtons draws the popup and a full-screen
 * overlay only while mPopUpAppeared is true.
 */
package th.ralratix.magic.mahjong.simple.object;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.GLSprite;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

import android.view.MotionEvent;

import th.ralratix.magic.mahjong.simple.SimpleMahjongRenderEngine;
import th.ralratix.magic.solitaire.engines.SolitaireMainEngine;

public class SimpleMahjongButtonsManager {
	/**
	 * Depths handed to setDepth; the popup buttons sit one step higher, at 0.91, than the popup
	 * background and menu button at 0.9.
	 */
	private final float MENU_BUTTON_ZDEPTH = 0.9f;
	private final float POPUP_BG_ZDEPTH = 0.9f;
	private final float POPUP_BUTTONS_ZDEPTH = 0.91f;
	private final float TRANS_BG_DEPTH = 0.80f;
	private final float MENU_BUTTON_WIDTH = 119;
	private final float MENU_BUTTON_HEIGHT = 45;
	private final float MENU_BUTTON_HEIGHT_EXTEND = 68;   // 45+23
	private final float POPUP_MENU_WIDTH = 181;
	private final float POPUP_MENU_HEIGHT = 45;
	/**
	 * The popup slides sideways by this width when shown or hidden, e.g. the background's x goes
	 * from 1024 to 815.
	 */
	private final float POPUP_WINDOW_WIDTH = 209;
	private final float POPUP_WINDOW_HEIGHT = 322;
	
	/**
	 * Popup buttons in creation order: 0 new game, 1 restart, 2 settings, 3 help, 4 main menu; the
	 * restart accessors rely on index 1.
	 */
	private Vector<GLButton> mInButtons;
	/**
	 * Buttons in creation order: 0 menu, 1 hint, 2 undo; the touch and draw loops start at 1
	 * because the menu button is handled on its own through mMenuButton.
	 */
	private Vector<GLButton> mOutButtons;
	
	private SimpleMahjongRenderEngine mEngine;
	
	private GLButton mMenuButton;
	private GLSprite mPopupBg;
	/**
	 * Full 1024x625 overlay, drawn only while the popup is shown.
	 */
	private GLSprite mTouchSprite;
	/**
	 * True while a slide runs; onTouchProcess swallows every touch meanwhile.
	 */
	private boolean mAnimating;
	/**
	 * Set true as soon as the popup starts sliding in and false only after it has fully slid out,
	 * so the popup is drawn through both slides.
	 */
	private boolean mPopUpAppeared;
	/**
	 * Counts popup-button slide-out animations that have finished; hidePopupButtons clears the
	 * animating flags when it reaches the button count.
	 */
	private int mAnimationCounter;
	
	public SimpleMahjongButtonsManager(SimpleMahjongRenderEngine engine){
		mInButtons = new Vector<GLButton>();
		mOutButtons = new Vector<GLButton>();
		mAnimating = false;
		mPopUpAppeared = false;
		mAnimationCounter = 0;
		
		mEngine = engine;
	}
	
	public GLButton getButton(int location){
		return mInButtons.get(location);
	}

	public boolean isAnimating(){
		return mAnimating;
	}
	
	public boolean isPopUpAppeared(){
		return mPopUpAppeared;
	}
	
	public int getButtonsNum(){
		return mInButtons.size();
	}
	
	public void initialize(){
		mPopUpAppeared = false;
		// Out buttons must exist before the popup buttons, because initializePopupButtons disables
		// the undo button through mOutButtons index 2.
		initializeOutButtons();
		mTouchSprite = new GLSprite();
		mTouchSprite.setDepth(TRANS_BG_DEPTH);
		mTouchSprite.setTextureKey("trans_bg");
		mTouchSprite.setPositionToLeftTop(0, 0, 1024, 625);
		
		initializePopupButtons();
	}
	
	private void initializeOutButtons(){
		mMenuButton = new GLButton();
		mMenuButton.setDepth(MENU_BUTTON_ZDEPTH);
		mMenuButton.setTextureKeyNormal("mahjong3d_menu_button");
		mMenuButton.setTextureKeyPressed("mahjong3d_menu_button_select");
		// The extended height reaches from 547 down to 615, near the bottom of the 625-high
		// overlay.
		mMenuButton.setPositionToLeftTop(895, 547, MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT_EXTEND);
		mMenuButton.setClickListener(new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				// The same click opens or closes the popup, chosen by mPopUpAppeared.
				if(mPopUpAppeared==false){
					showPopupButtons();
				}else{
					hidePopupButtons();
				}
			}
		});
		mOutButtons.add(mMenuButton);
		GLButton hintButton = new GLButton();
		hintButton.setDepth(0.88f);
		hintButton.setTextureKeyNormal("rivers_hint_button");
		hintButton.setTextureKeyPressed("rivers_hint_button_pressed");
		hintButton.setTextureKeyDisabled("rivers_hint_button_pressed");
		hintButton.setPositionToLeftTop(895, 482, MENU_BUTTON_WIDTH, 56);
		hintButton.setClickListener(new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				
				mEngine.processHint();
			}
		});
		mOutButtons.add(hintButton);
		
		GLButton undoButton = new GLButton();
		undoButton.setDepth(0.88f);
		undoButton.setTextureKeyNormal("mahjong3d_menu_undo_01");
		undoButton.setTextureKeyPressed("mahjong3d_menu_undo_02");
		undoButton.setTextureKeyDisabled("mahjong3d_menu_undo_03");
		undoButton.setPositionToLeftTop(895, 417, MENU_BUTTON_WIDTH, MENU_BUTTON_HEIGHT);
		undoButton.setClickListener(new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				
				mEngine.undo();
			}
		});
		// Undo stays disabled until setUndoButtonEnable is called.
		undoButton.setEnabled(false);
		mOutButtons.add(undoButton);
	}
	
	/**
	 * Moves the menu button, popup background and every popup button left, so each x drops by 209
	 * over a duration of 100. mPopUpAppeared is set first so drawButtons shows the popup while it
	 * slides in.
	 */
	private void showPopupButtons(){
		float transAmount = POPUP_WINDOW_WIDTH;
		int transDuration = 100;
		
		mPopUpAppeared = true;
		KDAnimation m1 = new KDAnimation();
		m1.setType(KDAnimation.ANIMATION_TRANSLATE);
		m1.setDuration(transDuration);
		m1.setParameters(mMenuButton.getPosition().x, mMenuButton.getPosition().x - transAmount, mMenuButton.getPosition().y, mMenuButton.getPosition().y);
		mMenuButton.addAnimation(m1);
		mMenuButton.runAnimation();
		mAnimating = true;
		// Here only the menu button's end callback clears mAnimating; it also swaps in the
		// back-button textures.
		mMenuButton.setAnimationListener(new KDAnimationListener() {
			
			@Override
			public void animationStart(GLSprite target) {	
			}
			
			@Override
			public void animationEnd(GLSprite target) {
				mMenuButton.setDepth(MENU_BUTTON_ZDEPTH);
				mMenuButton.setTextureKeyNormal("mahjong3d_menu_back_button");
				mMenuButton.setTextureKeyPressed("mahjong3d_menu_back_button_select");
				mAnimating = false;
			}
		});
		
		KDAnimation m2 = new KDAnimation();
		m2.setType(KDAnimation.ANIMATION_TRANSLATE);
		m2.setDuration(transDuration);
		m2.setParameters(mPopupBg.getPosition().x, mPopupBg.getPosition().x - transAmount, mPopupBg.getPosition().y, mPopupBg.getPosition().y);
		mPopupBg.addAnimation(m2);
		mPopupBg.runAnimation();
		
		for(int i = 0 ; i < mInButtons.size(); i++){
			KDAnimation a = new KDAnimation();
			a.setType(KDAnimation.ANIMATION_TRANSLATE);
			a.setDuration(transDuration);
			a.setParameters(mInButtons.get(i).getPosition().x, mInButtons.get(i).getPosition().x - transAmount, mInButtons.get(i).getPosition().y, mInButtons.get(i).getPosition().y);
			mInButtons.get(i).addAnimation(a);
			mInButtons.get(i).runAnimation();
		}
	
	}
	
	/**
	 * Mirrors showPopupButtons, moving everything right by 209. Here mAnimating and mPopUpAppeared
	 * are cleared by the popup buttons' end callbacks once all of them have fired, not by the menu
	 * button's callback.
	 */
	public void hidePopupButtons(){
		float transAmount = POPUP_WINDOW_WIDTH;
		int transDuration = 100;

		KDAnimation m1 = new KDAnimation();
		m1.setType(KDAnimation.ANIMATION_TRANSLATE);
		m1.setDuration(transDuration);
		m1.setParameters(mMenuButton.getPosition().x, mMenuButton.getPosition().x + transAmount, mMenuButton.getPosition().y, mMenuButton.getPosition().y);
		mMenuButton.addAnimation(m1);
		mMenuButton.runAnimation();
		mAnimating = true;
		mMenuButton.setAnimationListener(new KDAnimationListener() {
			
			@Override
			public void animationStart(GLSprite target) {		
			}
			
			@Override
			public void animationEnd(GLSprite target) {
				mMenuButton.setTextureKeyNormal("mahjong3d_menu_button");
				mMenuButton.setTextureKeyPressed("mahjong3d_menu_button_select");
			}
		});
		
		KDAnimation m2 = new KDAnimation();
		m2.setType(KDAnimation.ANIMATION_TRANSLATE);
		m2.setDuration(transDuration);
		m2.setParameters(mPopupBg.getPosition().x, mPopupBg.getPosition().x + transAmount, mPopupBg.getPosition().y, mPopupBg.getPosition().y);
		mPopupBg.addAnimation(m2);
		mPopupBg.runAnimation();
		
		for(int i = 0 ; i < mInButtons.size(); i++){
			KDAnimation a = new KDAnimation();
			a.setType(KDAnimation.ANIMATION_TRANSLATE);
			a.setDuration(transDuration);
			a.setParameters(mInButtons.get(i).getPosition().x, mInButtons.get(i).getPosition().x + transAmount, mInButtons.get(i).getPosition().y, mInButtons.get(i).getPosition().y);
			mInButtons.get(i).addAnimation(a);
			mInButtons.get(i).runAnimation();
			
			// Each popup button reports its end; with five buttons the fifth call clears both
			// flags and resets the counter for the next hide.
			mInButtons.get(i).setAnimationListener(new KDAnimationListener() {
				
				@Override
				public void animationStart(GLSprite target) {
				
				}
				
				@Override
				public void animationEnd(GLSprite target) {
					mAnimationCounter++;
					if(mAnimationCounter == mInButtons.size()){
						mPopUpAppeared = false;
						mAnimating=false;
						mAnimationCounter = 0;
					}
				}
			});
		}
		
		
	}
	
	private void initializePopupButtons(){
		mPopupBg = new GLSprite();
		mPopupBg.setDepth(POPUP_BG_ZDEPTH);
		mPopupBg.setTextureKey("mahjong3d_menu_bg");
		// Starts at x=1024, the right edge of the 1024-wide overlay, and slides in from there.
		mPopupBg.setPositionToLeftTop(1024, 293, POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);
		
		// Three keys per button, in the order normal, pressed, disabled; button i reads indices
		// 3i, 3i+1, 3i+2, e.g. restart (i=1) uses 3, 4 and 5.
		String[] textures = {"mahjong3d_menu_new_01", 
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
							 "mahjong3d_menu_main_03"
		};
		
		OnGLButtonClickListener listener_new_game = new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				
				mEngine.startNewGame(true);
				
				hidePopupButtons();
			}
		};
		
		OnGLButtonClickListener listener_restart_game = new OnGLButtonClickListener() {
			
			@Override
			public void onClickListener() {
				mEngine.restartCurrentGame();
				
				hidePopupButtons();
			}
		};
		
		// Main menu and settings leave the popup open; only new game, restart and help hide it.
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
				hidePopupButtons();
				mEngine.showHelp();
			}
		};
		
		// Order must match the texture triples: new, restart, option, help, main.
		OnGLButtonClickListener listeners[] = {listener_new_game,
											   listener_restart_game,
											   listener_setting,
											   listener_help,
											   listener_main_menu};
		
		// Buttons stack 50 apart with tops 326, 376, 426, 476, 526, all at left 1038, 14 right of
		// the background's edge.
		for (int i = 0; i < 5; ++i) {
			addButton(textures[3 * i], 
					  textures[3 * i + 1], 
					  textures[3 * i + 2], 
					  POPUP_BUTTONS_ZDEPTH, 
					  1038, 
					  326 + 50f * i, 
					  POPUP_MENU_WIDTH, 
					  POPUP_MENU_HEIGHT, 
					  null, 
					  null, 
					  listeners[i]);
		}
		// Restart and undo both start disabled.
		mInButtons.get(1).setEnabled(false);
		mOutButtons.get(2).setEnabled(false);
	}

	/**
	 * Appends to mInButtons, so the new button's index is the current count. The animation and its
	 * listener may be null, and the animation is run only when one is given.
	 */
	public void addButton(String buttonNormalKey,
						  String buttonPressedKey,
						  String DisabledKey,
						  float zDepth,
						  float left,
						  float top,
						  float width,
						  float height,
						  KDAnimation animation,
						  KDAnimationListener animlistener,
						  OnGLButtonClickListener listener){
		
		GLButton button = new GLButton();
		button.setDepth(zDepth);
		button.setTextureKeyNormal(buttonNormalKey);
		button.setTextureKeyPressed(buttonPressedKey);
		button.setTextureKeyDisabled(DisabledKey);
		button.setPositionToLeftTop(left, top, width, height);
		button.setClickListener(listener);
		button.addAnimation(animation);
		button.setAnimationListener(animlistener);
		if(animation!=null)
			button.runAnimation();
		
		mInButtons.add(button);
	}
	
	/**
	 * Shifts later buttons down, which changes which button the index-1 restart accessors reach.
	 */
	public void removeButton(int location){
		mInButtons.remove(location);
	}
	
	/**
	 * Returns true when a button takes the touch, and swallows every touch while animating. Down
	 * presses the first enabled button under the point, trying hint and undo (only while the popup
	 * is hidden), then menu, then popup buttons. Up fires the pressed button's listener if the
	 * point is still inside and SolitaireMainEngine.mActionDisabled is false. Move releases a
	 * button dragged off it.
	 */
	public boolean onTouchProcess(float x, float y, int action){
		
		if(mAnimating==true){
			return true;
		}else{
			switch(action){
			case MotionEvent.ACTION_UP:
			{
				if(mPopUpAppeared==false){
					// Hint and undo accept touches only while the popup is hidden.
					for(int i=1;i<mOutButtons.size();i++){
						if(mOutButtons.get(i).isEnabled()==true){
							if(mOutButtons.get(i).ptInRect(x, y) && mOutButtons.get(i).isPressed() == true){
								mOutButtons.get(i).setPressed(false);
								// The press is cleared even when actions are disabled, so that
								// click is dropped rather than deferred.
								if(mOutButtons.get(i).getClickListener()!=null && SolitaireMainEngine.mActionDisabled == false)
									mOutButtons.get(i).getClickListener().onClickListener();
								return true;
							}
						}
					}
				}
				
				if(mMenuButton.isEnabled()==true){
					if(mMenuButton.ptInRect(x, y) && mMenuButton.isPressed() == true){
						// The menu button keeps its pressed state when actions are disabled, yet
						// the touch is still reported as handled.
						if(SolitaireMainEngine.mActionDisabled == false){
							mMenuButton.setPressed(false);
							mMenuButton.getClickListener().onClickListener();	
						}
						return true;
					}
				}
				for(int i = 0; i < mInButtons.size(); i++){
					if(mInButtons.get(i).isEnabled() == true){
						if(mInButtons.get(i).ptInRect(x, y) && mInButtons.get(i).isPressed() == true){
							mInButtons.get(i).setPressed(false);
							if(mInButtons.get(i).getClickListener()!=null && SolitaireMainEngine.mActionDisabled == false)
								mInButtons.get(i).getClickListener().onClickListener();
							return true;
						}						
					}
				}
				break;
			}
			case MotionEvent.ACTION_DOWN:
			{
				if(mPopUpAppeared==false){
					for(int i=1;i<mOutButtons.size();i++){
						if(mOutButtons.get(i).isEnabled()==true){
							if(mOutButtons.get(i).ptInRect(x, y)){
								mOutButtons.get(i).setPressed(true);
								return true;
							}else{
								mOutButtons.get(i).setPressed(false);
							}
						}
					}
				}
				
				if(mMenuButton.isEnabled()==true){
					if(mMenuButton.ptInRect(x, y)){
						mMenuButton.setPressed(true);
						return true;
					}else{
						mMenuButton.setPressed(false);
					}
				}
				for(int i = 0; i < mInButtons.size(); i++){
					if(mInButtons.get(i).isEnabled() == true){
						if(mInButtons.get(i).ptInRect(x, y)){
							mInButtons.get(i).setPressed(true);
							return true;
						}else{
							
							mInButtons.get(i).setPressed(false);						
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{				
				if(mPopUpAppeared==false){
					for(int i=1;i<mOutButtons.size();i++){
						if(mOutButtons.get(i).isEnabled()==true){
							if(mOutButtons.get(i).isPressed() == true){
								// Dragging off a hint, undo or popup button returns false, while
								// the menu button returns true whenever it is pressed, whether or
								// not the point has left it.
								if(!mOutButtons.get(i).ptInRect(x, y)){
									mOutButtons.get(i).setPressed(false);
									return false;								
								}
							}
						}
					}
				}
				
				if(mMenuButton.isEnabled() == true){
					if(mMenuButton.isPressed() == true){
						if(!mMenuButton.ptInRect(x, y)){
							mMenuButton.setPressed(false);
						}
						return true;
					}
				}
				for(int i = 0; i < mInButtons.size(); i++){
					if(mInButtons.get(i).isEnabled() == true){
						if(mInButtons.get(i).isPressed() == true){
							if(!mInButtons.get(i).ptInRect(x, y)){
								mInButtons.get(i).setPressed(false);
								return false;
							}						
						}
					}
				}
				break;
			}
			default:
				break;
			}
			// Reached when no button took the touch, so an open popup still consumes it.
			return mPopUpAppeared;
		}
		
	}
	
	/**
	 * Draws hint and undo, then the overlay, then the menu button, then the popup. Index 0 is
	 * skipped because the menu button is drawn after the overlay.
	 */
	public void drawButtons(){
		for(int i=1;i<mOutButtons.size();i++){
			mOutButtons.get(i).repaint();
		}
		if(mPopUpAppeared==true){
			mTouchSprite.repaint();
		}	
		mMenuButton.repaint();
		
		if(mPopUpAppeared==true){
			mPopupBg.repaint();
			for(int i = 0; i < mInButtons.size(); i++){
				mInButtons.get(i).repaint();
			}				
		}
	}
	
	
	/**
	 * Index 2 of mOutButtons is the undo button and index 1 the hint button, as built in
	 * initializeOutButtons.
	 */
	public boolean getUndoButtonEnabledState() {
		return mOutButtons.get(2).isEnabled();
	}

	/**
	 * Index 1 of mInButtons is the restart button.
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
	
	public void setHintButtonEnable() {
		mOutButtons.get(1).setEnabled(true);
	}
	
	public void setHintButtonDisable() {
		mOutButtons.get(1).setEnabled(false);
	}
}
