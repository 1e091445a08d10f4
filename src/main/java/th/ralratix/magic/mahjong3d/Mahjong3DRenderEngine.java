/*
 * Renders the mahjong board through OpenGL ES 1.x in a fixed 1024 by 600 coordinate space. Frames
 * run on the GL thread: the first frame is skipped, then progress textures load, then textures
 * load in batches while a progress bar fills. After that the buttons manager and the main engine
 * are created and each frame draws the board. Touches arrive from the UI thread and are ignored
 * until loading ends, then go to the buttons first and to the engine second. Dialogs and activity
 * calls are posted through a Handler to the UI thread, and game resets asked for by dialogs are
 * passed back as volatile flags that drawBoard applies on the next frame.
 */
package th.ralratix.magic.mahjong3d;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.bririno.opengl.globjects.GLSprite;

import th.ralratix.magic.common.objects.MessageManager;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DLevelManager;
import th.ralratix.magic.mahjong3d.engine.Mahjong3DMainEngine;
import th.ralratix.magic.mahjong3d.objects.Mahjong3DButtonsManager;
import th.ralratix.magic.mahjong3d.objects.Mahjong3DDialog;

public class Mahjong3DRenderEngine implements GLSurfaceView.Renderer {

    
    /**
     * Bound to the thread that builds this renderer, which is the UI thread in
     * Mahjong3DActivity.onCreate, so runnables posted here may touch dialogs and the activity.
     */
    private Handler mHandler = new Handler();
    /**
     * Set once the progress textures and sprites are ready; drawAll uses it to run that setup a
     * single time.
     */
    private boolean mStarted = false;
    /**
     * Volatile because touchProcess reads it on the UI thread while drawAll writes it on the GL
     * thread.
     */
    private volatile boolean mLoaded = false;
    /**
     * Running count of textures handed to the loader, which drives both batch positions and
     * progress bar width.
     */
    private int mLoadingCount = 0;
    private int mCountBeforeStart = 0;
    
    private GLSprite mLoadingProgressBack;
    private GLSprite mLoadingProgress;

    public MessageManager mMessageManager;
    public String mMessageString;
    public boolean mMessageShadowing = false;
    public boolean mMessageLoading = false;
    public boolean mMessagesLoadFlag = false;
    public int mMessageColor = 0xFF000000;
    public int mMessageSize = 20;
    
    public Mahjong3DButtonsManager mButtons;

    private Mahjong3DMainEngine mEngine;

    public GLSprite mBackgroundSprite;

    private Context mContext;

    public Context getContext(){
        return mContext;
    }

    public Mahjong3DRenderEngine(Context context){
        // The context must be a Mahjong3DActivity because of the cast below. The level map is set
        // from the stored "mapmode", or 0 when none is stored, before any drawing starts.
        mContext = context;
        SharedPreferences pref = ( (Mahjong3DActivity) mContext ).getSharedPreferences( "mahjong_settings", Context.MODE_PRIVATE );

        int level =  pref.getInt( "mapmode", 0 );
        Mahjong3DLevelManager.setLevelMap( level );
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Blend, depth and texture states are set again in initGLDraw on every frame, so the later
        // values are the ones in effect while drawing.
        GLES10.glClearColor( 0.0f, 0.0f, 0.0f, 0.0f );// Background Color
        GLES10.glDisable( GL10.GL_DITHER );
        GLES10.glHint( GL11.GL_PERSPECTIVE_CORRECTION_HINT,  GL10.GL_FASTEST );
        GLES10.glShadeModel( GL10.GL_SMOOTH );
        
        GLES10.glEnable( GL10.GL_DEPTH_TEST );
        GLES10.glEnable( GL10.GL_TEXTURE_2D );

        GLES10.glEnable( GL10.GL_BLEND );
        GLES10.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );// Blending function declare

        GLES10.glDisable( GL10.GL_DITHER );
        GLES10.glEnable( GL10.GL_DEPTH_TEST );
        GLES10.glEnable( GL10.GL_TEXTURE_2D );
        
