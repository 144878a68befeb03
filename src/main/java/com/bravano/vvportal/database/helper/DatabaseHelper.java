/*
 * Creates and migrates the plain store through SQLiteOpenHelper: onCreate builds every table at
 * its latest shape through the migration classes, and onUpgrade brings an older store to version 3
 * in steps. A version-1 store passes through both blocks in order, so the version-3 steps find the
 * category tables that the version-2 block creates. A version-2 store runs only the second block.
 * DatabaseHelperTest checks both paths against a fresh onCreate.
 */
package com.bravano.vvportal.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravano.vvportal.database.migration.CategoryChildMigration;
import com.bravano.vvportal.database.migration.CategoryMigration;
import com.bravano.vvportal.database.migration.ChannelMigration;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesMigration;
import com.bravano.vvportal.database.migration.SeriesChannelNameMigration;
import com.bravano.vvportal.database.migration.SeriesMigration;

/**
 * Opens the app's plain store. Version 1 held only channel and series, without the columns that
 * the add* steps append.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vvportal.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, so each new
     * version needs its own if (oldVersion < n) block below.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * The company columns of an upgraded table take the defaults that createTable declares.
     */
    private static final int DEFAULT_COMPANY_ID = 0;
    private static final String DEFAULT_IDENTIFIER = "''";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CategoryMigration.createTable(db);
        CategoryChildMigration.createTable(db);
        ChannelMigration.createTable(db);
        // New installs get rel_web_url_series from createInitialTable, while upgrades build it
        // from createLegacyTable and then addAppIdAndSecondaryStatus.
        RelWebUrlSeriesMigration.createInitialTable(db);
        SeriesMigration.createTable(db);
        SeriesChannelNameMigration.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            CategoryMigration.createBaseTable(db);
            CategoryChildMigration.createBaseTable(db);
            RelWebUrlSeriesMigration.createLegacyTable(db);
            ChannelMigration.addPageLineCount(db);
            ChannelMigration.addOrgAndImagesUpdate(db);
            ChannelMigration.addPageAndStyleColumns(db);
            ChannelMigration.addPicturePosition(db);
            ChannelMigration.addSecondNameAndSplits(db);
            SeriesMigration.addValidPeriod(db);
            SeriesMigration.addSecondaryStatus(db);
            SeriesMigration.addIntroAndPageId(db);
            SeriesMigration.createPageIndex(db);
            SeriesMigration.addShortName(db);
        }
        // Also runs for a version-1 store, after the block above; a version-2 store starts here.
        if (oldVersion < 3) {
            CategoryMigration.addCompanyColumns(db, DEFAULT_COMPANY_ID, DEFAULT_IDENTIFIER, DEFAULT_IDENTIFIER);
            CategoryMigration.addCoverColumns(db);
            CategoryChildMigration.addCompanyColumns(db, DEFAULT_COMPANY_ID, DEFAULT_IDENTIFIER, DEFAULT_IDENTIFIER);
            // ChannelMigration takes the two identifiers before the company id, the reverse of the
            // category calls above.
            ChannelMigration.addCompanyColumns(db, DEFAULT_IDENTIFIER, DEFAULT_IDENTIFIER, DEFAULT_COMPANY_ID);
            ChannelMigration.addInsideSplitAndViewColumns(db);
            SeriesMigration.addAppId(db);
            RelWebUrlSeriesMigration.addAppIdAndSecondaryStatus(db);
            SeriesChannelNameMigration.createTable(db);
            // Takes no database: DatabaseHelperTest sees its result only after draining the queued
            // io-scheduler work, which happens after this upgrade has returned.
            SeriesChannelNameMigration.backfillAppId();
        }
    }
}
