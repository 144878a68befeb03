/*
 * Creates the DatabaseManager singleton with the plain store's helper at app start, before any
 * getInstance call.
 */
package com.bravano.vvportal;

import android.app.Application;

import com.bravano.vvportal.database.helper.DatabaseHelper;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;

public class VvPortalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseManager.initializeInstance(new DatabaseHelper(this));
    }
}
