/*
 * Builds the game's modal dialogs from layouts and shows them by posting the work to a Handler
 * made in the constructor, so views are built on that thread's looper whatever thread asks. Each
 * create method inflates a layout and sets the bundled bold serif font on its text views. It then
 * wraps the caller's listeners so the dialog is dismissed right after the callback runs, and
 * stores the new Dialog in mAlertDlg. Because every dialog shares that one field, the dismiss
 * handlers close whichever dialog was shown last.
 */
package th.ralratix.magic.solitaire.objects;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;

public class SolitaireDialog
{
	private Context mContext;
	/**
	 * Most recently shown dialog; replaced on each create call and read by every dismiss handler
	 * when clicked.
	 */
	private Dialog mAlertDlg;
	
	private Handler mHandler;
	
	public SolitaireDialog(Context context)
	{
		// Handler() binds to the looper of the constructing thread, so this object must be built
		// on a thread that has one, normally the UI thread.
		mHandler = new Handler();
		mContext = context;
	}

	public void createSuccessDialog(final android.view.View.OnClickListener okListener, final int score, final int time)
	{
		mHandler.post(new Runnable()
		{
			public void run() 
			{
				LayoutInflater li = LayoutInflater.from(mContext);
			    // Inflated with a null root, so the root element's layout parameters from the file
			    // are not applied here.
			    final View v = li.inflate(R.layout.solitaire_you_won_dialog, null);

			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireScore), "font/DroidSerif-Bold.ttf");
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireTime), "font/DroidSerif-Bold.ttf");
			    
			    ((TextView) v.findViewById(R.id.TextViewSolitaireScore)).setText(""+score);
			    ((TextView) v.findViewById(R.id.TextViewSolitaireTime)).setText(""+time);
			    
			    View.OnClickListener okRealListener = new View.OnClickListener()
			    {
					public void onClick(View v) 
					{
						// A null listener is allowed; the dialog still closes.
						if(okListener != null) okListener.onClick(v);
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
				};
				
				((FrameLayout) v.findViewById(R.id.FrameLayoutMainBoard)).setOnClickListener(new View.OnClickListener()
				{
					// Tapping the background board closes the dialog without calling okListener.
					public void onClick(View v)
					{
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
					
				});
				
				((ImageButton) v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(okRealListener);

				// Assigned to mAlertDlg before show, so the listeners above, which read the field
				// only when clicked, find this dialog.
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();
			}
		});
	}
	
	public void createNewGameDialog(final android.view.View.OnClickListener cancelListener, final android.view.View.OnClickListener okListener, final boolean questionMark)
	{
		mHandler.post(new Runnable()
		{
			public void run() 
			{
				LayoutInflater li = LayoutInflater.from(mContext);
			    final View v = li.inflate(R.layout.solitaire_new_game_dialog, null);
			    
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");
			    
			    // questionMark picks the title image with a question mark; only the first message
			    // line is set here, and the second keeps the layout's text.
			    if(!questionMark) ((ImageView) v.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_new_game_solitaire);
			    else ((ImageView) v.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_new_game_with_question_mark);
			    
			    ((TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).setText("The current game will be deleted.");
			    
			    // Cancel and OK each run their own callback first, then dismiss.
			    View.OnClickListener cancelRealListener = new View.OnClickListener()
			    {
					public void onClick(View v) 
					{
						if(cancelListener != null) cancelListener.onClick(v);
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
				};

				View.OnClickListener okRealListener = new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(okListener != null) okListener.onClick(v);
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
				};
				
				((ImageButton) v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				((ImageButton) v.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);

				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();
			}
		});
	}

	public void createAvailableMoveDialog(final android.view.View.OnClickListener cancelListener, final android.view.View.OnClickListener okListener)
	{
		mHandler.post(new Runnable()
		{
			public void run() 
			{
				LayoutInflater li = LayoutInflater.from(mContext);
			    final View v = li.inflate(R.layout.solitaire_available_dialog, null);
			
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage3), "font/DroidSerif-Bold.ttf");

				// Only the OK button and the background are wired here; the background closes the
				// dialog without any callback.
				View.OnClickListener okRealListener = new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(okListener != null) okListener.onClick(v);
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
				};
				
				((ImageButton) v.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				
				((FrameLayout) v.findViewById(R.id.FrameLayoutMainBoard)).setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
					
				});

				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();
			}
		});
	}

	public void createRestartDialog(final android.view.View.OnClickListener cancelListener, final android.view.View.OnClickListener okListener, final boolean questionMark)
	{
		mHandler.post(new Runnable()
		{
			public void run() 
			{
				LayoutInflater li = LayoutInflater.from(mContext);
			    // Reuses the new game layout and changes only the title image and the first
			    // message line.
			    final View v = li.inflate(R.layout.solitaire_new_game_dialog, null);
			    
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
			    UIUtils.setFont(mContext, (TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");
			    
			    // The branch order is the reverse of createNewGameDialog, but the meaning matches:
			    // true selects the question mark title.
			    if(questionMark) ((ImageView) v.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_restart_with_question_mark);
			    else ((ImageView) v.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_restart_solitaire);
			    
			    ((TextView) v.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).setText("This will restart the current game.");

			    View.OnClickListener cancelRealListener = new View.OnClickListener()
			    {
					public void onClick(View v) 
					{
						if(cancelListener != null) cancelListener.onClick(v);
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
				};

				View.OnClickListener okRealListener = new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if(okListener != null) okListener.onClick(v);
						if(mAlertDlg != null) mAlertDlg.dismiss();
					}
				};
				
				((ImageButton) v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				((ImageButton) v.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);

				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();
			}
		});
	}
 
}
