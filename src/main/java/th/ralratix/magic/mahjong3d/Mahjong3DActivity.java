/*
 * Runs the 3D mahjong game screen: it builds a full-screen layout, checks the stored settings, and
 * puts a translucent GL surface over a chosen background image, with Mahjong3DRenderEngine as its
 * renderer. Touches on the surface are turned into board coordinates and passed to the renderer.
 * The renderer calls back into this activity on the UI thread to open options, help or the start
 * screen. The results of the options screen come back through onActivityResult and are applied to
 * the renderer. The "mahjong_settings" preferences are shared with the renderer and read by both.
 */
package th.ralratix.magic.mahjong3d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.bririno.opengl.WorldView;

import th.ralratix.magic.mahjong3d.objects.Mahjong3DDialog;
import th.ralratix.solitairemahjongvisionpack.GlobalProgramData;
import th.ralratix.solitairemahjongvisionpack.HelpActivity;
import th.ralratix.solitairemahjongvisionpack.R;
import th.ralratix.solitairemahjongvisionpack.StartActivity;

public class Mahjong3DActivity extends Activity implements AdListener  {

    private WorldView mWorldView;
    public Mahjong3DRenderEngine mRenderEngine;
    private AdView adView;

    private AlertDialog exitalert;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e( "Mahjong3DActivity", "Mahjong3DActivity" );

        initEnvironment();

        // The exit dialog is built once here and reused by onBackPressed; only YES finishes the
        // activity, and NO just closes the dialog.
        AlertDialog.Builder exbuilder = new AlertDialog.Builder(this);
        exbuilder.setTitle("Are you Sure You Want To Exit Mahjong Game?" );
        exbuilder.setMessage("Are you sure?");
        exbuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        exbuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        exitalert = exbuilder.create();


        setContentView(R.layout.mahjong3d);
        SharedPreferences pref = getSharedPreferences( "mahjong_settings", Context.MODE_PRIVATE );

        setBackground( pref.getInt( "backgroundmode", 0 ) );

        int maxmahjonglevel = pref.getInt( "maxmahjonglevel", 0 );
        int currentLevel = pref.getInt( "mapmode", 0 );

        // Reset the map when the stored level is beyond the unlocked maximum
        if( currentLevel > maxmahjonglevel ){
            Editor editor = pref.edit();
            editor.putInt( "mapmode", 0 );
            editor.commit();
            currentLevel = pref.getInt( "mapmode", 0 );
        }

        // Stored tile modes above 8 are put back to 0, so a later read never sees a value outside
        // 0 to 8.
        if( pref.getInt( "tilemode", 0 ) > 8 ){
            Editor editor = pref.edit();
            editor.putInt( "tilemode", 0 );
            editor.commit();
        }

        initGLView();
        setTouchListener();

