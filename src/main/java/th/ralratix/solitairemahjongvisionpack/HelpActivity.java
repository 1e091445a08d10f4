/*
 * Displays a help page from the app's assets in a transparent WebView, with a close button that
 * finishes the activity. The static mHelpFileName must be assigned before launch: readText builds
 * the asset path from it, and setHelp passes the text to the WebView as HTML.
 */
package th.ralratix.solitairemahjongvisionpack;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HelpActivity extends Activity 
{
	public static String mHelpFileName;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 各種設定初期化
		initEnvironment();
		
		// レイアウトセット
		setContentView(R.layout.help);
		
		// ヘルプの表示
		setHelp();
	}

    private void initEnvironment() 
    {
    	// Kept ahead of setContentView in onCreate, since window features cannot be requested
    	// after content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
    	// フルスクリーン表示
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
    
	public String readText() throws IOException  
	{
		StringBuilder buf = new StringBuilder();  
		// A missing asset throws IOException here, outside the loop's catch, so setHelp's catch
		// logs it and the page stays blank.
		InputStream is = getAssets().open("help/"+ mHelpFileName + ".txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str = null;
		try
		{
			while((str = reader.readLine()) != null)
			{  
				// Each line ends with a line break, so words at a line's ends stay apart.
				buf.append(str).append('\n');  
			} 
		}
		catch(IOException e)
		{  
			e.printStackTrace();  
		}
		// Closing the reader also closes the asset stream beneath it.
		reader.close();
		return buf.toString();  
	}  
	///////////////////////////////////////////////////////////////////////
	// ヘルプ設定
	///////////////////////////////////////////////////////////////////////
	private void setHelp() 
	{
		// ヘルプのテキスト設定
		WebView wv = (WebView)findViewById(R.id.WebViewHelp);
		// Zero is fully transparent ARGB, which lets the layout's background show through.
		wv.setBackgroundColor(0); // 透明に設定
		try 
		{
			// Loaded as UTF-8 text, not as a URL, so '%', '#' and non-ASCII characters show as written.
			wv.loadDataWithBaseURL(null, readText(), "text/html", "utf-8", null);
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		// 閉じるボタン
		ImageButton btn = (ImageButton)findViewById(R.id.ImageButtonClose);
		btn.setOnClickListener(new ImageButton.OnClickListener(){
	        public void onClick(View v){
	        	// 終了
	        	HelpActivity.this.finish();
	        }
		});
		
	}
}
