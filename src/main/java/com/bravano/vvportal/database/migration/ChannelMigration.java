/*
 * Creates and extends the channel table, which stores per-channel display settings such as names,
 * split counts for phone and pad layouts, view counters, style and images. createTable has one
 * overload for the Android framework database and one for SQLCipher, and both execute the strings
 * from channelTableSql and channelIndexSql, so both stores get one schema. Each add method adds,
 * with ALTER TABLE, a group of columns that also appears in channelTableSql. Running all groups on
 * an older table therefore reaches the new-table column set. Each group may run only once, on a
 * table that lacks its columns, since SQLite rejects adding an existing column.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelMigration {

    /**
     * This overload is for the plain Android SQLiteDatabase. Its SQL is identical to the SQLCipher
     * overload below.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }

    /**
     * The parameter order differs from the category migrations: appIdentifier comes first and
     * companyId last. companyId becomes the default of the channel_company column, and
     * channel_app_id gets a fixed literal default.
     */
    public static void addCompanyColumns(SQLiteDatabase db, String appIdentifier, String companyIdentifier, int companyId) {
        db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1603942199");
        db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    /**
     * This overload is for an encrypted SQLCipher database. Sharing the SQL builders keeps its
     * schema identical to the plain overload.
     */
    public static void createTable(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL(channelTableSql());
        db.execSQL(channelIndexSql());
    }

    /**
     * This is the single definition of the new-table schema. A column added here also needs a
     * matching ALTER in an add method, or upgraded databases will lack it.
     */
    private static String channelTableSql() {
        return "CREATE TABLE channel(" +
                "channel_id INTEGER DEFAULT 0," +
                "channel_company INTEGER DEFAULT 0," +
                "channel_app_id INTEGER DEFAULT 0," +
                "channel_app_identifier TEXT DEFAULT ''," +
                "channel_company_identifier TEXT DEFAULT ''," +
                "channel_name TEXT DEFAULT ''," +
                "channel_show_type INTEGER DEFAULT 0," +
                "channel_show_in_client INTEGER DEFAULT 0," +
                "channel_type INTEGER DEFAULT 0," +
                "channel_order INTEGER DEFAULT 0," +
                "channel_series_id TEXT DEFAULT ''," +
                "channel_location INTEGER DEFAULT 0," +
                "channel_identifier TEXT DEFAULT ''," +
                "channel_page_line_count INTEGER DEFAULT 0," +
                "channel_second_name TEXT DEFAULT ''," +
                "channel_inside_split INTEGER DEFAULT 0," +
                "channel_top_split_phone INTEGER DEFAULT 0," +
                "channel_top_split_pad INTEGER DEFAULT 0," +
                "channel_top_split_pad_land INTEGER DEFAULT 0," +
                "channel_inside_split_phone INTEGER DEFAULT 0," +
                "channel_inside_split_pad INTEGER DEFAULT 0," +
                "channel_inside_split_pad_land INTEGER DEFAULT 0," +
                "view_count INTEGER DEFAULT 0," +
                "view_count_status INTEGER DEFAULT 0," +
                "channel_show_style INTEGER DEFAULT 0," +
                "in_page INTEGER DEFAULT 0," +
                "top_split INTEGER DEFAULT 0," +
                "model_pc INTEGER DEFAULT 0," +
                "model_phone INTEGER DEFAULT 0," +
                "color_phone INTEGER DEFAULT 0," +
                "picture_position INTEGER DEFAULT 0," +
                "logo_phone TEXT DEFAULT ''," +

                "channel_org_id INTEGER DEFAULT 0," +
                "channel_bg_img TEXT DEFAULT ''," +
                "channel_logo TEXT DEFAULT ''" +
                ")";
    }

    /**
     * The index serves ordering by location then order, with channel_id last. Filters that skip
     * channel_location cannot use it.
     */
    private static String channelIndexSql() {
        return "CREATE INDEX tbl_channel_l_o_ci ON channel(" +
                "channel_location," +
                "channel_order," +
                "channel_id)";
    }

    /**
     * Existing rows get 0 as their page line count.
     */
    public static void addPageLineCount(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
    }

    /**
     * Adds the same three columns as addOrgAndImagesUpdate, but on a SQLCipher database, so each
     * store type gets its own entry point.
     */
    public static void addOrgAndImagesCipher(net.sqlcipher.database.SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Adds five integer display settings defaulting to 0 and logo_phone as text defaulting to
     * empty.
     */
    public static void addPageAndStyleColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
    }

    /**
     * Existing rows get picture_position 0.
     */
    public static void addPicturePosition(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
    }

    /**
     * This is the plain-database counterpart of addOrgAndImagesCipher with the same three columns
     * and defaults.
     */
    public static void addOrgAndImagesUpdate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
    }

    /**
     * Adds the secondary name as empty text and four split settings defaulting to 0.
     */
    public static void addSecondNameAndSplits(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
    }

    /**
     * Adds three inside-split layout counts, the view counter, its status and the show style, all
     * integers defaulting to 0.
     */
    public static void addInsideSplitAndViewColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
    }
}
