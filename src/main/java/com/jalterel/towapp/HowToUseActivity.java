/*
 * Shows the static how-to-use layout; the activity only sets its content view.
 */
package com.jalterel.towapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HowToUseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);



    }
}
