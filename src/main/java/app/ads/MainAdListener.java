/*
 * An ad listener bound to the main activity. A failed load is ignored here, so nothing is shown
 * and no retry starts.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.jalterel.towapp.MainActivity;

public class MainAdListener extends AdListener {

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
