/*
 * Holds a Mahjong board as a per-tile type array and a 3-D occupancy grid at half-tile resolution,
 * both built from the level manager's map. init sizes the grid and marks each tile's cells.
 * createRandomBoard then assigns types by repeatedly taking a free pair off the grid, and
 * snapshots the result so loadBoardValues can bring it back later. free and its helpers read the
 * grid to decide which tiles can be taken, and match compares types in mBoard. removeTiles,
 * restoreTiles and isAllMatched work only on the grid, so mBoard keeps every tile's type for undo.
 */
package th.ralratix.magic.mahjong3d.engine;

import java.util.Vector;

import org.bririno.utils.RandomGenerator;

import th.ralratix.magic.mahjong3d.objects.Pair3D;

/**
 * 3D Mahjong
 * Logic Engine class.
 * Mainly processes data from Levels Manager
 * 
 */
public class Mahjong3DLogicEngine {

	/**
	 * maximal possible tile types count
	 */
	private final static int TILES_COUNT = 42;
	
	/**
	 * mBoardRows and mBoardCols count whole tiles; the grid has twice as many cells along each of
	 * those axes, while mBoardHeight counts layers.
	 */
	public int mBoardCols, mBoardRows,mBoardHeight;
	/**
	 * Tile type (0..41) for each level-map index; a tile number used elsewhere is an index into
	 * this array and into the level map.
	 */
	public int[] mBoard;
	/**
	 * Occupancy grid indexed [h][2*x][2*y]: each tile covers a 2x2 block, so tiles may sit on half
	 * positions, and 0 means empty.
	 */
	public int[][][] mTempBoard;
	/**
	 * The snapshot taken by createRandomBoard, deep-copied so that play never changes it.
	 */
	private int[] mSavedBoard;
	private int[][][] mSavedTempBoard;

	/**
	 * Initializes Logic Engine
	 */
	public void init() {
		// The size array is ordered rows, columns, height.
		int boardSize[] = Mahjong3DLevelManager.getLevelMapSize();
		mBoardCols = boardSize[1];
		mBoardRows = boardSize[0];
		mBoardHeight = boardSize[2];
		float[][] levelMap = Mahjong3DLevelManager.getLevelMap();

		mTempBoard = null;
		int temp_board_size[]={mBoardHeight,mBoardRows*2,mBoardCols*2};
		mTempBoard = new int[temp_board_size[0]][temp_board_size[1]][temp_board_size[2]];

		for (int i=0;i<levelMap.length;i++){
			float x=levelMap[i][0];
			float y=levelMap[i][1];
			float h=levelMap[i][2];
			// -1 marks a cell as occupied before types exist; the free checks test for 0, so -1
			// blocks neighbours just as a typed tile does.
			mTempBoard[(int) h][(int) (x*2)][(int) (y*2)]=-1;
			mTempBoard[(int) h][(int) (x*2)][(int) (y*2)+1]=-1;
			mTempBoard[(int) h][(int) (x*2)+1][(int) (y*2)]=-1;
			mTempBoard[(int) h][(int) (x*2)+1][(int) (y*2)+1]=-1;
		}
		// mBoard gets one slot per map entry, and every slot is 0 until createRandomBoard assigns
		// types.
		mBoard=new int[levelMap.length];
	}
	
    public void loadBoardValues(){
    	// Nothing happens until createRandomBoard has saved a snapshot. Fresh arrays are
    	// allocated, so references taken earlier through getBoard or mTempBoard no longer follow
    	// the board.
    	if (mSavedBoard!=null){
    		mTempBoard = null;
			int temp_board_size[]={mBoardHeight,mBoardRows*2,mBoardCols*2};
			mTempBoard = new int[temp_board_size[0]][temp_board_size[1]][temp_board_size[2]];

    		mBoard=null;
    		mBoard = new int[Mahjong3DLevelManager.getLevelMap().length];
    		for (int i=0;i<mBoardHeight;i++){
    			for (int j=0;j<mBoardRows*2;j++){
    				for (int k=0;k<mBoardCols*2;k++){
    					mTempBoard[i][j][k]=mSavedTempBoard[i][j][k];
    				}
    			}
    		}
    		for (int i=0;i<Mahjong3DLevelManager.getLevelMap().length;i++){
    			mBoard[i]=mSavedBoard[i];
    		}
    	}
    }
	
