/*
 * Builds the SQLite table category_new for top-level categories. createTable writes the full
 * current schema directly. createBaseTable writes an older one, which addCompanyColumns and
 * addCoverColumns extend to the same column set. The two create methods share table and index
 * names, so only one runs per database. The add methods are for tables made by createBaseTable
 * only, since createTable already holds those columns and SQLite rejects a duplicate ADD.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryMigration {

    /**
     * The columns must be createBaseTable's plus those from addCompanyColumns and addCoverColumns,
     * so a fresh table and an upgraded one expose the same columns to queries.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(" +
                "category_id INTEGER DEFAULT 0," +
                "category_company_id INTEGER DEFAULT 0," +
                "category_company_identifier TEXT DEFAULT ''," +
                "category_app_id INTEGER DEFAULT 0," +
                "category_app_identifier TEXT DEFAULT ''," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''," +
                "category_cover_pad TEXT DEFAULT ''," +
                "category_cover_phone TEXT DEFAULT ''" +
                ")");

        // This index covers lookups by category_id, or by id, channel and order as a left-to-right
        // prefix. It has no category_parent_id column, unlike the child table's index.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(" +
                "category_id," +
                "category_channel_id," +
                "category_order)");
    }

    /**
     * Existing rows take the passed company values as defaults. category_app_id always gets the
     * same fixed literal default whatever the caller passes.
     */
    public static void addCompanyColumns(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1603942199");
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT " + appIdentifier);
    }

    /**
     * This is the older schema without company, app or cover pad and phone columns. It uses the
     * same table and index names as createTable.
     */
    public static void createBaseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new(" +
                "category_id INTEGER DEFAULT 0," +
                "category_channel_id INTEGER DEFAULT 0," +
                "category_name TEXT DEFAULT ''," +
                "category_book_count INTEGER DEFAULT 0," +
                "category_open_book_count INTEGER DEFAULT 0," +
                "category_order INTEGER DEFAULT 0," +
                "category_cover_url TEXT DEFAULT ''" +
                ")");

        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(" +
                "category_id," +
                "category_channel_id," +
                "category_order)");
    }

    /**
     * Both cover columns default to empty text, so rows already present read '' rather than NULL.
     */
    public static void addCoverColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }
}
