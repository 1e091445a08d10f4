/*
 * Stateless card rules: a suit code's color and whether one rank follows another.
 */
package th.ralratix.magic.spider.engines;

import th.ralratix.magic.spider.objects.CardObject;

public class SpiderLogicEngine {
	public static final int SUIT_COLOR_RED = 0;

	public static final int SUIT_COLOR_BLACK = 1;
	
	public int getColor(int suitType) {
		// Suit codes 2 and 3 count as red; any other code counts as black.
		return (suitType == 3
				|| suitType == 2) ? SUIT_COLOR_RED
				: SUIT_COLOR_BLACK;
	}

	public boolean suitColorIsDifferent(int suitType1, int suitType2) {

		return (getColor(suitType1) != getColor(suitType2));

	}

	/**
	 * 这两个牌号是否对的上：新牌的牌号必须比原牌小一
	 */
	public boolean matching(CardObject cardOrg, CardObject cardNew) {

		// For example 7 fits on 8; suits are not compared.
		return ((cardNew.getNumber() == cardOrg.getNumber() - 1));
		
	}

}
