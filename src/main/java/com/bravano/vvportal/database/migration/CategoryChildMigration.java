/*
 * Builds the SQLite table category_child_new, which holds child categories with their channel,
 * parent, name, book counts, order and cover URL. There are two ways to reach the current schema.
 * createTable writes it in one step. createBaseTable writes it without the app and company
 * columns, and addCompanyColumns adds those columns afterwards. Both create methods use the same
 * table and index names, so only one of them can run on a database. addCompanyColumns must follow
 * createBaseTable only, because createTable already has its four columns.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildMigration {

    /**
     * The column list must equal createBaseTable's plus the four columns from addCompanyColumns.
     * Otherwise new installs and upgraded databases end with different columns, though their
     * column order differs anyway.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(" +
                "category_child_id INTEGER DEFAULT 0," +
                "category_child_app_id INTEGER DEFAULT 0," +
                "category_child_app_identifier TEXT DEFAULT ''," +
                "category_child_company_id INTEGER DEFAULT 0," +
                "category_child_company_identifier TEXT DEFAULT ''," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''" +
                ")");

        // The composite index leads with category_child_id. SQLite uses it for filters on the id,
        // or on the id followed by channel, parent and order, in that left-to-right prefix.
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(" +
                "category_child_id," +
                "category_channel_id," +
                "category_parent_id," +
                "category_order)");
    }

    /**
     * Rows that exist when this runs read companyId and the two identifier strings as their
     * defaults, spliced directly into the SQL text. category_child_app_id instead gets a fixed
     * literal default that is not a parameter.
     */
    public static void addCompanyColumns(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1603942199");
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    /**
     * This is the older schema without the app and company columns. It reuses createTable's table
     * and index names, so running both on one database makes SQLite fail on CREATE TABLE.
     */
    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new(" +
                "category_child_id INTEGER DEFAULT 0," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_parent_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''" +
                ")");

        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(" +
                "category_child_id," +
                "category_channel_id," +
                "category_parent_id," +
                "category_order)");
    }
}
