/*
 * Creates series_channel_name, which maps a page id and target app id to a name text. It also
 * starts a background job that passes a fixed app id to AppDataUpdater.updateAppId. The job opens
 * the shared connection from DatabaseManager, runs the update and closes the connection again, all
 * on the RxJava io scheduler.
 */
package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.data.AppDataUpdater;
import com.bravano.vvportal.database.helper.manager.DatabaseConnection;
import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.logs.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameMigration {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name(" +
                "page_id INTEGER DEFAULT 0," +
                "target_app_id INTEGER DEFAULT 0," +
                "name_text TEXT DEFAULT '')");

        // The index serves lookups by page_id, or by page_id with target_app_id. A lookup by
        // target_app_id alone cannot use it.
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(" +
                "page_id," +
                "target_app_id)");
    }

    // Runs on a background thread; failures are only logged.
    @SuppressLint("CheckResult")
    public static void backfillAppId() {
        // The Disposable from subscribe is discarded, which the CheckResult suppression allows, so
        // callers cannot wait for or cancel the backfill. The method returns before the update
        // runs.
        Completable.create(emitter -> {
            final DatabaseConnection connection = DatabaseManager.getInstance().openDatabase();
            try {
                AppDataUpdater.updateAppId(connection, 1603942199);
            } catch (Exception e) {
                ErrorLogger.log(e);
            } finally {
                // closeDatabase is in finally so that each openDatabase is paired with a close
                // even when updateAppId throws.
                DatabaseManager.getInstance().closeDatabase();
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, ErrorLogger::log);
    }
}
