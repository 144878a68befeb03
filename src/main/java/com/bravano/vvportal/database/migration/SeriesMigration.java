/*
 * Creates the series table, which holds each series' identity, company, pricing, cover images,
 * timing, intro and page fields, and adds its later columns group by group. createTable writes the
 * full schema and both indexes. The add methods and createPageIndex let an older table reach the
 * same columns and indexes through ALTER TABLE and CREATE INDEX. Each add may run once only, on a
 * table without that column.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesMigration {

    public static void createTable(SQLiteDatabase db) {
        // Prices are REAL columns defaulting to 0. All other numeric fields are INTEGER, with
        // empty-text defaults for strings.
        db.execSQL("CREATE TABLE series(" +
                "series_id INTEGER DEFAULT 0," +
                "series_app_id INTEGER DEFAULT 0," +
                "series_identifier TEXT DEFAULT ''," +
                "series_company_id INTEGER DEFAULT 0," +
                "series_company_identifier TEXT DEFAULT ''," +
                "series_name TEXT DEFAULT ''," +
                "series_short_name TEXT DEFAULT ''," +
                "series_type INTEGER DEFAULT 0," +
                "series_cover TEXT DEFAULT ''," +
                "series_book_id TEXT DEFAULT ''," +
                "series_sell_status INTEGER DEFAULT 0," +
                "series_current_price REAL DEFAULT 0," +
                "series_original_price REAL DEFAULT 0," +
                "series_url TEXT DEFAULT ''," +
                "series_channel_cover TEXT DEFAULT ''," +
                "series_thumb TEXT DEFAULT ''," +
                "update_time INTEGER DEFAULT 0," +
                "series_valid_period INTEGER DEFAULT 0," +
                "series_intro TEXT DEFAULT ''," +
                "series_page_id INTEGER DEFAULT 0," +
                "secondary_status INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_series_si ON series(" +
                "series_id)");
        // The page index is built through the same method used for upgrades, so both paths share
        // one index definition.
        createPageIndex(db);
    }

    /**
     * series_page_id must already exist. On upgraded tables this means running it after
     * addIntroAndPageId, or SQLite rejects the index.
     */
    public static void createPageIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(" +
                "series_page_id)");
    }

    public static void addValidPeriod(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatus(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addIntroAndPageId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addShortName(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    /**
     * In createTable, series_app_id defaults to 0. Here, existing rows and later inserts that omit
     * the column take a fixed literal instead.
     */
    public static void addAppId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1603942199");
    }
}
