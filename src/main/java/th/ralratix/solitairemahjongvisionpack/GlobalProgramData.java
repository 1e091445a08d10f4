/*
 * Static program-wide state: a shared font, the window size in pixels, and helpers that map pixel
 * coordinates into game units and map names to 1-based table positions.
 */
package th.ralratix.solitairemahjongvisionpack;

import android.graphics.Typeface;
import android.os.Build;

public class GlobalProgramData 
{
	public static Typeface gFont = null;

	public static int 		gTotalWindowWidth;
	public static int 		gTotalWindowHeight;
	
	public static float		gWindowRate;
	
	public static int		gDebugMode			= 0;// 1:デバッグモード
	
	
	//灯篭の背景参照テーブル
	public static String[] FRAME_KEYS = {"bb_fr_01", "bb_fr_02", "frame_01", "lights_red", "lights_variable"};
	public static String[] BACK_KEYS = {"back1", "back2", "back3"};
	
	////////////////////////////////////////////////////////////////////////////
	// 基本ルーチン
	////////////////////////////////////////////////////////////////////////////
	public static float convertXCooperation( float x ){
		// Float division scales pixels to game units: x 512 in a 2048-pixel-wide window gives 256.
		// While gTotalWindowWidth is still 0, the result is infinite or NaN.
		return x / gTotalWindowWidth * Constants.GAME_WIDTH;
	}
	public static float convertYCooperation( float y ){
		return y / gTotalWindowHeight * Constants.GAME_HEIGHT;
	}
	 
	public static int getLightFrameNumber(String lightFram){
		// Positions are 1-based, so "frame_01" gives 3 and an unknown name gives 0. A null name
		// throws NullPointerException.
		int retLightNumber = 0;
		for(int i=0;i<FRAME_KEYS.length;i++){
			if(lightFram.equals(FRAME_KEYS[i])== true){
				retLightNumber = i + 1;
				break;
			}
		}
		return retLightNumber;
	}
	
	public static int getTreeNumber(String treeFram){
		int retTreeNumber = 0;
		for(int i=0;i<BACK_KEYS.length;i++){
			if(treeFram.equals(BACK_KEYS[i])== true){
				retTreeNumber = i + 1;
				break;
			}
		}
		return retTreeNumber;
	}
		
	public static boolean isNookTablet()
	{
		return Build.PRODUCT.contains("NOOKTablet");
	}
	
}
