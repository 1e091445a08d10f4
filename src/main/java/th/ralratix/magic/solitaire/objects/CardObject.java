/*
 * Represents one playing card as a serial number 0-51 or as a suit and a rank 0-12; each setter
 * derives the other form, so both stay consistent.
 */
package th.ralratix.magic.solitaire.objects;

public class  CardObject {
	
	public static final int SUIT_CLUB = 0;
	public static final int SUIT_SPADE = 1;
	public static final int SUIT_HEART = 2;
	public static final int SUIT_DIAMOND = 3;
	
	private int mSerialNumber;	// 52 value.
	private int mSuitType;
	private int mNumber;		// 0 - 12.
	

	
	public CardObject(){		
	}
	
	public CardObject(int serialNumber){
		setCard(serialNumber);
	}
	
	public CardObject(int suitType, int number){
		setCard(suitType, number);
	}
	
	public void setCard(int serialNumber){
		mSuitType = serialNumber % 4;
		// Serials 0-3 are rank 0; otherwise serial / 4 = k gives rank 13 - k. Serial 6 gives suit
		// 2, k = 1, rank 12, and setCard(2, 12) gives 4 * 1 + 2 = 6 back.
		mNumber = (serialNumber / 4 == 0) ? 0 : 13 - (serialNumber / 4);
		mSerialNumber = serialNumber;
	}
	
	public void setCard(int suitType, int number){
		this.mSuitType = suitType;
		this.mNumber = number;
		if(number == 0){
			mSerialNumber = suitType;
		}
		else{
			mSerialNumber = 4 * (13 - mNumber) + suitType; 
		}
	}
	
	public int getSuitType(){
		return mSuitType;
	}
	
	public int getNumber(){
		return mNumber;
	}
	
	public int getSerialNumber(){
		return mSerialNumber;
	}
	
}
