/*
 * Fixed game-space dimensions and depth values, shared as static constants; COOR_RIGHT follows
 * GAME_WIDTH.
 */
package th.ralratix.solitairemahjongvisionpack;

public class Constants 
{
	// ゲームの内部サイズ
	public static final float GAME_WIDTH 	= 1024.0f;
	public static final float GAME_HEIGHT 	= 625.0f;
	
	// ゲームの内部座標(x)
	public static final float COOR_LEFT		= 0.0f;
	public static final float COOR_RIGHT	= Constants.GAME_WIDTH;
	public static final float COOR_TOP		= 0.0f;
	/**
	 * The bottom edge is 25 units short of GAME_HEIGHT (625).
	 */
	public static final float COOR_BOTTOM	= 600.0f;
	
	// メッセージのｚ座標
	public static final float Z_MESSAGE_DEPTH_START	= 0.5f;		// Zオーダ開始位置
	public static final float Z_MESSAGE_DEPTH_STEP	= 0.001f;	// Zオーダ間隔
	
	// 背景画像のZ座標
	public static final float Z_BACKGROUND		= 0.0f;			// 背景のZオーダ
	
	
}
