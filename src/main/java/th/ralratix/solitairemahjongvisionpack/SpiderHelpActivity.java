/*
 * Shows a full-screen help screen from the spiderhelp layout, and its close button finishes the
 * activity.
 */
package th.ralratix.solitairemahjongvisionpack;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class SpiderHelpActivity extends Activity{
	public static String mHelpFileName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or requestWindowFeature throws,
		// so this call has to stay ahead of the layout.
		initEnvironment();
		setContentView(R.layout.spiderhelp);
		setHelp();
	}
	
	private void initEnvironment(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	private void setHelp(){
		// The spiderhelp layout must contain ImageButtonClose, or the listener call below throws.
		ImageButton butClose = (ImageButton) findViewById(R.id.ImageButtonClose);
		
		butClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
	}
}
