/*
 * Ad listener built with the pack detail screen; every ad callback except load failure keeps
 * AdListener's inherited behaviour.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.jalterel.towapp.PackDetailActivity;

public class InterstitialAdListener extends AdListener {

    public final PackDetailActivity activity;

    public InterstitialAdListener(PackDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * This override ignores its argument and does nothing on the callback.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
