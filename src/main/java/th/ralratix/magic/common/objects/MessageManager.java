/*
 * Holds on-screen text messages, draws them in list order and lets the user drag one with a touch
 * gesture. touchStart picks the first message whose area contains the point and remembers its
 * index. touchMove only reports whether a drag is under way. touchStop moves the chosen message by
 * the whole start-to-end offset and clears the choice.
 */
package th.ralratix.magic.common.objects;

import java.util.Vector;

import org.bririno.opengl.globjects.GLMessageObject;

import th.ralratix.magic.mahjong.simple.SimpleMahjongRenderEngine;
import th.ralratix.solitairemahjongvisionpack.Constants;

public class MessageManager
{
	public Vector<GLMessageObject> mMessages;
	private int mCurrentMovedMessageNumber = -1;
	private boolean messageRemoved = false;
	
	public MessageManager(SimpleMahjongRenderEngine mahjongRenderEngine)
	{
		mMessages = new Vector<GLMessageObject>();
	}
	
	public void clearAllMessages()
	{
		mMessages.removeAllElements();
	}
	
	public void createNewMessage(String message, int color, int fontSize, boolean useShadow)
	{
		GLMessageObject newMessage = new GLMessageObject();		
		// Depth grows with the count, so layering follows creation order: with two messages
		// present the new one gets the start depth plus three steps. After clearAllMessages the
		// count starts again from zero.
		newMessage.setDepth(Constants.Z_MESSAGE_DEPTH_START + (mMessages.size()+1) * Constants.Z_MESSAGE_DEPTH_STEP);		
		newMessage.setLabel(message , color, fontSize, useShadow);
		mMessages.add(newMessage);
	}	
	
	public void drawMessage() 
	{
		for( int i = 0 ; i < mMessages.size() ; i++ )
		{
			mMessages.get(i).repaint();
		}
	}
	
	private int getSelectedMessageNumber(float x, float y) 
	{
		for( int i = 0 ; i < mMessages.size() ; i++ )
		{
			if( mMessages.get(i).checkTapOnMe(x, y) == true )
				return i;
		}
		
		return -1;
	}
	
	public boolean touchStart(float x, float y)
	{
		messageRemoved = false;
		
		boolean retval = false;
		int selectedMessageNumber = getSelectedMessageNumber(x,y);
		
		if( selectedMessageNumber != -1 )
		{
			// The index is only meaningful while the list is unchanged between touchStart and
			// touchStop.
			mCurrentMovedMessageNumber = selectedMessageNumber;
			retval = true;
		}
		
		return retval;
	}	
	
	public boolean touchMove(float fromX, float fromY, float toX, float toY)
	{
		if( mCurrentMovedMessageNumber != -1 )
			return true;
		else
			return false;
	}	
	
	/*
	 * return : true if a message is moved.
	 * 			false if a message is not moved.
	 * 	
	 */
	public boolean touchStop(float fromX, float fromY, float toX, float toY)
	{
		boolean retval = false;
		
		if( mCurrentMovedMessageNumber != -1 )
		{
			// The message moves once, on release, by the total offset: dragging from (10,20) to
			// (40,25) moves it by (30,5). Nothing moves during the drag.
			mMessages.get(mCurrentMovedMessageNumber).move(toX - fromX, toY - fromY);
			mCurrentMovedMessageNumber = -1;
			retval = true;
		}
		else if( messageRemoved == true )
		{
			messageRemoved = false;
			retval = true;
		}
		
		return retval;
	}
}
