/*
 * Checks the plain store's three schema paths: a fresh install, an upgrade from version 1 and an
 * upgrade from version 2. Each upgrade test writes the old store straight to vvportal.db before
 * asking DatabaseManager for the database. The manager's helper therefore opens an existing file
 * and runs onUpgrade from its stored version. The io scheduler is swapped for a queue, which lets
 * a test run the backfill at a chosen point and lets runIoWork drain the rest after each test.
 */
package com.bravano.vvportal.database.helper;

import static com.bravano.vvportal.StoreDump.columns;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.manager.DatabaseManager;
import com.bravano.vvportal.database.migration.CategoryChildMigration;
import com.bravano.vvportal.database.migration.CategoryMigration;
import com.bravano.vvportal.database.migration.RelWebUrlSeriesMigration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.Queue;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Filled by the io scheduler set in holdIoWork and drained in order by runIoWork.
     */
    private final Queue<Runnable> ioWork = new ArrayDeque<>();

    /** The io scheduler only queues its work, so that each test runs the backfill itself. */
    @Before
    public void holdIoWork() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(ioWork::add));
    }

    @After
    public void runIoWork() {
        while (!ioWork.isEmpty()) {
            // Polling until empty also runs any work that a running task queues.
            ioWork.poll().run();
        }
        // Restores the default schedulers so the queueing handler does not reach other test
        // classes.
        RxJavaPlugins.reset();
    }

    @Test
    public void newInstallHasEveryTableAndIndex() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getDatabase();
        // Each entry is a table's column count, in name order from columns(); a migration that
        // adds a column changes the count here.
        assertEquals("category_child_new=12, category_new=13, channel=35, rel_web_url_series=7, series=21, "
                        + "series_channel_name=3",
                columns(db).entrySet().stream().map(table -> table.getKey() + "=" + table.getValue().size())
                        .reduce((a, b) -> a + ", " + b).get());
        // Index names sorted and joined with spaces; any added or renamed index changes this
        // string.
        assertEquals("tbl_category_child_new_id_ci_pi_or tbl_category_new_id_ci_or tbl_channel_l_o_ci "
                        + "tbl_rel_web_url_series_id_ty_or_st_si tbl_series_channel_name_pi_tai tbl_series_pi tbl_series_si",
                DatabaseUtils.stringForQuery(db, "SELECT group_concat(name, ' ') FROM "
                        + "(SELECT name FROM sqlite_master WHERE type = 'index' ORDER BY name)", null));
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void upgradeFromVersion1ReachesTheNewInstallSchemaAndKeepsRows() {
        // Closed before the manager opens the same file, so its helper reads user_version 1.
        writeVersion1().close();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getDatabase();
        SQLiteDatabase newInstall = SQLiteDatabase.create(null);
        // onCreate on an in-memory database gives the schema a new install gets, to compare with
        // the upgraded file.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).onCreate(newInstall);
        assertEquals(columns(newInstall), columns(db));
        newInstall.close();
        // The old channel and series rows keep their ids and gain app id 1603942199 through the
        // upgrade.
        assertEquals("1|Old|1603942199", DatabaseUtils.stringForQuery(db,
                "SELECT channel_id || '|' || channel_name || '|' || channel_app_id FROM channel", null));
        assertEquals("1|1603942199", DatabaseUtils.stringForQuery(db,
                "SELECT series_id || '|' || series_app_id FROM series", null));
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void upgradeFromVersion2BackfillsTheAppIdOfRowsLeftAtZero() {
        SQLiteDatabase old = writeVersion1();
        // The tables that the step to version 3 alters: channel and series gain none of the
        // columns there that the step to version 2 adds.
        CategoryMigration.createBaseTable(old);
        CategoryChildMigration.createBaseTable(old);
        // The legacy rel_web_url_series has no app_id, so the row inserted next reaches app_id 0
        // through the upgrade before the backfill.
        RelWebUrlSeriesMigration.createLegacyTable(old);
        old.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (1)");
        // Version 2 makes onUpgrade skip the first block and run only the version-3 steps.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase().getDatabase();
        ContentValues otherApp = new ContentValues();
        otherApp.put("web_url_id", 2);
        otherApp.put("app_id", 7);
        // Inserted after the upgrade but before the backfill runs, with app_id 7, to show that the
        // backfill changes only rows left at 0.
        db.insert("rel_web_url_series", null, otherApp);
        // Runs the queued backfill now; the @After call then finds the queue empty.
        runIoWork();
        // Row 1 was filled in from 0, and row 2 keeps the 7 it was inserted with.
        assertEquals("1:1603942199 2:7", DatabaseUtils.stringForQuery(db, "SELECT group_concat(web_url_id || ':' || app_id, ' ') "
                + "FROM (SELECT * FROM rel_web_url_series ORDER BY web_url_id)", null));
        DatabaseManager.getInstance().closeDatabase();
    }

    /** Writes the plain store as version 1 held it, with a row in each table. */
    private static SQLiteDatabase writeVersion1() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("vvportal.db"), null);
        // Untyped columns, which SQLite allows, in the version-1 layout that held only channel and
        // series.
        db.execSQL("CREATE TABLE channel(channel_id, channel_name, channel_show_type, channel_show_in_client, "
                + "channel_type, channel_order, channel_series_id, channel_location, channel_identifier)");
        db.execSQL("CREATE TABLE series(series_id, series_identifier, series_company_id, series_company_identifier, "
                + "series_name, series_type, series_cover, series_book_id, series_sell_status, series_current_price, "
                + "series_original_price, series_url, series_channel_cover, series_thumb, update_time)");
        db.execSQL("INSERT INTO channel(channel_id, channel_name) VALUES (1, 'Old')");
        db.execSQL("INSERT INTO series(series_id) VALUES (1)");
        // Stored as user_version, the number SQLiteOpenHelper compares with DATABASE_VERSION.
        db.setVersion(1);
        return db;
    }
}
