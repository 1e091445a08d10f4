/*
 * Ordered list of face-up extra cards made from serial numbers; the last entry is the top card,
 * and removeCard and getLastCard, which act on it, throw on an empty group.
 */
package th.ralratix.magic.solitaire.objects;

import java.util.Vector;

public class ExtraCardGroup {

	private Vector<CardObject> mCards;
	
	public ExtraCardGroup(){
		mCards = new Vector<CardObject>();
	}
	
	public void initCardGroup(int cardSN1, int cardSN2, int cardSN3){
		mCards.add(new CardObject(cardSN1));
		mCards.add(new CardObject(cardSN2));
		mCards.add(new CardObject(cardSN3));
	}
	
	public void addCard(int cardSN1){
		mCards.add(new CardObject(cardSN1));
	}
	
	public void removeCard(){
		mCards.remove(mCards.size()-1);
	}
	
	public int getCardsNumber(){
		return mCards.size();
	}
	
	public CardObject getCard(int number){
		return mCards.get(number);
	}
	
	public CardObject getLastCard(){
		return mCards.get(mCards.size() - 1);
	}
}
