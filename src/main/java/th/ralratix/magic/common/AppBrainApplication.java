/*
 * Application subclass that starts the AppBrain SDK once, as the app process starts, before any
 * activity runs.
 */
package th.ralratix.magic.common;

import android.app.Application;

import com.appbrain.AppBrain;

public class AppBrainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppBrain.initApp(this);
    }
}
