/*
 * A UI step that swaps the given view's spinner for its buttons. progressBar4 becomes GONE, which
 * frees its space, and the buttons container becomes VISIBLE.
 */
package app.ads;

import android.view.View;

import com.jalterel.towapp.MainActivity;
import com.jalterel.towapp.R;

public class ShowButtonsRunnable implements Runnable {

    public final MainActivity activity;
    public final View view;

    public ShowButtonsRunnable(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.findViewById(R.id.progressBar4).setVisibility(View.GONE);
        view.findViewById(R.id.buttons).setVisibility(View.VISIBLE);
    }
}
