/*
 * Builds one shadow sprite and one tile sprite per level-map entry, grouped into layers of equal
 * height, and draws each layer's shadows before its tiles, with selection frames last. Index i
 * means the same tile in mTiles, mTileShadows, the level map and the logic engine's board, so
 * every per-tile call passes that index on. A press and release on one free tile either selects it
 * or pairs it with the earlier choice, and the logic engine decides the match and removes the
 * pair. Hints are a list cycled one pair per request and shown as two chained animations. init
 * must run before drawing or touch handling, since it creates the sprite lists.
 */
package th.ralratix.magic.mahjong3d.engine;

import java.util.Vector;

import android.view.MotionEvent;

import org.bririno.KDManage.KDAnimation;
import org.bririno.KDManage.KDAnimationListener;
import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.mahjong.common.object.GLStone;
import th.ralratix.magic.mahjong3d.objects.HintInformation;

/**
 * 绘制引擎
 * 
 */
public class Mahjong3DDrawEngine {
	private Mahjong3DMainEngine mEngine;
	public int mBoardCols, mBoardRows, mBoardHeight;
	/**
	 * Start index of each run of level-map entries sharing one height; each layer must be listed
	 * contiguously, and a group ends at the next start or the list's end.
	 */
	private Vector<Integer> mDepthBounds;
	private Vector<GLStone> mTiles;
	/**
	 * 选择标记精灵
	 */
	private Vector<GLSprite> mSelectSprite = new Vector<GLSprite>();
	/**
	 * 阴影精灵
	 */
	private Vector<GLSprite> mTileShadows;
	/**
	 * Tile waiting for its partner, and tile pressed on ACTION_DOWN; -1 means none.
	 */
	private int mPreparedTileNumber = -1, mSelectedTileNumber = -1;
	private float mBoardStartX, mBoardStartY;
	/**
	 * 将多种层次信息整合到一起的最终深度值计算时的起始默认值
	 */
	private static final float ZDEPTH_START = 0.4f;
	/**
	 * 将多种层次信息整合到一起的最终深度值计算时的默认差值
	 */
	private static final float ZDEPTH_INTERVAL = 0.0005f;
	/**
	 * UnderDraw字体的牌的宽度
	 */
	public static final int UDW = 46;
	/**
	 * UnderDraw字体的牌的高度
	 */
	public static final int UDH = 68;
	/**
	 * 阴影的宽度
	 */
	public static final int USW = 64;
	/**
	 * 阴影的高度
	 */
	public static final int USH = 87;
	/**
	 * 牌面的宽度
	 */
	public static final int UTW = 55;
	/**
	 * 牌面的高度
	 */
	public static final int UTH = 78;
	private Vector<HintInformation> mHints;
	private int mHintDisplayNumber;
	/**
	 * 提示效果是否正在绘制
	 */
	public boolean mHintDrawing = false;

