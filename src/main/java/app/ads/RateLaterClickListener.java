/*
 * Handles the rating dialog's later button. It writes LATER under RATE_KEY through the shared
 * config editor and closes the dialog. Because apply saves asynchronously, dismissing does not
 * wait on disk.
 */
package app.ads;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalterel.towapp.MainActivity;

public class RateLaterClickListener implements android.view.View.OnClickListener {
    public final MainActivity mainActivity;
    public final AlertDialog dialog;

    public RateLaterClickListener(MainActivity activity, AlertDialog dialog1) {
        super();
        mainActivity = activity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        ConfigManager config = mainActivity.config;
        config.editor.putString(config.RATE_KEY, "LATER").apply();
        dialog.dismiss();
    }
}
