/*
 * Plain record of four public integers describing a suggested move, which callers fill and read.
 */
package th.ralratix.magic.spider.objects;

public class HintMove {
	public int mFromExtra;
	public int mFromSlotNumber;
	public int mToSlotNumber;
	public int mExtraValue;
}