	/**
	 * Lays out the current level and rebuilds all sprite lists, so it can run again for a new
	 * game. Each level-map row holds row, column and height.
	 */
	public void init(Mahjong3DMainEngine mahjong3dMainEngine) {
		mEngine = mahjong3dMainEngine;
		int[] board = mEngine.getLogicEngine().getBoard();
		int[] mapSize = Mahjong3DLevelManager.getLevelMapSize();
		mBoardCols = mapSize[1];
		mBoardRows = mapSize[0];
		mBoardHeight = mapSize[2];
		// 46 px per column plus 9, placed at 40% of the free width of a 1024-wide area: 15 columns
		// give 699 px and a left edge of (1024 - 699) * 0.4 = 130.
		float boardWidth = mBoardCols * UDW + 9;
		int level = Mahjong3DLevelManager.getLevel();
		// Except on levels 0, 2, 5 and 6, 10 px per layer are added for the upward shift of raised
		// tiles: 8 rows and 5 layers on level 1 give 544 + 50 = 594, and a top of (625 - 594) *
		// 0.5 + 50 = 65.5.
		float boardHeight = mBoardRows * UDH
				+ ((level != 0 && level != 2 && level != 5 && level != 6) ? mBoardHeight * 10
						: 0);
		mBoardStartX = (1024f - boardWidth)
				* 0.4f;
		mBoardStartY = (625f - boardHeight)
				* 0.5f
				+ ((level != 0 && level != 2 && level != 5 && level != 6) ? mBoardHeight
						* 10
						: 0);
		float[][] levelMap = Mahjong3DLevelManager.getLevelMap();
		// -1 differs from any non-negative height, so entry 0 opens the first group.
		float tempDepth = -1f;
		if (mDepthBounds != null) {
			mDepthBounds.clear();
		}
		mDepthBounds = null;
		mDepthBounds = new Vector<Integer>();
		if (mTiles != null) {
			mTiles.clear();
		}
		mTiles = null;
		mTiles = new Vector<GLStone>();
		if (mTileShadows != null) {
			mTileShadows.clear();
		}
		mTileShadows = null;
		mTileShadows = new Vector<GLSprite>();
		for (int i = 0; i < levelMap.length; i += 1) {
			if (tempDepth != levelMap[i][2]) {// Depth值不一样弄成一组
				mDepthBounds.add(i);
				tempDepth = levelMap[i][2];
			}
		}
		// Depth grows by 0.0005 per sprite, a layer's shadows before its tiles, so depth follows
		// drawing order.
		float zDepth = ZDEPTH_START;
		int tileMode = Mahjong3DMainEngine.getTileMode();
		// Tile mode 0..8 selects sheet tile_01..tile_09, and board value v picks cell v + 1,
		// matching the keys the texture loader registers for cells 01..42.
		String pref = "tile_" + String.format("%02d", tileMode + 1);
		for (int i = 0; i < mDepthBounds.size(); i++) {
			int boundStart = mDepthBounds.get(i);
			int boundEnd = (i == mDepthBounds.size() - 1) ? levelMap.length
					: mDepthBounds.get(i + 1);
			for (int j = boundStart; j < boundEnd; j++) {
				float x = levelMap[j][1];
				float y = levelMap[j][0];
				float z = levelMap[j][2];
				GLSprite shadow = new GLSprite();
				zDepth += ZDEPTH_INTERVAL;
				shadow.setDepth(zDepth);
				shadow.setTextureKey("shadow");
				// The 64x87 shadow starts 9 px above the 55x78 tile, so it shares the tile's left
				// and bottom edges and shows 9 px above and to the right. Each layer moves a tile
				// 9 px right and 10 px up.
				shadow.setPositionToLeftTop(
						mBoardStartX + 9 + UDW * x + 9 * z, mBoardStartY
								+ UDH * y - 10 * z + UTH - USH, USW, USH);
				mTileShadows.add(shadow);
			}
			// 阴影之后再画牌
			for (int j = boundStart; j < boundEnd; j++) {
				GLStone tile = new GLStone();
				zDepth += ZDEPTH_INTERVAL;
				tile.setDepth(zDepth);
				tile.setTextureKey(String.format("%s%02d", pref,
						board[j] + 1));
				float x = levelMap[j][1];
				float y = levelMap[j][0];
				float z = levelMap[j][2];
				tile.setPositionToLeftTop(mBoardStartX + 9 + UDW * x + 9
						* z, mBoardStartY + UDH * y - 10 * z, UTW, UTH);
				mTiles.add(tile);
			}
		}
		setLegals();
	}

	public void draw() {
		for (int i = 0; i < mDepthBounds.size(); i++) {// 按组绘制
			int boundStart = mDepthBounds.get(i);
			int boundEnd = (i == mDepthBounds.size() - 1) ? mTiles.size()
					: mDepthBounds.get(i + 1);
			for (int j = boundStart; j < boundEnd; j++) {// 先画阴影
				if (mTiles.get(j).isRemoved() == false)
					mTileShadows.get(j).repaint();
			}
			
			for (int j = boundStart; j < boundEnd; j++) {//再画牌
				if (mTiles.get(j).isRemoved() == false)
					mTiles.get(j).repaint();
			}
		}
		for (int j = 0; j < mSelectSprite.size(); j++) {//最后画选择
			mSelectSprite.get(j).repaint();
		}
	}

