/*
 * Handles a failed config request. It logs the Volley error under the manager's tag and still
 * signals readiness, so the caller goes on with the config already loaded from preferences.
 */
package app.ads;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConfigErrorListener implements Response.ErrorListener {
    public final ConfigManager manager;
    public final ConfigManager.ConfigCallback callback;

    public ConfigErrorListener(ConfigManager manager, ConfigManager.ConfigCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(manager.TAG, error.toString());
        callback.onConfigReady();
    }
}
