/*
 * Decides whether two equal stones on the grid can be matched, and finds a hint pair. The selected
 * stone's column and row are kept here, with -1 meaning none, and checkRule compares a newly
 * touched cell against them. Non-adjacent pairs are resolved by reachable. It grows candidate
 * paths from one stone with expand, prunes them with removeInvalidPaths, and returns the first one
 * that checkTarget finds ending on the other stone. The board is fetched from the LogicEngine on
 * each call, so every check sees its current contents.
 */
package th.ralratix.magic.mahjong.simple.engines;

import android.os.SystemClock;
import android.util.Log;

import java.util.Vector;

import th.ralratix.magic.mahjong.simple.object.BoardSimple;
import th.ralratix.magic.mahjong.simple.object.Pair;
import th.ralratix.magic.mahjong.simple.object.Path2D;
import th.ralratix.magic.mahjong.simple.object.PathsQueue2D;

public class RuleEngine {
	
	/**
	 * Supplies the board; every check reads it through this engine rather than keeping a copy.
	 */
	private LogicEngine mLogicEngine;
	
	/**
	 * Current selected position of stone
	 */
	private int mCurrentSelCol = -1;
	
	/**
	 * Current selected position of stone
	 */
	private int mCurrentSelRow = -1;
	
	public RuleEngine(LogicEngine logicEngine) {
		mLogicEngine = logicEngine;
	}
	
	/**
	 * Resets the selection, so existSelectStone reports false until a new column is set.
	 */
	public void init() {
		mCurrentSelCol = -1;
		mCurrentSelRow = -1;
	}
	
	public void setCol(int col) {
		mCurrentSelCol = col;
	}
	
	public void setRow(int row) {
		mCurrentSelRow = row;
	}
	
	public int getCol() {
		return mCurrentSelCol;
	}
	
	public int getRow() {
		return mCurrentSelRow;
	}
	
	/**
	 * Reports the end only when every cell holds 0, so the game is over once all stones are
	 * removed.
	 */
	public boolean checkEnd() {
		BoardSimple boardSimple = mLogicEngine.getBoard();
		
		for(int x=0; x < boardSimple.getColumns(); x++)
			for(int y=0; y < boardSimple.getRows(); y++) {
				if(boardSimple.getValue(x, y) != 0)
					return false;
			}
		return true;
	}
	
	public Path2D checkRule(int newCol, int newRow) {
		Path2D result = null;
		
		BoardSimple boardSimple = mLogicEngine.getBoard();
		
		// Case adjacent stone
		if((Math.abs(mCurrentSelCol - newCol) + Math.abs(mCurrentSelRow - newRow)) == 1) {
			// Neighbours need only equal values: there is no freedom test and no path search. An
			// adjacent pair with different values skips the normal case and ends at the final
			// null. For example, selected (3,4) and touched (3,5) are at distance 1.
			if(boardSimple.getValue(newCol, newRow) == boardSimple.getValue(mCurrentSelCol, mCurrentSelRow)) {
				result = new Path2D();
				result.addPair(new Pair(newCol, newRow));
				result.addPair(new Pair(mCurrentSelCol, mCurrentSelRow));
				return result;
			}
		} 
		
		// Case normal
		else {
		
			// Each end must lie on the board's outer ring or touch an empty cell before the
			// costlier path search runs.
			if(!free(newCol, newRow))
				return null;
			
			if(!free(mCurrentSelCol, mCurrentSelRow))
				return null;
			
			// First phase : Check the same values
			if(boardSimple.getValue(newCol, newRow) == boardSimple.getValue(mCurrentSelCol, mCurrentSelRow)) {
				// Second phase : Check reachable
				result = reachable(newCol, newRow, mCurrentSelCol, mCurrentSelRow);
				return result;
			}
		}
		
		
		return null;
	}
	
	public boolean existSelectStone() {
		// Only the column is tested, so setCol and setRow are expected to be called together.
		if(mCurrentSelCol != -1)
			return true;
		else
			return false;		
	}
	