        GlobalProgramData.gFont = Typeface.createFromAsset( this.getAssets(), "font/Eurostile LT Condensed.ttf" );
    }


    @Override
    public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged( hasFocus );
        if( hasFocus ){
            if( GlobalProgramData.gTotalWindowWidth == 0 ){
                GlobalProgramData.gTotalWindowWidth = ((FrameLayout)findViewById( R.id.FrameLayoutMainBoard )).getWidth();
                GlobalProgramData.gTotalWindowHeight = ((FrameLayout)findViewById( R.id.FrameLayoutMainBoard )).getHeight();
                GlobalProgramData.gWindowRate = (float)GlobalProgramData.gTotalWindowHeight / (float) GlobalProgramData.gTotalWindowWidth;
            }
        }
    }
    @Override
    public void onBackPressed() {
        exitalert.show();
    }

    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once content
     * has been set.
     */
    private void initEnvironment(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initGLView(){
        // The surface uses 8 bits for each of red, green, blue and alpha, a 16-bit depth buffer
        // and no stencil. A translucent format drawn on top lets the layout background show
        // through wherever the renderer clears to zero alpha.
        mWorldView =  new WorldView( this );
        mWorldView.setEGLConfigChooser( 8, 8, 8, 8, 16, 0 );
        mRenderEngine = new Mahjong3DRenderEngine( this );
        mWorldView.setRenderer( mRenderEngine );
        mWorldView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mWorldView.setZOrderOnTop( true );
        mWorldView.getHolder().setType( SurfaceHolder.SURFACE_TYPE_HARDWARE );

        // Create an ad request.
        AdRequest adRequest = new AdRequest();
        adView = (AdView) findViewById( R.id.adView );
        // Begin loading your ad request.
        adView.loadAd(adRequest );

        ((FrameLayout)findViewById( R.id.FrameLayoutMainBoard )).addView( mWorldView, 0 );
    }

    private void setTouchListener(){
        mWorldView.setOnTouchListener(
                new View.OnTouchListener(){
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Raw screen pixels are converted by GlobalProgramData into the renderer's
                        // coordinate space before hit testing. The return value of touchProcess
                        // decides whether the rest of the gesture is delivered.
                        float x = GlobalProgramData.convertXCooperation( event.getX() );
                        float y = GlobalProgramData.convertYCooperation( event.getY() );
                        return mRenderEngine.touchProcess( x, y, event.getAction() );
                    }
                }
        );
    }

    public void returnToLogo(){
        // The activity finishes after starting the start screen, so Back does not come back to
        // this board.
        Intent intent = new Intent( this, StartActivity.class );
        startActivity( intent );
        finish();
    }

    public void showOptions(){
        Intent intent = new Intent( this, Mahjong3DSettingActivity.class );
        // 116 is the request code that onActivityResult matches to find the options result.
        startActivityForResult( intent, 116 );
    }

    public void showHelp(){
        // The static help name is set before HelpActivity starts, so that activity sees "mahjong".
        HelpActivity.mHelpFileName = "mahjong";
        Intent intent = new Intent( this, HelpActivity.class );
        startActivity( intent );
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, final Intent data){
        super.onActivityResult( requestCode, resultCode, data );

        // RECODE is a bit set, and each bit applies one change: 8 sets the background from EXTRA5,
        // 1 sets the tile mode from EXTRA1, 2 asks for a new game, and 4 shows or clears marks
        // from EXTRA3. For example, RECODE 5 applies the tile mode and the mark setting only.
        if( requestCode == 116 ){
            if(data.hasExtra( "RECODE" ) ){

                int reCode = data.getExtras().getInt("RECODE");

                if( ( reCode & 8 ) != 0 ) {
                    setBackground( data.getExtras().getInt("EXTRA5") );
                }
                if( ( reCode & 1 ) != 0 ) {
                    int tileMode = data.getExtras().getInt( "EXTRA1" );
                    mRenderEngine.setTileMode( tileMode );
                }
                if( ( reCode & 2 ) != 0 ) {
                    Mahjong3DDialog dialog = new Mahjong3DDialog( this );
                    // In the new game dialog, the first button only stores EXTRA4 as "mapmode" for
                    // later launches. The second button switches the running game to the map in
                    // EXTRA2.
                    dialog.createNewGameDialog(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SharedPreferences pref = getSharedPreferences( "mahjong_settings", Context.MODE_PRIVATE );
                                    Editor editor = pref.edit();
                                    editor.putInt( "mapmode", data.getExtras().getInt("EXTRA4") );
                                    editor.commit();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int mapMode = data.getExtras().getInt("EXTRA2");
                                    Mahjong3DActivity.this.mRenderEngine.changeMapMode( mapMode );
                                }
                            });
                }
                if( ( reCode & 4 ) != 0 ) {
                    int showMode = data.getExtras().getInt("EXTRA3");
                    if( showMode == 0 ){
                        mRenderEngine.releaseMark();
                    }else{
                        mRenderEngine.showMark();
                    }
                }

                // Popup buttons are hidden whenever a RECODE came back, even when no bit is set.
                mRenderEngine.hidePopupButtons();
            }
        }
    }

    private void setBackground( int mode ){
        // The mode indexes this five-entry table, so only 0 to 4 are valid values; 0 is also the
        // default when no preference is stored.
        int [] back = {
                R.drawable.mahjong4,
                R.drawable.mahjong_board_02,
                R.drawable.mahjong_board_03,
                R.drawable.mahjong_board_04,
                R.drawable.mahjong_board_05, };
        ((FrameLayout)findViewById( R.id.FrameLayoutMainBoard )).setBackgroundResource( back[mode] );
    }

    @Override
    public void onDismissScreen(Ad arg0) {
        
    }

    @Override
    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
        
    }

    @Override
    public void onLeaveApplication(Ad arg0) {
        
    }

    @Override
    public void onPresentScreen(Ad arg0) {
        
    }

    @Override
    public void onReceiveAd(Ad arg0) {
        
    }
}
