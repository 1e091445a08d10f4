/*
 * Static per-level settings. One shared index, moved by setLevel or increaseLevel, picks board
 * columns, rows, time limit and tile count from parallel arrays.
 */
package th.ralratix.magic.mahjong.simple;

public class SimpleLevelManager
{
	private static int COLS[] = {
		6,6,7,7,
		8,8,8,9,
		8,9,10,10,
		12,12,12,14,
		14,14,14,14,
		16,16,16,16,
		16,18,18,18,
		18,18
	};
	private static int ROWS[]={
		6,6,6,6,
		7,8,8,8,
		9,10,10,10,
		10,10,10,10,
		10,10,10,10,
		10,10,10,10,
		10,10,10,10,
		10,10
	};
	private static int TIMES[] = {
		300,276,300,276,
		276,252,300,276,
		252,228,204,180,
		300,276,252,228,
		204,180,480,444,
		408,372,336,300,
		600,576,552,528,
		504,480,480,444,
		408,372,336,300
	};
	private static int TILES[] = {
		20, 20, 25, 25,
		30, 21, 22, 25,
		28, 31, 25, 28,
		30, 30, 32, 30,
		30, 31, 31, 32,
		30, 30, 31, 31,
		32, 30, 30, 31,
		31, 32
	};
	
	/**
	 * Starts at 0. The getters do no bounds check, so an index past an array's end throws
	 * ArrayIndexOutOfBoundsException. Index 4 gives 8 columns, 7 rows, time 276 and 30 tiles.
	 */
	private static int mLevelNumber; 
	
	public static void setLevel(int number)
	{
		mLevelNumber = number;
	}
	
	public static int getOpenedLevelCount()
	{
		return 50;
	}
	
	public static int getBoardColumns()
	{
		return COLS[mLevelNumber];
	}
	
	public static int getBoardRows()
	{
		return ROWS[mLevelNumber];
	}
	
	public static int getTimeLimit()
	{
		return TIMES[mLevelNumber];
	}
	
	public static int getTileNumber()
	{
		return TILES[mLevelNumber];
	}
	
	public static void increaseLevel()
	{
		mLevelNumber++;
	}
}
