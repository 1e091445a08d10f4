/*
 * Shows the Spider game's custom dialogs: the win summary, new game, available moves and restart.
 * Each create method posts its work to a Handler tied to the thread that constructed the object,
 * so a caller on another thread still has its views built on that thread. Each one inflates a
 * layout, sets fonts and text, and wraps the caller's listeners so that the listener runs first
 * and the dialog is then dismissed. The dialog just shown is stored in mAlertDlg, which each call
 * overwrites.
 */
package th.ralratix.magic.spider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;

public class SpiderDialog
{
	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so the object must be
	 * created on a thread that has one, normally the UI thread.
	 */
	private Handler mHandler = new Handler();
	private Context mContext;
	/**
	 * The wrapped listeners dismiss whatever dialog this field refers to when they are clicked,
	 * which is the one created last.
	 */
	private Dialog mAlertDlg;
	
	public SpiderDialog(Context context)
	{
		mContext = context;
	}
	/**
	 * Posts a dialog showing the move value, the time value and a final score derived from both.
	 */
	public void createSuccessDialog(final View.OnClickListener okListener, final int move, final int time)
	{
		mHandler.post(new Runnable(){
			public void run()
			{
				View view = LayoutInflater.from(mContext).inflate(R.layout.spider_you_won_dialog, null);
				// inject custom fonts
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireScore), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireTime), "font/DroidSerif-Bold.ttf");		

				((TextView)view.findViewById(R.id.TextViewSolitaireScore)).setText("" + move);
				((TextView)view.findViewById(R.id.TextViewSolitaireTime)).setText("" + time);
				
				// The time bonus base depends on difficulty: 600, 1000 or 1500, and 0 for any
				// other value; difficulty defaults to 1 when it is unset.
				int val = 0;
				SharedPreferences prefs = mContext.getSharedPreferences("spider_settings", Activity.MODE_PRIVATE);
				int dif = prefs.getInt("difficultymode", 1);
				if( dif == 0 ){
					val = 600;
				}else if( dif == 1 ){
					val = 1000;
				}else if( dif == 2 ){
					val = 1500;
				}
				
				((TextView)view.findViewById(R.id.TextViewSolitaireFinalScore)).setText("" + (move + Math.max(val-time,0)));
				
				// A null okListener is allowed; the dialog is still dismissed.
				View.OnClickListener okRealListener = new View.OnClickListener(){
					public void onClick(View v)
					{
						if(okListener != null)
							okListener.onClick(v);
						if(mAlertDlg != null)
							mAlertDlg.dismiss();
					}
				};
				((ImageButton)view.findViewById(R.id.ImageButtonCancel)).setOnClickListener(okRealListener);
				
				// Uses the CustomStyle theme for every dialog built here.
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(view);
				mAlertDlg.show();		
			}
		});
	}
	/**
	 * Cancel and OK each run their own caller listener, if it is not null, and then dismiss the
	 * dialog.
	 */
	public void createNewGameDialog(final View.OnClickListener cancelListener, final View.OnClickListener okListener)
	{
		mHandler.post(new Runnable(){
			public void run()
			{
				View view = LayoutInflater.from(mContext).inflate(R.layout.solitaire_new_game_dialog, null);
				// inject custom fonts
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");		
				((ImageView)view.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_new_game_spider);
				((TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).setText("The current game will be deleted.");
				View.OnClickListener cancelRealListener = new View.OnClickListener(){
					public void onClick(View v)
					{
						if(cancelListener != null)
							cancelListener.onClick(v);					
						if(mAlertDlg != null)
							mAlertDlg.dismiss();
					}
				};				
				View.OnClickListener okRealListener = new View.OnClickListener(){
					public void onClick(View v)
					{
						if(okListener != null)
							okListener.onClick(v);
						if(mAlertDlg != null)
							mAlertDlg.dismiss();
					}
				};
				((ImageButton)view.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				((ImageButton)view.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(view);
				mAlertDlg.show();		
			}
		});
	}
	/**
	 * Only the OK button is given a listener in this dialog.
	 */
	public void createAvailableMoveDialog(final View.OnClickListener cancelListener, final View.OnClickListener okListener)
	{
		mHandler.post(new Runnable(){
			public void run()
			{
				View view = LayoutInflater.from(mContext).inflate(R.layout.solitaire_available_dialog, null);
				// inject custom fonts
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage3), "font/DroidSerif-Bold.ttf");
				
				View.OnClickListener okRealListener = new View.OnClickListener(){
					public void onClick(View v)
					{
						if(okListener != null)
							okListener.onClick(v);
						if(mAlertDlg != null)
							mAlertDlg.dismiss();
					}
				};
				((ImageButton)view.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(view);
				mAlertDlg.show();		
			}
		});
	}
	/**
	 * Reuses the new-game layout, with a restart title image and a restart message in place of the
	 * new-game ones.
	 */
	public void createRestartDialog(final View.OnClickListener cancelListener, final View.OnClickListener okListener)
	{
		mHandler.post(new Runnable(){
			public void run()
			{
				View view = LayoutInflater.from(mContext).inflate(R.layout.solitaire_new_game_dialog, null);
				// inject custom fonts
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");		
				((ImageView)view.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_restart_spider);
				((TextView)view.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).setText("This will restart the current game.");
				View.OnClickListener cancelRealListener = new View.OnClickListener(){
					public void onClick(View v)
					{
						if(cancelListener != null)
							cancelListener.onClick(v);
						if(mAlertDlg != null)
							mAlertDlg.dismiss();
					}
				};		
				View.OnClickListener okRealListener = new View.OnClickListener(){
					public void onClick(View v)
					{
						if(okListener != null)
							okListener.onClick(v);
						if(mAlertDlg != null)
							mAlertDlg.dismiss();
					}
				};
				((ImageButton)view.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				((ImageButton)view.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(view);
				mAlertDlg.show();		
			}
		});
	}
}
