/*
 * Models one slot as two card stacks, closed and opened, each a Vector whose last element is the
 * top card. Cards are built from serial numbers and addressed by index from the bottom, so every
 * index method throws on an out-of-range index, as Vector does.
 */
package th.ralratix.magic.spider.objects;

import java.util.Vector;

public class SlotObject {
	Vector<CardObject> mClosedCards = new Vector<CardObject>();
	Vector<CardObject> mOpenedCards = new Vector<CardObject>();
	
	public SlotObject() {
		
	}
	
	public void addClosedCard(int sn) {
		mClosedCards.add(new CardObject(sn));
	}
	
	public void addOpenedCard(int sn) {
		mOpenedCards.add(new CardObject(sn));
	}
	
	/**
	 * Rewrites the existing card object in place rather than replacing it.
	 */
	public void setClosedCard(int number, int sn) {
		mClosedCards.get(number).setCard(sn);
	}
	
	public void removeClosedCard(int number) {
		mClosedCards.remove(number);
	}
	
	/**
	 * Inserts at the index and shifts later cards up; an index equal to the size appends.
	 */
	public void insertIntoOpennedCard(int number, int sn) {
		mOpenedCards.add(number, new CardObject(sn));
	}
	
	public void removeOpennedCard(int number) {
		mOpenedCards.remove(number);
	}
	
	public int getClosedCardNumber() {
		return mClosedCards.size();
	}
	
	public int getOpennedCardNumber() {
		return mOpenedCards.size();
	}
	
	public CardObject getClosedCard(int number) {
		return mClosedCards.get(number);
	}
	
	public CardObject getOpennedCard(int number) {
		return mOpenedCards.get(number);
	}
	
	public CardObject getLastOpenCard() {
		// Returns null on an empty open stack, whereas getLastCloseCard throws on an empty closed
		// stack.
		return mOpenedCards.isEmpty() ? null : mOpenedCards.get(mOpenedCards.size() - 1);
	}

	public CardObject getLastCloseCard() {
		return mClosedCards.get(mClosedCards.size() - 1);
	}
}
