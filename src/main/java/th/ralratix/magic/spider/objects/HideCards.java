/*
 * Holds one batch of hidden cards, sized by the main engine's EACH_HIDE_CARD_NUMBERS; the entries
 * start null.
 */
package th.ralratix.magic.spider.objects;

import th.ralratix.magic.spider.engines.SpiderMainEngine;

public class HideCards {
	public CardObject[] mCards = new CardObject[SpiderMainEngine.EACH_HIDE_CARD_NUMBERS];
}
