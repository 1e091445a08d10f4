/*
 * Builds the 24 extra cards either by drawing random serials below 52, skipping those in
 * existingCards and adding each new one to it so later draws skip it too, or by copying 24 entries
 * of a saved array starting at startNumber.
 */
package th.ralratix.magic.solitaire.objects;

import java.util.Vector;

import org.bririno.utils.RandomGenerator;

public class ExtraCards {
	
	
	public Vector<CardObject> mExtraCards;
	
	
	public ExtraCards(){
		mExtraCards = new Vector<CardObject>();
	}
	
	public void init(Vector<Integer> existingCards){
		for(int i=0;i<24;i++){
			int randomInt = RandomGenerator.genRandomIntExceptFor(52, existingCards);
			existingCards.add(randomInt);
			mExtraCards.add(new CardObject(randomInt));
		}
	}
	
	public void initWithExistingArray(Vector<Integer> existingCards, int startNumber){
		for(int i=0;i<24;i++){
			int existingArrayNumber = existingCards.get(startNumber++);
			mExtraCards.add(new CardObject(existingArrayNumber));
		}
	}
}
