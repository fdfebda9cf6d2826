/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.valrara.garhwali;

import android.app.Application;

public class RajasthaniApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
