package th.ralratix.magic.spider.objects;

/**
 * Holds a fixed batch of ten cards; entries stay null until they are set.
 */
public class HideCards {
	public CardObject[] mCards = new CardObject[10];
}
