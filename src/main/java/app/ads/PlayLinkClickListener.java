/*
 * Opens the link for the Play force-update button. It fires an ACTION_VIEW intent built from
 * playButtonText, and the stored activity starts it.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalterel.towapp.MainActivity;

public class PlayLinkClickListener implements android.view.View.OnClickListener {

    public final MainActivity activity;
    public final ConfigManager.ConfigData.ForceUpdateInfo info;

    public PlayLinkClickListener(MainActivity activity, ConfigManager.ConfigData.ForceUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.playButtonText)));
    }
}
