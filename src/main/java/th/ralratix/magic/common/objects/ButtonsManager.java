/*
 * Keeps an ordered list of GL buttons, builds them from texture keys and layout values, draws them
 * in list order and turns touch events into presses and clicks. ACTION_DOWN marks the first
 * enabled button under the point as pressed. ACTION_MOVE cancels that press once the point leaves
 * the button. ACTION_UP fires the click listener only for an enabled button that is under the
 * point and still pressed. getButton and removeButton take positions in the list, so removing a
 * button shifts the index of every later one.
 */
package th.ralratix.magic.common.objects;

import android.util.Log;
import android.view.MotionEvent;

import java.util.Vector;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLButton;
import org.bririno.opengl.globjects.OnGLButtonClickListener;

public class ButtonsManager
{
	private Vector<GLButton> mPopButtons;
	
	public ButtonsManager()
	{
		mPopButtons = new Vector<GLButton>();
	}
	
	public GLButton getButton(int location)
	{
		return mPopButtons.get(location);
	}
	
	public int getButtonsNum()
	{
		return mPopButtons.size();
	}
	
	/**
	 * Sets both texture keys, the depth and the left-top rectangle, then attaches the click and
	 * animation listeners. A given animation starts at once. The button is appended, so it is
	 * drawn last and hit-tested last.
	 */
	public void addButton(String buttonNormal, String buttonPressed,
			float depth, float left, float top, float width, float height,
			KDAnimation animation, KDAnimationListener animlistener,
			OnGLButtonClickListener listener)
	{
		GLButton newButton = new GLButton();
		newButton.setDepth(depth);
		newButton.setTextureKeyNormal(buttonNormal);
		Log.e("Button", buttonNormal);
		newButton.setTextureKeyPressed(buttonPressed);
		newButton.setPositionToLeftTop(left, top, width, height);
		newButton.setClickListener(listener);
		newButton.addAnimation(animation);
		newButton.setAnimationListener(animlistener);
		
		if( animation != null )
			newButton.runAnimation();
		
		mPopButtons.add(newButton);
	}

	public void removeButton(int location)
	{
		mPopButtons.remove(location);
	}
	
	/**
	 * Returns true only when a press lands on a button on DOWN, or a click fires on UP; MOVE and
	 * any other action return false.
	 */
	public boolean onTouchProcess(float x, float y, int actionEvent)
	{
		switch( actionEvent )
		{
		case MotionEvent.ACTION_DOWN:
			
			// Earlier buttons win: the loop stops at the first hit, and only enabled buttons
			// checked before it are unpressed, so later buttons keep any press they had.
			for( int i = 0 ; i < mPopButtons.size() ; i++ )
			{
				if(mPopButtons.get(i).isEnabled() == false )
					continue;
				
				if( mPopButtons.get(i).ptInRect(x, y) == true )
				{
					mPopButtons.get(i).setPressed(true);
					return true;
				}
				
				mPopButtons.get(i).setPressed(false);
			}
			
			break;
		case MotionEvent.ACTION_MOVE:

			for( int i = 0 ; i < mPopButtons.size() ; i++ )
			{
				if(mPopButtons.get(i).isEnabled() == false )
					continue;
				
				if( mPopButtons.get(i).isPressed() == false )
					continue;
				
				// Leaving the pressed button cancels the press, so a later UP on it will not
				// click; only the first such button is handled per event.
				if( mPopButtons.get(i).ptInRect(x, y) == false )
				{
					mPopButtons.get(i).setPressed(false);
					return false;
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
			
			for( int i = 0 ; i < mPopButtons.size() ; i++ )
			{
				if(mPopButtons.get(i).isEnabled() == false )
					continue;
				
				if( mPopButtons.get(i).ptInRect(x, y) == false )
					continue;
				
				// A press must survive from DOWN, so a finger that slides onto a button and lifts
				// there does not click it.
				if( mPopButtons.get(i).isPressed() == true )
				{
					mPopButtons.get(i).setPressed(false);
					
					if(mPopButtons.get(i).getClickListener()!=null)
						mPopButtons.get(i).getClickListener().onClickListener();
					
					return true;
				}
			}
			
			break;
		}
		
		return false;
	}
	
	public void drawButtons()
	{
		for( int i = 0 ; i < mPopButtons.size() ; i++ )
		{
			mPopButtons.get(i).repaint();
		}
	}
}
