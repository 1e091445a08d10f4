/*
 * Holds the placement rules: the colour of a suit, whether a card may go on a tableau card or an
 * empty tableau slot, and whether it may go on a result pile. A tableau card needs the opposite
 * colour and a number one lower. A result card needs the same suit and a number one higher.
 */
package th.ralratix.magic.solitaire.engines;

import th.ralratix.magic.solitaire.objects.CardObject;

public class SolitaireLogicEngine
{
	public static final int SUIT_COLOR_RED = 0;
	public static final int SUIT_COLOR_BLACK = 1;
	
	public int getColor(int suitType)
	{
		// suit types 2 and 3 are red
		if (suitType != CardObject.SUIT_DIAMOND && suitType != CardObject.SUIT_HEART)
		{
			return SUIT_COLOR_BLACK;
		}
		else
		{
			return SUIT_COLOR_RED;
		}
	}
	
	public boolean suitColorIsDifferent(int suitType1, int suitType2)
	{
		return (getColor(suitType1) != getColor(suitType2));
	}
	
	public boolean matching(CardObject cardOrg, CardObject cardNew)
	{
		boolean isMatch = true;
		
		if (cardOrg == null) //empty slot
		{
			// An empty tableau slot takes only a card numbered 12.
			if (cardNew.getNumber() != 12)
			{
				return false;
			}
		}
		else
		{
			// A black 6 on a red 7 matches, but a red 6 or a black 5 does not.
			if ((!suitColorIsDifferent(cardOrg.getSuitType(), cardNew.getSuitType()))
					|| (cardNew.getNumber() != cardOrg.getNumber() - 1))
			{
				isMatch = false;
			}
		}
		return isMatch;
	}
	
	
	public boolean matchingInResult(CardObject cardOrg, CardObject cardNew)
	{
		// An empty result pile takes only a card numbered 0.
		if (cardNew.getNumber() == 0 && cardOrg == null)
		{
			return true;
		}
		else if (cardOrg != null)
		{
			if (cardNew.getSuitType() == cardOrg.getSuitType()
					&& cardNew.getNumber() == cardOrg.getNumber() + 1)
			{
				return true;
			}
		}		
		
		return false;
	}
}
