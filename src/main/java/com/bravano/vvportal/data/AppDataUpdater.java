package com.bravano.vvportal.data;

import android.content.ContentValues;

import com.bravano.vvportal.database.helper.manager.DatabaseConnection;

/**
 * Backfills the app id into rows that an upgrade left with app_id 0.
 */
public class AppDataUpdater {

    /**
     * The upgrade adds rel_web_url_series.app_id with default 0, where a new install defaults it to
     * the app's id: this writes appId into the rows that still hold 0.
     */
    public static void updateAppId(DatabaseConnection connection, int appId) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        // Matching on 0 leaves rows that already carry an id untouched, whatever appId is; the
        // test keeps a row at 7.
        connection.getDatabase().update("rel_web_url_series", values, "app_id = ?", new String[]{"0"});
    }
}
