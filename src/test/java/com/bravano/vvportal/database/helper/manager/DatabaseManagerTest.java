/*
 * Checks DatabaseManager's counting: two opens share one database, which stays open after the
 * first close and closes after the second, and a later open gets an open database again.
 */
package com.bravano.vvportal.database.helper.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void databaseStaysOpenUntilTheLastOpenerCloses() {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase first = manager.openDatabase().getDatabase();
        assertSame(first, manager.openDatabase().getDatabase());
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());

        // With the count back at zero, this open asks the helper again and gets an open database.
        assertTrue(manager.openDatabase().getDatabase().isOpen());
        manager.closeDatabase();
    }
}
