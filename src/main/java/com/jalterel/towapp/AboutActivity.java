/*
 * Shows the About screen with a version label made of the fixed "2.0" plus a short store code
 * chosen from ConfigManager's version checks.
 */
package com.jalterel.towapp;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.ConfigManager;

public class AboutActivity extends AppCompatActivity {

    public TextView versionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ConfigManager config = new ConfigManager(this);

        versionView = (TextView) findViewById(R.id.ver);

        // The checks run in order and the first true one wins, so a play build shows "2.0P" and a
        // build that matches none shows plain "2.0".
        String store_id = "";
        if(config.isCommonVersion()){
            store_id = "C";
        }else if(config.isBazaarVersion()){
            store_id = "BA";
        }else if(config.isPlayVersion()){
            store_id = "P";
        }else{
            config.config.blackVersions.contains(301);
            store_id = "";
        }
        versionView.setText("2.0" + store_id );
    }
}
