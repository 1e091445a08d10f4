/*
 * Holds a rows-by-columns grid of int tile values stored as [row][col], while the public accessors
 * take (col, row). A value of 0 marks an empty cell, and remove writes it. createRandomBoard fills
 * the grid with values placed in matching pairs at random cells, createBoard(int[][], ...) copies
 * a given grid, and createBoard(int, int) only records the dimensions and leaves the grid as it
 * was.
 */
package th.ralratix.magic.mahjong.simple.object;

import java.lang.reflect.Array;
import java.util.Vector;

import org.bririno.utils.RandomGenerator;

public class BoardSimple {
	/**
	 * Bound handed to RandomGenerator for each tile value; one is added to the result before it is
	 * stored.
	 */
	private static final int TILES_NUMBER = 31;
	private int mRows;
	private int mCols;
	private int[][] mBoards;
	
	public void createBoard(int c, int r) {
		mCols = c;
		mRows = r;
	}
	
	public void createRandomBoard(int c, int r) {
		mCols = c;
		mRows = r;
		mBoards = (int[][])Array.newInstance(int.class, r, c);
		// Flat indices (row*cols+col) of cells already filled; e.g. with 4 columns, row 1 col 2 is
		// 6, and pos/c, pos%c turn 6 back into row 1, col 2.
		Vector<Integer> array = new Vector<Integer>();
		for (int i = 0 ; i < r ; i++) {
			for (int j = 0 ; j < c ; j++) {
				if (0 == mBoards[i][j] && false == array.contains(i*c+j)) {
					mBoards[i][j] = RandomGenerator.genRandomInt(TILES_NUMBER) + 1;
					// add position[i][j] to the vector
					if (false == array.contains(i*c+j)) {
						array.add(i*c+j);
					}
					// put random same value to another position
					int pos = RandomGenerator.genRandomIntExceptFor(r*c, array);
					mBoards[pos/c][pos%c] = mBoards[i][j];
					if (false == array.contains(pos)) {
						array.add(pos);
					}
				}
			}
		}
	}
	
	public void createBoard(int[][] board, int c, int r) {
		mCols = c;
		mRows = r;
		mBoards = (int[][])Array.newInstance(int.class, r, c);
		for (int i = 0 ; i < r ; i++) {
			for (int j = 0 ; j < c ; j++) {
				mBoards[i][j] = board[i][j];
			}
		}
	}
	
	public int getColumns() {
		return mCols;
	}
	
	public int getRows() {
		return mRows;
	}
	
	public int getValue(int col, int row) {
		return mBoards[row][col];
	}
	
	public void setValue(int col, int row, int value) {
		mBoards[row][col] = value;
	}
	
	public void remove(int col, int row) {
		mBoards[row][col] = 0;
	}
}
