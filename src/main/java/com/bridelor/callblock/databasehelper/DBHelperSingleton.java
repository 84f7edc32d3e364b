package com.bridelor.callblock.databasehelper;

import android.content.Context;

/**
 * Module name : CallBlock
 * Description : holds the one DatabaseHandler of the app, opened on start.
 */
public class DBHelperSingleton {
    private static DBHelperSingleton mInstance;
    public DatabaseHandler mDBDbHelper;

    public static DBHelperSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new DBHelperSingleton();
        }
        return mInstance;
    }

    /**
     * mDBDbHelper stays null until this runs. Each call replaces the handler with a new one.
     */
    public void initDB(Context context) {
        mDBDbHelper = new DatabaseHandler(context);
    }
}
