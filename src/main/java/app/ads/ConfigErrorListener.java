package app.ads;

import android.util.Log;

import c.a.b.t;

import com.jalterel.towapp.SplashActivity;

/**
 * Logs the error and still signals the splash screen. The config already loaded stays as it is.
 */
public class ConfigErrorListener implements c.a.b.p.a_2 {
    public final ConfigManager manager;
    public final ConfigManager.ConfigCallback callback;


    public ConfigErrorListener(ConfigManager manager, ConfigManager.ConfigCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void a(t error) {
        Log.e(manager.TAG, error.toString());
        ((SplashActivity.ConfigListener) callback).onConfigFinished();
    }
}
