package app.ads;

import com.jalterel.towapp.MainActivity;

public class MainAdListener extends c.c.b.a.a.a_2 {

    public final MainActivity activity;

    public MainAdListener(MainActivity activity) {
        this.activity=activity;
    }
    /**
     * This override ignores its argument and does nothing on the callback.
     */
    @Override
    public void c(int co) {
    }
}
