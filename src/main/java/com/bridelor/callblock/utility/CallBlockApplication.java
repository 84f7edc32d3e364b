package com.bridelor.callblock.utility;

import android.app.Application;

import com.bridelor.callblock.databasehelper.DBHelperSingleton;

/**
 * Module name : CallBlock
 * Description : CallBlock application, initialises the database on start.
 */
public class CallBlockApplication extends Application {
    @Override
    public void onCreate() {
        // Application.onCreate runs before any other app component, so the database is ready
        // before first use.
        super.onCreate();
        DBHelperSingleton.getInstance().initDB(this);
    }
}
