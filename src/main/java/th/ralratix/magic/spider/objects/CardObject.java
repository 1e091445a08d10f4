/*
 * Holds one card as a suit and a number, plus a serial number that encodes both; each setCard form
 * fills all three fields.
 */
package th.ralratix.magic.spider.objects;

@SuppressWarnings("ucd")
public class CardObject {	
	public static final int SUIT_CLUB = 0;
	public static final int SUIT_SPADE = 1;
	public static final int SUIT_HEART = 2;
	public static final int SUIT_DIAMOND = 3;

	private int mSuitType;
	private int mNumber;
	private int mSerialNumber;

	public CardObject() {
	}

	public CardObject(int sn) {
		setCard(sn);
	}

	public CardObject(int suitType, int number) {
		setCard(suitType, number);
	}

	/**
	 * The suit is sn % 4 and the number is 13 - sn / 4, except that sn 0 to 3 give number 0. For
	 * example, sn 9 gives suit 1 and number 11.
	 */
	public void setCard(int serialNumber) {
		mSuitType = serialNumber % 4;
		mNumber = (serialNumber / 4 == 0) ? 0 : 13 - serialNumber / 4;
		mSerialNumber = serialNumber;
	}

	public void setCard(int suitType, int number) {
		mSuitType = suitType;
		mNumber = number;

		if (mNumber == 0) {
			mSerialNumber = suitType;
		} else {
			// Inverse of setCard(int): suit 1 and number 11 give (13 - 11) * 4 + 1 = 9, and number
			// 0 gives an sn equal to the suit.
			mSerialNumber = (13 - mNumber) * 4 + suitType;
		}
	}

	public int getSuitType() {
		return mSuitType;
	}

	public int getNumber() {
		return mNumber;
	}

	public int getSerialNumber() {
		return mSerialNumber;
	}
}
