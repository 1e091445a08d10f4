package th.ralratix.magic.mahjong3d.engine;

import java.util.Vector;

import org.bririno.opengl.globjects.GLSprite;

import android.content.Context;

import th.ralratix.magic.mahjong3d.Mahjong3DActivity;
import th.ralratix.magic.mahjong3d.Mahjong3DRenderEngine;
import th.ralratix.magic.mahjong3d.objects.HintInformation;

/**
 * 3D Mahjong main game engine class. Processes all game processes data and
 * commands from Activity and Buttons class; Uses Logic engine and Draw Engine
 * classes for performing some actions. Processes game end state.
 * 
 */
public class Mahjong3DMainEngine {

	/**
	 * Reference to Render Engine, which holds the Buttons
	 */
	private static Mahjong3DRenderEngine mEngine;
	/**
	 * Reference to Logic processing class
	 */
	private Mahjong3DLogicEngine mLogicEngine;
	/**
	 * Reference to Board Drawing processing class
	 */
	private Mahjong3DDrawEngine mDrawEngine;

	/**
	 * Moves list
	 */
	private Vector<Integer> mHistory;
	
	private GLSprite mMatchesLabelSprite;

	/**
	 * Creates new instance
	 * 
	 * @param engine
	 *            reference to Render Engine
	 */
	public Mahjong3DMainEngine(Mahjong3DRenderEngine engine) {
		// The field is static, so the static getTileMode() uses whichever instance was created
		// last. Calling getTileMode() before any instance exists fails.
		mEngine = engine;
		mMatchesLabelSprite = new GLSprite();
		mMatchesLabelSprite.setDepth(.70f);
		mMatchesLabelSprite.setTextureKey("label_matches");
		
		mMatchesLabelSprite.setPositionToLeftTop(0, 0, 180, 38);
	}

	/**
	 * Initializes created instance
	 */
	public void initEngine() {
		mLogicEngine = null;
		// The board is generated and saved before the draw engine is created.
		mLogicEngine = new Mahjong3DLogicEngine();
		mLogicEngine.init();
		mLogicEngine.createRandomBoard();
		
		mDrawEngine = null;
		mDrawEngine = new Mahjong3DDrawEngine();
		mDrawEngine.init(this);
		
		if (mHistory!=null){
			mHistory.clear();
		}
		mHistory = new Vector<Integer>();
		System.gc();
		
		setRestartButtonDisable();
		setUndoButtonDisable();
		setHintButtonEnable();
	}
	
	/**
	 * Restarts started game board
	 */
	public void restartGame(){
		// This does nothing if initEngine() has never run.
		if (mLogicEngine != null){
			mLogicEngine.loadBoardValues();
			
			mDrawEngine = null;
			mDrawEngine = new Mahjong3DDrawEngine();
			mDrawEngine.init(this);
			
			if (mHistory!=null){
				mHistory.clear();
			}
			mHistory = new Vector<Integer>();
			setRestartButtonDisable();
			setUndoButtonDisable();
			setHintButtonEnable();
			System.gc();
		}
	}

	/**
	 * Called on Touch event;
	 * 
	 * @param x
	 *            x coordinate on a screen
	 * @param y
	 *            y coordinate on a screen
	 * @param action
	 *            type of action
	 * @return result of touch processing by Draw Engine
	 */
	public boolean onTouchProcess(float x,float y, int action) {
		return mDrawEngine.touchProcess(x, y, action);
	}

	/**
	 * Called on draw event. Draws the board through the Draw Engine
	 */
	public void draw() {
		mDrawEngine.draw();
	}

	/**
	 * Returns Logic Engine reference
	 * 
	 * @return Logic Engine current reference
	 */
	public Mahjong3DLogicEngine getLogicEngine() {
		return mLogicEngine;
	}

	/**
	 * Returns Draw Engine reference
	 * 
	 * @return Draw Engine current reference
	 */
	public Mahjong3DDrawEngine getDrawEngine() {
		return mDrawEngine;
	}

	/**
	 * Save last move data into history. Saves data about tiles numbers and it's type.
	 * @param number1 first tile number
	 * @param number2 second tile number
	 */
	public void actionRecord(int number1, int number2) {
		// The history is a flat list of triples: tile number, tile number, type. The type is
		// stored without the +1 encoding and is read while the tiles are still in mBoard.
		mHistory.add(number1);
		mHistory.add(number2);
		mHistory.add(mLogicEngine.mBoard[number1]);
	}

	/**
	 * Procedure for performing Undo Action command
	 */
	public void undoProcess() {
		// The last triple is read from the end of the list. The tile order does not matter because
		// restoreTiles() sorts the two numbers itself.
		if (mHistory.size() >= 3) {
			int tileType = mHistory.get(mHistory.size() - 1);
			int number1 = mHistory.get(mHistory.size() - 2);
			int number2 = mHistory.get(mHistory.size() - 3);
			// The +1 converts the stored type back to the cell encoding used in mTempBoard.
			mLogicEngine.restoreTiles(number1, number2, tileType + 1);
			mDrawEngine.restoreTiles(number1, number2);
			mDrawEngine.removeSelectSprites();
			// The board changed, so the next hint request searches again.
			mDrawEngine.releaseHint();
			mDrawEngine.setLegals();
			mHistory.remove(mHistory.size() - 1);
			mHistory.remove(mHistory.size() - 1);
			mHistory.remove(mHistory.size() - 1);
			// Once every move has been undone, the board is back at its start state, so restart
			// and undo are turned off.
			if (mHistory.size()==0){
				setRestartButtonDisable();
				setUndoButtonDisable();
			}
		}
	}

	
	public void setRestartButtonEnable() {
		mEngine.mButtons.setRestartButtonEnable();
	}

