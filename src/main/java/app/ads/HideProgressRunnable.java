/*
 * Runs on the UI thread after a sticker pack is saved. It hides the detail screen's progress bar
 * and shows its addToWhatsAppButton.
 */
package app.ads;

import android.view.View;

import com.jalterel.towapp.PackDetailActivity;

public class HideProgressRunnable implements Runnable {
    public final PackDetailActivity activity;

    public HideProgressRunnable(PackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.addToWhatsAppButton.setVisibility(View.VISIBLE);
    }
}
