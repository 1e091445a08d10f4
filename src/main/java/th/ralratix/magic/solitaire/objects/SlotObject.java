/*
 * Holds the model of one tableau column as two index-addressed lists, face-down cards in
 * mClosedCards and face-up cards in mOpenedCards, with the last element of each treated as its end
 * card; removing by index shifts every later index down by one, as with any Vector.
 */
package th.ralratix.magic.solitaire.objects;

import java.util.Vector;

public class SlotObject
{
	Vector<CardObject> mClosedCards;
	Vector<CardObject> mOpenedCards;

	public SlotObject()
	{
		mClosedCards = new Vector<CardObject>();
		mOpenedCards = new Vector<CardObject>();
	}
	
	public void addClosedCard(int serialNumber)
	{
		mClosedCards.add(new CardObject(serialNumber));
	}
	
	public void addOpenedCard(int serialNumber)
	{
		mOpenedCards.add(new CardObject(serialNumber));
	}
	
	public void setClosedCard(int number, int serialNumber)
	{
		mClosedCards.get(number).setCard(serialNumber);
	}
	
	public void removeClosedCard(int number)
	{
		mClosedCards.remove(number);
	}
	
	public void insertIntoOpennedCard(int location,int number)
	{
		mOpenedCards.add(location,new CardObject(number));
	}
	
	public void removeOpennedCard(int number)
	{
		mOpenedCards.remove(number);
	}
	
	public int getClosedCardNumber()
	{
		return mClosedCards.size();
	}
	
	public int getOpennedCardNumber()
	{
		return mOpenedCards.size();
	}
	
	public CardObject getClosedCard(int number)
	{
		return mClosedCards.get(number);
	}
	
	public CardObject getOpennedCard(int number)
	{
		return mOpenedCards.get(number);
	}
	
	public CardObject getLastOpenCard()
	{
		// An empty face-up list gives null, so callers must check before reading the card.
		if(mOpenedCards.isEmpty()) return null;
		else return mOpenedCards.get(mOpenedCards.size() - 1);
	}
	
	public CardObject getLastCloseCard()
	{
		// Unlike getLastOpenCard this has no empty check; with no face-down cards Vector.get(-1)
		// throws ArrayIndexOutOfBoundsException.
		return mClosedCards.get(mClosedCards.size() - 1);
	}
}
