package com.jalterel.towapp;

import b.s.b_2;

public class App extends b_2 {


    @Override
    public void onCreate() {
        super.onCreate();



    }
}