        GLES10.glTexEnvx( GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );
    }

    private void initLoadingProgress(){
        mLoadingProgressBack = new GLSprite();
        mLoadingProgressBack.setDepth( 0.05f );
        mLoadingProgressBack.setTextureKey( "loading_bg" );
        mLoadingProgressBack.setPositionToLeftTop( 219, 417, 602, 67 );
        
        mLoadingProgress = new GLSprite();
        mLoadingProgress.setDepth( 0.06f );
        mLoadingProgress.setTextureKey( "loading_red" );
        mLoadingProgress.setPositionToLeftTop( 229, 455, 583, 19 );
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES10.glViewport( 0, 0, width, height );
        GLES10.glMatrixMode( GL10.GL_PROJECTION);
        GLES10.glLoadIdentity();
        // Only the projection is set here: an orthographic box 1024 wide and 600 high with y
        // growing downward. Sprite positions such as the 229, 455 progress bar therefore stay the
        // same whatever the surface size.
        GLES10.glOrthof( 0.0f, 1024.0f, 600.0f, 0.0f, -1.0f, 1.0f );
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long start = SystemClock.uptimeMillis();

        initGLDraw( gl );
        drawAll();
        
        GLES10.glFlush();
        
        // Only frames taking 100 ms or more are logged, with their duration.
        if( SystemClock.uptimeMillis() - start >= 100 ) {
            Log.v( "Frame Rate", ( SystemClock.uptimeMillis() - start ) + "ms" );
        }
    }

    public void reset(){
        
    }

    public void initEngine(){
        mEngine = new Mahjong3DMainEngine( this );
        mEngine.initEngine();
    }

    private void initSprites(){
        mButtons = new Mahjong3DButtonsManager( this );
        mButtons.initialize();
    }
    

    private void initGLDraw( GL10 gl ){
        GLES10.glEnable( GL10.GL_BLEND );
        // Source colour is taken at full weight with one minus source alpha, which replaces the
        // SRC_ALPHA function set in onSurfaceCreated for all drawing.
        GLES10.glBlendFunc( GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA );

        GLES10.glDisable( GL10.GL_DITHER );
        GLES10.glEnable( GL10.GL_DEPTH_TEST );
        GLES10.glEnable( GL10.GL_TEXTURE_2D );
        
        GLES10.glTexEnvx( GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );

        GLES10.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );

        GLES10.glMatrixMode( GL10.GL_MODELVIEW);
        
        GLES10.glLoadIdentity();

        
        GLES10.glEnableClientState( GL10.GL_VERTEX_ARRAY );
        GLES10.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );

        // A zero alpha clear keeps the translucent surface see-through where nothing is drawn, so
        // the activity background shows.
        GLES10.glClearColor( 0f, 0f, 0f, 0f );
    }

    private void drawAll(){

        if( mStarted == false ){
            mLoaded = false;
            
            // Skip the first frame before loading the progress textures
            if( mCountBeforeStart == 0 ) {
                mCountBeforeStart++;
                return;
            }

            Mahjong3DTextureLoadManager manager = new Mahjong3DTextureLoadManager( mContext, this );
            manager.loadTexturesForLoadingProgress();
            initLoadingProgress();
            mStarted = true;
        }

        if( mLoaded ) {

            drawBoard();

        }else{
            mLoadingProgressBack.repaint();
            
            // Load textures in small batches per frame to animate the progress bar
            Mahjong3DTextureLoadManager manager = new Mahjong3DTextureLoadManager( mContext, this );
            boolean end;
            // Counts 0 and 5 load batches of 5 and later counts load batches of 15, giving counts
            // 0, 5, 10, 25, 40 and so on.
            if( mLoadingCount <= 5 ) {
                end = manager.loadTextures( mLoadingCount, 5 );
                mLoadingCount += 5;
            }else{
                end = manager.loadTextures( mLoadingCount, 15 );
                mLoadingCount += 15;
            }
            
            if( end ){
                // Buttons and engine are created before mLoaded is set; the volatile write then
                // lets touchProcess see both only once they exist.
                initSprites();
                initEngine();
                mLoaded = true;
            }
            
            // The bar width is the loaded share of 583 pixels, capped at 583. With 100 resources
            // and a count of 25 it is 145.75.
            mLoadingProgress.setPositionToLeftTop( 229, 455, Math.min( 583, (float)(mLoadingCount * 583) / manager.getResourcesCounts() ), 19 );
            mLoadingProgress.repaint();
        }
        
        
    }
    
    public boolean touchProcess( float x, float y, int action ){
        // Returns false until loading ends, so touches during loading are not consumed.
        boolean returnValue = false;
        
        if( mLoaded ) {
            if( this.mButtons.onTouchProcess( x, y, action ) ){
                returnValue = true;

            }else if( mEngine.onTouchProcess( x, y, action ) ){
                returnValue = true;
            }else {
                // Touches that neither buttons nor engine handle still consume DOWN, MOVE and UP,
                // so Android keeps delivering the rest of the gesture; any other action returns
                // false.
                switch( action ) {
                    case MotionEvent.ACTION_DOWN:
                        returnValue = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        returnValue = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        returnValue = true;
                        break;
                    default:
                        break;
                }
            }
        }
        
        return returnValue;
    }
    
    /**
     * Reads a block of the GL framebuffer into a Bitmap. It must run on the GL thread with a
     * current context.
     */
    public Bitmap savePixels(int x, int y, int w, int h){
        int b[]=new int[(y+h)*w];
        int bt[]=new int[w*h];
        IntBuffer ib=IntBuffer.wrap(b);
        ib.position(0);
        GLES10.glReadPixels(x, y, w, y+h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);        
        
        // Swap red and blue channels and flip the image vertically
        for(int i=0, k=0; i<h; i++, k++){
            for(int j=0; j<w; j++){
                // Example: pixel 0x11223344 gives pb 0x22 and pr 0x440000, and with the kept bytes
                // 0x11003300 becomes 0x11443322. Row i is written to row h - 1 - i.
                int pix=b[i*w+j];
                int pb=(pix>>16)&0xff;
                int pr=(pix<<16)&0x00ff0000;
                int pix1=(pix&0xff00ff00) | pr | pb;
                bt[(h-k-1)*w+j]=pix1;
            }           
        }
        
        return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
    }

    public void captureProcess(){
    }
    
    
    
    public void setBackground( String textureString ){
        mBackgroundSprite.setTextureKey( textureString );
    }
    

    public void twoTouchProcess(){
        
    }
    
    public void drawBoard(){

        // Both flags are cleared on the GL thread that set off the work. If both are set in one
        // frame, the new game runs first and the restart second.
        if( mStartNewFlag ){
            mEngine.initEngine();
            mStartNewFlag = false;
        }
        if( mRestartFlag ){
            mEngine.restartGame();
            mRestartFlag = false;
        }

        mEngine.draw();
        mButtons.drawButtons();
    }

    public void disableHint() {
    }

    public void exitGame() {
        // finish is posted to the UI thread rather than called from the calling thread.
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                ( (Mahjong3DActivity) mContext ).finish();
            }
        });
    }

    private volatile boolean mStartNewFlag = false;
    public void startNewGame( boolean alertShow ){

        // With alertShow the new game waits for the dialog's confirm button; without it the next
        // frame rebuilds the engine at once.
        if( alertShow ){
            Mahjong3DDialog dlg = new Mahjong3DDialog( mContext );
            dlg.createNewGameDialog( null, new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mStartNewFlag = true;
                }
            });
        }else {
            mStartNewFlag = true;
        }
    }

    private volatile boolean mRestartFlag = false;
    public void restartCurrentGame() {

        // The restart dialog is posted to the UI thread; only its second button raises the flag,
        // and drawBoard restarts on the next frame.
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                Mahjong3DDialog dlg = new Mahjong3DDialog( mContext );
                dlg.createRestartDialog( null, new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        mRestartFlag = true;
                    }
                });
            }
        });
    }

    public void undo() {
        mEngine.undoProcess();
    }

    public void drawHint() {
        mEngine.drawHint();
    }

    public void showSettings() {
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                ( (Mahjong3DActivity) mContext ).showOptions();
            }
        });
    }

    public void showHelp() {
        mHandler.post( new Runnable() {
            @Override
            public void run() {
                ( (Mahjong3DActivity) mContext ).showHelp();
            }
        });
    }

    public void changeMapMode(int mapMode) {
        // The level map changes before the new game flag is raised, so the initEngine call in
        // drawBoard builds the chosen map.
        Mahjong3DLevelManager.setLevelMap( mapMode );
        startNewGame(false);
    }

    public void releaseMark() {
        mEngine.getDrawEngine().releaseAllMarks();
    }

    public void showMark() {
        mEngine.getDrawEngine().setLegals();
    }

    public void setTileMode( int tileMode ) {
        mEngine.setTileMode( tileMode );
    }

    public void hidePopupButtons(){
        mButtons.hidePopupButtons();
    }

    public void processEnd( int endType ){

        // endType 1 shows the available-move dialog, whose second button asks for a restart; hint
        // is disabled but undo stays enabled. Any other value is treated as a finished board.
        if( endType == 1 ){
            Mahjong3DDialog dialog = new Mahjong3DDialog( mContext );
            dialog.createAvailableMoveDialog(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRestartFlag = true;
                        }
                    } );
            mButtons.setHintButtonDisable();
            mButtons.setUndoButtonEnable();

        }else{
            Mahjong3DDialog dialog = new Mahjong3DDialog( mContext );
            SharedPreferences pref = mContext.getSharedPreferences( "mahjong_settings", Context.MODE_PRIVATE );
            int currentLevel = pref.getInt( "mapmode", 0 );
            int maxLevel = pref.getInt( "maxmahjonglevel", 0 );
            // The last argument is 1 only when the current level is the highest unlocked one and
            // a level above it exists.
            dialog.createSuccessDialog( new View.OnClickListener(){
                @Override
                public void onClick( View v ) {
                    // Unlock the next level when finishing the highest unlocked one
                    SharedPreferences pref = mContext.getSharedPreferences( "mahjong_settings", Context.MODE_PRIVATE );
                    Editor editor = pref.edit();
                    int maxLevel = pref.getInt( "maxmahjonglevel", 0 );
                    int currentLevel = pref.getInt( "mapmode", 0 );
                    // Preferences are re-read at click time. If max and current are both 3, max
                    // becomes 4 and mapmode 4. If current is 1 and max is 3, only mapmode moves to
                    // 2. The 19th map (18) opens no new one, and the first map follows it.
                    if( maxLevel == currentLevel && maxLevel < 18 ) {
                        editor.putInt( "maxmahjonglevel", maxLevel + 1 );
                        editor.commit();
                    }
                    editor.putInt( "mapmode", ( currentLevel + 1 ) % 19 );
                    editor.commit();
                    Mahjong3DLevelManager.setLevelMap( ( currentLevel + 1 ) % 19 );
                    mStartNewFlag = true;

                }}, (currentLevel != maxLevel || currentLevel == 18) ? 0 : 1 );
            // After a finished board, both hint and undo are disabled until the next game starts.
            mButtons.setHintButtonDisable();
            mButtons.setUndoButtonDisable();
        }

    }
}
