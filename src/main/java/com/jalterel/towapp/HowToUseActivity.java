package com.jalterel.towapp;

import android.os.Bundle;

import b.b.k.h;

public class HowToUseActivity extends h {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);



    }
}
