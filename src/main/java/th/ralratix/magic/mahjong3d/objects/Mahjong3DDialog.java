/*
 * Builds and shows the game's custom-styled dialogs: a win message, a new-game confirmation, an
 * available-move prompt and a restart confirmation. Each create method posts its work to a
 * Handler, so inflation and showing happen on the looper of the thread that constructed this
 * object, whatever thread the create method is called from. Each button is wrapped so the caller's
 * listener runs first and then the dialog held in the shared mAlertDlg field is dismissed. That
 * field is read at click time and overwritten by every new dialog, so a button always dismisses
 * the most recently created dialog.
 */
package th.ralratix.magic.mahjong3d.objects;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.bririno.utils.UIUtils;

import th.ralratix.solitairemahjongvisionpack.R;

public class Mahjong3DDialog {
	private Dialog mAlertDlg; 
	private Context mContext;
	
	/**
	 * Created with the no-argument constructor when the object is built, so it binds to the
	 * constructing thread's Looper; building this object on a thread without a Looper throws.
	 */
	private Handler mHandler = new Handler();

	
	public Mahjong3DDialog(Context context){
		mContext = context;
	}
	
	/**
	 * Shows the win dialog. A matches value of exactly 1 selects the new-level text, and any other
	 * value, for example 0 or 2, selects the finished-game text. The only button wired is the one
	 * with the cancel id, and it runs okListener.
	 */
	public void createSuccessDialog(final OnClickListener okListener, final int matches){
		mHandler.post(new Runnable(){
			public void run(){
				View v = LayoutInflater.from(mContext).inflate(R.layout.mahjong_you_won_dialog, null);
				
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewMahjongMatches), "font/DroidSerif-Bold.ttf");
				
				if(matches == 1){
					((TextView)v.findViewById(R.id.TextViewMahjongMatches)).setText("Congratelations! The new level is openned.");
				} else {
					((TextView)v.findViewById(R.id.TextViewMahjongMatches)).setText("Congratelations! You success in this game.");
				}
				
								
				// Runs the caller's listener, which may be null, before dismissing. Any dialog the
				// caller opens from inside its listener is therefore stored in mAlertDlg first,
				// and the dismiss that follows closes that new dialog.
				OnClickListener okRealListener = new OnClickListener(){
					public void onClick(View v){
						if (okListener != null){
							okListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};			
				((ImageButton)v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(okRealListener);
				
				// The reference is stored before show so that the wrapped listeners can find and
				// dismiss this dialog when a button is clicked.
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();				
			}
		});
	}
	
	/**
	 * Reuses the solitaire new-game layout, replacing its title image and first message; the
	 * second message keeps its layout text. Cancel and OK each run their own optional listener and
	 * then dismiss.
	 */
	public void createNewGameDialog(final OnClickListener cancelListener,
			final OnClickListener okListener){
		mHandler.post(new Runnable(){
			public void run(){
				View v = LayoutInflater.from(mContext).inflate(R.layout.solitaire_new_game_dialog, null);
				
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");

				
				((ImageView)v.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_new_game_mahjong);
				((TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).setText("The current game will be deleted");
				
				OnClickListener cancelRealListener = new OnClickListener(){
					public void onClick(View v){
						if (cancelListener != null){
							cancelListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};
				OnClickListener okRealListener = new OnClickListener(){
					public void onClick(View v){
						if (okListener != null){
							okListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};
				
				((ImageButton)v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				((ImageButton)v.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();				
			}
		});
	}
	
	/**
	 * Uses the mahjong available-move layout with its message texts left as defined in the layout;
	 * only the fonts are changed before the OK and Cancel buttons are wired.
	 */
	public void createAvailableMoveDialog(final OnClickListener cancelListener,
			final OnClickListener okListener){
		mHandler.post(new Runnable(){
			public void run(){
				View v = LayoutInflater.from(mContext).inflate(R.layout.mahjong_available_dialog, null);
				
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");

				
				OnClickListener okRealListener = new OnClickListener(){
					public void onClick(View v){
						if (okListener != null){
							okListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};
				OnClickListener cancelRealListener = new OnClickListener(){
					public void onClick(View v){
						if (cancelListener != null){
							cancelListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};
				
				((ImageButton)v.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				((ImageButton)v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();				
			}
		});
	}
	
	
	/**
	 * Same layout and wiring as the new-game dialog, with a restart title image and a restart
	 * message.
	 */
	public void createRestartDialog(final OnClickListener cancelListener,
			final OnClickListener okListener){
		mHandler.post(new Runnable(){
			public void run(){
				View v = LayoutInflater.from(mContext).inflate(R.layout.solitaire_new_game_dialog, null);
				
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage1), "font/DroidSerif-Bold.ttf");
				UIUtils.setFont(mContext, (TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage2), "font/DroidSerif-Bold.ttf");
			
				((ImageView)v.findViewById(R.id.ImageViewTitle)).setBackgroundResource(R.drawable.dialog_title_restart_mahjong);
				((TextView)v.findViewById(R.id.TextViewSolitaireNewDialogMessage1)).setText("This will restart the current game");
				OnClickListener cancelRealListener = new OnClickListener(){
					public void onClick(View v){
						if (cancelListener != null){
							cancelListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};
				OnClickListener okRealListener = new OnClickListener(){
					public void onClick(View v){
						if (okListener != null){
							okListener.onClick(v);
						}
						if (mAlertDlg != null){
							mAlertDlg.dismiss();
						}
					}
				};
				
				((ImageButton)v.findViewById(R.id.ImageButtonCancel)).setOnClickListener(cancelRealListener);
				((ImageButton)v.findViewById(R.id.ImageButtonOk)).setOnClickListener(okRealListener);
				mAlertDlg = new Dialog(mContext, R.style.CustomStyle);
				mAlertDlg.setContentView(v);
				mAlertDlg.show();				
			}
		});
	}
}
