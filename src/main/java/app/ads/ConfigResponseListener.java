package app.ads;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;

/**
 * Success callback for the config request. It stores the raw response, replaces the in-memory
 * config (an empty body keeps the one loaded) and always signals the splash screen.
 */
public class ConfigResponseListener implements Response.Listener<String> {

    public final ConfigManager manager;
    public final ConfigManager.ConfigCallback callback;

    public ConfigResponseListener(ConfigManager manager, ConfigManager.ConfigCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        Log.i(manager.TAG, "got respondse : " + response);

        Gson gson = new Gson();
        // Saved before the call below, so the raw response is persisted even if that call throws.
        manager.editor.putString(manager.CONFIG_KEY, response).apply();
        try {
            ConfigManager.ConfigData parsed = gson.fromJson(response, ConfigManager.ConfigData.class);
            if (parsed != null) {
                manager.config = parsed;
            }
            Log.i(manager.TAG, "new config : " + manager.config.adEnabled);
        } catch (Exception e) {
            // On failure the previous config stays in place, and the splash callback below still
            // runs.
            Log.e(manager.TAG, e.toString());
        }
        callback.onConfigReady();
    }
}
