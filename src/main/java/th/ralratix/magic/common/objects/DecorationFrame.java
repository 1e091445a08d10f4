/*
 * Decoration sprite that shows a frame texture when activated and a blank one otherwise,
 * remembering which.
 */
package th.ralratix.magic.common.objects;

public class DecorationFrame extends DecorationObject
{
	private boolean mActivated = false;	
	
	public DecorationFrame()
	{
		super();
	}

	public void activate()
	{
		mActivated = true;
		setTextureKey("items_frame");
	}
	
	public void deActivate()
	{
		mActivated = false;
		setTextureKey("blank");
	}
	
	public boolean isActivated()
	{
		return mActivated;
	}
}
