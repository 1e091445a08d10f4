/*
 * Tracks only the top card of a foundation pile; removeFirstCard steps it down to the next lower
 * number of the same suit, or to null once number 0 is removed.
 */
package th.ralratix.magic.solitaire.objects;

public class ResultCards
{
	private CardObject mTopCard;

	public ResultCards()
	{
		mTopCard = null;
	}
	
	public void setTopCard(int serialNumber)
	{
		mTopCard = new CardObject(serialNumber);
	}
	
	public CardObject getTopCard()
	{
		return mTopCard;
	}
	
	public void removeFirstCard()
	{
		if(mTopCard != null)
		{
			if(mTopCard.getNumber() > 0)
			{
				mTopCard = new CardObject(mTopCard.getSuitType(),mTopCard.getNumber() - 1);
			}
			else
				mTopCard = null;
		}
	}

}
