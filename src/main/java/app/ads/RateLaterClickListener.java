package app.ads;

import android.view.View;

import com.jalterel.towapp.MainActivity;

public class RateLaterClickListener implements android.view.View.OnClickListener {
    public final MainActivity mainActivity;
    public final b.b.k.g dialog;

    public RateLaterClickListener(MainActivity activity, b.b.k.g dialog1) {
        super();
        mainActivity = activity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        ConfigManager config = mainActivity.config;
        // Only records the choice and closes the dialog. No store is opened.
        config.editor.putString(config.RATE_KEY, "LATER").apply();
        dialog.dismiss();
    }
}
