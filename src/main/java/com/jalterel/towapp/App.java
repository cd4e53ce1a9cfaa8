/*
 * Application subclass based on MultiDexApplication whose onCreate only calls the parent.
 */
package com.jalterel.towapp;

import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();



    }
}
