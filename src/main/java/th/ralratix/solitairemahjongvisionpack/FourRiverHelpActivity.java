/*
 * Shows a full-screen help screen with no title bar, built from the fourriverhelp layout, whose
 * only wired control is a close button that finishes the activity. onCreate configures the window
 * first, then inflates the layout, then attaches the listener, which needs the inflated views.
 */
package th.ralratix.solitairemahjongvisionpack;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class FourRiverHelpActivity extends Activity 
{
	public static String mHelpFileName;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 各種設定初期化
		initEnvironment();
		
		// レイアウトセット
		setContentView(R.layout.fourriverhelp);
		
		// ヘルプの表示
		setHelp();
	}

    private void initEnvironment() 
    {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	// フルスクリーン表示
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
    
	///////////////////////////////////////////////////////////////////////
	// ヘルプ設定
	///////////////////////////////////////////////////////////////////////
	private void setHelp() 
	{
		ImageButton btn;
		
		// 閉じるボタン
		btn = (ImageButton)findViewById(R.id.ImageButtonClose);
		btn.setOnClickListener(new ImageButton.OnClickListener() 
		{
	        public void onClick(View v) 
	        {
	        	// 終了
	        	FourRiverHelpActivity.this.finish();
	        }
		});
		
	}
}