	/**
	 * Returns true when the event is consumed. The hit tile is the last visible one under the
	 * finger, because later entries are drawn on top.
	 */
	public boolean touchProcess(float xx, float yy, int type) {
		int selNum = -1;
		for (int i = mTiles.size() - 1; i >= 0; i--) {// 倒着来，后面的（图层）遮盖前面的
			if (mTiles.get(i).ptInRect(xx, yy) && mTiles.get(i).isRemoved() == false) {
				selNum = i;
				break;
			}
		}
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			if (selNum != -1) {
				mSelectedTileNumber = selNum;
				return true;
			}
			break;
		// Sliding off the pressed tile cancels the press, so a release only acts on the same tile
		// as ACTION_DOWN.
		case MotionEvent.ACTION_MOVE:
			if (selNum != mSelectedTileNumber) {
				if (mSelectedTileNumber != -1) {
					mTiles.get(mSelectedTileNumber).setAlpha(1);
					mSelectedTileNumber = -1;
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (selNum == mSelectedTileNumber && mSelectedTileNumber != -1) {
				// Only free tiles react; the level-map row, column and height go to the logic
				// engine.
				if (mEngine.getLogicEngine().free(Mahjong3DLevelManager.getLevelMap()[mSelectedTileNumber][0],
						Mahjong3DLevelManager.getLevelMap()[mSelectedTileNumber][1],
						Mahjong3DLevelManager.getLevelMap()[mSelectedTileNumber][2])) {
					if (mPreparedTileNumber == -1) {//如未存在预选牌
						mPreparedTileNumber = mSelectedTileNumber;
						addSelectSprite(mSelectedTileNumber);
						mTiles.get(mSelectedTileNumber).setAlpha(1);
					} else if (mPreparedTileNumber == mSelectedTileNumber) {//如预选牌与当前选中牌重合，取消选择
						mSelectSprite.clear();
						mTiles.get(mSelectedTileNumber).setAlpha(1);
						mPreparedTileNumber = -1;
					} else {
						// A matching pair is removed in the logic engine and on screen, recorded
						// through actionRecord, and marks and buttons are refreshed; a
						// non-matching second tile becomes the new first choice.
						if (mEngine.getLogicEngine()
								.match(mPreparedTileNumber, mSelectedTileNumber)) {
							mEngine.getLogicEngine().removeTiles(mPreparedTileNumber, mSelectedTileNumber);
							mTiles.get(mSelectedTileNumber).remove();
							mTiles.get(mPreparedTileNumber).remove();
							mEngine.actionRecord(mPreparedTileNumber, mSelectedTileNumber);
							mSelectSprite.clear();
							mPreparedTileNumber = -1;
							setLegals();
							mEngine.setRestartButtonEnable();
							mEngine.setUndoButtonEnable();
							mEngine.setHintButtonEnable();
						} else {
							mSelectSprite.clear();
							mPreparedTileNumber = mSelectedTileNumber;
							addSelectSprite(mSelectedTileNumber);
							mTiles.get(mSelectedTileNumber).setAlpha(1);
						}
					}
				} else {
					mTiles.get(mSelectedTileNumber).setAlpha(1);
				}
				
				// Each completed tap drops the hint list, so hintSet() is false until setAllHints
				// is called again.
				releaseHint();
				
				// Results 1 and 2 each end the game through processEnd; other values let play
				// continue.
				if (mEngine.gameEndCheck() == 1) {
					mEngine.processEnd(1);
				} else if (mEngine.gameEndCheck() == 2) {
					mEngine.processEnd(2);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 添加选中标记精灵
	 * @param tileNumber 牌编号
	 */
	private void addSelectSprite(int tileNumber) {
		GLSprite selectSprite = new GLSprite();
		// 0.0003 is below the 0.0005 step between sprites, so the frame lies between its tile and
		// the next sprite.
		selectSprite.setDepth(mTiles.get(tileNumber).getDepth() + 0.0003f);
		selectSprite.setTextureKey("tile_select");
		selectSprite.setPositionToLeftTop(mTiles.get(tileNumber)
					.getPosition().x, mTiles.get(tileNumber)
					.getPosition().y, mTiles.get(tileNumber)
					.getWidth(), mTiles.get(tileNumber)
					.getHeight());
		mSelectSprite.add(selectSprite);
	}

	public void releaseAllMarks() {
		for (int i = 0; i < mTiles.size(); i++) {
			mTiles.get(i).setMarked(false);
		}
	}

	/**
	 * Marks each tile the logic engine reports as not free and unmarks the rest, removed tiles
	 * included; when no tiles are available, marks stay unchanged.
	 */
	public void setLegals() {
		if (mEngine.getAvailableTiles()) {
			for (int i = 0; i < mTiles.size(); i++) {
				float x = Mahjong3DLevelManager.getLevelMap()[i][0], y = Mahjong3DLevelManager
						.getLevelMap()[i][1], h = Mahjong3DLevelManager
						.getLevelMap()[i][2];
				if (mEngine.getLogicEngine().free(x, y, h)) {
					mTiles.get(i).setMarked(false);
				} else {
					mTiles.get(i).setMarked(true);
				}

			}
		}
	}

	/**
	 * Only makes the two sprites visible again; the board, selection and marks are not touched
	 * here.
	 */
	public void restoreTiles(int tileNumber1, int tileNumber2) {
		mTiles.get(tileNumber1).restore();
		mTiles.get(tileNumber2).restore();
	}
	
	public void removeSelectSprites() {
		mSelectSprite.clear();
		mPreparedTileNumber = -1;
	}
	
	/**
	 * 提示绘制
	 * @param tile1
	 * @param tile2
	 * @param mode1
	 * @param mode2
	 */
	public void drawHint(final int tile1, final int tile2, final int mode1, final int mode2) {
		// Moves tile1 20 px left when mode1 is 0, otherwise right, in a 1000 ms animation with
		// reverse set, then does the same for tile2 when the first ends. Hint and undo stay
		// disabled until the second ends, and undo is re-enabled only if it was enabled before.
		mTiles.get(tile1).setHintMark(true);
		mTiles.get(tile2).setHintMark(true);
		KDAnimation anim = new KDAnimation();
		anim.setType(KDAnimation.ANIMATION_TRANSLATE);
		anim.setDuration(1000);
		anim.setReverse(true);
		if (mode1 == 0) {
			anim.setParameters(mTiles.get(tile1).getPosition().x, mTiles
					.get(tile1).getPosition().x - 20, mTiles.get(tile1)
					.getPosition().y, mTiles.get(tile1).getPosition().y);
		} else {
			anim.setParameters(mTiles.get(tile1).getPosition().x, mTiles
					.get(tile1).getPosition().x + 20, mTiles.get(tile1)
					.getPosition().y, mTiles.get(tile1).getPosition().y);
		}
		mTiles.get(tile1).addAnimation(anim);
		mTiles.get(tile1).runAnimation();
		mEngine.setHintButtonDisable();
		final boolean mButtonEnabled = mEngine.getUndoButtonEnabledState();
		mEngine.setUndoButtonDisable();
		mTiles.get(tile1).setAnimationListener(new KDAnimationListener() {
			@Override
			public void animationStart(GLSprite gameStone) {
			}

			@Override
			public void animationEnd(GLSprite gameStone) {
				// 第一张结束后移动第二张
				KDAnimation anim = new KDAnimation();
				anim.setType(KDAnimation.ANIMATION_TRANSLATE);
				anim.setDuration(1000);
				anim.setReverse(true);
				if (mode2 == 0) {
					anim.setParameters(mTiles.get(tile2)
							.getPosition().x, mTiles.get(tile2)
							.getPosition().x - 20, mTiles.get(tile2)
							.getPosition().y, mTiles.get(tile2)
							.getPosition().y);
				} else {
					anim.setParameters(mTiles.get(tile2)
							.getPosition().x, mTiles.get(tile2)
							.getPosition().x + 20, mTiles.get(tile2)
							.getPosition().y, mTiles.get(tile2)
							.getPosition().y);
				}
				mTiles.get(tile2).addAnimation(anim);
				mTiles.get(tile2).runAnimation();
				mTiles.get(tile2).setAnimationListener(
						new KDAnimationListener() {
							@Override
							public void animationStart(
									GLSprite gameStone) {
							}

							@Override
							public void animationEnd(GLSprite gameStone) {
								mTiles.get(tile1).setHintMark(false);
								mTiles.get(tile2).setHintMark(false);
								mEngine.setHintButtonEnable();
								if (mButtonEnabled) {
									mEngine.setUndoButtonEnable();
								}
							}
						});
			}
		});
	}

	public boolean hintSet() {
		return mHints != null;
	}

	public void setAllHints(Vector<HintInformation> mHints) {
		this.mHints = mHints;
		mHintDisplayNumber = 0;
	}
	
	/**
	 * Shows the current hint and advances round-robin: with 3 hints, calls show 0, 1, 2, 0 and so
	 * on. Returns false when no list is set or it is empty.
	 */
	public boolean drawOneHint() {
		if (mHints == null || mHints.isEmpty()) {
			return false;
		} else {
			drawHint(mHints.get(mHintDisplayNumber).mTileNumber1, mHints
					.get(mHintDisplayNumber).mTileNumber2, mHints
					.get(mHintDisplayNumber).mTileMode1, mHints.get(
					mHintDisplayNumber).mTileMode2);
			mHintDisplayNumber = (mHintDisplayNumber + 1) % mHints.size();
			return true;
		}
	}
	
	public void releaseHint() {
		mHints = null;
		mHintDisplayNumber = 0;
	}
	
	/**
	 * 切换麻将牌样式
	 * @param tileMode
	 */
	public void changeTileMode(int tileMode) {
		// Rebuilds every tile's key the same way as init, removed tiles included.
		String pref = String.format("tile_%02d", tileMode + 1);
		for (int i = 0; i < mTiles.size(); i++) {
			mTiles.get(i).setTextureKey(String.format("%s%02d", pref, mEngine.getLogicEngine().getBoard()[i] + 1));
		}
	}
}