	// Hint in order l to r
	public Path2D getHintPath() {
		
		long start = SystemClock.uptimeMillis();
		
		BoardSimple boardSimple = mLogicEngine.getBoard();
		// Stones are scanned row by row, left to right, and each one is paired against every other
		// cell in the same order. The hint is therefore the first pair found in that order. With
		// no match, the method may run a full reachable search for every equal, free pair.
		for(int y=0; y < boardSimple.getRows(); y++) {
			for(int x=0; x < boardSimple.getColumns(); x++) {
				
				Path2D path2D = null;
				
				// Skip empty positions
				if(boardSimple.getValue(x, y) == 0)
					continue;
				
				for(int i=0; i < boardSimple.getRows(); i++) {
					for(int j=0; j < boardSimple.getColumns(); j++) {
						
						if(i == y && j == x)
							continue;
						
						/* Case Fast Hint : Looking for grant only distance between selected stone 
						   and adjacent stone
						 */
						if((Math.abs(y - i) + Math.abs(j - x)) == 1) {
							// An equal neighbour is returned at once, and any other neighbour is
							// skipped without a path search.
							if(boardSimple.getValue(x, y) == boardSimple.getValue(j, i)) {
								path2D = new Path2D();
								path2D.addPair(new Pair(x, y));
								path2D.addPair(new Pair(j, i));
								return path2D;
							}
							continue;
						}
						       
						// Only the partner cell is tested for freedom here. The equal-value test
						// also rules out empty partners, because the cell at (x,y) is nonzero.
						if(free(j, i)) {
							// First phase : Check the same value
							if(boardSimple.getValue(x, y) == boardSimple.getValue(j, i)) {
								// Second phase : Check reachable
								path2D = reachable(x, y, j, i);
								if(path2D != null) {
									Log.v("Hint time2", "" + (SystemClock.uptimeMillis() - start));
									return path2D;
								}
							}
						}
						else {
							continue;
						}
					}
				}
			}
		}
		Log.v("Hint time (No Exist)", "" + (SystemClock.uptimeMillis() - start));
		return null;
	}
	
	public Path2D reachable(int col1, int row1, int col2, int row2) {
		
		long start = SystemClock.uptimeMillis();
		
		// Starts from a one-point path at the first stone. The target's value is read on each
		// round and passed to expand, so paths may step onto cells holding that value.
		PathsQueue2D pathsQueue2D = new PathsQueue2D();
		Path2D path2D = new Path2D();
		path2D.addPair(new Pair(col1, row1));
		pathsQueue2D.insert(path2D);
		
		while(pathsQueue2D.isEmpty() == false) {
			// Take the next path from the queue
			Path2D deletePath2D = pathsQueue2D.delete();
		
			Vector<Path2D> nextPaths = expand(deletePath2D, this.mLogicEngine.getBoard().getValue(col2, row2));
			
			// Pruning runs before the target check, so a path that reaches the target with three
			// turns is never returned.
			nextPaths = removeInvalidPaths(nextPaths, col2, row2);
			Path2D resultPath2D = checkTarget(nextPaths, col2, row2);
			
			// Target reached
			if(resultPath2D != null) {
				Log.v("Engine time", "" + (SystemClock.uptimeMillis() - start) + "ms");
				return resultPath2D;
			}
			// Not finished yet
			else {
				// Surviving paths go back into the queue. The no-revisit rule and the turn limit
				// keep the search finite, and null means the queue ran dry without reaching the
				// target.
				for(int i=0; i < nextPaths.size(); i++)
					pathsQueue2D.insert(nextPaths.get(i));
			}
			
		}
			
		Log.v("Engine time", "" + (SystemClock.uptimeMillis() - start) + "ms");
		return null;
	}
	
	
	/**
	 * Drops a path if it revisits a cell, crosses a stone between its ends, makes more than two
	 * turns, or makes two turns without ending in line with the target. It returns the paths that
	 * remain, in their original order.
	 */
	private Vector<Path2D> removeInvalidPaths(Vector<Path2D> paths2D, int col2, int row2) {
	
		BoardSimple boardSimple = mLogicEngine.getBoard();
		
		Vector<Integer> usedPath2D = new Vector<Integer>();
		for(int i=0; i < paths2D.size(); i++) {
			Path2D path2D = paths2D.get(i);
			
			// Case flag
			boolean flag = false;
			
			// Case can't pass through the same address 
			for(int j=0; j < path2D.getLength(); j++) {
				Pair pair = path2D.getPair(j);
				boolean flagBreak = false;
				
				for(int k=0; k < j; k++) {
					Pair pair2 = path2D.getPair(k);
					if(pair.x == pair2.x && pair.y == pair2.y) {
						usedPath2D.add(i);
						flagBreak = true;
						flag = true;
						break;
					}
				}
				
				if(flagBreak)
					break;
				
			}
			
			if(flag)
				continue;
			
			// Case can't pass through used stone
			for(int j=1; j < path2D.getLength()-1; j++) {
				
				// Start and end points are exempt, and points outside the board count as empty.
				if((path2D.getPair(j).x >= 0 && path2D.getPair(j).x < boardSimple.getColumns()) &&
				   (path2D.getPair(j).y >= 0	&& path2D.getPair(j).y < boardSimple.getRows()) &&
						(boardSimple.getValue(path2D.getPair(j).x, path2D.getPair(j).y) != 0)) {
					usedPath2D.add(i);
					flag = true;
					break;
				}
			}
			
			if(flag)
				continue;

			
			// Count the turns (Ignore start point and end point)
			int turns = 0;
			if(path2D.getLength() > 2) {
				
				// Each consecutive triple that does not lie on one line counts as a turn. For
				// example, (0,0),(1,0),(1,1),(2,1) has 2 turns.
				for(int j=0; j<path2D.getLength()-2; j++) {
					Pair pair1 = path2D.getPair(j);
					Pair pair2 = path2D.getPair(j+1);
					Pair pair3 = path2D.getPair(j+2);
					
					if((pair1.x == pair2.x && pair2.x == pair3.x) 
							|| (pair1.y == pair2.y && pair2.y == pair3.y)) {
						
					}
					else {
						turns++;
					}
				}
			
			}
			
			if(turns > 2) {
				usedPath2D.add(i);
			}
			else if(turns == 2) {
				// With both turns used, the last leg must run straight to the target, so the end
				// must share its column or row. For example, an end at (2,1) with the target at
				// (5,1) is kept.
				Pair endPoint = path2D.getPair(path2D.getLength()-1);
				if(endPoint.x != col2 && endPoint.y != row2) {
					usedPath2D.add(i);
				}
			}
			
		}
		
		// Copy data from path2D to temp
		Vector<Path2D> tempPaths2D = new Vector<Path2D>();
		// Indices are gathered first and copied afterwards, so positions do not shift during the
		// scan.
		for(int i=0; i < paths2D.size(); i++) {
			if(!usedPath2D.contains(i)) {
				tempPaths2D.add(paths2D.get(i));
			}
		}
		
		return tempPaths2D;
	}
	
