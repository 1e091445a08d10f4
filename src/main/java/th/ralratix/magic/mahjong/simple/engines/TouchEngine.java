package th.ralratix.magic.mahjong.simple.engines;

import th.ralratix.magic.mahjong.simple.object.BoardSimple;

public class TouchEngine {
	
	private int mCols;
	private int mRows;
	
	private float mStartX;
	private float mStartY;
	
	private float mBoardWidth;
	private float mBoardHeight;
	
	// Stone width relative to its height
	private static final float STONE_PORTION_TOTAL = 0.725f;
	
	public static final float BOARD_MAX_WIDTH = 780;
	public static final float BOARD_MAX_HEIGHT = 550;
	
	public static final float BOARD_CENTER_X = 495f;
	
	float mRealTotalStoneWidthDisp;
	float mRealTotalStoneHeightDisp;	
	
	public TouchEngine() {
		
	}
	
	public void initWithBoard(BoardSimple boardSimple) {
		
		mCols = boardSimple.getColumns();
		mRows = boardSimple.getRows();
		
		// Rows fill the 550 height. For example, 10 rows give cells 55 high and 39.875 wide.
		mRealTotalStoneHeightDisp = BOARD_MAX_HEIGHT / mRows;
		mRealTotalStoneWidthDisp = mRealTotalStoneHeightDisp * STONE_PORTION_TOTAL;
		
		mBoardWidth = mCols * mRealTotalStoneWidthDisp;
		mBoardHeight = mRows * mRealTotalStoneHeightDisp;
		
		// Centres the board on x 495 and y 312.5.
		mStartX = BOARD_CENTER_X - (mBoardWidth / 2);
		mStartY = 312.5f - (mBoardHeight / 2);
				
	}
	
	/**
	 * Rounded down, so a point left of or above the board gives -1 or less. Results are not
	 * clamped to the board.
	 */
	public int getTouchColumn(float x, float y) {
		return (int) Math.floor((x - mStartX) / mRealTotalStoneWidthDisp);
	}
	
	public int getTouchRow(float x, float y) {
		return (int) Math.floor((y - mStartY) / mRealTotalStoneHeightDisp);
	}
}
