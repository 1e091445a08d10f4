/*
 * Plain holder for two tile numbers and two matching mode values, all public ints.
 */
package th.ralratix.magic.mahjong3d.objects;

public class HintInformation {
	public int mTileNumber1;
	public int mTileNumber2;
	public int mTileMode1;
	public int mTileMode2;
}
