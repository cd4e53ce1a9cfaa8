/*
 * Handles a dialog button that closes the app. finishAffinity finishes the main activity and every
 * activity below it in the same task that shares its affinity.
 */
package app.ads;

import android.content.DialogInterface;

import com.jalterel.towapp.MainActivity;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final MainActivity mainActivity;

    public ExitClickListener( MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        mainActivity.finishAffinity();
    }

}