	public void setUndoButtonEnable() {
		mEngine.mButtons.setUndoButtonEnable();
	}

	public void setRestartButtonDisable() {
		mEngine.mButtons.setRestartButtonDisable();
	}

	public void setUndoButtonDisable() {
		mEngine.mButtons.setUndoButtonDisable();
	}
	
	public void setHintButtonEnable() {
		mEngine.mButtons.setHintButtonEnable();
	}

	public void setHintButtonDisable() {
		mEngine.mButtons.setHintButtonDisable();
	}

	public boolean getUndoButtonEnabledState() {
		return mEngine.mButtons.getUndoButtonEnabledState();
	}

	/**
	 * Checks if board is cleared of tiles
	 * @return 0 if board has tiles, 1 if board has tiles, but no hints
	 * for available moves, 2 if board is cleared of tiles
	 */
	public int gameEndCheck(){
		int result = 0;
		
		// An empty board is checked first, so a cleared board returns 2 rather than 1.
		if (mLogicEngine.isAllMatched()) {
			result = 2;
		} else {
			if (getHints().isEmpty()) {
				result = 1;
			}
		}
		return result;
	}
	
	private Vector<HintInformation> getHints() {
		Vector<HintInformation> mHints = new Vector<HintInformation>();

		for (int i = 0; i < mLogicEngine.getBoard().length; i++) {
			int tileNumber1 = i;
			float x1 = Mahjong3DLevelManager.getLevelMap()[tileNumber1][0];
			float y1 = Mahjong3DLevelManager.getLevelMap()[tileNumber1][1];
			float h1 = Mahjong3DLevelManager.getLevelMap()[tileNumber1][2];
			// Only the first of the tile's four cells is checked to see whether the tile is still
			// on the board.
			if (mLogicEngine.mTempBoard[(int) h1][(int) (2 * x1)][(int) (2 * y1)] != 0) {
				if (mLogicEngine.free(x1, y1, h1)) {
					int mode1 = 0;
					// mode1 is 0 when the left side is open and 1 otherwise. mode2 below is 1 when
					// the right side is open.
					if (mLogicEngine.leftFree(x1, y1, h1)) {
						mode1 = 0;
					} else {
						mode1 = 1;
					}
					// j starts at i+1, so each unordered pair is listed once. The cost grows with
					// the square of the tile count.
					for (int j = i + 1; j < mLogicEngine.getBoard().length; j++) {
						int tileNumber2 = j;
						float x2 = Mahjong3DLevelManager.getLevelMap()[tileNumber2][0];
						float y2 = Mahjong3DLevelManager.getLevelMap()[tileNumber2][1];
						float h2 = Mahjong3DLevelManager.getLevelMap()[tileNumber2][2];
						if (mLogicEngine.mTempBoard[(int) h2][(int) (2 * x2)][(int) (2 * y2)] != 0) {
							if (mLogicEngine.free(x2, y2, h2)) {
								int mode2 = 0;
								if (mLogicEngine.rightFree(x2, y2, h2)) {
									mode2 = 1;
								} else {
									mode2 = 0;
								}
								if (mLogicEngine.match(tileNumber1, tileNumber2)) {
									HintInformation info = new HintInformation();
									info.mTileNumber1 = tileNumber1;
									info.mTileNumber2 = tileNumber2;
									info.mTileMode1 = mode1;
									info.mTileMode2 = mode2;
									mHints.add(info);
								}
							}
						}
					}
				}
			}
		}
		return mHints;
	}

	public void setAllHints() {
		mDrawEngine.setAllHints(getHints());
	}

	public boolean drawHint() {
		// Hints are built only when none are set, so the existing list is reused until it is
		// replaced.
		if (!mDrawEngine.hintSet()) {
			setAllHints();
		}
		return mDrawEngine.drawOneHint();
	}

	public void releaseHint() {
		mDrawEngine.releaseHint();
	}
	
	public boolean getAvailableTiles() {
		// The setting defaults to 1, so available tiles are shown when the setting is missing.
		int showTilesMode = ((Mahjong3DActivity) mEngine.getContext()).getSharedPreferences("mahjong_settings", Context.MODE_PRIVATE).getInt("showavailabletiles", 1);
		return showTilesMode != 0;
	}

	public static int getTileMode() {
		return ((Mahjong3DActivity) mEngine.getContext())
				.getSharedPreferences("mahjong_settings",
						Context.MODE_PRIVATE).getInt(
						"tilemode",
						0);
	}

	public void setTileMode(int tileMode) {
		mDrawEngine.changeTileMode(tileMode);
	}

	public void processEnd(int end_state) {
		mEngine.processEnd(end_state);
	}
}
