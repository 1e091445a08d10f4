/*
 * Holds one text message's string, size, center position, color and shadow flag.
 */
package th.ralratix.magic.common.objects;

public class MessageInfo
{
	public String mMessageString = null;
	public int mTextSize = 0;
	public float mCenterPosX = 0.0f;
	public float mCenterPosY = 0.0f;
	public int mColor = 0;
	public boolean mMessageShadowing = false;
}