	private Path2D checkTarget(Vector<Path2D> path2D, int col2, int row2) {
		// The first path in vector order that ends on the target wins.
		for(int i=0; i < path2D.size(); i++) {
			// This is the target
			if(path2D.get(i).endPoint().x == col2 && path2D.get(i).endPoint().y == row2) {
				return path2D.get(i);
			}
		}
		
		// Not finished yet
		return null;
	}
	
	/**
	 * Extends the path's end by one cell in each of four directions. A step may leave the board by
	 * one cell, to -1 or to the column or row count, and such steps are always taken, so paths can
	 * run around the edge. Inside the board, only empty cells or cells equal to targetValue are
	 * entered.
	 */
	private Vector<Path2D> expand(Path2D path2D, int targetValue) {
		
		Vector<Path2D> newPaths = new Vector<Path2D>();
		// Column/row offsets of the four neighbours
		int direction[][] = { { -1, 0 }, { 0, 1 }, { 1, 0 }, { 0, -1 } };
		int borderCol = mLogicEngine.getBoard().getColumns();
		int borderRow = mLogicEngine.getBoard().getRows();
		
		Pair currentPoint = path2D.endPoint();
		
		for(int i=0; i < direction.length; i ++) {
			
			Pair newPoint = new Pair(direction[i][0] + currentPoint.x, direction[i][1] + currentPoint.y);
			
			if(newPoint.x >= -1 && newPoint.x <= borderCol && newPoint.y >= -1 && newPoint.y <= borderRow) {
			
				if(newPoint.x == -1 || newPoint.x == borderCol || newPoint.y == -1 || newPoint.y == borderRow) {
					Path2D newPath2D = new Path2D();
					newPath2D.copyPath(path2D);
					newPath2D.addPair(newPoint);
					newPaths.add(newPath2D);
				}
				else {
					int pointValue = mLogicEngine.getBoard().getValue(newPoint.x, newPoint.y);
					if(pointValue == targetValue || pointValue == 0) {
						Path2D newPath2D = new Path2D();
						newPath2D.copyPath(path2D);
						newPath2D.addPair(newPoint);
						newPaths.add(newPath2D);
					}
				}
			}
		
		}
		
		return newPaths;
	}
	
	private boolean free(int col, int row) {
		BoardSimple boardSimple = mLogicEngine.getBoard();
		
		// Special case
		if(col == boardSimple.getColumns()-1 || row == boardSimple.getRows()-1 || col == 0 || row == 0)
			return true;
		
		int direction[][] = { { -1, 0 }, { 0, 1 }, { 1, 0 }, { 0, -1 } };	
		
		for(int i=0; i < direction.length; i++) {
			int newCol = col + direction[i][0];
			int newRow = row + direction[i][1];
			
			if(boardSimple.getValue(newCol, newRow) == 0) {
				return true;
			}
		}
		
		return false;
	}
	
}
