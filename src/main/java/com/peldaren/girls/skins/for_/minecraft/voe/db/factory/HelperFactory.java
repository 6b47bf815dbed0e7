package com.peldaren.girls.skins.for_.minecraft.voe.db.factory;

import android.content.Context;

import com.peldaren.girls.skins.for_.minecraft.voe.db.DatabaseHelper;

/**
 * Holds the app's one DatabaseHelper, set when the application starts.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    /**
     * null until App.onCreate has called setHelper.
     */
    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    /**
     * Each call makes a new helper and drops the reference to the old one.
     */
    public static void setHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }
}
