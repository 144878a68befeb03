/*
 * Creates rel_web_url_series, which links web URL ids to series ids with an order and a service
 * type and id. createInitialTable writes the current columns. createLegacyTable writes the older
 * ones, which addAppIdAndSecondaryStatus extends to the same set. Both create methods make the
 * same table and index names, so one runs per database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class RelWebUrlSeriesMigration {

    /**
     * app_id defaults to a fixed literal here, while addAppIdAndSecondaryStatus gives it default
     * 0. Inserts that omit app_id therefore store different values on new and upgraded databases.
     */
    public static void createInitialTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" +
                "web_url_id INTEGER DEFAULT 0," +
                "series_id INTEGER DEFAULT 0," +
                "web_order INTEGER DEFAULT 0," +
                "service_type INTEGER DEFAULT 0," +
                "service_id INTEGER DEFAULT 0," +
                "series_secondary_status INTEGER DEFAULT 0," +
                "app_id INTEGER  DEFAULT 1603942199)");

        // The index leads with web_url_id, so lookups by series_id alone cannot use it.
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(" +
                "web_url_id," +
                "series_id," +
                "service_id," +
                "service_type)");
    }

    public static void createLegacyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" +
                "web_url_id INTEGER DEFAULT 0," +
                "series_id INTEGER DEFAULT 0," +
                "web_order INTEGER DEFAULT 0," +
                "service_type INTEGER DEFAULT 0," +
                "service_id INTEGER DEFAULT 0)");

        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(" +
                "web_url_id," +
                "series_id," +
                "service_id," +
                "service_type)");
    }

    /**
     * Rows that existed before this runs read app_id 0 and series_secondary_status 0.
     */
    public static void addAppIdAndSecondaryStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