	private void saveBoardValues(){    	
    	mSavedTempBoard = null;
		int temp_board_size[]={mBoardHeight,mBoardRows*2,mBoardCols*2};
		mSavedTempBoard = new int[temp_board_size[0]][temp_board_size[1]][temp_board_size[2]];

    	mSavedBoard=null;
    	mSavedBoard = new int[Mahjong3DLevelManager.getLevelMap().length];
    	for (int i=0;i<mBoardHeight;i++){
    		for (int j=0;j<mBoardRows*2;j++){
    			for (int k=0;k<mBoardCols*2;k++){
    				mSavedTempBoard[i][j][k]=mTempBoard[i][j][k];
    			}
    		}
    	}
    	for (int i=0;i<Mahjong3DLevelManager.getLevelMap().length;i++){
    		mSavedBoard[i]=mBoard[i];
    	}    	
    }

	/**
	 * Generates new random game board
	 */
	public void createRandomBoard() {
		// positions maps each current_tiles index to its level-map index, and both lists shrink
		// together as pairs are taken.
		Vector<Integer> positions=new Vector<Integer>();
        Vector<Pair3D> current_tiles=new Vector<Pair3D>();
        fillBoard();
        float[][] levelMap = Mahjong3DLevelManager.getLevelMap();

        for (int i=0;i<levelMap.length;i++){
        	current_tiles.add(new Pair3D(levelMap[i][0], levelMap[i][1], levelMap[i][2]));
            positions.add(i);
        }
        Vector<Integer> tilesTypesArrayVector = new Vector<Integer>();
        // Counts pairs per type; after a type's second pair it leaves the pool, so each type is
        // used by at most four tiles and a layout can be typed only up to 84 pairs.
        final int[] tilesAppearNum = new int[TILES_COUNT];
        for (int i = 0;i<TILES_COUNT;i++){
        	tilesTypesArrayVector.add(i);
        	tilesAppearNum[i] = 0;
        }
        // The board is built by taking pairs off in play order. Each pair is free on the grid left
        // by the earlier pairs, so removing the pairs in the same order clears the board.
        while (current_tiles.size()>0){
            // both tile indices are packed into one int as tile1*10000+tile2
            int tile_m=getMatchingTile(current_tiles);
            int tile1=tile_m/10000;
            int tile2=tile_m%10000;
            // The type is drawn only from types that are still in the pool.
            int tileTypeNum = RandomGenerator.genRandomInt(tilesTypesArrayVector.size());
            int tileType = tilesTypesArrayVector.get(tileTypeNum);
            tilesAppearNum[tileType]++;
            mBoard[positions.get(tile1)] = tileType;
            mBoard[positions.get(tile2)] = tileType;
            if (tilesAppearNum[tileType]==2){
            	tilesTypesArrayVector.remove(tileTypeNum);
            }
            
            float x=current_tiles.get(tile1).x;
            float y=current_tiles.get(tile1).y;
            float h=current_tiles.get(tile1).h;

            // The pair's cells are cleared so that tiles under or beside it can become free on the
            // next pass.
            mTempBoard[(int)h][(int)(2*x)][(int)(2*y)]=0;
            mTempBoard[(int)h][(int)(2*x)][(int)(2*y)+1]=0;
            mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)]=0;
            mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)+1]=0;
                   
            x=current_tiles.get(tile2).x;
            y=current_tiles.get(tile2).y;
            h=current_tiles.get(tile2).h;

            mTempBoard[(int)h][(int)(2*x)][(int)(2*y)]=0;
            mTempBoard[(int)h][(int)(2*x)][(int)(2*y)+1]=0;
            mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)]=0;
            mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)+1]=0;

            // The higher index is removed first so the lower index still points at the same
            // element. For example, with tile1=5 and tile2=2, removing 5 leaves index 2 unchanged.
            if (tile1>tile2){
                current_tiles.remove(tile1);
                positions.remove(tile1);
                current_tiles.remove(tile2);
                positions.remove(tile2);
            }
            else if(tile1<tile2){
                current_tiles.remove(tile2);
                positions.remove(tile2);
                current_tiles.remove(tile1);
                positions.remove(tile1);
            }
        }

        // Every cell is 0 after the loop, so the grid is refilled with type+1. This keeps 0
        // meaning empty even for tiles of type 0.
        for (int i=0;i<levelMap.length;i++){
        	float x=levelMap[i][0];
            float y=levelMap[i][1];
            float h=levelMap[i][2];
            mTempBoard[(int)h][(int)(2*x)][(int)(2*y)] = mBoard[i]+1;
            mTempBoard[(int)h][(int)(2*x)][(int)(2*y)+1] = mBoard[i]+1;
            mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)] = mBoard[i]+1;
            mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)+1] = mBoard[i]+1;
        }
        
        saveBoardValues();
	}
	
	/**
	 * Returns two current_tiles indices, not level-map indices, packed as the caller decodes them.
	 */
	private int getMatchingTile(Vector<Pair3D> current_tiles){
		Vector<Integer> free_values = new Vector<Integer>();
        // maxHnumber is the position inside free_values of the first free tile on the highest
        // layer, because the strict < keeps the earliest one.
        float maxH=-1,maxHnumber=0;
        for (int i=0;i<current_tiles.size();i++){
            float x=current_tiles.get(i).x;
            float y=current_tiles.get(i).y;
            float h=current_tiles.get(i).h;
            // For example, free tiles at indices 2 (h=0), 5 (h=1) and 7 (h=1) give
            // free_values=[2,5,7] and maxHnumber=1, so the first tile is index 5.
            if (free(x, y, h)){
                if (maxH < h){
                    maxH=h;
                    maxHnumber=free_values.size();
                }
                free_values.add(i);
            }
        }        
        
    	int tileNumber1 = (int)maxHnumber;
        // The partner is drawn over all free tiles, with the first tile's position passed as the
        // index to exclude.
        int tileNumber2 = RandomGenerator.genRandomIntExceptFor(free_values.size(), tileNumber1);
        return free_values.get(tileNumber1)*10000 + free_values.get(tileNumber2);
	}
    
	private void fillBoard(){
    }
    
		public boolean free(float x,float y,float h){
			// A tile can be taken when nothing lies on it and at least one side is open.
			return (upFree(x, y, h) && (leftFree(x, y, h) || rightFree(x, y, h)));
		}
		
	    public boolean leftFree(float x,float y,float h){
	        // Checks both cells of column 2y-1 in the same layer. For example, x=1, y=2 checks
	        // rows 2 and 3 of column 3. A tile in column 0 is always open on the left.
	        return (y==0 ||((mTempBoard[(int)h][(int)(x*2)][(int)(y*2-1)]==0)&&
	               (mTempBoard[(int)h][(int)(x*2+1)][(int)(y*2-1)]==0)));
	    }
	    
	    public boolean rightFree(float x,float y,float h){
	        // Checks column 2y+2, the first column past the tile's two cells; a tile in the last
	        // column is always open on the right.
	        return (y==mBoardCols-1 || ((mTempBoard[(int)h][(int)(x*2)][(int)(y*2+2)]==0)&&
                    (mTempBoard[(int)h][(int)(x*2+1)][(int)(y*2+2)]==0)));
	    }
	    
	    private boolean upFree(float x,float y,float h){	    	
	        // All four cells directly above must be empty, so even a tile above at a half offset
	        // that overlaps a single cell blocks this one. The top layer is always uncovered.
	        return (h==mBoardHeight-1  ||
	               ((mTempBoard[(int)(h+1)][(int)(x*2)][(int)(y*2)]==0)&&
	               (mTempBoard[(int)(h+1)][(int)(x*2+1)][(int)(y*2)]==0)&&
	        	   (mTempBoard[(int)(h+1)][(int)(x*2)][(int)(y*2)+1]==0)&&
	        	   (mTempBoard[(int)(h+1)][(int)(x*2)+1][(int)(y*2)+1]==0)));
	    }
		
	    
	    /**
	     * Returns all tiles on a board and it's types
	     * @return array of tiles on a board and it's types
	     */
		public int[] getBoard(){
			return mBoard;
		}

		/**
		 * Check if tiles are same type
		 * @param tileNumber1 number of a first tile
		 * @param tileNumber2 number of a second tile
		 * @return true if tiles are same type, otherwise - false
		 */
		public boolean match(int tileNumber1, int tileNumber2){
			boolean status = true;
			// In tile modes below 4, types can match within a group: any two of 27..30 match, any
			// two of 34..37 match, and any two of 38..41 match. All other types must be equal.
			if (Mahjong3DMainEngine.getTileMode()<4){
	            final int[] direction_tile_numbers = {27,28,29,30};
	            final int[] flowers_tile_numbers = {34,35,36,37}; 
	            final int[] man_tile_numbers = {38,39,40,41};
	            for (int i=0;i<4;i++){
	            	if (direction_tile_numbers[i] == mBoard[tileNumber1]){
	            		for (int j=0; j<4; j++){
	            			if (direction_tile_numbers[j] == mBoard[tileNumber2]){
	            				return status;
	            			}
	            		}
	            	}
	            }
	            for (int i=0;i<4;i++){
	            	if (flowers_tile_numbers[i] == mBoard[tileNumber1]){
	            		for (int j=0; j<4; j++){
	            			if (flowers_tile_numbers[j] == mBoard[tileNumber2]){
	            				return status;
	            			}
	            		}
	            	}
	            }
	            for (int i=0;i<4;i++){
	            	if (man_tile_numbers[i] == mBoard[tileNumber1]){
	            		for (int j=0; j<4; j++){
	            			if (man_tile_numbers[j] == mBoard[tileNumber2]){
	            				return status;
	            			}
	            		}
	            	}
	            }
			}
			// Outside the group rules, or when no group rule applies, types must be equal.
			status = mBoard[tileNumber1] == mBoard[tileNumber2];
			return status;
		}
		
		public boolean isAllMatched(){
			boolean result = false;
			
			float[][]levelMap = Mahjong3DLevelManager.getLevelMap();

			for (int i=0;i<levelMap.length;i++){
				float x=levelMap[i][0];
				float y=levelMap[i][1];
				float h=levelMap[i][2];
				// The board counts as cleared only when every map entry's four cells are 0. An
				// empty level map returns true.
				if ((mTempBoard[(int)h][(int)(2*x)][(int)(2*y)]!=0) || 
					(mTempBoard[(int)h][(int)(2*x)][(int)(2*y)+1]!=0) || 
					(mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)]!=0) ||
					(mTempBoard[(int)h][(int)(2*x)+1][(int)(2*y)+1]!=0)){
					return result;
				}
			}
			result = true;
			return result;
		}

		/**
		 * Removes matching tiles from a board
		 * @param tileNumber1 first tile number
		 * @param tileNumber2 second tile number
		 */
		public void removeTiles(int tileNumber1,int tileNumber2){

			// The order of the two tiles makes no difference to the result, since both are cleared
			// the same way; mBoard keeps their types.
			int t1=Math.max(tileNumber1, tileNumber2);
			int t2=Math.min(tileNumber1, tileNumber2);
			
			float[][]levelMap = Mahjong3DLevelManager.getLevelMap();

			float x = levelMap[t1][0];
			float y = levelMap[t1][1];
			float h = levelMap[t1][2];
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2)] = 0;
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2) + 1] = 0;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2)] = 0;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2) + 1] = 0;

			x = levelMap[t2][0];
			y = levelMap[t2][1];
			h = levelMap[t2][2];
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2)] = 0;
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2) + 1] = 0;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2)] = 0;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2) + 1] = 0;
		}
		
		/**
		 * Restores two tiles on a board
		 * @param tileNumber1 number of first restored tile
		 * @param tileNumber2 number of second restored tile
		 * @param tileType tile type
		 */
		public void restoreTiles(int tileNumber1,int tileNumber2, int tileType){

			int t1 = Math.max(tileNumber1, tileNumber2);
			int t2 = Math.min(tileNumber1, tileNumber2);

			float[][] levelMap = Mahjong3DLevelManager.getLevelMap();
			
			float x = levelMap[t1][0];
			float y = levelMap[t1][1];
			float h = levelMap[t1][2];
			// Nonzero marks occupied cells, and createRandomBoard stores type+1 here, so callers
			// pass the stored type plus one, as undoProcess in the main engine does.
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2)] = tileType;
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2) + 1] = tileType;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2)] = tileType;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2) + 1] = tileType;

			x = levelMap[t2][0];
			y = levelMap[t2][1];
			h = levelMap[t2][2];
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2)] = tileType;
			mTempBoard[(int) h][(int) (x * 2)][(int) (y * 2) + 1] = tileType;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2)] = tileType;
			mTempBoard[(int) h][(int) (x * 2) + 1][(int) (y * 2) + 1] = tileType;
		}
					
}
