/*
 * Handles the rating dialog's button that records NEVER under RATE_KEY. It opens the app's store
 * page, choosing the store with isBazaarVersion, and then closes the dialog.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalterel.towapp.MainActivity;

public class RateNeverClickListener implements android.view.View.OnClickListener {
    public final MainActivity mainActivity;
    public final AlertDialog dialog;

    public RateNeverClickListener(MainActivity activity, AlertDialog dialog1) {
        super();
        mainActivity = activity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        ConfigManager config = mainActivity.config;
        config.editor.putString(config.RATE_KEY, "NEVER").apply();
        if ( mainActivity.config.isBazaarVersion() ) {
            // Sends ACTION_EDIT with a bazaar details URI, and setPackage limits the intent to the
            // store's own app.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setData(Uri.parse("bazaar://details?id=" + mainActivity.getPackageName()));
            intent.setPackage("com.farsitel.bazaar");
            mainActivity.startActivity(intent);
        }
        else {
            try {
                // Any failure to open the Play page, such as no app handling the link, is
                // swallowed, so the dialog still dismisses.
                mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
            } catch ( Exception e) {

            }
        }
        dialog.dismiss();
    }
}
