package com.bravano.vvportal.database.helper;

import android.content.Context;

import com.bravano.vvportal.database.migration.ChannelMigration;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens the app's encrypted store. Its caller hands the password to getWritableDatabase. Version 1
 * held channel without channel_org_id, channel_bg_img and channel_logo.
 */
public class CipherDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vvportal_secure.db";
    private static final int DATABASE_VERSION = 2;

    public CipherDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // loadLibs must run before the first open, so every caller of getWritableDatabase finds
        // the libraries loaded.
        SQLiteDatabase.loadLibs(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ChannelMigration.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A new install gets the whole channel table from createTable and never runs this step.
        if (oldVersion < 2) {
            ChannelMigration.addOrgAndImagesCipher(db);
        }
    }
}
